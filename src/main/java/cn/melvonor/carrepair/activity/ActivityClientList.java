/*
 * Shows a paged list of clients with a search box, header counts, and links to two filtered client
 * lists. initData registers for EventBus, wires the refresh and load more callbacks and the
 * adapter, then loads the first page and the counts. Text changes reset index to 1 and either run
 * searchClient, which picks a plate, name or phone filter from the text, or reload the unfiltered
 * list; pull to refresh, load more and REFRESH_CLIENT_LIST events go through the same methods.
 * They share index, mCarModels, mClientModel and searchArgs: page 1 replaces the list, later pages
 * append, and a failed page step moves index back.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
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
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ClientModel;
import cn.melvonor.carrepair.model.ModelCount;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityClientList extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    ByRecyclerView mRefreshListView;
    EditText mSearchContent;
    TextView mCountView;
    TextView mCountNewView;
    TextView mCountLeaView;
    LinearLayout mLeesClient;
    LinearLayout mNewClient;
    /**
     * Rows shown by the adapter. A page 1 response replaces this reference with the server's list
     * and later pages addAll into it, so after page 1 it is whatever list the response returned.
     */
    private List<ClientModel.ClientData> mCarModels = new ArrayList<>();
    private ClientListAdapter clientListAdapter;
    /**
     * 1-based page number sent as "index"; load more increments it before requesting and a failed
     * request decrements it, never below 1.
     */
    private int index = 1;
    /**
     * Page size for unfiltered list requests; searchClient sends 20 instead.
     */
    private int pageSize = 10;
    /**
     * Latest list or search page received; its hasNext decides whether load more requests another
     * page.
     */
    private ClientModel mClientModel;
    /**
     * Search box text as of its last change; null or empty means unfiltered mode, which refresh
     * and load more check to pick their request.
     */
    private String searchArgs;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_client_list;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle(getString(R.string.client_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        clientListAdapter = new ClientListAdapter(this, mCarModels);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(clientListAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        mRefreshListView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                Log.e("-----", "position---" + position);
                // The position indexes mCarModels directly, which matches the rows only because
                // every response hands this same list to the adapter through setDatas.
                ClientModel.ClientData clientData = mCarModels.get(position);
                Intent intent=new Intent(ActivityClientList.this,ActivityClientDetail.class);
                // putExtra with an object needs ClientData to be Serializable or Parcelable.
                intent.putExtra("client",clientData);
                startActivity(intent);
            }
        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit restarts paging, so a following load more asks for page 2 of the new
                // filter.
                index = 1;
                searchArgs=editable.toString();
                // Typing one character starts a search; deleting the last character leaves
                // searchArgs empty and reloads the unfiltered first page.
                if(editable.toString().length()>0){
                    searchClient(searchArgs);
                }else {
                    getHideClientDataList();
                }
            }
        });
        mNewClient.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent=new Intent(mContext,ActivityTypeClientList.class);
                                              // The two entries differ only in this extra, 1 here
                                              // and 2 below, which ActivityTypeClientList
                                              // receives.
                                              intent.putExtra("type",1);
                                              startActivity(intent);

                                          }
                                      });
        mLeesClient.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent=new Intent(mContext,ActivityTypeClientList.class);
                                              intent.putExtra("type",2);
                                              startActivity(intent);
                                          }
                                      }
        );
        // The list and the counts are separate requests, both tagged with this activity.
        getClientDataList();
        getClientCount();
    }

    private void getTypeClientDataList(int type) {
        GetRequest<ToResponse<ClientModel>> getRequest2 = OkGo.<ToResponse<ClientModel>>get(CarApi.getClientTypeList()).tag(this);
        getRequest2.params("type", type);
        getRequest2.params("index", index);
        getRequest2.params("pageSize", pageSize);
        getRequest2.execute(new DialogCallback<ToResponse<ClientModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ClientModel>> response) {
                if (response.body().isSuccess()) {
                    mClientModel = response.body().getData();
                    if (index == 1) {
                        mCarModels = mClientModel.getData();
                    } else {
                        mCarModels.addAll(mClientModel.getData());
                    }
                    if (clientListAdapter != null)
                        clientListAdapter.setDatas(mCarModels);
                } else {
                    ToastUtils.show("提示:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Reloads the unfiltered list when the search box is cleared, sending the box text as
     * plateNumber, which is empty on that path.
     */
    private void getHideClientDataList() {
        GetRequest<ToResponse<ClientModel>> getRequest = OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl()).tag(this);
        getRequest.params("plateNumber", mSearchContent.getText().toString());
        getRequest.params("index", index);
        getRequest.params("pageSize", pageSize);
        getRequest.execute(new HideCallback<ToResponse<ClientModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<ClientModel>> response) {
                // If a new search was typed while this request was in flight, its result is
                // dropped so it does not overwrite the search results.
                if (!TextUtils.isEmpty(searchArgs)) {
                    return;
                }
                if (response.body().isSuccess()) {
                    mClientModel = response.body().getData();
                    if (index == 1) {
                        mCarModels = mClientModel.getData();
                    } else {
                        mCarModels.addAll(mClientModel.getData());
                    }
                    if (clientListAdapter != null)
                        clientListAdapter.setDatas(mCarModels);
                } else {
                    ToastUtils.show("提示:" + response.body().errorMessage);
                }
            }
        });

    }

    /**
     * Text matching any of the three plate checks is sent as plateNumber; otherwise text
     * containing Chinese characters is sent as name and anything else as phone. The page size is
     * fixed at 20 here.
     */
    private void searchClient(String searchContent) {
        GetRequest<ToResponse<ClientModel>> clientModelGetRequest = OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl()).tag(this);
        Map<String, String> params = new HashMap<>();
        if (CarUtils.checkCarNumber(searchContent) || CarUtils.checkPlate(searchContent) || CarUtils.checkPlate2(searchContent)) {
            params.put("plateNumber", searchContent);
        } else {
            if (CarExtra.isContainChinese(searchContent)) {
                params.put("name", searchContent);
            } else {
                params.put("phone", searchContent);
            }
        }
        params.put("index", String.valueOf(index));
        params.put("pageSize", String.valueOf(20));
        // On page 1 the old rows are cleared before the request is sent, so the previous results
        // disappear at once instead of lingering until the reply.
        if (index == 1) {
            mCarModels.clear();
            clientListAdapter.notifyDataSetChanged();
        }

        clientModelGetRequest.params(params);
        clientModelGetRequest.execute(new HideCallback<ToResponse<ClientModel>>() {
            @Override
            public void onSuccess(Response<ToResponse<ClientModel>> response) {
                // Drops replies for outdated text: typing two characters fires two searches, and
                // the reply for the first is ignored once searchArgs holds both.
                if (!searchContent.equals(searchArgs)) {
                    return;
                }
                if (response.body().isSuccess()) {
                    ClientModel clientModel = response.body().getData();
                    if (clientModel != null) {
                        mClientModel = clientModel;
                        List<ClientModel.ClientData> clientDataList = clientModel.getData();
                        if (clientDataList != null) {
                            // The toast only informs; on page 1 an empty list still replaces the
                            // rows, and the empty view is enabled below.
                            if (clientDataList.size() == 0) {
                                ToastUtils.show("没有更多数据了");
                            }
                            if (index == 1) {
                                mCarModels = clientDataList;
                            } else {
                                mCarModels.addAll(clientDataList);
                            }
                        }
                        if (clientListAdapter != null) {
                            clientListAdapter.setDatas(mCarModels);
                        }
                        mRefreshListView.setEmptyViewEnabled(mCarModels == null || mCarModels.size() == 0);
                    }
                } else {
                    ToastUtils.show("" + response.body().errorMessage);
                    // Moving index back makes the next load more retry the same page instead of
                    // skipping it.
                    if (index > 1) {
                        index--;
                    }
                }
            }

            @Override
            public void onError(Response<ToResponse<ClientModel>> response) {
                super.onError(response);
                // Index is moved back only for the current search, because a newer edit has
                // already reset it to 1.
                if (searchContent.equals(searchArgs) && index > 1) {
                    index--;
                }
            }

        });
    }

    @Override
    public void success(int requestCode, String result) {

    }

    @Override
    public void fail(int requestCode, String error, String erroData) {

    }

    /**
     * Delivered on the main thread, so the request and later UI updates run there. The reload goes
     * through getClientDataList even while a search is active, with the box text as plateNumber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.REFRESH_CLIENT_LIST) {
            index = 1;
            getClientDataList();//刷新列表
        }
    }

    /**
     * Loads a page of the list with the search box text as plateNumber and updates the total count
     * shown in the header.
     */
    private void getClientDataList() {
        GetRequest<ToResponse<ClientModel>> getRequest = OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl()).tag(this);
        getRequest.params("plateNumber", mSearchContent.getText().toString());
        getRequest.params("index", index);
        getRequest.params("pageSize", pageSize);
        getRequest.execute(new DialogCallback<ToResponse<ClientModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ClientModel>> response) {
                if (response.body().isSuccess()) {
                    mClientModel = response.body().getData();
                    // Appending "" passes text to setText; a bare int would select setText(int)
                    // and be read as a resource id.
                    mCountView.setText(mClientModel.getTotal()+"");
                    if (index == 1) {
                        mCarModels = mClientModel.getData();
                    } else {
                        mCarModels.addAll(mClientModel.getData());
                    }
                    clientListAdapter.setDatas(mCarModels);
                } else {
                    ToastUtils.show("提示:" + response.body().errorMessage);
                    if (index > 1) {
                        index--;
                    }
                }
                // The empty view is turned off while rows exist and back on when the list is empty.
                if (mCarModels != null && mCarModels.size() > 0) {
                    mRefreshListView.setEmptyViewEnabled(false);
                } else {
                    mRefreshListView.setEmptyViewEnabled(true);
                }
            }

            @Override
            public void onError(Response<ToResponse<ClientModel>> response) {
                super.onError(response);
                // A network failure on a later page moves index back as the failure branch above
                // does, so load more retries that page.
                if (index > 1) {
                    index--;
                }
            }
        });
    }

    /**
     * Fills the two header counts from a separate endpoint, independent of paging and search.
     */
    private void getClientCount() {
        OkGo.<ToResponse<ModelCount>>get(CarApi.getClientCount()).tag(this)
                .execute(new DialogCallback<ToResponse<ModelCount>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ModelCount>> response) {
                        if (response.body().isSuccess()) {
                            ModelCount modelCount = response.body().data;
                            mCountNewView.setText(modelCount.get新入厂());
                            mCountLeaView.setText(modelCount.get超3月());
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * After a one-second timer, switches back to the main thread, restarts at page 1 in the
     * current mode and ends the refresh animation without waiting for the reply.
     */
    @Override
    public void onRefresh() {
        if (mRefreshListView != null) {
            Observable.timer(1 * 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        index = 1;
                        if (!TextUtils.isEmpty(searchArgs)) {
                            searchClient(searchArgs);//搜索
                        }
                        else {
                            getClientDataList();//刷新列表
                        }
                        mRefreshListView.refreshFinish();
                        // Load more may have been switched off when the last page was reached; a
                        // refresh turns it back on.
                        mRefreshListView.setLoadMoreEnabled(true);
                    });
        }
    }

    /**
     * After a one-second timer, requests the next page if the last reply reported one. For
     * example, on page 2 with hasNext true, index becomes 3; if that request fails, it returns to
     * 2.
     */
    @Override
    public void onLoadMore() {
        if (mRefreshListView != null) {
            Observable.timer(1 * 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        mRefreshListView.loadMoreComplete();
                        // hasNext comes from the latest list or search
                        // response. Until one has arrived, mClientModel is null and load more is
                        // switched off.
                        if (mClientModel != null && mClientModel.isHasNext()) {
                            index++;
                            if (!TextUtils.isEmpty(searchArgs)) {
                                searchClient(searchArgs);//搜索
                            }else {
                                getClientDataList();//刷新列表
                            }
                        }else {
                            // Stays off until the next pull to refresh turns it back on.
                            mRefreshListView.setLoadMoreEnabled(false);
                        }

                    });
        }
    }

    @Override
    public void showPhoneCall(String data) {
        super.showPhoneCall(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh events from reaching an activity that has been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
