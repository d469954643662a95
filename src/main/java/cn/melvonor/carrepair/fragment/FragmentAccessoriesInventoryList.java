/*
 * Shows a paged list of accessories with a search box, taking 25 rows per page from the accessory
 * endpoint. The list mode and the search mode share one page counter, index. With no search text,
 * getAccessoriesData fills mList; with text, searchAccessoriesData fills mSearchList. Refresh,
 * load-more and the text watcher pick the mode from mSearchValue. Pull-to-refresh and load-more
 * run after a 1.5 s delay on mRefreshHandler, and a failed page moves index back by one. EventBus
 * events start a reload or a check whose boolean answer goes into isOpen, and deleteAccess posts
 * the reload event after a successful delete.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.AccessoriesInventoryListAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.zxing.activity.ZingScanActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAccessoriesInventoryList extends BaseFragment implements RequestCallback, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    @BindView(R.id.edit_search_accessories)
    EditText mSearchAccessories;
    @BindView(R.id.lv_inventory)
    ByRecyclerView mRefreshListView;
    @BindView(R.id.iv_scan_car)
    ImageView mScanner;

    /**
     * Delays the refresh and load-more work; onDestroy drops anything still queued on it.
     */
    private Handler mRefreshHandler = new Handler();
    private AccessoriesInventoryListAdapter mInventoryListAdapter;
    /**
     * Holds the latest successful response from either mode; onLoadMore reads its hasNext flag to
     * decide whether another page exists.
     */
    private AccessoriesModel mAccessoriesModel;
    /**
     * Page number starting at 1, shared by the list and search requests. A load-more raises it
     * before sending, and a failure lowers it again, e.g. a failed page 3 leaves index at 2 so the
     * next load-more asks for page 3 again.
     */
    private int index = 1;
    private List<AccessoriesModel.Accessories> mList = new ArrayList<>();
    /**
     * Search results are kept apart from mList, so clearing the search box can show the unfiltered
     * rows again at once.
     */
    private List<AccessoriesModel.Accessories> mSearchList = new ArrayList<>();

    @Override
    public int getFragmentLayout() {
        // Registration starts here and ends in onDestroyView; the isRegistered check stops
        // EventBus from raising an error when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_accessories_inventory_list;
    }

    @Override
    protected void lazyLoad() {
        // The inherited flags hold setup back until the view is prepared and visible, and
        // hasDataLoaded makes it run only once.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    /**
     * Runs on the main thread because both branches touch views. The null checks skip events that
     * arrive while the view is unbound, because the view binding's unbind sets mRefreshListView to
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCallEvent(PostMessageEvent msg) {
        if (msg.msg == PostMessageEvent.REFRESH_ACCESSORY) {
            if (mRefreshListView != null) {
                onRefresh();
            }
        } else if (msg.msg == PostMessageEvent.STRONGER) {
            if (mRefreshListView != null) {
                checkStrong();
            }
        }
    }

    private void checkStrong() {
        // Sends the check through RequestWay with this fragment as the callback; the answer
        // arrives in success under the tag CHECK_OPEN_STRONGER.
        RequestWay.getStrongerOpen(getActivity(),"",1,this);
    }

    /**
     * Set from the boolean JSON reply to checkStrong; it stays false until the first reply
     * arrives.
     */
    public boolean isOpen;
    private void initScannerCar(){
        // Starts the scanner with request code 1122; initView hides the scan-car icon that calls
        // this.
        startActivityForResult(new Intent(getActivity(), ZingScanActivity.class), 1122);
    }

    @Override
    protected void initView() {

        // Starts the check before the list is wired, so isOpen can be set while the first page
        // loads.
        checkStrong();
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        mSearchAccessories.addTextChangedListener(mTextWatcher);

        // The adapter first gets mList and this fragment; later loads replace its rows through
        // setDatas.
        mInventoryListAdapter = new AccessoriesInventoryListAdapter(getActivity(), mList, 0, this);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshListView.setAdapter(mInventoryListAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);

        mScanner.setVisibility(View.GONE);
        mScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initScannerCar();
            }
        });


    }

    @Override
    protected void initData() {
        getAccessoriesData();
    }

    /**
     * Bound through ButterKnife to the iv_scan view, and starts the same scanner with request code
     * 1122.
     */
    @OnClick({R.id.iv_scan})
    public void onClick(View view){
        if(view.getId() == R.id.iv_scan){
            startActivityForResult(new Intent(getActivity(), ZingScanActivity.class), 1122);
        }
    }

    /**
     * Requests page index of the unfiltered list. On success, page 1 replaces mList with the
     * returned list and later pages are appended to it. When the body reports failure, the error
     * is shown and index steps back by one.
     */
    private void getAccessoriesData() {
        GetRequest<ToResponse<AccessoriesModel>> getRequest = OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 25);

        getRequest.execute(new DialogCallback<ToResponse<AccessoriesModel>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                if (response.body().success) {
                    mAccessoriesModel = response.body().data;
                    if (mInventoryListAdapter != null && index == 1) {
                        mList = mAccessoriesModel.getData();
                        mInventoryListAdapter.setDatas(mList);
                    } else {
                        mList.addAll(mAccessoriesModel.getData());
                        mInventoryListAdapter.setDatas(mList);
                    }
                } else {
                    ToastUtils.show(response.body().errorMessage);
                    if (index > 1) {
                        index--;
                    }
                }
                // The empty view is turned off while any item exists and back on when the list
                // is empty.
                if(mList != null && mList.size() > 0){
                    mRefreshListView.setEmptyViewEnabled(false);
                }else {
                    mRefreshListView.setEmptyViewEnabled(true);
                }
            }

            @Override
            public void onError(Response<ToResponse<AccessoriesModel>> response) {
                super.onError(response);
                // A network or parse failure also steps back a page so the next load-more tries it
                // again; index never goes below 1.
                if (index > 1) {
                    index--;
                }
            }
        });
    }

    /**
     * Null when the search box is empty, otherwise the box text; refresh and load-more use it to
     * choose between the list and the search.
     */
    private String mSearchValue;

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit restarts at page 1. Non-empty text clears the shown rows and searches.
            // Empty text shows mList again, reloads it from page 1 and ends the search.
            index = 1;
            if (s.toString().length() > 0) {
                mSearchValue = s.toString();
                mInventoryListAdapter.setDatas(new ArrayList<AccessoriesModel.Accessories>());
                searchAccessoriesData();
            } else {
                mSearchValue = null;
                mInventoryListAdapter.setDatas(mList);
                getAccessoriesData();
            }
        }
    };

    /**
     * 搜索
     */
    private void searchAccessoriesData() {
        // Saved when the request is sent, so the reply can be checked against the box text when it
        // arrives.
        final String keyword = mSearchValue;
        GetRequest<ToResponse<AccessoriesModel>> getRequest = OkGo.<ToResponse<AccessoriesModel>>get(CarApi.getAccessoryUrl())
                .tag(this)
                .params("keyword", mSearchValue)
                .params("index", index)
                .params("pageSize", 25);

        getRequest.execute(new HideCallback<ToResponse<AccessoriesModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<AccessoriesModel>> response) {
                // Search page 1 replaces the search results, and later pages append to them. A
                // reply for text no longer in the box is dropped.
                if (!keyword.equals(mSearchAccessories.getText().toString())) {
                    return;
                }
                if (response.body().success) {
                    mAccessoriesModel = response.body().data;
                    List<AccessoriesModel.Accessories> data = mAccessoriesModel.getData();
                    if (index == 1) {
                        mSearchList = data;
                    } else {
                        mSearchList.addAll(data);
                    }
                    mInventoryListAdapter.setDatas(mSearchList);
                    // The empty view here follows only the rows of this page, not the whole search
                    // list.
                    mRefreshListView.setEmptyViewEnabled(data == null || data.size() == 0);
                } else {
                    if (index > 1) {
                        index--;
                    }
                    // An error code of 403 sends the user to login through the application object.
                    // Any other error is shown as a toast; if the message is null, the
                    // concatenation shows the word null.
                    if (response.body().errorCode == 403) {
                        CarApplication.getInstance().toLogin();
                    } else {
                        ToastUtils.show("" + response.body().errorMessage);
                    }
                }
            }

            @Override
            public void onError(Response<ToResponse<AccessoriesModel>> response) {
                super.onError(response);
                if (index > 1) {
                    index--;
                }
            }
        });
    }


    @Override
    public void onRefresh() {

        // After 1.5 s, the page goes back to 1, the refresh spinner stops and load-more is turned
        // on again, because onLoadMore turns it off at the last page. Then the active mode is
        // reloaded.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
                if (TextUtils.isEmpty(mSearchValue)) {
                    getAccessoriesData();
                } else {
                    searchAccessoriesData();
                }
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {

        // Waits 1.5 s, then closes the load-more indicator before deciding whether to fetch
        // another page.
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.loadMoreComplete();
                // The page advances only when the last response reports hasNext.
                // Otherwise load-more stays off until the next refresh.
                if (mAccessoriesModel != null && mAccessoriesModel.isHasNext()) {
                    index++;
                    if (TextUtils.isEmpty(mSearchValue)) {
                        getAccessoriesData();
                    } else {
                        searchAccessoriesData();
                    }
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 1500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 777 and the reply has isAdd
        // set to true. Putting the accessory name in the box fires mTextWatcher, which searches
        // for it from page 1.
        if (data != null && resultCode == 777 && requestCode == 777) {
            boolean isAdd = data.getBooleanExtra("isAdd", false);
            if (isAdd) {
                String accessory = data.getStringExtra("accessory");
                mSearchAccessories.setText(accessory);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in getFragmentLayout, so a destroyed view receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the delayed refresh and load-more runnables so they cannot touch the list after
        // the fragment is destroyed.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void deleteAccess(String name, String id) {
        // Sends a DELETE request for the accessory id; isSpliceUrl(true) puts any parameters into
        // the URL instead of a request body. On success it shows a toast with the given name and
        // posts REFRESH_ACCESSORY, which this fragment's own onCallEvent turns into a refresh.
        DeleteRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>delete(CarApi.getAccessoryUrl(id))
                .tag(this)
                .isSpliceUrl(true);
        request.execute(new DialogCallback<ToResponse<Boolean>>(getActivity()) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("删除配件 “" + name + "” 成功");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    @Override
    public void success(int tag, String returnJson) {
        // Only the reply tagged CHECK_OPEN_STRONGER is handled; replies with other tags are
        // ignored.
        if(tag == RequestWay.CHECK_OPEN_STRONGER){
            isOpen = GsonUtils.fromJson(returnJson, Boolean.class);
        }
    }

    @Override
    public void fail(int tag, String err_code, String errmsg) {

    }
}
