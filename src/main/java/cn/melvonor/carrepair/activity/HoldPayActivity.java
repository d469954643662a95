/*
 * Extends BaseActivity with empty initData, success and fail overrides and a getActivityLayout
 * that returns 0, adding no behaviour of its own.
 */
package cn.melvonor.carrepair.activity;

import cn.melvonor.carrepair.base.BaseActivity;

public class HoldPayActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    public void success(int flag, String message) {

    }

    @Override
    public void fail(int flag, String message, String detail) {

    }

    @Override
    public int getActivityLayout() {
        return 0;
    }
}
