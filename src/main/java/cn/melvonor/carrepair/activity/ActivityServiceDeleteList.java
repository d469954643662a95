/*
 * Shows a paged list of service records fetched with a fixed status filter, with a keyword search
 * driven by the plate text field. getServiceList loads pages of 10 into mModelList, replacing it
 * on page 1 and appending on later pages. initServiceList fetches up to 50 matches for the current
 * key and shows them without touching mModelList. Both requests share the index field as their
 * page number: refresh resets it to 1, load-more raises it only while no search is active, and
 * failed page loads step it back. A plate scan fills the search field, and the text watcher then
 * starts a search.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ServiceDeleteRecyclerAdapter;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh and load-more listener, so the recycler view calls straight back into
 * onRefresh and onLoadMore.
 */
public class ActivityServiceDeleteList extends BaseActivity
        implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {


    ByRecyclerView mRecyclerView;
    TextView mEmptyView;
    EditText editText;

    /**
     * Last successful paged response; onLoadMore reads its hasNext flag, and while it is still
     * null no further page is requested.
     */
    private WaitModel mWaitModel;
    public ServiceDeleteRecyclerAdapter mServiceAllRecyclerAdapter;
    /**
     * Unfiltered rows collected so far: page 1 makes this field the response's own list, and later
     * pages are added to it with addAll.
     */
    private List<WaitModel.WaitData> mModelList = new ArrayList<>();
    /**
     * One-based page number sent as the "index" parameter; searches always send the current value,
     * which edits and refreshes set to 1.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * Current search text. It stays null until the first edit, and TextUtils.isEmpty treats null
     * and "" the same, as no active search.
     */
    private String key;

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("废估价单列表");

        setStatusBarColor(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Both listeners must be set before the first load so that pull and scroll gestures reach
        // this activity.
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // The empty view is chosen once, from network availability at start-up, and is not updated
        // if the connection changes later.
        Drawable drawable;
        //设置空页面
        if (!CarApplication.getInstance().getNetAvailable()) {
            drawable = DrawableUtils.getDrawable(CarApplication.getInstance(), R.drawable.icon_not_network);
            mEmptyView.setCompoundDrawables(null, drawable, null, null);
            mEmptyView.setText(CarApplication.getInstance().getString(R.string.no_network));
        } else {
            drawable = DrawableUtils.getDrawable(CarApplication.getInstance(), R.drawable.icon_empty);
            mEmptyView.setCompoundDrawables(null, drawable, null, null);
            mEmptyView.setText(CarApplication.getInstance().getString(R.string.no_data));
        }
        mEmptyView.setCompoundDrawables(null, drawable, null, null);


        // The adapter starts with the same list object as mModelList; because page 1 later
        // replaces that field, results are handed over again through setDataList.
        mServiceAllRecyclerAdapter = new ServiceDeleteRecyclerAdapter(this, mModelList);
        mRecyclerView.setAdapter(mServiceAllRecyclerAdapter);

        // First load runs with index 1 and key null, so its result goes straight to the adapter.
        getServiceList();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit restarts paging, so a later load-more or clear starts from page 1.
                index = 1;
                key = editable.toString();
                if (key.length() > 0) {
                    initServiceList();
                } else {
                    // Clearing the text shows the last unfiltered list again and reloads it from
                    // page 1, the index set above, so later pages are not appended twice.
                    if (mServiceAllRecyclerAdapter != null) {
                        mServiceAllRecyclerAdapter.setDataList(mModelList);
                    }
                    getServiceList();
                }
            }
        });

    }


    public void initServiceList() {
        // The keyword is captured here so the reply can be compared with the field's text when it
        // arrives: typing "A" then "AB" drops the late reply for "A", because "A" does not equal
        // "AB".
        final String keyword = key;
        // A search is a single page of up to 50 rows that replaces what the adapter shows; it is
        // never appended to.
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl()).tag(this)
                .params("index", index)
                .params("pageSize", 50)
                .params("status", -5)
                .params("keyword", keyword)
                .execute(new HideCallback<ToResponse<WaitModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        // When the success flag is false, the server's errorMessage is shown
                        // instead of changing the list. A reply for text that is no longer in the
                        // field changes nothing.
                        if (response.body().success) {
                            if (keyword.equals(key)) {
                                mServiceAllRecyclerAdapter.setDataList(response.body().data.getData());
                            }
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        ToastUtils.show("网络异常");
                    }
                });
    }


    public void getServiceList() {
        // Unfiltered page request of pageSize (10) rows; the result is always stored in
        // mModelList, even while a search is shown.
        OkGo.<ToResponse<WaitModel>>get(CarApi.getServiceListUrl()).tag(this)
                .params("status", -5)
                .params("index", index)
                .params("pageSize", pageSize)
                .execute(new HideCallback<ToResponse<WaitModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<WaitModel>> response) {
                        if (response.body().success) {
                            mWaitModel = response.body().data;
                            // Page 1 replaces the list and later pages add to it: after pages 1
                            // and 2 of 10 rows each, mModelList holds 20.
                            if (index == 1) {
                                mModelList = mWaitModel.getData();
                            } else {
                                mModelList.addAll(mWaitModel.getData());
                            }
                            // While a search is shown, the page is only kept for when the
                            // search is cleared.
                            if (mServiceAllRecyclerAdapter != null && TextUtils.isEmpty(key)) {
                                mServiceAllRecyclerAdapter.setDataList(mModelList);
                            }
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                            // This undoes the increment made in onLoadMore, so the next load-more
                            // asks for the same page again; index never drops below 1.
                            if (index > 1) {
                                index--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<WaitModel>> response) {
                        super.onError(response);
                        // A network error rolls the page number back in the same way as a
                        // server-reported failure.
                        if (index > 1) {
                            index--;
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no reply reaches the adapter after
        // the screen is gone.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        // The field is set to null so that the delayed runnables in onRefresh and onLoadMore can
        // see that the view is gone.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_service_delete_list;
    }

    @Override
    public void fail(int failFlag, String errorCode, String msg) {
    }

    @Override
    public void success(int successFlag, String details) {
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay this reloads page 1, either of the unfiltered list or of the
        // current search; refreshFinish runs once the request is sent, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                index = 1;
                if (TextUtils.isEmpty(key)) {
                    getServiceList();
                }else {
                    initServiceList();
                }
                if (mRecyclerView != null) {
                    mRecyclerView.refreshFinish();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    return;
                }
                // A next page is requested only when the last paged response reported hasNext.
                // Search results are left as they are.
                if (!TextUtils.isEmpty(key)) {
                    mRecyclerView.loadMoreComplete();
                } else if (mWaitModel != null && mWaitModel.isHasNext()) {
                    // The page number is raised before the request is sent; the failure paths in
                    // getServiceList lower it again.
                    index++;
                    getServiceList();
                    mRecyclerView.loadMoreComplete();
                } else {
                    // With no further page known, the footer is completed and the adapter redraws
                    // the rows it already holds.
                    mRecyclerView.loadMoreComplete();
                    mServiceAllRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_car:
                startScanForActivit(false, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100: plate scan request
        if (requestCode == 100 && data != null) {
            switch (resultCode) {
                case RESULT_OK:
                    // Only the first plate is used; setText fires afterTextChanged, which resets
                    // paging and starts a search for it.
                    String[] cars = data.getStringArrayExtra("Plates");
                    if (cars != null && cars.length > 0) {
                        System.out.println("number+" + cars[0]);
                        if (!TextUtils.isEmpty(cars[0])) {
                            editText.setText(cars[0]);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
