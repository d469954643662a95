/*
 * Shows a learning section as titled pages of one page fragment type, one page per entry in the
 * title list. There are three linked ways to switch pages: a grid of titles, a tab strip drawn by
 * MagicIndicator, and swiping the ViewPager. Setup waits for lazyLoad, which runs initView and
 * then initData once the fragment is prepared and visible. initData fills the title list, wires
 * the grid, builds the tab strip and finally creates the pager adapter and its pages. The title
 * list is shared state: its order defines page, grid and tab indexes alike.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMainStudy;
import cn.melvonor.carrepair.adapter.ServiceViewPagerAdapter;
import cn.melvonor.carrepair.adapter.StudyTitleAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.fragment.study.StudyFragment;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import com.lzy.okgo.OkGo;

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

public class MainIndexStudyFragment extends BaseFragment {

    MagicIndicator magicIndicator;
    ViewPager mViewPager;

    GridView mGridView;

    /**
     * Page titles in display order. Each entry's index is the page index used by the grid, the
     * tabs and the pager.
     */
    private List<String> mDataList;

    private FragmentManager mFragmentManager;

    /**
     * Created in initData only if still null, and nulled again in onDestroy.
     */
    public ServiceViewPagerAdapter mViewPagerAdapter;

    /**
     * Public reference to the same pager as mViewPager, assigned at the end of initMagicIndicator.
     */
    public ViewPager myViewPager;

    RelativeLayout mLLTitle;

    /**
     * The list is created here rather than in initData, so both the grid adapter and the tab
     * adapter always receive a non-null list.
     */
    public MainIndexStudyFragment() {
        mDataList = new ArrayList<>();
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {
    }

    @Override
    protected void lazyLoad() {
        // Runs setup at most once. It waits until the fragment is both prepared and visible, and
        // hasDataLoaded then blocks repeat runs when the fragment becomes visible again.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar color and dark mode are set on every resume, not only during the one-time
        // setup. They are restored whenever this fragment returns to the foreground.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        TTUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    protected void initView() {
        setOnClickBack(false);
        setTitle(getString(R.string.study_index));
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), mLLTitle);
        // The cached roles string defaults to empty. In that case no role matches and the back
        // action stays off.
        String role = (String) AppCacheUtils.get(getActivity(), "roles", "");
        if ((role.contains("\u8001\u677f")
                || role.contains("\u63a5\u5f85\u5458")
                || role.contains("\u6536\u94f6\u5458")
                | role.contains("\u8d22\u52a1")
                || role.contains("\u91c7\u8d2d\u5458")
        )) {
            // The back action is turned on only when a listed role is present and the host is the
            // study activity. Otherwise the earlier setOnClickBack(false) stands.
            if (getActivity() instanceof ActivityMainStudy)
                setOnClickBack(true);
        }
    }

    @Override
    protected void initData() {
        mDataList.add("商家");
        mDataList.add("门店");
        mDataList.add("保养");
        mDataList.add("美容");
        mDataList.add("维修");
        mDataList.add("钣喷");
        mDataList.add("营销");
        mDataList.add("管理");
        mDataList.add("视频");
        mDataList.add("我们");
        // Declared final so the grid click listener and the page change listener below can update
        // its highlighted position.
        final StudyTitleAdapter adapter = new StudyTitleAdapter(getActivity(), mDataList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a grid cell moves the pager. The highlight is set here directly, and
                // set again by onPageSelected when the page actually changes.
                mViewPager.setCurrentItem(position);
                adapter.setTempClick(position);
                adapter.notifyDataSetChanged();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the grid highlight in step when the page changes by swipe or by tab click,
                // not only by grid click.
                adapter.setTempClick(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator();
        if (mFragmentManager == null) {
            // The child fragment manager is used so the page fragments belong to this fragment
            // rather than to the activity.
            mFragmentManager = getChildFragmentManager();
        }

        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ServiceViewPagerAdapter(mFragmentManager);
        }
        initFragment();
    }

    private void initFragment() {
        for (int i = 0; i < mDataList.size(); i++) {
            // The tag combines this name with the pager's id and the index, built by
            // getFragmentTag below.
            String serviceType = "fragmentService" + i;
            String tag = getFragmentTag(serviceType, R.id.view_pager, i);
            Fragment login = mFragmentManager.findFragmentByTag(tag);
            // A page is created and added only when the child manager holds no fragment with that
            // tag.
            if (login == null) {
                StudyFragment studyFragment = StudyFragment.newInstance(i);
                mViewPagerAdapter.addFragment(studyFragment, mDataList.get(i));
            }
        }
        // The offscreen limit equals the title count, which is 10 after initData. The pager
        // therefore keeps every page alive instead of rebuilding distant ones.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 on a null list, though the constructor always creates one.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final per call, so each title view jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15 dp width set below, regardless of
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#4979FF"));
                return indicator;
            }


        };

        commonNavigator.setAdapter(adapter);

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        myViewPager = mViewPager;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_study_index;
    }

    protected String getFragmentTag(String fragmentName, int viewId, int index) {
        // Joins the parts with no separator between name and id. For example, "fragmentService2"
        // with id value 7 and index 2 gives "fragmentService27:2".
        return fragmentName + viewId + ":" + index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 界面销毁后取消对应网络请求
        OkGo.getInstance().cancelTag(this);
        // Pager and adapter are dropped after pending requests are cancelled. Because initData
        // checks for null, a later run would create a fresh adapter.
        mViewPager = null;
        mViewPagerAdapter = null;
    }
}
