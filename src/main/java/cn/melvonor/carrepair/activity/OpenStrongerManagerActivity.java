/*
 * Lets the user turn the stock management setting on or off with a password. initData requests the
 * current state, and the CHECK_OPEN_STRONGER reply, a JSON boolean, sets isOpen and the submit
 * button's text and background. A submit tap calls closeStronger or openStronger depending on
 * isOpen, and both need a non-empty password. After an open or close succeeds, a STRONGER event is
 * posted on EventBus and the state is requested again so the button updates.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class OpenStrongerManagerActivity extends BaseActivity {

    EditText mPwd;
    TextView mSubmit;
    /**
     * Stays false until the state reply arrives, so a tap before that takes the open path.
     */
    private boolean isOpen;

    @Override
    protected void initData() {
        setTitle(getString(R.string.open_stronger_m));
        setOnClickBack(true);
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.colorTransparent));
        RequestWay.getStrongerOpen(this, "",1, this);

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_open_stronger_m;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (isOpen){
                    closeStronger();
                }else {
                    openStronger();
                }
                break;
        }
    }

    private void openStronger() {
        String pwd = mPwd.getText().toString();
        // An empty password only shows a dialog, and no request is sent.
        if (TextUtils.isEmpty(pwd)) {
            showConfirmDialog("请输入密码");
        }else {
            RequestWay.getStrongerOpen(this, pwd,0, this);
        }

    }

    private void closeStronger() {
        String pwd = mPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showConfirmDialog("请输入密码");
        }else {
            RequestWay.getStrongerClose(this,pwd,this);
        }

    }

    @Override
    public void success(int requestId, String response) {
        switch (requestId) {
            case RequestWay.GET_OPEN_STRONGER:
                showConfirmDialog("开启成功");
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.STRONGER));
                // Requesting the state again makes the button follow the server's value instead of
                // assuming the open worked.
                RequestWay.getStrongerOpen(this, "",1, this);
                break;
            case RequestWay.CHECK_CLOSE_STRONGER:
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.STRONGER));
                RequestWay.getStrongerOpen(this, "",1, this);
                showConfirmDialog("库存强管理已关闭");
                break;
            case RequestWay.CHECK_OPEN_STRONGER:
                // The button shows the action a tap will take: when open it offers closing, when
                // closed it offers opening.
                isOpen = GsonUtils.fromJson(response,Boolean.class);
                mSubmit.setText(isOpen?"(已开启)点击关闭":"(未开启)点击开启");
                mSubmit.setBackgroundResource(isOpen?R.drawable.blue2_btn_min_background:R.drawable.blue_btn_background);
                break;
        }
    }

    @Override
    public void fail(int requestId, String data, String message) {
        switch (requestId) {
            case RequestWay.GET_OPEN_STRONGER:
                showConfirmDialog("开启失败" + message);
                break;
            case RequestWay.CHECK_CLOSE_STRONGER:
                // Close failures append the data argument, while the other cases show message.
                showConfirmDialog("关闭失败" + data);
                break;
            case RequestWay.CHECK_OPEN_STRONGER:
                showConfirmDialog("" + message);
                break;
        }
    }
}
