/*
 * Manages the return and exchange screen as four swipeable pages, each a FragmentIsReturnOrder,
 * kept in step with a MagicIndicator tab strip and a drop-down popup list that share the four
 * labels in mDataList. initData fills the labels, builds the indicator, creates or reuses the
 * fragments, attaches the adapter and then builds the popup, so mDataList must be complete before
 * the indicator and popup read it. The int extra "flag" picks the starting page. The scan icon and
 * returned results reach the pages through EventBus PostMessageEvent posts rather than direct
 * calls.
 */
package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ConsViewPagerAdapter;
import cn.melvonor.carrepair.adapter.PopupMenuAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.returnorder.FragmentIsReturnOrder;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.EasyPopup;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class ActivityOrderReturnManager extends BaseActivity {
    TextView mOtherTitle;
    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    ImageView mMoreItem;
    ImageView mRightAlpha;
    ImageView mLeftAlpha;
    RelativeLayout mRL;
    private ConsViewPagerAdapter mConsViewPagerAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Tab labels in page order. The indicator, the pager adapter, the popup list and the title
     * update all index into this list, so its positions are the page positions.
     */
    private List<String> mDataList = new ArrayList<>();

    @Override
    protected void initData() {
        setOnClickBack(true);
        mRL.setVisibility(View.VISIBLE);
        //修改系统状态栏字体颜色为黑色
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        // Four labels are added, so there are four pages with indices 0 to 3.
        mDataList.add("退货申请");
        mDataList.add("商家处理");
        mDataList.add("平台处理");
        mDataList.add("已完成");
        setTitle("退换货管理");
        // A missing extra gives 0, the first page. The value goes straight to setCurrentItem
        // below, and a value of 1 also triggers the delayed event post at the end.
        int flag = getIntent().getIntExtra("flag", 0);
        mOtherTitle.setVisibility(View.VISIBLE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_scan_white2);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderReturnManager.this, ZingScanActivity.class);
                // Request code 0x462 is matched in onActivityResult, which posts a refresh event
                // when the scan returns RESULT_OK.
                startActivityForResult(intent, 0x462);
            }
        });
        mMoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListPopup is assigned only later, in initPopupList, but this listener cannot
                // fire until initData has returned, and by then the popup exists.
                mListPopup.showAsDropDown();
            }
        });
        // Runs before the fragments and adapter are attached, so the page change listener that
        // drives the indicator and title is already on mViewPager when setCurrentItem runs.
        initMagicIndicator();
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();
        if (mConsViewPagerAdapter == null)
            mConsViewPagerAdapter = new ConsViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            String fragmentTag = getFragmentTag("fragmentAccessories" + i, R.id.view_pager, i);
            // For each label, a fragment the fragment manager already holds under the derived tag,
            // such as one restored after recreation, is reused; a new one is created only when
            // none is found.
            Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                // The fourth page is created with argument 8 instead of its index; pages 0, 1 and
                // 2 receive 0, 1 and 2.
                if (i == 3) {
                    fragment = FragmentIsReturnOrder.newInstance(8);
                } else {
                    fragment = FragmentIsReturnOrder.newInstance(i);
                }
            }
            mConsViewPagerAdapter.addFragment(fragment, mDataList.get(i));
        }
        // With four pages, a limit of 4 covers every neighbour, so no page is destroyed while
        // swiping between tabs.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mConsViewPagerAdapter);
        mViewPager.setCurrentItem(flag);
        initPopupList();


        // Only when the screen opens on page 1 is BUY_RESULT posted, on the main thread 200 ms
        // later, reaching whatever subscribers are registered at that moment.
        if (flag == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.BUY_RESULT));
                }
            }, 200);
        }
    }

    private EasyPopup mListPopup;

    private void initPopupList() {
        // The drop-down is anchored under the indicator at full width. Its list shows the same
        // labels, and a tap selects that page and closes the popup.
        mListPopup = new EasyPopup(this)
                .setContentView(R.layout.layout_popup_list)
                .setFocusAndOutsideEnable(true)
                .setAnchorView(magicIndicator)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .createPopup();
        ListView listView = mListPopup.getView(R.id.popup_list);
        View view = mListPopup.getView(R.id.view_dim);
        listView.setAdapter(new PopupMenuAdapter(this, mDataList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
                mListPopup.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check makes a tap on the dim area harmless when the popup is
                // already closed.
                if (mListPopup.isShowing()) {
                    mListPopup.dismiss();
                }
            }
        });

    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when there is no list, so the strip draws no titles instead of
                // throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between the normal and selected colours as the page scrolls,
                // and tapping it selects the page at its captured index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ActivityOrderReturnManager.this, R.color.text_color_3));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ActivityOrderReturnManager.this, R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#4979FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The indicator does not observe the pager itself; each scroll and selection event is
        // forwarded here so the line and title colours track swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Once a page is selected, the screen title shows that page's label, replacing the
                // title set in initData.
                setTitle(mDataList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan that ended with RESULT_OK asks the pages to refresh through EventBus; the
        // returned scan data itself is not read.
        if (0x462 == requestCode && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
        }
        // A result whose request and result codes both equal 0x370, and whose data carries hasBuy
        // true, moves to the second page. Null data or a false flag leaves the page unchanged.
        if (data != null && resultCode == 0x370 && requestCode == 0x370) {
            boolean hasBuy = data.getBooleanExtra("hasBuy", false);
            if (hasBuy) {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public int getActivityLayout() {
        // The layout must contain every id the view binding looks up, including view_pager,
        // magic_indicator and rl_layout.
        return R.layout.activity_accessories_manager;
    }

    @Override
    public void success(int requestCode, String data) {

    }

    @Override
    public void fail(int requestCode, String code, String msg) {

    }
}
