/*
 * Deprecated fragment for an inquiry page. The first time lazyLoad finds it both prepared and
 * visible, it adds three status titles to titleList, runs an empty initData, marks the data
 * loaded, calls setOnClickBack(true) and sets the page title.
 */
package cn.melvonor.carrepair.fragment;

import android.view.View;
import android.widget.ListView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BusinessInquiryFragment extends BaseFragment implements View.OnClickListener {

    ListView mListView;
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        // hasDataLoaded is set after setup so that later visibility changes skip this block;
        // without it, initView would append the three titles again on every visit.
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
            setOnClickBack(true);
            setTitle("询价单");
        }
    }

    @Override
    protected void initView() {
        titleList.add("待预检");
        titleList.add("待施工");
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
        return R.layout.fragment_business_index;
    }
}
