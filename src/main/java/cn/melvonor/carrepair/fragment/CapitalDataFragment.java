/*
 * Shows a pull-to-refresh, load-more list of capital-flow rows through CapitalFlowAdapter.
 * newInstance stores item and type in the arguments bundle, and onActivityCreated reads them back
 * into fields. The first prepared, visible lazyLoad fills seven blank CapitalModel rows and
 * attaches the adapter. Refresh and load-more only stop their indicators 500 ms later, using a
 * shared Handler.
 */
package cn.melvonor.carrepair.fragment;

import android.os.Bundle;
import android.os.Handler;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.CapitalFlowAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.CapitalModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CapitalDataFragment extends BaseFragment implements RefreshListView.IXListViewBothListener {
    RefreshListView mListView;
    private List<CapitalModel> mModelList = new ArrayList<>();
    private int item, type;
    /**
     * One Handler serves both delayed callbacks; it is created on the thread that builds the
     * fragment, so posted work runs on that thread's Looper.
     */
    private Handler mRefreshHandler = new Handler();

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !hasDataLoaded) {
            initView();
            initData();
            hasDataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created through newInstance: without arguments, getArguments()
        // returns null and this line throws. A missing key reads as 0.
        item = getArguments().getInt("itemID");
        type = getArguments().getInt("type");

    }

    public static CapitalDataFragment newInstance(int item, int type) {
        CapitalDataFragment fragment = new CapitalDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("itemID", item);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Adds seven default-constructed models, so the list shows seven rows without any request
        // being made.
        for (int i = 0; i < 7; i++) {
            mModelList.add(new CapitalModel());
        }
        mListView.setHeaderDividersEnabled(false);
    }

    @Override
    protected void initData() {
        mListView.setListBothRefreshWithLoadMore(this);
        CapitalFlowAdapter adapter = new CapitalFlowAdapter(getActivity(), mModelList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_data_capital_flow;
    }

    @Override
    public void onRefresh() {
        //当下拉刷新时 回调此方法
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes the pull indicator and stamps the refresh time half a second after the
                // pull started.
                mListView.stopRefresh();
                mListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        //加载更多时 回调此方法
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //没有要加载的数据 直接stopLoadMore
                mListView.stopLoadMore();
            }
        }, 500);

    }

    private void moneyType(int mode) {
    }
}
