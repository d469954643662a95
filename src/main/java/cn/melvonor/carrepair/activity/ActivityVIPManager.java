/*
 * Deprecated screen with a back button and a fixed title. Its only action opens VIPListActivity
 * when the tv_vip_l view is clicked; any other click, including on tv_pack_l, does nothing.
 */
package cn.melvonor.carrepair.activity;

import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

@Deprecated
public class ActivityVIPManager extends BaseActivity {

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("暂时这个不要的");
    }


    @Override
    public void success(int requestCode, String text) {

    }

    @Override
    public void fail(int requestCode, String text, String detail_message) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_vip_manager;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_vip_l) {
            start(VIPListActivity.class);
        }
    }
}
