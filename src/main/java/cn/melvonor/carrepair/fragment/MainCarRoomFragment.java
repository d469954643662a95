/*
 * Shows a paged list of workshop progress records that can be filtered by a plate number, which is
 * typed or scanned into the search field. The fragment passes itself as the callback for every
 * list request, so each response comes back to success() or fail(). These two methods update the
 * shared mCarRoomModels list and the index page counter. Page 1 replaces the list and later pages
 * are appended. Resume, text edits and pull-to-refresh reset index to 1, while load-more
 * increments it before asking for the next page.
 */
package cn.melvonor.carrepair.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.CarRoomProgressListAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.CarRoomModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

import java.util.ArrayList;
import java.util.List;

public class MainCarRoomFragment extends BaseFragment implements RequestCallback, ByRecyclerView.OnRefreshListener,
        ByRecyclerView.OnLoadMoreListener {

    ByRecyclerView mListView;
    XEditText editText;

    private List<CarRoomModel.DataBean> mCarRoomModels = new ArrayList<>();
    private CarRoomProgressListAdapter adapter;
    private CarRoomModel mCarRoomModel;
    private int index = 1;
    private String key = "";

    @Override
    protected void lazyLoad() {
        // Runs only once the view is prepared and visible, and hasDataLoaded keeps a second call
        // from building a new adapter and adding a second TextWatcher.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();

        // 数据加载完毕,恢复标记，防止重复加载
        hasDataLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        // Reloads the first page for the search key every time the fragment resumes; success()
        // replaces the list.
        index = 1;
        // This always uses the plain list request, even when key is non-empty, while onRefresh
        // switches to the search request.
        RequestWay.getCarRoomListData(getActivity(), key, index, this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_car_room;
    }

    @Override
    protected void initView() {
        setOnClickBack(false);
        setTitle("车间");
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        // The adapter gets the same mCarRoomModels instance that success() clears and extends.
        adapter = new CarRoomProgressListAdapter(getActivity(), mCarRoomModels);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(adapter);
        // The cached roles value is read as one string and matched by substring. The back button
        // is enabled only when it contains one of the five role names below.
        String rolesJson = (String) AppCacheUtils.get(getActivity(), "roles", "");
        if (rolesJson.contains("老板") || rolesJson.contains("接待员") || rolesJson.contains("收银员") | rolesJson.contains
                ("财务") || rolesJson.contains("采购员")) {
            setOnClickBack(true);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_car:
                startScanForActivit(false, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the key and schedules a refresh. This includes setText from a
                // scan result, so typing several characters posts several delayed refreshes.
                key = s.toString();
                onRefresh();
            }
        });
    }

    @Override
    public void onCallEvent(PostMessageEvent postMessageEvent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only the first entry of the returned plates array is used. Putting it in editText
            // fires the TextWatcher, which runs the search.
            String[] carId = data.getStringArrayExtra("Plates");
            if (carId != null && carId.length > 0) {
                System.out.println("number+" + carId[0]);
                if (!TextUtils.isEmpty(carId[0])) {
                    editText.setText(carId[0]);
                }
            }
        }
    }

    @Override
    public void success(int reuestCode, String result) {
        if (reuestCode == RequestWay.CAR_ROOM) {
            mCarRoomModel = GsonUtils.fromJson(result, CarRoomModel.class);
            // index 1 means a refresh, so old rows are dropped first. Otherwise rows are appended:
            // a 10-row page 1 followed by a 10-row page 2 leaves 20 rows.
            if (index == 1) {
                mCarRoomModels.clear();
                mCarRoomModels.addAll(mCarRoomModel.getData());
            } else {
                mCarRoomModels.addAll(mCarRoomModel.getData());
            }
            adapter.setDatas(mCarRoomModels);
        }
    }

    @Override
    public void fail(int reuestCode, String result, String info) {
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again. Page 1 is never decremented.
        if (reuestCode == RequestWay.CAR_ROOM && index > 1) {
            index--;
        }
    }

    @Override
    public void onRefresh() {
        // The request is deferred by 1000 ms. The null check covers a view that was unbound during
        // the wait, since unbind sets mListView to null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null) {
                    return;
                }
                index = 1;
                // An empty key loads the plain list. Any other key uses the search request, with
                // the page fixed at 1.
                if (TextUtils.isEmpty(key)) {
                    RequestWay.getCarRoomListData(getActivity(), key, index, MainCarRoomFragment.this);
                } else {
                    RequestWay.getCarRoomListSearchData(getActivity(), key, 1, MainCarRoomFragment.this);
                }
                // The refresh indicator is stopped as soon as the request is sent, not when the
                // response arrives.
                mListView.refreshFinish();
                mListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the 500 ms delay. If no request is sent, the value stays
        // raised until the next refresh resets it to 1.
        index++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView == null) {
                    return;
                }
                mListView.loadMoreComplete();
                // hasNext comes from the last parsed response. A missing response or a last page
                // turns load-more off, and onRefresh turns it back on.
                if (mCarRoomModel == null || !mCarRoomModel.isHasNext()) {
                    mListView.setLoadMoreEnabled(false);
                } else {
                    RequestWay.getCarRoomListData(getActivity(), key, index, MainCarRoomFragment.this);
                }
            }
        }, 500);
    }
}
