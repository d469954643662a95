package cn.melvonor.carrepair.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.VIPRechargeListRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Lists the recharge records of the member card whose owner arrives in the "dataBean" extra
 * (VIPListDetailActivity, 充值记录).
 */
public class ActivityRechargeList extends BaseActivity implements ByRecyclerView.OnRefreshListener {

    ByRecyclerView mRecyclerView;
    LinearLayout mEmpty;

    private VIPRechargeListRecyclerAdapter adapter;
    private VIPListModel.DataBean dataBean;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge_list;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("会员充值记录");
        mRecyclerView = getView(R.id.rv_vip);
        mEmpty = getView(R.id.ll_empty);

        mRecyclerView.setOnRefreshListener(this);
        // One request returns the whole history.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VIPRechargeListRecyclerAdapter(this, null);
        mRecyclerView.setAdapter(adapter);

        dataBean = (VIPListModel.DataBean) getIntent().getSerializableExtra("dataBean");
        if (dataBean != null) {
            getUserCardInfo(dataBean.getOwner());
        }
    }

    /**
     * Looks the card up by its owner, sent as the "mobile" parameter.
     */
    private void getUserCardInfo(String owner) {
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", owner)
                .tag(this)
                .execute(new DialogCallback<ToResponse<UserCardModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        mRecyclerView.refreshFinish();
                        if (response.body().success && response.body().data != null) {
                            UserCardModel data = response.body().data;
                            adapter.setDataList(data.getRechargeHistory());
                            boolean empty = data.getRechargeHistory() == null || data.getRechargeHistory().isEmpty();
                            mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<UserCardModel>> response) {
                        super.onError(response);
                        mRecyclerView.refreshFinish();
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (dataBean != null) {
            getUserCardInfo(dataBean.getOwner());
        } else {
            mRecyclerView.refreshFinish();
        }
    }

    @Override
    public void success(int tag, String message) {

    }

    @Override
    public void fail(int tag, String message, String error) {

    }
}
