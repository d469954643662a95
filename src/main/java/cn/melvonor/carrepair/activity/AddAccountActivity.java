/*
 * Adds another login to the app. The screen collects a code, an account and a password, caches
 * them, and sends a login request with itself as the callback. The button only becomes usable once
 * the password box holds text, and an icon toggles whether the password is shown. On a successful
 * login reply it sends the Umeng token, stores the parsed LoginModel with the entered values, and
 * calls the application's rePortUser() and loginIM(). It then asks AppManager to finish all
 * activities and opens MainActivity or ActivityReception, depending on the roles returned; a
 * failed login only shows a toast.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.LoginModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.google.gson.JsonSyntaxException;

import java.util.List;

public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.btn_login)
    TextView mButton;
    @BindView(R.id.edit_account)
    EditText mAccount;

    @BindView(R.id.edit_password)
    EditText mPassword;
    @BindView(R.id.edit_code)
    EditText mCode;

    @BindView(R.id.tv_icon_pwd_show)
    ImageView mPwdShow;
    /**
     * Toggle state for the eye icon; it starts false, so the password begins masked.
     */
    private boolean isPwdShow = false;
    /**
     * The trimmed inputs from the last login() call are kept here, so success() can attach the
     * same values to the parsed LoginModel.
     */
    private String account;
    private String password;
    private String code;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_account;
    }


    @Override
    protected void initData() {
        setTitle("添加账号");
        setOnClickBack(true);
        // The click listener always calls login(); whether a tap reaches it depends on the enabled
        // state set by the watcher below.
        mButton.setOnClickListener(view -> login());
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled at full opacity only when the untrimmed password has at
                // least one character. For example, typing a single space enables it, but login()
                // then trims that away and reports an empty password.
                if (editable.toString().length() > 0) {
                    mButton.setEnabled(true);
                    mButton.setAlpha(1f);
                } else {
                    mButton.setEnabled(false);
                    mButton.setAlpha(0.4f);
                }
            }
        });
        //显示和隐藏
        mPwdShow.setOnClickListener(view -> {
            isPwdShow = !isPwdShow;
            if (isPwdShow) {
                mPwdShow.setImageResource(R.drawable.icon_eys_open);
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPwdShow.setImageResource(R.drawable.icon_eys_close);
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            mPassword.setSelection(mPassword.getText().length());
        });

    }

    private void login() {
        code = mCode.getText().toString().trim();
        account = mAccount.getText().toString().trim();
        password = mPassword.getText().toString().trim();
        // Account is checked before password, so with both empty only the account message shows;
        // the code field is never checked and may be empty.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.account_user));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.account_password);
            return;
        }
        // The entered values are cached before the request is sent, so they are saved whether or
        // not the login later succeeds.
        AppCacheUtils.saveAccount(this, code, account, password);
        RequestWay.setLogin(this, account, password, code, this);
    }

    @Override
    public void success(int method, String result) {
        if (method == RequestWay.LOGIN) {
            try {
                // The token request goes out before the reply is parsed, so it is sent even if
                // parsing then throws.
                RequestWay.setUmengToken(this, CarApplication.getInstance().umengToken, this);
                LoginModel loginModel = GsonUtils.fromJson(result, LoginModel.class);
                loginModel.setCode(code);
                loginModel.setAccount(account);
                loginModel.setPwd(password);
                // The model is saved only after the code, account and password are set on it, so
                // the stored copy carries what the user typed.
                AppCacheUtils.saveToken(this, loginModel, true);
                List<String> list = loginModel.getProfile().getRole();
                CarApplication.getInstance().rePortUser();
                CarApplication.getInstance().loginIM();
                // All activities are finished before the next screen starts, and each launch
                // intent below adds FLAG_ACTIVITY_NEW_TASK.
                AppManager.getAppManager().finishAllActivity();
                // Any one of the five listed role names sends the user to MainActivity; every
                // other role list, an empty one included, goes to ActivityReception.
                if (list.contains("老板") || list.contains("接待员") || list.contains("收银员") | list.contains("财务") ||
                        list.contains("采购员")) {
                    Intent intent = new Intent(this, MainActivity.class);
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
        }

    }


    @Override
    public void fail(int method, String errMessage, String jsonResult) {
        // Failures of any other request type, such as the token request, are ignored here.
        if (method == RequestWay.LOGIN) {
            ToastUtils.show(getString(R.string.login_fail));
        }
    }

}
