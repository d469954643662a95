/*
 * Shows MainIndexStudyFragment as the only tab of a FragmentTabHost, with the tab widget hidden.
 * initData loads the tab_study names, builds the tab through initBottomTab and getTabItemView, and
 * then hides the widget.
 */
package cn.melvonor.carrepair.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.MainIndexStudyFragment;

public class ActivityMainStudy extends BaseActivity {
    FragmentTabHost mTabHost;
    // Fragment数组界面
    private Class tabHosts[] = new Class[]{
            MainIndexStudyFragment.class
    };
    // 定义数组来存放按钮图片
    private int tabImages[] = new int[]{
            R.drawable.tab_home_selector,
            R.drawable.tab_car_room_selector,
            R.drawable.tab_study_selector,
            R.drawable.tab_mine_selector
    };
    // Tab选项卡的文字
    private String tabNames[];

    @Override
    public int getActivityLayout() {
        return R.layout.activity_reception;
    }

    @Override
    protected void initData() {
        // Needed before initBottomTab, which uses tabNames[0], so tab_study must have at least one
        // entry.
        tabNames = getResources().getStringArray(R.array.tab_study);
        initBottomTab();
        // Only the TabWidget is set GONE here; the host itself stays visible.
        mTabHost.getTabWidget().setVisibility(View.GONE);
        setOnClickBack(true);
    }

    /**函数初始化Tab*/
    @SuppressLint("ResourceType")
    private void initBottomTab() {
        // setup must precede addTab; it attaches the fragment manager and the main_content
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        // A color resource id is passed as a drawable id, which the ResourceType suppression
        // covers.
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        // One pass, because tabHosts holds one class, so tabImages[0] is the only image read.
        for (int i = 0; i < tabHosts.length; i++) {
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabNames[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec,tabHosts[i], null);
        }
    }

    /**定义函 数获取Tab标签的图标*/
    private View getTabItemView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        ImageView imageView = view.findViewById(R.id.tab_host_image);
        TextView textView = view.findViewById(R.id.tab_host_text);
        imageView.setImageResource(tabImages[index]);
        textView.setText(tabNames[index]);
        return view;
    }

    @Override
    public void success(int requestCode, String javaBean) {

    }

    @Override
    public void fail(int requestCode, String errorMsg, String error_code) {

    }

}
