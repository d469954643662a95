/*
 * Login screen that restores the saved company code, account and remembered password, and enables
 * the login button only while the password field has text. Submitting validates the fields, saves
 * them, and hands them to RequestWay.setLogin with this activity as callback. Replies come back
 * through success and fail, keyed by request code. A LOGIN success uploads the push token, stores
 * the parsed LoginModel and routes by role to MainActivity or ActivityReception. The screen also
 * shows an agreement dialog until it is accepted, a logout notice when launched with "loginOut",
 * and in debug builds a spinner that selects the server base URL.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppUtils;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.model.UpdateModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.MPermissionUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;

import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ActivityLogin extends BaseActivity {

    @Override
    public int getActivityLayout() {
        return R.layout.activity_login;
    }

    @BindView(R.id.tv_login_button)
    TextView mButton;            //登录
    @BindView(R.id.et_login_code)
    EditText mCode;             //公司码
    @BindView(R.id.et_login_account)
    EditText mAccount;          //帐号
    @BindView(R.id.et_login_password)
    EditText mPassword;         //密码
    @BindView(R.id.cb_remember_pwd)
    CheckBox mRememberPwd;      //记住密码
    @BindView(R.id.tv_account_policy)
    TextView mPolicy;           //隐私政策
    @BindView(R.id.tv_account_protocol)
    TextView mProtocol;         //用户服务协议
    @BindView(R.id.tv_visitor_register)
    TextView mRegister;         //注册
    @BindView(R.id.tv_login_password)
    TextView mForgetPWD;        //忘记密码
    /**
     * Toggles whether the password is shown in plain text.
     */
    @BindView(R.id.iv_pwd_show)
    ImageView mPwdShow;

    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Captured in login() and read again in success() to fill the LoginModel, so they must hold
     * the values that were submitted.
     */
    private String code;          //公司码
    private String account;          //帐号
    private String password;         //密码

    /**
     * Starts false, matching the masked password field.
     */
    private boolean isPwdShow;


    @Override
    protected void initData() {
        StatusBarUtil.setTransparent(this);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        checkAppUpdate(1000);

        // The agreement and policy names are coloured through HTML font tags; the whole TextView
        // is clickable, not only the coloured part.
        String agrenment = "登陆即代表已阅读并同意<font color='#4979FF'>" + getString(R.string.protocol_u) + "</font>";
        String policy = "和<font color='#4979FF'>" + getString(R.string.protocol_t) + "</font>";
        mProtocol.setText(Html.fromHtml(agrenment));
        mPolicy.setText(Html.fromHtml(policy));
        mProtocol.setOnClickListener(view -> start(ProtocolActivity.class));//用户服务协议
        mPolicy.setOnClickListener(view -> start(PolityActivity.class));//隐私政策
        mRegister.setOnClickListener(view -> start(RegisterActivity.class));//注册
        mForgetPWD.setOnClickListener(view -> start(ForgetPasswordActivity.class));//忘记密码
        //判断版本6.0或以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MPermissionUtils.requestPermissionsResult(this, 1, CarApplication.PERMISSION,
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    });
        }

        // The empty defaults leave the fields blank on first launch.
        String login_code = (String) AppCacheUtils.getAccount(this, "code", "");
        String login_account = (String) AppCacheUtils.getAccount(this, "name", "");
        String login_password = AppCacheUtils.getPwd(this, "pwd", "");

        mCode.setText(login_code);
        mAccount.setText(login_account);
        // A password is cached only when "remember" was checked at login. The button is enabled by
        // hand because the TextWatcher is added after this setText and does not see it.
        if (!TextUtils.isEmpty(login_password)) {
            mPassword.setText(login_password);
            mButton.setEnabled(true);
            mButton.setAlpha(1);
        } else {
            // With no cached password, "remember" starts unchecked.
            mRememberPwd.setChecked(false);
        }
        mButton.setOnClickListener(v -> login());


        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, enables the button, but login() trims and
                // then rejects a blank password. Empty text dims the button to alpha 0.4.
                if (s.toString().length() > 0) {
                    mButton.setEnabled(true);
                    mButton.setAlpha(1);
                } else {
                    mButton.setEnabled(false);
                    mButton.setAlpha(0.4f);
                }
            }
        });


        boolean apkDebug = AppUtils.isApkDebug(this);
        // The flag is reset to false on every start, so the second server stays selected only if
        // the debug spinner picks it again.
        AppCacheUtils.saveToBill(this, false);
        if (apkDebug) {
            spinner.setVisibility(View.VISIBLE);
            // The order matters: position 1 in this array is tBaseUrl, which the listener maps to
            // saveToBill(true).
            String[] data = {CarApi.baseUrl(), CarApi.tBaseUrl()};
            ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, data);
            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(ad);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A spinner reports its initial selection too, so position 0 stores false once
                    // the adapter is set.
                    if (position == 1) {
                        AppCacheUtils.saveToBill(ActivityLogin.this, true);
                    } else {
                        AppCacheUtils.saveToBill(ActivityLogin.this, false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            spinner.setVisibility(View.GONE);
        }

        mPwdShow.setOnClickListener(v -> {
            isPwdShow = !isPwdShow;
            if (isPwdShow) {
                mPwdShow.setImageResource(R.drawable.icon_eys_open);
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPwdShow.setImageResource(R.drawable.icon_eys_close);
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end of the text after the transformation method is
            // swapped.
            mPassword.setSelection(mPassword.getText().length());
        });

        Intent intent = getIntent();
        if (intent != null) {
            boolean loginOut = intent.getBooleanExtra("loginOut", false);
            if (loginOut) {
                showTipLoginOut();
            }
        }

        // The dialog reappears on every start until "agree" stores the flag; "disagree" finishes
        // this activity.
        boolean toAgreenment = AppCacheUtils.getToAgreenment(this, "agreenment_open", false);
        if (!toAgreenment) {
            showAgreenmentDialoge();
        }
    }

    /**
     * 登出提示弹框提示
     */
    private void showTipLoginOut() {
        // Skips the dialog when the activity is already finishing, since showing a window for it
        // would fail.
        if (mContext != null && !mContext.isFinishing()) {
            // On a 1080x1920 screen this gives 810 by 384 pixels.
            CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                    ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_login_out, R.style.Theme_dialog, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            TextView confirm = dialog.findViewById(R.id.tv_confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    private void login() {
        // All three values are trimmed; the company code may be empty, because only account and
        // password are checked.
        code = mCode.getText().toString().trim();
        account = mAccount.getText().toString().trim();
        password = mPassword.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.account_user));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.account_password);
            return;
        }

        // Credentials are saved before the request and whatever its outcome; the password is
        // stored only when "remember" is checked, otherwise as "".
        AppCacheUtils.saveAccount(this, code, account, mRememberPwd.isChecked() ? password : "");
        // The reply returns to success or fail with request code RequestWay.LOGIN.
        RequestWay.setLogin(this, account, password, code, this);
    }

    public void showAgreenmentDialoge() {
        CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_agreement, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);//同意
        TextView bottomCancel = dialog.findViewById(R.id.tv_dialog_cancel);//不同意
        TextView content = dialog.findViewById(R.id.tv_dialog_content);//内容

        SpannableStringBuilder agreement = new SpannableStringBuilder()
                .append("请你务必审慎阅读、充分理解”用户协议“和”隐私政策“各条款，包括但不限于：为了向你提供即时通讯、扫描车牌等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在”设置“查看、变更、删除个人信息并管理你的授权。\r\n")
                .append("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击”同意“开始接受我们的服务。");

        // The offsets 113 to 119 and 120 to 126 index into the concatenated text above, so any
        // edit to that text must recompute them; setSpan throws if an end exceeds the length.
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                start(ProtocolActivity.class);//用户服务协议
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the primary colour without an underline, so the span looks like a link but
                // not a standard one.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 113, 119, 0);
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                start(PolityActivity.class);//隐私政策
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 120, 126, 0);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive clicks.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(agreement, TextView.BufferType.SPANNABLE);

        confirm.setOnClickListener(v -> {
            AppCacheUtils.saveToAgreenment(this, true);
            dialog.dismiss();
        });
        // Declining closes the dialog and leaves the login screen entirely.
        bottomCancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }


    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case RequestWay.UPDATE_APP://升级
                UpdateModel um = GsonUtils.fromJson(result, UpdateModel.class);
                // Only triggers an update when the parsed model reports one.
                if (um.isUpdate()) startUpdate(um);
                break;
            case RequestWay.UMENG_TOKEN://推送token
                Log.e("pushUmeng==Token", "UmengToeken-上传成功" + result);
                break;
            case RequestWay.LOGIN://登录
                // Only a JSON parse failure is caught, and it is just logged, so a malformed reply
                // leaves the user on this screen with no message.
                try {
                    //上传token
                    RequestWay.setUmengToken(this, CarApplication.getInstance().umengToken, this);
                    //解析数据保存数据
                    LoginModel lm = GsonUtils.fromJson(result, LoginModel.class);
                    // The saved model uses the submitted code and account, and keeps the password
                    // only when "remember" is checked.
                    lm.setCode(code);
                    lm.setAccount(account);
                    String pwd = mRememberPwd.isChecked() ? password : "";
                    lm.setPwd(pwd);
                    AppCacheUtils.saveToken(this, lm, true);
                    //跳转页面
                    List<String> data = lm.getProfile().getRole();//职位类型
                    CarApplication.getInstance().rePortUser();//上传用户信息
                    CarApplication.getInstance().loginIM();
                    // Any one of these role names opens MainActivity. For example, a list
                    // containing only 接待员 goes there, while a list with none of them opens
                    // ActivityReception with splash=true.
                    if (data.contains("老板") ||
                            data.contains("接待员") ||
                            data.contains("收银员") | data.contains("财务") ||
                            data.contains("采购员")) {
                        Intent intent = new Intent(this, MainActivity.class);
                        // Starts the next screen in a new task and finishes this one so login is
                        // not left on the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, ActivityReception.class);
                        intent.putExtra("splash", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void fail(int requestCode, String data, String errorInfo) {
        // Only push-token and login failures are handled; an update-check failure falls through
        // silently.
        switch (requestCode) {
            case RequestWay.UMENG_TOKEN://推送token
                Log.e("pushUmeng==Token", "UmengToeken-上传失败" + data);
                break;
            case RequestWay.LOGIN://登录
                ToastUtils.show(getString(R.string.login_fail));
                break;
        }
    }
}
