package cn.melvonor.carrepair.activity;

import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.MainIndexChatFragment;
import cn.melvonor.carrepair.fragment.MainIndexStudyFragment;
import cn.melvonor.carrepair.fragment.MainMineFragment;
import cn.melvonor.carrepair.fragment.ReceptionIndexFragment;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;

/**
 * Home of the workshop roles (worker, QC): tabs for the task lists (ReceptionIndexFragment),
 * messages, study and the user's page. Opened as the home after login ("splash" = true) and by
 * the office home for a role it has no grid for ("reName" = that role, kept as the temp role).
 * ActivityMainReception is the same screen opened from a grid, without its tab bar.
 */
public class ActivityReception extends BaseActivity {

    FragmentTabHost mTabHost;

    private final Class[] tabHosts = {
            ReceptionIndexFragment.class,
            MainIndexChatFragment.class,
            MainIndexStudyFragment.class,
            MainMineFragment.class
    };
    private final int[] tabImages = {
            R.drawable.tab_home_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_study_selector,
            R.drawable.tab_mine_selector
    };

    @Override
    public int getActivityLayout() {
        return R.layout.activity_reception;
    }

    @Override
    protected void initData() {
        String reName = getIntent().getStringExtra("reName");
        if (!TextUtils.isEmpty(reName)) {
            AppCacheUtils.saveTempRole(this, reName);
        }
        String[] tabNames = getResources().getStringArray(R.array.tab_worker);
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        for (int i = 0; i < tabHosts.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabNames[i]).setIndicator(getTabItemView(tabNames[i], tabImages[i]));
            mTabHost.addTab(tabSpec, tabHosts[i], null);
        }
        // Opened over the office home, the back button returns there.
        setOnClickBack(!getIntent().getBooleanExtra("splash", false));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
    }

    private View getTabItemView(String name, int icon) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        ImageView imageView = view.findViewById(R.id.tab_host_image);
        TextView textView = view.findViewById(R.id.tab_host_text);
        imageView.setImageResource(icon);
        textView.setText(name);
        return view;
    }

    @Override
    public void success(int requestCode, String javaBean) {
    }

    @Override
    public void fail(int requestCode, String errorMsg, String error_code) {
    }
}
