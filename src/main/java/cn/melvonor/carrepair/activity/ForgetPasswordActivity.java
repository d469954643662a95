/*
 * First step of password recovery: collects a phone number and a repair shop number, and passes
 * both to ForgetPasswordCodeActivity as the "phone" and "numbers" extras. The next button is
 * enabled, and fully opaque, only while the account field holds text. Clicking it checks the shop
 * number first and the phone format second, and only opens the next screen when both pass.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

public class ForgetPasswordActivity extends BaseActivity {
    XEditText mETAccount;

    XEditText mETNumbers;

    TextView mBTNNext;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
        //透明状态栏
        StatusBarUtil.setTransparent(this);
        //状态栏亮色模式
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        // setOnClickBack presumably enables the toolbar back action provided by BaseActivity.
        setOnClickBack(true);
        setTitle(getString(R.string.l_forgetpwd));

        // Only the account field drives the button state; until the first edit it keeps the state
        // set in the layout.
        mETAccount.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mBTNNext.setEnabled(true);
                    mBTNNext.setAlpha(1);
                } else {
                    mBTNNext.setEnabled(false);
                    // Half transparency marks the disabled button.
                    mBTNNext.setAlpha((float) 0.5);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mBTNNext.setOnClickListener(view->{
            String phone = mETAccount.getText().toString();
            String numbers = mETNumbers.getText().toString();

            // An empty shop number stops here with a toast, before the phone is looked at.
            if (TextUtils.isEmpty(numbers)) {
                ToastUtils.show("请输入维修厂编号");
                return;
            } else {
                // A phone that fails StringUtils.isPhone leaves the user on this screen without
                // opening the next one.
                if (StringUtils.isPhone(phone)) {
                    // Inside the lambda, this is the activity itself, so it serves as the Intent
                    // context.
                    Intent intent = new Intent(this, ForgetPasswordCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("numbers", numbers);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void success(int code, String msg) {

    }

    @Override
    public void fail(int code, String msg, String error) {

    }
}
