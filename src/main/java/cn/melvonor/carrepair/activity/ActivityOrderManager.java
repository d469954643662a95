/*
 * Shows the user's orders in five pages: all, awaiting payment, awaiting shipment, awaiting
 * receipt and received. Each page is its own fragment in a ViewPager, and a MagicIndicator tab
 * strip and a drop-down popup list are two further ways to switch pages. initData fills mDataList
 * with the titles first. The indicator adapter, the pager adapter and the popup list all read that
 * list, so its order fixes the page index of every fragment. Page changes are forwarded to the
 * indicator and also replace the title. Other screens are told about events through EventBus: a
 * refresh after a scan result, a buy result when opened on page 1, and the integer 11 on finish
 * when a uniApp extra was given.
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
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ConsViewPagerAdapter;
import cn.melvonor.carrepair.adapter.PopupMenuAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.order.FragmentAllOrder;
import cn.melvonor.carrepair.fragment.order.FragmentHoldInOrder;
import cn.melvonor.carrepair.fragment.order.FragmentHoldPayOrder;
import cn.melvonor.carrepair.fragment.order.FragmentIsInOrder;
import cn.melvonor.carrepair.fragment.order.FragmentIsPayOrder;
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

/**
 * 订单管理
 */
public class ActivityOrderManager extends BaseActivity {

    /**
     * The title-bar text view is reused as a search entry. It gets a search icon and opens the
     * scan screen.
     */
    @BindView(R.id.tv_edit)
    TextView                mOtherTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator          magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager               mViewPager;
    @BindView(R.id.iv_more_item)
    ImageView               mMoreItem;
    @BindView(R.id.iv_more_right_alpha)
    ImageView               mRightAlpha;
    @BindView(R.id.iv_down_left)
    ImageView               mLeftAlpha;
    @BindView(R.id.rl_layout)
    RelativeLayout          mRL;
    
    /**
     * The tab titles. The index of each title is also the index of its fragment, its popup row and
     * its indicator tab.
     */
    private List<String>           mDataList = new ArrayList<>();
    private ConsViewPagerAdapter mConsViewPagerAdapter;
    
    private FragmentManager mFragmentManager;
    

    /**
     * Assigned by initPopupList near the end of initData. The mMoreItem click listener set earlier
     * only dereferences it on a click, which arrives after initData returns.
     */
    private EasyPopup mListPopup;
    /**
     * The "uniApp" extra. When it is non-empty, finish posts 11 on the EventBus.
     */
    private String    uniApp;

    @Override
    public int getActivityLayout() {
        // This layout must contain every id that ActivityOrderManager_ViewBinding requires, or
        // binding fails.
        return R.layout.activity_accessories_manager;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        uniApp = getIntent().getStringExtra("uniApp");
        mRL.setVisibility(View.VISIBLE);
        // This order fixes the page indices: 0 all, 1 awaiting payment, 2 awaiting shipment, 3
        // awaiting receipt, 4 received. The flag extra and the hasBuy result, which opens page 1,
        // rely on it.
        mDataList.add("全部");
        mDataList.add("待付款");
        mDataList.add("待发货");
        mDataList.add("待收货");
        mDataList.add("已收货");

        TTUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));

        setTitle("我的订单");
        // flag is the starting page index, and it is 0 (all orders) when the extra is absent.
        int flag = getIntent().getIntExtra("flag", 0);
        mOtherTitle.setVisibility(View.VISIBLE);

        Drawable search_iconDrawable = DrawableUtils.getDrawable(this, R.drawable.search_icon);
        mOtherTitle.setCompoundDrawables(search_iconDrawable, null, null, null);

        //搜索订单
        mOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderManager.this, ZingScanActivity.class);
                // Request code 1122 is matched in onActivityResult, which posts a refresh event
                // when the scan returns OK.
                startActivityForResult(intent, 1122);

            }
        });

        //选择其他订单类型
        mMoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopup.showAsDropDown();

            }
        });

        // The indicator reads its tab count and titles from mDataList, so the list must be filled
        // before this call. Its page listener is also registered here, before
        // setCurrentItem(flag).
        initMagicIndicator();


        if (mFragmentManager == null){
            mFragmentManager = getSupportFragmentManager();
        }

        if (mConsViewPagerAdapter == null){
            mConsViewPagerAdapter = new ConsViewPagerAdapter(getSupportFragmentManager());
        }

        for (int i = 0; i < mDataList.size(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(getFragmentTag("fragmentAccessories" + i, R.id.view_pager, i));
            // The switch picks the fragment class for each page. Cases 0 to 4 match the five
            // titles added above.
            switch (i) {
                case 0:
                    fragment = new FragmentAllOrder();
                    break;
                case 1:
                    fragment = new FragmentHoldPayOrder();
                    break;
                case 2:
                    fragment = new FragmentIsPayOrder();
                    break;
                case 3:
                    fragment = new FragmentHoldInOrder();
                    break;
                case 4:
                    fragment = new FragmentIsInOrder();
                    break;
                default:
                    break;
            }

            // addFragment pairs each fragment with its title, so adapter position i matches tab i
            // and popup row i.
            mConsViewPagerAdapter.addFragment(fragment, mDataList.get(i));
        }


        // With an offscreen limit equal to the page count (5), every page stays alive once
        // created, so switching tabs does not recreate the fragments.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mConsViewPagerAdapter);
        // The page listener is already registered, so a non-zero flag fires onPageSelected and
        // replaces the "我的订单" title with that tab's name. A flag of 0 selects no new page and
        // keeps the title.
        mViewPager.setCurrentItem(flag);
        
        initPopupList();
        // When opened on the awaiting-payment page, BUY_RESULT is posted through a Handler on the
        // current thread with a 200 ms delay, so delivery happens after initData has returned.
        if (flag == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.BUY_RESULT));
                }
            },200);
        }
    }

    /**
     * Empty: this activity ignores request results passed to it.
     */
    @Override
    public void success(int requestCode, String data) {

    }

    @Override
    public void fail(int requestCode, String error, String msg) {

    }


    /**
     * Builds a full-width drop-down (width -1, the MATCH_PARENT value) anchored under the tab
     * strip and listing the same titles as the tabs. Choosing row i moves the pager to page i and
     * closes the popup, and tapping the dim area closes it.
     */
    private void initPopupList() {
        mListPopup = new EasyPopup(this)
                .setContentView(R.layout.layout_popup_list)
                .setFocusAndOutsideEnable(true)

                .setAnchorView(magicIndicator)
                .setWidth(-1)
                .createPopup();

        ListView popListView = (ListView) mListPopup.getView(R.id.popup_list);
        View viewDim = mListPopup.getView(R.id.view_dim);
        popListView.setAdapter(new PopupMenuAdapter(this, mDataList));

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
                mListPopup.dismiss();
            }
        });

        viewDim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check stops a tap on the dim view from dismissing a popup that is
                // already closed.
                if (mListPopup.isShowing())
                    mListPopup.dismiss();
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the five titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                simplePagerTitleView.setText(mDataList.get(index));

                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ActivityOrderManager.this, R.color.text_color_3));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ActivityOrderManager.this, R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });


                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the set line width, so the indicator is a fixed 15 dp by 3 dp
                // line with 3 dp rounded corners, whatever the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#4979FF"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The MagicIndicator does not watch the pager by itself. Each scroll and selection
        // callback is forwarded so the line and colors follow the pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // The title tracks the selected page. After the first page change the screen shows
                // the tab name instead of "我的订单".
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
        // Two results are handled independently. An OK result for request 1122 from the scan
        // screen posts REFRESH_PROJECT.
        if (requestCode == 1122 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));

        }
        // The second case needs a non-null Intent. Result and request code 880 together with
        // hasBuy=true move the pager to page 1, awaiting payment.
        if (data != null) {
            if (resultCode == 880 && requestCode == 880) {
                if (data.getBooleanExtra("hasBuy", false)) {
                    mViewPager.setCurrentItem(1);
                }
            }
        }
    }
    
    @Override
    public void finish() {
        // Whenever the screen was opened with a non-empty uniApp extra, the bare Integer 11 is
        // posted on the EventBus before the activity closes. This covers a back press as well,
        // since that ends in finish.
        if (!TextUtils.isEmpty(uniApp)) {
            EventBus.getDefault().post(11);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
