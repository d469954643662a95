/*
 * Shows a member's consumption records in a pull-to-refresh list, fetched once from the server by
 * the owner's mobile number. initData reads the member passed in the intent, attaches an adapter
 * that starts on an empty list, then issues the request. onSuccess swaps the returned records into
 * both the consumptionRecord field and the adapter, and toggles the empty placeholder. Tapping a
 * record that carries a service order id opens its bill details, looking the record up in the same
 * list the adapter was given.
 */
package cn.melvonor.carrepair.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.VIPRechargeOutListRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ActivityRechargeOutList extends BaseActivity implements ByRecyclerView.OnRefreshListener {

    @BindView(R.id.rv_vip)
    ByRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;

    /**
     * Starts empty so the adapter can be built before the request returns; on success the whole
     * list is replaced by the server's list.
     */
    private List<UserCardModel.ConsumptionRecordBean> consumptionRecord = new ArrayList<>();

    private VIPRechargeOutListRecyclerAdapter adapter;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge_out_list;
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle("会员消费记录");

        mRecyclerView.setOnRefreshListener(this);
        // All records come from the single balance request, so there is no further page to load.
        mRecyclerView.setLoadMoreEnabled(false);

        VIPListModel.DataBean dataBean = (VIPListModel.DataBean) getIntent().getSerializableExtra("dataBean");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VIPRechargeOutListRecyclerAdapter(this, consumptionRecord);
        mRecyclerView.setAdapter(adapter);


        // Without a member in the intent no request is made, the list stays empty, and the
        // placeholder's visibility is left untouched.
        if (dataBean != null) {
            getUserCardInfo(dataBean.getOwner());
        }
        mRecyclerView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Indexes consumptionRecord rather than the adapter, which lines up with the rows
                // shown because both hold the same list after a successful load.
                UserCardModel.ConsumptionRecordBean bean = consumptionRecord.get(position);
                if (bean != null && !TextUtils.isEmpty(bean.getServiceOrderId())) {
                    CarApi.startBillDetailsInfor(ActivityRechargeOutList.this, bean.getServiceOrderId());
                }
            }
        });
    }


    private void getUserCardInfo(String owner) {

        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", owner)
                .tag(this).
                execute(new DialogCallback<ToResponse<UserCardModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        if (response.body().success) {
                            UserCardModel data = response.body().data;
                            if (data != null) {
                                consumptionRecord = data.getConsumptionRecord();
                                if (adapter != null) {
                                    adapter.setDataList(data.getConsumptionRecord());
                                }
                                // A null list hides the placeholder just as a non-empty one does;
                                // only an empty, non-null list shows it.
                                if (consumptionRecord != null && consumptionRecord.size() == 0) {
                                    mEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    mEmpty.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void success(int tag, String message) {

    }

    @Override
    public void fail(int tag, String message, String error) {

    }

    @Override
    public void onRefresh() {
        // Refreshing reloads nothing; it only ends the refresh animation after 1000 ms.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the views were unbound, which sets this field to
                // null.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshFinish();
            }
        }, 1 * 1000);
    }

}
