package cn.melvonor.carrepair.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brataro.common.CXLScanServer;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.model.RoleModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;

/**
 * Home of the office roles (boss, receptionist, cashier, finance, purchaser): a bottom tab bar
 * whose tabs come from RoleModel's table for the signed-in role. The boss's centre tab
 * "扫一扫" (scan) opens the plate scanner instead of a page; a recognised plate goes on to the
 * car's records (ScannerResultActivity).
 */
public class MainActivity extends BaseActivity {

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    private static final String SCAN_TAB = "扫一扫";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        String roles = (String) AppCacheUtils.get(this, "roles", "");
        Class[] fragments;
        String[] names;
        int[] icons;
        boolean scanTab = false;
        if (roles.contains("老板")) {
            fragments = RoleModel.tabHostsForBoss;
            names = RoleModel.tabNameForBoss;
            icons = RoleModel.tabIconsForTree;
            scanTab = true;
        } else if (roles.contains("接待员")) {
            fragments = RoleModel.tabHostsForRec;
            names = RoleModel.tabNameForRec;
            icons = RoleModel.tabIconsForRec;
        } else if (roles.contains("采购员")) {
            fragments = RoleModel.tabHostsForShop;
            names = RoleModel.tabNameForShop;
            icons = RoleModel.tabIconsForShop;
        } else {
            // 财务 (finance) and 收银员 (cashier)
            fragments = RoleModel.tabHostsForFinance;
            names = RoleModel.tabNameForFinance;
            icons = RoleModel.tabIconsFinance;
        }

        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        for (int i = 0; i < fragments.length; i++) {
            View indicator = getTabItemView(names[i], icons[i]);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(names[i]).setIndicator(indicator);
            mTabHost.addTab(tabSpec, fragments[i], null);
            if (scanTab && SCAN_TAB.equals(names[i])) {
                // The tab only starts the scanner; the current page stays selected.
                indicator.setOnClickListener(v -> CXLScanServer.startScan(this, true, false, true));
            }
        }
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
