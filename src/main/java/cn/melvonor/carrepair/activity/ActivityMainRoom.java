/*
 * Shows MainCarRoomFragment as the single tab of a FragmentTabHost and then sets the whole tab
 * host view GONE. initData reads the tab_room names, and initBottomTab adds one tab per entry of
 * tabHosts, using getTabItemView for its indicator. getFragment can later look up the added
 * fragment by its tag.
 */
package cn.melvonor.carrepair.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.MainCarRoomFragment;

import java.util.List;

public class ActivityMainRoom extends BaseActivity {
    FragmentTabHost mTabHost;
    // Fragment数组界面
    private Class tabHosts[] = new Class[]{
            MainCarRoomFragment.class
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
        // Loaded first because initBottomTab reads tabNames[0] for the tab's tag and label, so
        // tab_room needs at least one entry.
        tabNames = getResources().getStringArray(R.array.tab_room);
        initBottomTab();
        mTabHost.setVisibility(View.GONE);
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
        // Runs once because tabHosts has one entry, so only the first of the four tabImages is
        // read. The tab's name becomes the tag the host gives its fragment.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegating to super lets FragmentActivity forward results of requests started by a
        // fragment on to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Fragment getFragment(){
        // Walks the fragments the support manager currently holds and returns the first whose tag
        // equals the fixed string, or null if none match. A tab fragment matches only when its
        // tab_room name equals that string.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment:fragments){
            // getTag is checked for null first because fragments added without a tag return null.
            if (fragment.getTag()!=null&&fragment.getTag().equals("车间")){
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void success(int requestCode, String javaBean) {

    }

    @Override
    public void fail(int requestCode, String errorMsg, String error_code) {

    }

}
