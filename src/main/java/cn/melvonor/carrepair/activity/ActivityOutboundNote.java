/*
 * Supplies the activity_outbound_note layout to BaseActivity; its indicator and pager fields are
 * filled by its view binding, and initData performs no setup on them.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.view.ViewPager;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityOutboundNote extends BaseActivity {
    MagicIndicator magicIndicator;
    ViewPager mViewPager;

    @Override
    protected void initData() {

    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_outbound_note;
    }

    @Override
    public void success(int requestCode, String data) {

    }

    @Override
    public void fail(int requestCode, String code, String msg) {

    }
}
