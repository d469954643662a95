/*
 * Shows the accessory stock list in a list that supports both pull-to-refresh and load-more, with
 * a button that opens the add-accessory screen. lazyLoad runs initView and then initData once,
 * after the fragment is both prepared and visible. initView registers this fragment as the list's
 * refresh and load-more listener, and initData attaches an adapter backed by mAccessoriesList.
 * Each refresh or load-more callback posts a 500 ms delayed task on mRefreshHandler that closes
 * the matching indicator, and onDestroy empties that handler's queue.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.adapter.AccessoriesStorageAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件库存界面
 */
public class FragmentAccessoriesStorage extends BaseFragment implements RefreshListView.IXListViewBothListener {
    @BindView(R.id.lv_storage)
    RefreshListView mRefreshListView;

    @BindView(R.id.tv_add_storage)
    TextView mAddStorage;

    /**
     * initData hands this list to the adapter; nothing in this class adds to it, so the list
     * starts and stays empty here.
     */
    private List<AccessoriesModel.Accessories> mAccessoriesList = new ArrayList<>();
    private AccessoriesStorageAdapter storageAdapter;
    private Handler mRefreshHandler = new Handler();

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_accessories_storage;
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible must both be true, and hasDataLoaded, set only after both init
        // steps, keeps later visibility changes from setting up the views a second time.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mRefreshListView.setHeaderDividersEnabled(false);
        mRefreshListView.setListBothRefreshWithLoadMore(this);
    }

    @Override
    protected void initData() {
        storageAdapter = new AccessoriesStorageAdapter(getActivity(), mAccessoriesList);
        mRefreshListView.setAdapter(storageAdapter);

        mAddStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result for request code 212 reaches onActivityResult below, which only
                // forwards it to the superclass.
                startActivityForResult(new Intent(getActivity(), AddAccessoriesActivity.class), 212);
            }
        });
        mRefreshListView.setStatusType(0);
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    public void onRefresh() {
        // After 500 ms the refresh header is closed and stamped with the time from
        // DateUtils.getRefreshTime.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.stopRefresh();
                mRefreshListView.setRefreshTime(DateUtils.getRefreshTime());

            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.stopLoadMore();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so a delayed task cannot reach
        // mRefreshListView after destruction; it runs before super.onDestroy.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
