/*
 * Drives the first step of a password reset: it shows the masked phone number passed in the
 * Intent, requests a verification code, and forwards the typed code to ForgetPasswordNewActivity.
 * A tap on the code button stores an encrypted timestamp in preferences and then calls
 * RequestWay.getAuthCode, whose outcome comes back through success or fail. A success with flag
 * AUTH_CODE_PWD sets isGetCode and starts mTimeCountUtils, whose doOnCountTime and
 * doAfterCountTime callbacks lock and then restore the code button. The next button moves on only
 * once isGetCode is true and only while the code field holds text.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.utils.PreferencesUtil;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.TimeCountUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.tool.RSAUtil;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

/**
 * description: 忘记验证码页
 **/
public class ForgetPasswordCodeActivity extends BaseActivity implements TimeCountUtils.onHandleCountTime {
    /**
     * Assigned by ForgetPasswordCodeActivity_ViewBinding, which looks up each view by id and sets
     * the fields back to null in unbind.
     */
    XEditText mETCode;
    TextView mBTNNext;
    TextView mBtnCode;
    TextView mHidePhone;

    private TimeCountUtils mTimeCountUtils;
    private String phone;
    private String numbers;
    /**
     * Set true only by a successful AUTH_CODE_PWD reply and false by a failed one; the next button
     * checks it before forwarding the code.
     */
    private boolean isGetCode;
    /**
     * Key string handed to RSAUtil.encryptRSA when getCode builds the token value.
     */
    private String pul_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBrCXy/tUvxwt35j1lCIJRMtaw\n7GC5iaCHQtYYqzugXm5JaAyiq9JsG36lhlvCo3PiyjCR2iDtYYP0rpDwDGuDmTLW\nnZyfVaDwgUo44jhs43IJuI6S09DVEfgHRQJlIC9507081fgQ82iMfqkVmAi05w9B\ncd/cy7TzMVj6PGZ8GwIDAQAB";

    @Override
    protected void initData() {

        StatusBarUtil.setTransparent(this);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        setTitle(getString(R.string.l_forgetpwd));

        // Created with 60 and 1000L and this activity as the callback; once started in success it
        // calls doOnCountTime while counting and doAfterCountTime at the end.
        mTimeCountUtils = new TimeCountUtils(60, 1000L, this);
        // phone and numbers come from the caller's Intent and are passed on unchanged, both to the
        // code request and to ForgetPasswordNewActivity.
        phone = getIntent().getStringExtra("phone");
        numbers = getIntent().getStringExtra("numbers");
        mHidePhone.setText(StringUtils.phoneHide(phone));

        //设置编辑框内容改变的监听
        mETCode.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one character, enables the next button at full opacity;
                // clearing the field disables it and dims it to half.
                if (s.toString().length() > 0) {//是否有输入内容
                    mBTNNext.setEnabled(true);
                    mBTNNext.setAlpha(1f);
                } else {
                    mBTNNext.setEnabled(false);
                    mBTNNext.setAlpha(0.5f);
                }
            }
        });

        //获取验证码
        mBtnCode.setOnClickListener(v -> getCode());

        //手机验证 点击下一步
        mBTNNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a successful code request the typed text is not forwarded and only a
                // toast is shown.
                if (isGetCode) {
                    String code = mETCode.getText().toString();

                    // The extras keys phone, code and numbers are the same keys
                    // ForgetPasswordNewActivity reads back in its initData.
                    Intent intent = new Intent(ForgetPasswordCodeActivity.this, ForgetPasswordNewActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    intent.putExtra("numbers", numbers);
                    startActivity(intent);

                } else {
                    ToastUtils.show("请先获取验证码");
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void authAccount() {
        RequestWay.getAuthCode(this, phone, numbers, this);
    }

    private void getCode() {
        // Integer division turns milliseconds into whole seconds, so 12345 ms becomes 12; that
        // value is encrypted with pul_key and committed under token in the login preferences
        // before the request is sent.
        PreferencesUtil.putCommit(this, "login", "token", RSAUtil.encryptRSA(System.currentTimeMillis() / 1000L, pul_key));
        authAccount();
    }

    @Override
    public void success(int flag, String message) {

        switch (flag) {
            case RequestWay.AUTH_CODE_PWD:
                isGetCode = true;
                // Starting the countdown and disabling the button together blocks another request
                // until doAfterCountTime re-enables it.
                mTimeCountUtils.startCountTime();
                mBtnCode.setEnabled(false);
                mBtnCode.setClickable(false);
                break;
        }
    }

    @Override
    public void fail(int flag, String message, String detail) {

        switch (flag) {
            case RequestWay.AUTH_CODE_PWD:
                // A failure clears isGetCode, so a code obtained earlier no longer lets the next
                // button proceed.
                isGetCode = false;
                ToastUtils.show("提示:" + detail);
                break;
        }
    }

    @Override
    public void doOnCountTime(int time) {
        // time is the value supplied by TimeCountUtils, shown as the remaining seconds in the hint
        // colour.
        mBtnCode.setText("重新发送(" + time + " s)");
        mBtnCode.setTextColor(getResources().getColor(R.color.text_color_hint));
    }

    @Override
    public void doAfterCountTime() {
        // Restores the original label and primary colour and re-enables the button, undoing what
        // success and doOnCountTime changed.
        mBtnCode.setText(getResources().getString(R.string.reg_f_get_code));
        mBtnCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBtnCode.setEnabled(true);
        mBtnCode.setClickable(true);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_forget_pwd_code;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
