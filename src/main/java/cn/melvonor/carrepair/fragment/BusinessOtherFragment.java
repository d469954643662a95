/*
 * Fragment for an order page. The first time lazyLoad finds it both prepared and visible, it fills
 * titleList with status titles, runs an empty initData, marks the data loaded, calls
 * setOnClickBack(true) and sets the page title.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.ListView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class BusinessOtherFragment extends BaseFragment implements View.OnClickListener {


    ListView mListView;

    private List<String> titleList = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        // The hasDataLoaded guard makes setup run once, so titleList keeps its initial entries
        // instead of doubling on each visit.
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
            setOnClickBack(true);
            setTitle("订货单");
        }
    }

    @Override
    protected void initView() {
        // Appends 17 entries: the first two titles are distinct and the next fifteen are all the
        // same third title.
        titleList.add("待预检");
        titleList.add("待施工");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
        titleList.add("待质检");
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_business_other;
    }
}
