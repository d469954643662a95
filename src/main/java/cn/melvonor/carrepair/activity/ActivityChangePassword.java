/*
 * Lets the user change their password: the confirm button checks three fields and sends the old
 * and new passwords in a PUT request. The checks run in the order old, new, confirmation, then
 * match, and each one shows a toast and stops at the first failure. On a successful response the
 * user is told to log in again and sent to the login flow, and on a rejected one a dialog reports
 * the failure.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ActivityChangePassword extends BaseActivity {
    @BindView(R.id.edit_old_password)
    EditText mOldPassword;
    @BindView(R.id.edit_new_password)
    EditText mNewPassword;
    @BindView(R.id.edit_new_password_again)
    EditText mNewPasswordAgain;
    @BindView(R.id.tv_confirm)
    TextView mConfirm;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.change_password));
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so leading and trailing spaces are neither
                // compared nor sent, and a field holding only spaces counts as empty.
                String oldPW = mOldPassword.getText().toString().trim();
                final String newPW = mNewPassword.getText().toString().trim();
                String newPWAgain = mNewPasswordAgain.getText().toString().trim();
                if (TextUtils.isEmpty(oldPW)) {
                    ToastUtils.show("请填写原始密码");
                    return;
                }
                if (TextUtils.isEmpty(newPW)) {
                    ToastUtils.show("请填写新密码");
                    return;
                }
                if (TextUtils.isEmpty(newPWAgain)) {
                    ToastUtils.show("请填写确认密码");
                    return;
                }
                // Compares the trimmed strings, so "abc " and "abc" count as matching.
                if (!newPW.equals(newPWAgain)) {
                    ToastUtils.show("两次新密码不匹配!\r\n请输入相同的新密码再提交", 1);
                    return;
                }
                // Inside the click listener, "this" is the listener, so the request is tagged with
                // it rather than with the activity. isSpliceUrl(false) keeps the passwords in the
                // request body, out of the URL.
                OkGo.<ToResponse<Boolean>>put(CarApi.getChangePasswordUrl())
                        .tag(this)
                        .isSpliceUrl(false)
                        .params("oldpassword", oldPW)
                        .params("password", newPW)
                        .execute(new DialogCallback<ToResponse<Boolean>>(ActivityChangePassword.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                // isSuccess reads the result the server put in the response body.
                                // A false result shows the password_fail message in a confirm
                                // dialog instead of leaving the screen.
                                if (response.body().isSuccess()) {
                                    ToastUtils.show("修改密码成功,请重新登陆");
                                    // Hands control to the application's login flow after the
                                    // toast.
                                    CarApplication.getInstance().toLogin();
                                } else {
                                    showConfirmDialog(getString(R.string.password_fail));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Callback required by BaseActivity, which this screen leaves empty.
     */
    @Override
    public void success(int id, String title) {

    }

    @Override
    public void fail(int id, String title, String code) {

    }
}
