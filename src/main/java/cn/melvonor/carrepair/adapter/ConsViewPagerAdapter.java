/*
 * Pages come from two parallel lists filled only by addFragment, so position i gives both page i's
 * fragment and its tab title. addFragment does not call notifyDataSetChanged, so pages added after
 * the adapter is attached to a ViewPager need that call.
 */
package cn.melvonor.carrepair.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over fragments added one by one with their tab titles.
 */
public class ConsViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i here and in mTitles always belong to the same page.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ConsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
