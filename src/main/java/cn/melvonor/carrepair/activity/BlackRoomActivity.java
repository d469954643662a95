/*
 * Dead-end screen that shows a fixed message saying the device used to log in is not allowed and
 * asking the user to log in from the right phone or contact customer service; Back closes every
 * activity through AppManager.
 */
package cn.melvonor.carrepair.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppManager;

/**
 * @Description: 小黑屋页面
 */

public class BlackRoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_room);
        initView();
    }


    private void initView() {
        TextView tv_black_r = findViewById(R.id.tv_black_r);
        tv_black_r.setText("违规设备登录\n关闭小黑屋\n请使用正确的手机设备登录或\n联系客服");

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never simply pops this one screen.
        AppManager.getAppManager().finishAllActivity();

    }

}
