/*
 * Shows the group-add layout with back navigation turned on.
 */
package cn.melvonor.carrepair.activity;

import android.util.Log;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

public class ActivityGroupAdd extends BaseActivity implements View.OnClickListener {

    @Override
    public int getActivityLayout() {
        return R.layout.activity_group_add;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
    }

    @Override
    public void success(int request, String response) {
        // The response of each successful request is written to the log at error level under TAG.
        Log.e(TAG, response);

    }

    @Override
    public void fail(int request, String response, String errorCode) {

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


}
