/*
 * Screen for changing the setting price. It shows activity_setting_price under the setting_price
 * title and requests the price settings with RequestWay.getPriceSetting. It passes itself as both
 * context and callback, so the reply arrives in success or fail keyed by the request code what.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;

/**
 * Description：设置价修改界面.
 */
public class SettingPriceActivity extends BaseActivity{

    @Override
    public void success(int what, String jsonStr) {

    }

    @Override
    public void fail(int what, String msg, String jsonStr) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_setting_price;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.setting_price));
        RequestWay.getPriceSetting(this,this);
    }

    public void onClick(View view) {

    }
}
