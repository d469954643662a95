/*
 * Shows a pageable list of VIP clients with a search box that switches the list to server-side
 * search results. initData wires up the list, the click-through to ActivityClientDetail and the
 * search watcher, then asks for the first VIP page. Refresh and load-more step the shared 1-based
 * index and repeat that request. mShownModels points at whichever list the adapter was last given,
 * either mCarModels or the latest search result, so item clicks resolve against the rows on
 * screen. Search replies are dropped if the box text has changed since the request went out.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ClientListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ClientModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;
import cn.melvonor.carrepair.utils.StringUtils;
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
public class ActivityClientVipList extends BaseActivity implements ByRecyclerView.OnRefreshListener,
        ByRecyclerView.OnLoadMoreListener {
    @BindView(R.id.lv_client)
    ByRecyclerView mRefreshListView;
    /**
     * Base list handed to the adapter at creation and restored whenever the search box is cleared.
     */
    private List<ClientModel.ClientData> mCarModels = new ArrayList<>();
    /**
     * Starts as the same list object as mCarModels; searchClient replaces it with each accepted
     * result list, and clearing the search points it back.
     */
    private List<ClientModel.ClientData> mShownModels = mCarModels;
    private ClientListAdapter clientListAdapter;
    /**
     * Last VIP page received; onLoadMore reads its hasNext flag to decide whether another page
     * exists, and it stays null until the first reply succeeds.
     */
    private VIPListModel mClientModel;
    /**
     * index is the 1-based page number sent with each request; pageSize applies only to the VIP
     * list, since searches ask for 100 rows.
     */
    private int index = 1, pageSize = 10;

    @BindView(R.id.et_car_search)
    EditText mSearchContent;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_client_vip_list;
    }

    @Override
    public void success(int requestCode, String model) {
    }

    @Override
    public void fail(int flag, String errorCode, String errorMsg) {

    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.vip_list));
        setOnClickBack(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        clientListAdapter = new ClientListAdapter(ActivityClientVipList.this, mCarModels);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(clientListAdapter);
        mRefreshListView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the list the adapter is currently showing.
                ClientModel.ClientData mClientManageInfo = mShownModels.get(position);
                Intent intent = new Intent(ActivityClientVipList.this, ActivityClientDetail.class);
                intent.putExtra("client", mClientManageInfo);
                startActivity(intent);
            }

        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every non-empty edit sends a new search, so typing three characters one at a
                // time sends three requests; the text check in searchClient's reply discards all
                // but the one matching the current text.
                if (s.toString().length() > 0) {
                    searchClient(s.toString());
                } else {
                    if (clientListAdapter != null) {
                        // The click source and the adapter go back to the base list together,
                        // which keeps click positions aligned with the rows.
                        mShownModels = mCarModels;
                        clientListAdapter.setDatas(mCarModels);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first VIP page is requested once the views and listeners are in place.
        getClientDataList();
    }

    /**
     * Chooses one query field from the text and requests up to 100 matching clients from the
     * client list URL; value must be non-empty because its first character is read.
     */
    private void searchClient(String value) {

        Map<String, String> params = new HashMap<>();
        // Phone-like input is tested first; only text that isPhoneMat rejects is then tested as a
        // plate or a name.
        if (StringUtils.isPhoneMat(value)) {
            params.put("phone", value);
        } else {
            String reg = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}$";
            // The pattern text is searched with contains, not applied as a regex, so the first
            // character of value is looked up as a literal among the characters of reg. For
            // "沪A12345" the first character "沪" occurs there, so the value is sent as plateNumber;
            // for "张三", "张" does not occur, so it is sent as name.
            if (reg.contains(value.substring(0, 1))) {
                params.put("plateNumber", value);
            } else {
                params.put("name", value);
            }
        }
        // The shared index is sent as it stands, so a search made after load-more has advanced it
        // asks for that later page.
        params.put("index", String.valueOf(index));
        params.put("pageSize", String.valueOf(100));
        OkGo.<ToResponse<ClientModel>>get(CarApi.getClientListUrl())
                .tag(this)
                .params(params)
                .execute(new HideCallback<ToResponse<ClientModel>>() {

                    @Override
                    public void onSuccess(Response<ToResponse<ClientModel>> response) {
                        // A reply whose query differs from the box's current text belongs to an
                        // earlier edit and is ignored, so a slow older reply cannot overwrite
                        // newer results.
                        if (!value.equals(mSearchContent.getText().toString())) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            ClientModel clientModel = response.body().getData();
                            if (clientListAdapter != null) {
                                // The result list replaces the shown list without touching
                                // mCarModels, so clearing the box later restores the base list.
                                mShownModels = clientModel.getData();
                                clientListAdapter.setDatas(mShownModels);
                            }
                        } else {
                            ToastUtils.show("" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for EventBus events; a REFRESH_CLIENT_LIST message reloads the VIP
     * list with the current index and search text.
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
     * Requests one page of VIP clients, sending the search box text as both owner and cardNumber
     * along with index and pageSize; DialogCallback is built with this activity.
     */
    private void getClientDataList() {
        OkGo.<ToResponse<VIPListModel>>get(CarApi.getVIPClientListUrl())
                .tag(this)
                .params("owner", mSearchContent.getText().toString(), new boolean[0])
                .params("cardNumber", mSearchContent.getText().toString(), new boolean[0])
                .params("index", index, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new DialogCallback<ToResponse<VIPListModel>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<VIPListModel>> response) {
                        if (response.body().isSuccess()) {
                            // Kept for onLoadMore's hasNext check.
                            mClientModel = response.body().getData();
                            if (index == 1) {
                            } else {
                            }
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, resets to page 1 and re-requests it; the refresh indicator is
        // stopped and load-more re-enabled right after the request is sent, not when its reply
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getClientDataList();
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.loadMoreComplete();
                // The indicator is cleared first; a further page is requested only if the last VIP
                // reply said more exist, otherwise load-more is switched off until the next
                // refresh turns it back on.
                if (mClientModel != null && mClientModel.isHasNext()) {
                    index = index + 1;
                    getClientDataList();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 500);
    }

    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }
}
