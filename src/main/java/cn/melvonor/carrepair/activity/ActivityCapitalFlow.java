/*
 * Shows a capital-flow screen with a two-slice pie chart and a pager of three tabs. initData draws
 * the pie, sets the title and then builds the pager. Building the pager fills the tab titles,
 * creates a CapitalDataFragment for each tab and attaches the adapter. It then binds a
 * MagicIndicator tab strip to the pager, so taps and swipes stay in step. The pager and indicator
 * fields must be bound before initData runs; the network callbacks and the list loader have empty
 * bodies.
 */
package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ConsViewPagerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.CapitalDataFragment;
import cn.melvonor.carrepair.view.pie.PercentPieView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 资金流水
 */
@Deprecated
public class ActivityCapitalFlow extends BaseActivity {


    /**
     * Both are assigned by the binding class and are used below without null checks.
     */
    MagicIndicator magicIndicator;
    ViewPager mViewPager;


    /**
     * Tab titles, where the position in the list is the tab index that is passed to
     * CapitalDataFragment.newInstance and used in the fragment tag.
     */
    private List<String> mDataList = new ArrayList<>();
    //碎片管理器
    private FragmentManager mFragmentManager;// 管理fragment集合的管理器对象
    /**
     * Created on first use and reused if initViewpager runs again.
     */
    private ConsViewPagerAdapter mConsViewPagerAdapter;


    @Override
    protected void initData() {
        initPercentPieView();
        setTitle("资金流水");
        initViewpager();
        getCapitalFlowList();
    }

    private void initViewpager() {
        // Titles are appended rather than replaced, so the list holds three entries only if this
        // runs once per instance.
        mDataList.add("全部");
        mDataList.add("收人");
        mDataList.add("支出");

        setOnClickBack(true);
        if(mFragmentManager == null)
            mFragmentManager=getSupportFragmentManager();
        if(mConsViewPagerAdapter == null){
            mConsViewPagerAdapter = new ConsViewPagerAdapter(getSupportFragmentManager());
        }

        for (int i = 0; i < mDataList.size(); i++) {
            //获取存在的碎片
            CapitalDataFragment assistantFragment = (CapitalDataFragment) mFragmentManager.findFragmentByTag(getFragmentTag(R.id.view_pager,i));
            if(assistantFragment == null){
                assistantFragment=CapitalDataFragment.newInstance(i,1);
                mConsViewPagerAdapter.addFragment(assistantFragment,mDataList.get(i));
                // With three titles the limit is 3, so every tab's fragment stays alive while
                // switching.
                mViewPager.setOffscreenPageLimit(mDataList.size());
            }
        }
        // The adapter is set only after all fragments are added, so the pager sees the full page
        // count from the start.
        mViewPager.setAdapter(mConsViewPagerAdapter);
        initMagicIndicator();
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_capital_flow;
    }

    //构建碎片标签
    public String getFragmentTag(int viewId, int page) {
        // Joins the fixed prefix, the view id and the page with colons, so each tab of a given
        // pager gets a distinct tag.
        StringBuilder builder = new StringBuilder();
        builder.append("android:ActivityCapitalActivity").append(":");
        builder.append(viewId).append(":");
        builder.append(page);
        return builder.toString();
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows mDataList, so the strip and the pager show the same number
                // of tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour-transition title blends between the normal and selected colours as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));

                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured per title, so tapping a title jumps to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at the given 40dp width and 2dp height, whatever the
                // title width is. The accelerating start and strongly decelerating end make the
                // line stretch and shrink during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(8.0f));
                indicator.setColors(Color.parseColor("#00a2ff"));
                return indicator;
            }
        });


        //设置导航
        magicIndicator.setNavigator(commonNavigator);
        //设置viewPager绑定，滑动一起
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initPercentPieView() {
        PercentPieView percentPieView = (PercentPieView) findViewById(R.id.percentPieView);
        // Two equal values give two halves, with empty labels so no text is drawn; the colours are
        // ordered outflow first, then inflow.
        int[] data = {10, 10};
        String[] labels = {"", ""};
        int[] percentColors = new int[]{
                getResources().getColor(R.color.capitalflow_out_color),
                getResources().getColor(R.color.capitalflow_in_color),
        };
        percentPieView.setData(data, labels, percentColors);
    }

    @Override
    public void success(int type, String successMessage) {

    }

    @Override
    public void fail(int type, String errorMessage, String responseString) {

    }

    /**
     * 资金流水列表
     **/
    private void getCapitalFlowList() {
    }


}
