package cn.melvonor.carrepair.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;

/**
 * "About us": the app's name and installed version.
 */
public class AboutUSActivity extends BaseActivity {

    @Override
    public int getActivityLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        setTitle("关于我们");
        setOnClickBack(true);
        TextView version = (TextView) findViewById(R.id.tv_about_version);
        String name;
        try {
            name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            name = "";
        }
        version.setText(getApplicationInfo().loadLabel(getPackageManager()) + " V" + name);
    }

    @Override
    public void success(int request, String response) {
    }

    @Override
    public void fail(int request, String response, String errorCode) {
    }
}
