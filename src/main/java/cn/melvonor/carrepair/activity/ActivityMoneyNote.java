/*
 * Income/outcome note screen with two tabs over a ViewPager that holds an IncomeFragment and an
 * OutComeFragment. initData fills the tab titles first, then builds the tab strip, which reads
 * those titles. It then adds the fragments to the pager adapter, pairing each fragment with the
 * title at the same index. The back key asks the income fragment to hide its keyboard before
 * normal handling. A result for request code 100 passes the first returned plate string into that
 * fragment.
 */
package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ServiceViewPagerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.fragment.IncomeFragment;
import cn.melvonor.carrepair.fragment.OutComeFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ActivityMoneyNote extends BaseActivity {

    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    /**
     * Tab titles. Their order (income, outcome) must match the fragment order in initFragment,
     * since both lists are indexed together.
     */
    private List<String> mDataList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentList;
    private ServiceViewPagerAdapter mViewPagerAdapter;

    private IncomeFragment mIncomeFragment;
    private OutComeFragment mOutcomeFragment;

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.write_note));
        // Titles must be added before initMagicIndicator, whose navigator adapter takes its tab
        // count from mDataList.
        mFragmentList = new ArrayList<>();
        mDataList.add(getString(R.string.income));
        mDataList.add(getString(R.string.outcome));
        initMagicIndicator();
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ServiceViewPagerAdapter(mFragmentManager);
        }
        initFragment();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_money_note;
    }

    @Override
    public void success(int tag, String data) {

    }

    @Override
    public void fail(int tag, String data, String errorMessage) {

    }

    private void initFragment() {
        mIncomeFragment = new IncomeFragment();
        mOutcomeFragment = new OutComeFragment();
        mFragmentList.add(mIncomeFragment);
        mFragmentList.add(mOutcomeFragment);
        // The loop runs once per title, so mDataList and mFragmentList must be the same length. An
        // offscreen limit equal to the page count (2) keeps both pages attached while switching
        // tabs.
        for (int i = 0; i < mDataList.size(); i++) {

            mViewPagerAdapter.addFragment(mFragmentList.get(i), mDataList.get(i));
            mViewPager.setOffscreenPageLimit(mDataList.size());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#4979FF"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a title moves the pager to that index. ViewPagerHelper.bind below
                // carries page changes back to the indicator.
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
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(8);
                indicator.setColors(Color.parseColor("#4979FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first page is checked, and only if it is an IncomeFragment. The event always
        // goes on to super, so back still does its normal work.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mViewPagerAdapter.getFragmentList().size() > 0) {
                Fragment fragment = mViewPagerAdapter.getFragmentList().get(0);
                if (fragment != null) {
                    if (fragment instanceof IncomeFragment) {
                        ((IncomeFragment) fragment).hideKey();
                    }

                }
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 100 with RESULT_OK reads the "Plates" string array. Only its first entry is
            // used, and only when that entry is non-empty. mIncomeFragment is the instance created
            // in initFragment.
            case 100:
                if (resultCode == RESULT_OK) {
                    String[] number = data.getStringArrayExtra("Plates");
                    if (number != null && number.length > 0) {
                        System.out.println("number+" + number[0]);
                        if (!TextUtils.isEmpty(number[0])) {
                            mIncomeFragment.setEditTextData(number[0]);
                        }

                    }
                }
                break;
        }
    }
}
