/*
 * Lets the user pick a client from a pageable, searchable list and returns that client's plate,
 * name and phone to the calling screen as the activity result. Each edit of the search box resets
 * paging to page 1, bumps queryVersion, and either runs a classified search or reloads the
 * unfiltered list. Refresh and load-more repeat whichever of the two matches the box text. Every
 * request captures its page and version, so late replies from an older query are dropped and a
 * failed later page rolls index back. A new owner or a plate returned from another screen fills
 * the search box, which starts a search through the same watcher.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.DoCardClientListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ClientModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.CarUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：客户列表
 */
public class ActivityDoCardClientList extends BaseActivity implements ByRecyclerView.OnLoadMoreListener, ByRecyclerView.OnRefreshListener {
    @BindView(R.id.lv_client)
    ByRecyclerView mRefreshListView;
    /**
     * Rows on screen and the source of click positions; a page-1 reply replaces the list object
     * and later pages append to it.
     */
    private List<ClientModel.ClientData> mCarModels = new ArrayList<>();
    private DoCardClientListAdapter clientListAdapter;
    /**
     * Last accepted reply; refresh and load-more read its hasNext flag.
     */
    private ClientModel mClientModel;
    /**
     * index is the 1-based page to request next; pageSize 10 applies to the unfiltered list, while
     * searches ask for 20 rows.
     */
    private int index = 1, pageSize = 10;
    // Bumped on every edit of the search box; replies from an older query are ignored.
    private int queryVersion = 0;

    @BindView(R.id.et_car_search)
    EditText mSearchContent;

    @BindView(R.id.tv_edit)
    TextView mEditTip;
    @BindView(R.id.do_client_iv_scan_plate)
    ImageView mIVDoClientScanPlate;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_do_card_client_list;
    }

    @Override
    public void success(int resultCode, String msg) {
    }

    @Override
    public void fail(int requestCode, String errorMsg, String msg) {

    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.client_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        clientListAdapter = new DoCardClientListAdapter(ActivityDoCardClientList.this, mCarModels);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(clientListAdapter);
        // The empty layout is then switched on or off by each reply, depending on whether any rows
        // remain.
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        mRefreshListView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                ClientModel.ClientData clientModel = mCarModels.get(position);
                //添加返回车辆信息 1车牌号 2车主名称 3车主电话
                Intent mIntent = new Intent();
                // The three extras go back to whichever screen started this one for a result;
                // setResult must run before finish so the caller receives them.
                mIntent.putExtra("plate", clientModel.getCar());
                mIntent.putExtra("name", clientModel.getName());
                mIntent.putExtra("phone", clientModel.getPhone());
                // 设置结果，并进行传送
                setResult(RESULT_OK, mIntent);
                finish();
            }

        });
        mEditTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mAddNewCarIntent = new Intent(mContext, AddNewCarOwnerActivity.class);
                // The new owner screen's reply comes back in onActivityResult under
                // REQUEST_CODE_CAR_INFO.
                startActivityForResult(mAddNewCarIntent, REQUEST_CODE_CAR_INFO);
            }
        });
        mIVDoClientScanPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanForActivit(false, false);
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

                // Paging restarts and the version bumps before any request is sent, so the new
                // request captures page 1 and the new version while every reply still in flight
                // fails its version check. This also runs when onActivityResult sets the text,
                // since setText notifies text watchers.
                index = 1;
                queryVersion++;
                if (s.toString().length() > 0) {
                    searchClient(s.toString());
                } else {
                    // A cleared box reloads the unfiltered list through getHideClientDataList,
                    // always for page 1 because index was just reset.
                    getHideClientDataList();
                }
            }
        });
        // The first load sends the box's current text as plateNumber.
        getClientDataList();
    }

    /**
     * Sends value under one query field chosen by its shape and loads the page held in index, 20
     * rows at a time; the reply replaces or extends mCarModels.
     */
    private void searchClient(String value) {

        Map<String, String> params = new HashMap<>();
        // A value accepted by any of the three CarUtils plate checks goes as plateNumber;
        // otherwise text containing Chinese characters goes as name, and anything else, such as a
        // digit string, goes as phone.
        if(CarUtils.checkCarNumber(value)||CarUtils.checkPlate(value)||CarUtils.checkPlate2(value)){
            params.put("plateNumber", value);
        }else{
            if (CarExtra.isContainChinese(value)) {
                params.put("name", value);
            } else {
                params.put("phone", value);
            }
        }
        // Page and version are captured now because index and queryVersion may change before the
        // reply arrives.
        final int page = index;
        final int version = queryVersion;
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl())
                .tag(this)
                .params(params)
                .execute(new HideCallback<ToResponse<ClientModel>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        if (version != queryVersion) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            mClientModel = response.body().getData();
                            if (clientListAdapter != null) {

                                // Page 1 starts a fresh list; page 2 of a search, for example,
                                // appends its rows after the 20 from page 1.
                                if (page == 1) {
                                    mCarModels = mClientModel.getData();
                                } else {
                                    mCarModels.addAll(mClientModel.getData());
                                }
                                if (clientListAdapter != null) {
                                    clientListAdapter.setDatas(mCarModels);
                                }
                            }
                            mRefreshListView.setEmptyViewEnabled(mCarModels == null || mCarModels.size() == 0);
                        } else {
                            ToastUtils.show("" + response.body().errorMessage);
                            // Rolls back a failed load-more. If load-more raised index from 2 to 3
                            // and page 3 fails while index is still 3, index returns to 2, so the
                            // next load-more asks for page 3 again. If index has moved on since,
                            // it is left alone.
                            if (page > 1 && index == page) {
                                index--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ClientModel>> response) {
                        super.onError(response);
                        // The same rollback applies to transport errors, but only for the current
                        // query version; onSuccess already returned early for stale replies, so
                        // its failure branch needs no version test.
                        if (version == queryVersion && page > 1 && index == page) {
                            index--;
                        }
                    }
                });
    }

    /**
     * Main-thread EventBus handler; a REFRESH_CLIENT_LIST message reloads the unfiltered list for
     * the current index and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PostMessageEvent event) {
        switch (event.msg) {
            case PostMessageEvent.REFRESH_CLIENT_LIST:
                getClientDataList();
                break;
        }
    }

    /**
     * Loads one page of the client list filtered only by the box text, sent as plateNumber, with a
     * DialogCallback built with this activity; it follows the same page and version capture,
     * append and rollback rules as searchClient.
     */
    private void getClientDataList() {
        final int page = index;
        final int version = queryVersion;
        OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl())
                .tag(this)
                .params("plateNumber", mSearchContent.getText().toString(), new boolean[0])
                .params("index", page, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new DialogCallback<ToResponse<ClientModel>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        if (version != queryVersion) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            mClientModel = response.body().getData();
                            if (page == 1) {
                                mCarModels = mClientModel.getData();
                            } else {
                                mCarModels.addAll(mClientModel.getData());
                            }
                            //notify data
                            if (clientListAdapter != null)
                                clientListAdapter.setDatas(mCarModels);
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                            if (page > 1 && index == page) {
                                index--;
                            }

                        }
                        // The empty view is turned off while rows exist and back on when the list
                        // is empty.
                        if (mCarModels != null && mCarModels.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ClientModel>> response) {
                        super.onError(response);
                        if (version == queryVersion && page > 1 && index == page) {
                            index--;
                        }
                    }
                });
    }
    /**
     * Same request as getClientDataList but with a HideCallback in place of DialogCallback; a
     * failed reply shows a toast and leaves index unchanged.
     */
    private void getHideClientDataList() {
        final int page = index;
        final int version = queryVersion;
        OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl())
                .tag(this)
                .params("plateNumber", mSearchContent.getText().toString(), new boolean[0])
                .params("index", page, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new HideCallback<ToResponse<ClientModel>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        if (version != queryVersion) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            mClientModel = response.body().getData();
                            if (page == 1) {
                                mCarModels = mClientModel.getData();
                            } else {
                                mCarModels.addAll(mClientModel.getData());
                            }
                            //notify data
                            if (clientListAdapter != null)
                                clientListAdapter.setDatas(mCarModels);
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                        if (mCarModels != null && mCarModels.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The delayed run checks mRefreshListView again because unbinding sets it to null, and
        // that can happen during the delay.
        if (mRefreshListView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshListView == null) {
                        return;
                    }
                    mRefreshListView.refreshFinish();
                    // Load-more is re-enabled only when the last reply reported another page;
                    // index then resets to 1 and the query matching the box text is repeated.
                    if (mClientModel != null && mClientModel.isHasNext()) {

                        mRefreshListView.setLoadMoreEnabled(true);
                    }
                    index = 1;
                    if (mSearchContent != null && !TextUtils.isEmpty(mSearchContent.getText().toString())) {
                        searchClient(mSearchContent.getText().toString());
                    } else {
                        getClientDataList();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMore() {
        if (mRefreshListView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshListView == null) {
                        return;
                    }
                    mRefreshListView.loadMoreComplete();
                    // The indicator is cleared first. If the last reply reported another page,
                    // index advances by one and the query that the box text calls for is sent, so
                    // a search keeps paging through search results. Otherwise load-more stays off
                    // until a refresh turns it back on.
                    if (mClientModel != null && mClientModel.isHasNext()) {
                        index = index + 1;
                        if (mSearchContent != null && !TextUtils.isEmpty(mSearchContent.getText().toString())) {
                            searchClient(mSearchContent.getText().toString());
                        } else {
                            getClientDataList();
                        }
                    } else {
                        mRefreshListView.setLoadMoreEnabled(false);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 carries a "Plates" array; its first entry, if non-empty, becomes the
        // search text, which then starts a search through the text watcher.
        if (requestCode == 100
                && resultCode == RESULT_OK) {
            // Returning here also skips the REQUEST_CODE_CAR_INFO branch, which needs data anyway.
            if (data == null) {
                return;
            }
            String[] plates = data.getStringArrayExtra("Plates");//车牌
            if(plates!=null&&plates.length>0){
                System.out.println("number+" + plates[0]);
                if (!TextUtils.isEmpty(plates[0])) {
                    mSearchContent.setText(plates[0]);
                }
            }

        }
        // The new owner screen's "number" extra, when non-empty, likewise replaces the search text
        // and so triggers a search.
        if (data != null&&requestCode == REQUEST_CODE_CAR_INFO &&  resultCode == RESULT_OK) {
            String  number=data.getStringExtra("number");
            if(!TextUtils.isEmpty(number))
                mSearchContent.setText(number);
        }
    }
}
