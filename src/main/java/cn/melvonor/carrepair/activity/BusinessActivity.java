/*
 * Main screen built on a FragmentTabHost with four bottom tabs, each made from a fragment class,
 * an icon and a label. initBottomTab walks three parallel arrays by index, so they must keep the
 * same length and order. The tab host swaps the chosen fragment into main_content.
 */
package cn.melvonor.carrepair.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.BusinessInquiryFragment;
import cn.melvonor.carrepair.fragment.BusinessOtherFragment;
import cn.melvonor.carrepair.fragment.MainMineFragment;
import cn.melvonor.carrepair.fragment.MainReceptionistFragment;

/**
 * 主频道
 */
public class BusinessActivity extends BaseActivity {

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;


    @Override
    public int getActivityLayout() {
        return R.layout.activity_business;
    }

    @Override
    protected void initData() {
        /**
         * 询价单
         * 订货单
         * 修理厂
         * 我的
         */
        initBottomTab();

    }

    /**
     * Entry i pairs with tabImages[i] and tabNames[i].
     */
    private Class[] tabHosts = {
            BusinessInquiryFragment.class,      //询价单
            BusinessOtherFragment.class,        //订货单
            MainReceptionistFragment.class,     //修理厂
            MainMineFragment.class              //我的
    };

    private int[] tabImages = {
            R.drawable.tab_business_rfq_selector,
            R.drawable.tab_business_order_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_mine_selector
    };

    /**
     * The names are also the tab tags passed to newTabSpec.
     */
    private String[] tabNames = {
            "询价单",
            " 订货单",
            "修理厂",
            "我的"
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initBottomTab() {
        // setup must come before any addTab, and it names the container that receives each
        // fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        // Hides the dividers between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        for (int i = 0; i < tabHosts.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabNames[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, tabHosts[i], null);
        }

    }

    private View getTabItemView(int pos) {
        // Each tab gets its own view inflated from tab_item.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        ImageView imageView = view.findViewById(R.id.tab_host_image);
        TextView textView = view.findViewById(R.id.tab_host_text);
        imageView.setImageResource(tabImages[pos]);
        textView.setText(tabNames[pos]);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both RequestWay callbacks are empty.
     */
    @Override
    public void success(int id, String result) {

    }

    @Override
    public void fail(int id, String result, String mes) {

    }
}
