/*
 * Shows a paged list of clients of one type, with pull-to-refresh, load-more and a search box. The
 * type comes from the intent's "type" extra (1 when absent), and it also picks the title. Three
 * request paths feed the same shared state: the typed list, a quiet reload of the typed list when
 * the search box is cleared, and a search keyed by plate, name or phone. Each path reads and
 * writes index, mCarModels and mClientModel, so index must hold the wanted page before a request
 * is built. Each successful reply replaces mCarModels (page 1) or appends a page, and replies that
 * no longer match the current search text are dropped.
 */
package cn.melvonor.carrepair.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ClientListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.model.ClientModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.CarUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityTypeClientList extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * These view fields are assigned by ActivityTypeClientList_ViewBinding; they are null before
     * binding and again after unbind.
     */
    ByRecyclerView mRefreshListView;
    EditText mSearchContent;
    TextView mCountView;
    TextView mCountNewView;
    TextView mCountLeaView;

    LinearLayout mLeesClient;
    LinearLayout mNewClient;

    LinearLayout mCountTile;

    private ClientListAdapter clientListAdapter;

    /**
     * Rows shown by the adapter and read by position on item click; page 1 of any reply replaces
     * the list object, and later pages append to it, so the reference can change between requests.
     */
    private List<ClientModel.ClientData> mCarModels = new ArrayList<>();
    /**
     * Payload of the last typed-list or search reply; onLoadMore reads its hasNext flag to decide
     * whether another page exists.
     */
    private ClientModel mClientModel;

    /**
     * 1-based page number read when each request is built; load-more raises it first, and a failed
     * page above 1 steps it back so the same page can be asked for again. Example: on page 2 a
     * load-more sets it to 3, and an error returns it to 2.
     */
    private int index = 1;
    /**
     * Page size for the typed list only; search requests send 20.
     */
    private int pageSize = 10;

    /**
     * Current search box text; null or empty means the typed list is showing, and reply callbacks
     * compare against it to discard answers for text that has since changed.
     */
    private String searchArgs;
    /**
     * Client type from the intent; 1 selects the new-client title and any other value the other
     * title.
     */
    private int type;

    @Override
    protected void initData() {

        type = getIntent().getIntExtra("type", 1);
        setTitle(getString(type == 1 ? R.string.new_client : R.string.less_client));
        setOnClickBack(true);

        mCountTile.setVisibility(View.GONE);

        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        clientListAdapter = new ClientListAdapter(ActivityTypeClientList.this, mCarModels);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(clientListAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        mRefreshListView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Log.e("-----", "position---" + position);
                // position indexes mCarModels directly, so every success path passes the same list
                // to the adapter with setDatas to keep rows and positions aligned.
                ClientModel.ClientData clientData = mCarModels.get(position);
                Intent intent = new Intent(ActivityTypeClientList.this, ActivityClientDetail.class);
                // The whole ClientData object travels as an extra, which requires it to be
                // Serializable or Parcelable.
                intent.putExtra("client", clientData);
                startActivity(intent);
            }
        });

        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts at page 1, so the next reply replaces the rows instead of
                // appending.
                index = 1;
                searchArgs = s.toString();
                // Non-empty text runs a search; clearing the box reloads the typed list through
                // the quiet callback.
                if (s.toString().length() > 0) {
                    searchClient(searchArgs);
                } else {
                    getHideClientDataList();
                }
            }
        });
        // Initial load of page 1 for the chosen type.
        getTypeClientDataList(type);
    }

    /**
     * Requests one page of clients of the given type using the shared index and pageSize. On
     * success, page 1 replaces mCarModels and later pages append; the empty view then follows
     * whether any rows remain. On a failed reply or a network error, a page above 1 rolls index
     * back by one, so the next load-more repeats that page.
     */
    private void getTypeClientDataList(int type) {
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<ToResponse<ClientModel>>get(CarApi.getClientTypeList())
                .tag(this))
                .params("type", type))
                .params("index", index))
                .params("pageSize", pageSize))
                .execute(new DialogCallback<ToResponse<ClientModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        if (response.body().isSuccess()) {
                            mClientModel = response.body().getData();
                            if (index == 1) {
                                // Takes the server's list object itself; setDatas below hands that
                                // same reference to the adapter.
                                mCarModels = mClientModel.getData();
                            } else {
                                mCarModels.addAll(mClientModel.getData());
                            }
                            if (clientListAdapter != null) {
                                clientListAdapter.setDatas(mCarModels);
                            }
                            // The empty view is switched off while rows exist and back on when
                            // the list is empty.
                            if (mCarModels.size() > 0) {
                                mRefreshListView.setEmptyViewEnabled(false);
                            } else {
                                mRefreshListView.setEmptyViewEnabled(true);
                            }

                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                            if (index > 1) {
                                index--;
                            }
                        }

                    }

                    @Override
                    public void onError(Response<ToResponse<ClientModel>> response) {
                        super.onError(response);
                        if (index > 1) {
                            index--;
                        }
                    }
                });

    }

    /**
     * Reloads the current page of the typed list after the search box is cleared, using
     * HideCallback rather than DialogCallback. The reply is ignored if text was typed again in the
     * meantime, so a late reply cannot overwrite search results. Unlike getTypeClientDataList, it
     * changes neither the empty view flag nor index.
     */
    private void getHideClientDataList() {
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.<ToResponse<ClientModel>>get(CarApi.getClientTypeList())
                .tag(this))
                .params("type", type))
                .params("index", index))
                .params("pageSize", pageSize))
                .execute(new HideCallback<ToResponse<ClientModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        if (searchArgs != null && searchArgs.length() > 0) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            mClientModel = response.body().getData();
                            if (index == 1) {
                                mCarModels = mClientModel.getData();
                            } else {
                                mCarModels.addAll(mClientModel.getData());
                            }
                            if (clientListAdapter != null) {
                                clientListAdapter.setDatas(mCarModels);
                            }

                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }

                    }
                });

    }


    /**
     * Searches clients by one field chosen from the text. Text that passes any of the three plate
     * checks is sent as plateNumber; otherwise text containing Chinese is sent as name, and
     * anything else as phone. Example: text that fails all plate checks and has no Chinese
     * character goes out as phone.
     */
    private void searchClient(String args) {
        Map<String, String> map = new HashMap<>();
        //判断是否搜索车牌
        if (CarUtils.checkCarNumber(args) || CarUtils.checkPlate(args) || CarUtils.checkPlate2(args)) {
            map.put("plateNumber", args);
        } else {
            //判断是否中文
            if (CarExtra.isContainChinese(args)) {
                map.put("name", args);
            } else {
                map.put("phone", args);
            }
        }
        map.put("index", String.valueOf(index));
        // Search pages are 20 rows, independent of pageSize.
        map.put("pageSize", String.valueOf(20));
        // A new search (page 1) empties the shown rows at once, so results for the previous text
        // disappear while the request runs.
        if (index == 1) {
            mCarModels.clear();
            clientListAdapter.notifyDataSetChanged();
        }
        OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl()).tag(this)
                .params(map)
                .execute(new HideCallback<ToResponse<ClientModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        // args is the text captured when this request was made; the reply is
                        // dropped if the box now holds different text.
                        if (!args.equals(searchArgs)) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            ClientModel clientModel = response.body().getData();
                            // A null payload leaves everything as it was; a null list keeps the
                            // old rows but still refreshes the adapter and the empty view.
                            if (clientModel != null) {
                                mClientModel = clientModel;
                                List<ClientModel.ClientData> carModelList = clientModel.getData();
                                if (carModelList != null) {
                                    // An empty page shows a "no more data" toast, including when
                                    // page 1 finds nothing.
                                    if (carModelList.size() == 0) {
                                        ToastUtils.show("没有更多数据了");
                                    }
                                    if (index == 1) {
                                        mCarModels = carModelList;
                                    } else {
                                        mCarModels.addAll(carModelList);
                                    }
                                }
                                if (clientListAdapter != null) {
                                    clientListAdapter.setDatas(mCarModels);
                                }
                                // The empty view is on exactly when no rows remain.
                                mRefreshListView.setEmptyViewEnabled(mCarModels == null || mCarModels.size() == 0);
                            }
                        } else {
                            ToastUtils.show("" + response.body().errorMessage);
                            if (index > 1) {
                                index--;
                            }
                        }

                    }

                    @Override
                    public void onError(Response<ToResponse<ClientModel>> response) {
                        super.onError(response);
                        // The rollback applies only while this request still belongs to the
                        // current text; for older text, index already belongs to a newer search
                        // that reset it to 1.
                        if (args.equals(searchArgs) && index > 1) {
                            index--;
                        }
                    }
                });

    }

    /**
     * After a 1-second timer delivered on the main thread, this reloads page 1 of the typed list
     * whatever the search text is. It ends the refresh animation at once rather than when the
     * reply arrives, and turns load-more back on after an exhausted list had disabled it. The
     * timer's subscription is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRefresh() {
        if (mRefreshListView != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        index = 1;
                        getTypeClientDataList(type);
                        mRefreshListView.refreshFinish();
                        mRefreshListView.setLoadMoreEnabled(true);
                    });
        }
    }

    /**
     * After a 1-second timer on the main thread, the load-more indicator is closed before any
     * request is made, and the next page is then chosen from mClientModel.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onLoadMore() {
        if (mRefreshListView != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        mRefreshListView.loadMoreComplete();
                        // A next page is requested only when the last typed-list or search response
                        // reported more; while searching it is the next page of the search.
                        // Otherwise load-more stays off until the next refresh.
                        if (mClientModel != null && mClientModel.isHasNext()) {
                            index++;
                            if (searchArgs != null && searchArgs.length() > 0) {
                                searchClient(searchArgs);
                            } else {
                                getTypeClientDataList(type);
                            }
                        } else {
                            mRefreshListView.setLoadMoreEnabled(false);
                        }
                    });
        }
    }

    /**
     * The BaseActivity result callbacks are left empty on this screen.
     */
    @Override
    public void success(int requestCode, String text) {

    }

    @Override
    public void fail(int requestCode, String text, String detail_message) {

    }

    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }

    /**
     * 页面布局ID
     *
     * @return id
     */
    @Override
    public int getActivityLayout() {
        // This layout must contain every id that ActivityTypeClientList_ViewBinding looks up.
        return R.layout.activity_client_list;
    }
}
