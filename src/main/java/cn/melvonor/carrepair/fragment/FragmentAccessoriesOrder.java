/*
 * Shows an order screen with five tabs, built once on the first visible load. The titles go into
 * mDataList, a MagicIndicator tab strip is built from them and bound to the ViewPager, and one
 * child fragment per title is added to the pager adapter. The fourth tab shows a badge counting
 * the stored OrderMessage rows whose count is 1. Tapping that tab removes the badge and resets
 * count on every row. A BUY_RESULT event on the EventBus moves the pager to the second tab.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ServiceViewPagerAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.order.FragmentAllOrder;
import cn.melvonor.carrepair.fragment.order.FragmentHoldInOrder;
import cn.melvonor.carrepair.fragment.order.FragmentHoldPayOrder;
import cn.melvonor.carrepair.fragment.order.FragmentIsInOrder;
import cn.melvonor.carrepair.fragment.order.FragmentIsPayOrder;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.OrderMessage;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class FragmentAccessoriesOrder extends BaseFragment {
    /**
     * Set by FragmentAccessoriesOrder_ViewBinding from the layout, together with mViewPager; both
     * are null until the view is bound.
     */
    MagicIndicator magicIndicator;
    ViewPager mViewPager;

    /**
     * Tab titles; their order sets both the indicator titles and which fragment class each
     * position gets in initFragment.
     */
    private List<String> mDataList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private ServiceViewPagerAdapter mViewPagerAdapter;

    @Override
    public int getFragmentLayout() {
        // Subscribes this fragment, so changePager receives PostMessageEvent posts from the time
        // the layout is requested.
        EventBus.getDefault().register(this);

        return R.layout.fragment_accessories_order;
    }

    @Override
    protected void initView() {

    }

    /**
     * Both this method and changePager subscribe to PostMessageEvent, so each post reaches both;
     * only changePager acts on it.
     */
    @Override
    @Subscribe
    public void onCallEvent(PostMessageEvent msg) {

    }

    @Override
    protected void lazyLoad() {
        // Setup waits for the inherited isPrepared and isVisible flags, and hasDataLoaded blocks
        // any later call.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initData() {

        // The titles are appended without clearing the list, so this relies on lazyLoad calling it
        // only once; a second call would leave ten titles.
        mDataList.add("全部");
        mDataList.add("待付款");
        mDataList.add("待发货");
        mDataList.add("待收货");
        mDataList.add("已收货");
        initMagicIndicator();

        if (mFragmentManager == null) {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            mFragmentManager = getChildFragmentManager();
        }
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ServiceViewPagerAdapter(mFragmentManager);
        }

        initFragment();
    }

    /**
     * Fills the pager adapter with one fragment per title. Positions 0 to 4 map to
     * FragmentAllOrder, FragmentHoldPayOrder, FragmentIsPayOrder, FragmentHoldInOrder and
     * FragmentIsInOrder. A fragment already found under its tag is not added again; only fragments
     * created here go to the adapter with their title.
     */
    private void initFragment() {

        // 通过fragmentManager.findFragmentByTag()获取已有的fragment实例
        // 如果fragmentManager.findFragmentByTag()为null,新建一个fragment
        Fragment fragment;
        for (int i = 0; i < mDataList.size(); i++) {
            fragment = mFragmentManager.findFragmentByTag(getFragmentTag("fragmentService" + i, R.id.view_pager, i));
            if (fragment == null) {
                /**
                 * 新增单个
                 */
                switch (i) {
                    case 0:
                        //全部
                        fragment = new FragmentAllOrder();
                        break;
                    case 1:
                        //待付款
                        fragment = new FragmentHoldPayOrder();
                        break;
                    case 2:
                        //待发货
                        fragment = new FragmentIsPayOrder();
                        break;
                    case 3:
                        //待收货
                        fragment = new FragmentHoldInOrder();
                        break;
                    case 4:
                        //已收货
                        fragment = new FragmentIsInOrder();
                        break;
                }
                mViewPagerAdapter.addFragment(fragment, mDataList.get(i));
            }
        }

        // The offscreen limit equals the tab count of 5, so every page stays alive while the user
        // moves between tabs.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void initMagicIndicator() {
        // Reads the badge rows once; the click handlers below test this same list, so its size
        // stays fixed for the life of the strip.
        final List<OrderMessage> orderMessages = LitePal.where("count == ?", "1").find(OrderMessage.class);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#389FEF"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selects the tab first. Then, at position 3 with stored rows, it removes
                        // the badge and writes the default value of count to every OrderMessage
                        // row, which clears the rows the query above matched.
                        mViewPager.setCurrentItem(index);
                        if (index == 3 && orderMessages.size() > 0) {
                            badgePagerTitleView.setBadgeView(null);
                            OrderMessage message = new OrderMessage();
                            message.setToDefault("count");
                            message.updateAll();
                        }

                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);



                if(index == 3 && orderMessages.size() > 0){
                    // 设置角标位置
                    TextView badgeTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.badge_order, null);
                    badgeTextView.setText(orderMessages.size()+"");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                    // Places the badge 42 dp right of the left edge of the title text and 5 dp
                    // above its top edge.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, UIUtil.dip2px(context, 42)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -5)));
                }

                badgePagerTitleView.setAutoCancelBadge(false);//点击不取消气泡效果
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the width of the title text instead of
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(5.0f);
                indicator.setColors(Color.parseColor("#389FEF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 由tag、R.id.view_pager和position拼出fragment的tag
     */
    protected String getFragmentTag(String tag, int viewId, int position) {
        // For the tag fragmentService2, a view id of 100 and position 2, the result is
        // fragmentService2100:2, with no separator between the tag and the id.
        return tag + viewId + ":" + position;
    }

    /**
     * When a BUY_RESULT event is posted, jumps to the second tab, which holds
     * FragmentHoldPayOrder; the null check skips events that arrive before the view is bound.
     */
    @Subscribe
    public void changePager(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.BUY_RESULT) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
            }
        }
    }


}
