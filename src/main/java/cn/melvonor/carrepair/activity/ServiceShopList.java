/*
 * Placeholder screen whose setup and request callbacks do nothing and whose layout id is 0.
 */
package cn.melvonor.carrepair.activity;

import cn.melvonor.carrepair.base.BaseActivity;

public class ServiceShopList extends BaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    public void success(int requestCode, String result) {
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {
    }

    @Override
    public int getActivityLayout() {
        return 0;
    }
}
