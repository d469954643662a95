/*
 * Shows the activity_maintenance_list layout and nothing more: initData, success and fail are all
 * empty, so this screen loads no data and ignores request callbacks.
 */
package cn.melvonor.carrepair.activity;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

public class ActivityMaintenanceList extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_maintenance_list;
    }

    @Override
    public void success(int requestCode, String javaBean) {

    }

    @Override
    public void fail(int requestCode, String errorMsg, String error_code) {

    }
}
