/*
 * Second step of a password reset: collects a new password, checks it has at least eight
 * characters, and sends it with the phone, code and numbers from the Intent through
 * RequestWay.getAuthCodeChangePwd. A text watcher keeps the next button and the tip label in step
 * with the password length, and the eye icon toggles between masked and plain text. Before the
 * request an encrypted timestamp is stored in preferences, as ForgetPasswordCodeActivity does. A
 * success with flag AUTH_CODE_PWD shows a toast, then after one second clears the app cache and
 * returns to the login screen.
 */
package cn.melvonor.carrepair.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.PreferencesUtil;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.tool.RSAUtil;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 忘记密码页
 **/
public class ForgetPasswordNewActivity extends BaseActivity {
    EditText mETPWD;
    TextView mBTNNext;
    ImageView mBtnEYS;
    TextView mTips;
    /**
     * false at start; each showPwd call flips it, true meaning the password is shown as plain
     * text.
     */
    private boolean eysShow;
    private String phone;
    private String code;
    private String numbers;
    private String pul_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBrCXy/tUvxwt35j1lCIJRMtaw\n7GC5iaCHQtYYqzugXm5JaAyiq9JsG36lhlvCo3PiyjCR2iDtYYP0rpDwDGuDmTLW\nnZyfVaDwgUo44jhs43IJuI6S09DVEfgHRQJlIC9507081fgQ82iMfqkVmAi05w9B\ncd/cy7TzMVj6PGZ8GwIDAQAB";

    @Override
    protected void initData() {
        StatusBarUtil.setTransparent(this);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        setTitle(getString(R.string.l_forgetpwd));

        phone = getIntent().getStringExtra("phone");
        numbers = getIntent().getStringExtra("numbers");
        // code is the text typed on the previous screen; it is not checked here and goes straight
        // into the reset request.
        code = getIntent().getStringExtra("code");

        //设置编辑框内容改变的监听
        mETPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                // Three bands: 8 or more characters enable the button and leave the tip as it was;
                // 2 to 7 disable it and show forget_new_tips2 in the primary colour; 0 or 1
                // disable it and show forget_new_tips in the hint colour. Typing abc gives length
                // 3, the middle band.
                if (pwd.length() > 7) {//密码是否达到8位
                    mBTNNext.setEnabled(true);
                    mBTNNext.setAlpha(1f);

                } else if (pwd.length() > 1) {
                    mBTNNext.setEnabled(false);
                    mBTNNext.setAlpha(0.5f);

                    // 提示
                    mTips.setText(getResources().getString(R.string.forget_new_tips2));
                    mTips.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    mBTNNext.setEnabled(false);
                    mBTNNext.setAlpha(0.5f);

                    // 提示
                    mTips.setText(getResources().getString(R.string.forget_new_tips));
                    mTips.setTextColor(getResources().getColor(R.color.text_color_hint));
                }
            }
        });

        mBtnEYS.setOnClickListener(v -> {
            showPwd();
        });

        mBTNNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                authAccount();
            }

        });
    }

    /**
     * 重置密码
     */
    private void authAccount() {

        String pwd = mETPWD.getText().toString();
        // The length rule is checked again here, so a click with fewer than 8 characters only
        // shows a toast and sends nothing.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
            ToastUtils.show("密码不符合规则,请重新输入");
        } else {

            // The token entry is written before the request call, in the same order as
            // ForgetPasswordCodeActivity.getCode.
            PreferencesUtil.putCommit(this, "login", "token", RSAUtil.encryptRSA(System.currentTimeMillis() / 1000L, pul_key));
            RequestWay.getAuthCodeChangePwd(this, phone, pwd, code, numbers, this);
        }
    }

    private void showPwd() {
        eysShow = !eysShow;
        mBtnEYS.setImageResource(eysShow ? R.drawable.icon_eys_open : R.drawable.icon_eys_close);
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        mETPWD.setTransformationMethod(eysShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @Override
    public void success(int flag, String message) {

        switch (flag) {
            case RequestWay.AUTH_CODE_PWD:
                ToastUtils.show("重置密码成功!");

                // Observable.timer emits once after one second and the action runs on the main
                // thread, so the toast is visible for a second before the cache is cleared and
                // AppManager finishes to the login screen.
                Observable.timer(1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {

                            AppCacheUtils.clear(this);
                            AppManager.getAppManager().finishToLogin();

                        });
                break;
        }
    }

    @Override
    public void fail(int flag, String message, String detail) {

        switch (flag) {
            case RequestWay.AUTH_CODE_PWD:
                // The server's detail text is shown and the screen stays open, so the password can
                // be submitted again.
                ToastUtils.show("提示:" + detail);

                break;
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_forget_pwd_new;
    }

}
