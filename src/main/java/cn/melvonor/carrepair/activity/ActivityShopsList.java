/*
 * Lets the user pick shops from a paged list filtered by the "brands" extra, starting from the ids
 * passed in the "list" extra, and returns the chosen ids as the result. checkList holds the chosen
 * ids and drives both the rows' checked flags and the returned list. Page 1 marks the rows whose
 * ids are already chosen, tapping a row toggles it, and the select-all button switches between
 * choosing every loaded row and clearing the whole selection. Submit returns the list with
 * haveCheck true, unless nothing is chosen and nothing was chosen before.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ShopsListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ShopsOtherModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityShopsList extends BaseActivity implements RefreshListView.IXListViewBothListener {

    RefreshListView mRefreshListView;
    TextView mSubmit;
    TextView mSelectAll;

    /**
     * Rows loaded so far: page 1 replaces this list and later pages are appended to it.
     */
    private List<ShopsOtherModel.DataBean> modelList = new ArrayList<>();
    private ShopsListAdapter shopsListAdapter;
    private int index = 1;
    private ShopsOtherModel shopsOtherModel;

    /**
     * Chosen shop ids in the order they were picked; each add is guarded by contains, so no id
     * appears twice.
     */
    private List<String> checkList = new ArrayList<>();

    private String brands;

    /**
     * State of the select-all toggle, starting as false; tapping single rows does not change it.
     */
    private boolean selectAll;
    /**
     * Whether the caller had a previous selection; it is forced false when the incoming list is
     * empty, so an empty submit is then refused.
     */
    private boolean haveCheck;

    @Override
    protected void initData() {

        setTitle(getString(R.string.choose_business));
        setOnClickBack(true);
        // The launching intent is expected to carry a "list" string array, because its size is
        // read right away.
        checkList = getIntent().getStringArrayListExtra("list");
        brands = getIntent().getStringExtra("brands");
        haveCheck = getIntent().getBooleanExtra("haveCheck", false);
        if (checkList.size() == 0) {
            haveCheck = false;
        }
        mRefreshListView.setListBothRefreshWithLoadMore(this);

        shopsListAdapter = new ShopsListAdapter(this, modelList);
        mRefreshListView.setAdapter(shopsListAdapter);
        getOtherShops();

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ShopsOtherModel.DataBean dataBean = (ShopsOtherModel.DataBean) adapterView.getAdapter().getItem(i);
                // A tap adds the id and checks the row when it is absent, and removes the id and
                // unchecks the row when it is present.
                if (!checkList.contains(dataBean.getId())) {
                    checkList.add(dataBean.getId());
                    dataBean.setChecked(true);
                } else {
                    dataBean.setChecked(false);
                    checkList.remove(dataBean.getId());
                }

                shopsListAdapter.notifyDataSetChanged();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen and no earlier selection there is nothing to return, so the
                // screen stays open.
                if (checkList.size() == 0 && (!haveCheck)) {
                    ToastUtils.show("没有选择商家,无需保存!");
                    return;
                }

                // With nothing chosen after an earlier selection, an empty list is returned so the
                // caller can drop its previous choice.
                if (checkList.size() == 0 && haveCheck) {
                    ToastUtils.show("已移除询价商家!");
                }

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) checkList);
                intent.putExtra("haveCheck", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!selectAll) {
                    mSelectAll.setText("清空列表");
                    // Select-all covers only the rows loaded so far; ids already in checkList are
                    // skipped, so none is added twice.
                    for (int i = 0; i < modelList.size(); i++) {
                        ShopsOtherModel.DataBean dataBean = modelList.get(i);
                        if (!checkList.contains(dataBean.getId())) {
                            checkList.add(dataBean.getId());
                            dataBean.setChecked(true);
                        }
                    }
                } else {
                    mSelectAll.setText("选择全部");
                    // Clearing also removes ids that were passed in but are not on any loaded
                    // page.
                    checkList.clear();
                    for (int i = 0; i < modelList.size(); i++) {
                        ShopsOtherModel.DataBean dataBean = modelList.get(i);
                        dataBean.setChecked(false);
                    }
                }
                selectAll = !selectAll;
                shopsListAdapter.notifyDataSetChanged();

            }
        });
    }

    private void getOtherShops() {
        // Requests 20 shops per page for the given brands; the dialog callback handles the reply.
        OkGo.<ToResponse<ShopsOtherModel>>get(CarApi.getShopsOtherUrl()).tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .params("brands", brands)
                .execute(new DialogCallback<ToResponse<ShopsOtherModel>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<ShopsOtherModel>> response) {
                        if (response.body().isSuccess()) {
                            shopsOtherModel = response.body().data;
                            if (index == 1) {
                                modelList = shopsOtherModel.getData();

                                // Checks every row whose id is in checkList: with checkList ["7"]
                                // and rows with ids 3 and 7, only row 7 is checked.
                                for (int i = 0; i < checkList.size(); i++) {
                                    for (int j = 0; j < modelList.size(); j++) {
                                        if (checkList.get(i).equals(modelList.get(j).getId())) {
                                            modelList.get(j).setChecked(true);
                                        }
                                    }
                                }

                                shopsListAdapter.setDatas(modelList);
                            } else {
                                // Appended pages are not matched against checkList here, so their
                                // rows keep whatever checked flag they arrived with.
                                modelList.addAll(shopsOtherModel.getData());
                                shopsListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                            // The page number rolls back so the failed page is asked for again; a
                            // server failure sets footer status 0, and a network error sets status
                            // 1.
                            if (index > 1) index--;
                            mRefreshListView.setStatusType(0);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ShopsOtherModel>> response) {
                        if (index > 1) index--;
                        mRefreshListView.setStatusType(1);
                    }
                });
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_shops_list;
    }


    @Override
    public void fail(int failFlag, String errorCode, String msg) {
    }

    @Override
    public void success(int successFlag, String details) {
    }

    @Override
    public void onRefresh() {
        // After one second this reloads page 1; stopRefresh and the refresh time are set once the
        // request is sent, without waiting for the reply.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                index = 1;
                getOtherShops();
                mRefreshListView.stopRefresh();
                mRefreshListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs at once, without a delay, and requests a page only when the last response
        // reported hasNext.
        if (shopsOtherModel != null && shopsOtherModel.isHasNext()) {
            index++;
            getOtherShops();
            mRefreshListView.stopLoadMore();
        } else {
            // When there is no next page, no request is made and the footer is set to state 0.
            mRefreshListView.getFooterView().setState(0);
        }
    }

}
