/*
 * Shows a service order's quote report: header fields for the order and car, an expandable list of
 * quoted projects, and a total of their hour prices. initData reads the serviceId extra and starts
 * the project and detail requests. onResume fetches the projects again, and each successful
 * accessory price change or deletion fetches them once more, so the adapter and total follow the
 * server. Public handlers change an accessory price, delete an accessory, or open a dialog that
 * assigns workers to a project. checkList and dialogView hold that dialog's state between its
 * listeners.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.adapter.HoldItemListReportAdapter;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ActivityHoldReportMaster extends BaseActivity {
    /**
     * View fields that ActivityHoldReportMaster_ViewBinding fills from the activity layout and
     * sets back to null in unbind.
     */
    TextView mCheckDetail;
    TextView mNotify;
    ExpandableListView mExpandableListView;
    TextView mOrderNumber;
    TextView mPhone;
    TextView mStatus;
    TextView mPlate;
    TextView mCarOwner;
    TextView mOrderDate;
    TextView mTotalPay;
    private HoldItemListReportAdapter mHoldItemListAdapter;
    /**
     * Service order id from the "serviceId" intent extra. It is used in every request URL or
     * parameter and is passed on to ServiceOpenBillActivity.
     */
    public String serviceId;
    /**
     * Last order detail returned by getServiceDetail, or null until that request succeeds.
     */
    private ServiceDetailModel mServiceDetailModel;
    private CustomDialog dialogView;
    /**
     * Workers ticked in the construction dialog. It is cleared each time showConstruction opens,
     * then filled from preselected workers and from taps.
     */
    private List<ServiceDetailModel.PreflightWorksBean> checkList = new ArrayList<>();

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.own_main_list));
        // serviceId must be read before the two requests below, because both build their URLs from
        // it.
        serviceId = getIntent().getStringExtra("serviceId");
        // Both requests run asynchronously and either may finish first, since each callback fills
        // its own views.
        getHoldQuoteData();
        getServiceDetail();
        // Opens the bill screen for the same order; onResume refreshes the projects when the user
        // comes back.
        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityHoldReportMaster.this, ServiceOpenBillActivity.class);
                intent.putExtra("serviceId",serviceId);
                startActivity(intent);
            }
        });
        mNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a toast is shown and the screen closes; no request is sent here.
                ToastUtils.show("报价车主 ");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The project list and total are fetched again each time the activity resumes.
        getHoldQuoteData();

    }

    /**
     * Fetches the order detail and fills the header views; when the body reports no success, the
     * views keep their current text.
     */
    private void getServiceDetail() {
        GetRequest<ToResponse<ServiceDetailModel>> serviceOrderDetail = OkGo.get(CarApi.getServiceOrderDetail(serviceId));
        serviceOrderDetail.tag(this).execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                if (response != null) {
                    if (response.body().isSuccess()) {
                        mServiceDetailModel = response.body().data;
                        mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                        // Phone, plate and owner all come from the nested car object of the
                        // detail.
                        mPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                        mStatus.setText(mServiceDetailModel.getStatusText());
                        mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                        mCarOwner.setText(mServiceDetailModel.getCar().getOwner());
                        // timeToShop goes through DateUtils.formatDate before it is displayed.
                        mOrderDate.setText(DateUtils.formatDate(mServiceDetailModel.getTimeToShop()));
                    }
                }
            }

        });
    }


    /**
     * Fetches the quoted projects. The first success creates the adapter and expands its groups;
     * later successes only replace the adapter's data, and the total is recomputed either way.
     */
    private void getHoldQuoteData() {
        GetRequest<ToResponse<List<ProjectModelExpanda>>> request = OkGo.get(CarApi.getServiceProjects(serviceId));
        request.tag(this)
                .execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                        if (response.body().isSuccess()) {
                            List<ProjectModelExpanda> projectList = response.body().getData();

                            if (mHoldItemListAdapter == null) {
                                mHoldItemListAdapter = new HoldItemListReportAdapter(ActivityHoldReportMaster.this, projectList);
                                mExpandableListView.setAdapter(mHoldItemListAdapter);
                                // Groups are expanded only here, right after the adapter is first
                                // attached, and not after later data swaps.
                                expandableItem();
                            } else {
                                mHoldItemListAdapter.setDataList(projectList);
                            }
                            // The total adds only getHourPrice of each project, summed as a
                            // double so fractional prices are kept.
                            double total = 0;
                            // Each hour price is formatted by getAmtMoneyNoZero, then parsed back
                            // with Double.valueOf, so that output must be numeric. For example,
                            // prices 120.5 and 80 give a total of 200.5 before the final
                            // formatting.
                            for (int i=0;i<projectList.size();i++){
                                total += (Double.valueOf(StringUtils.getAmtMoneyNoZero(projectList.get(i).getHourPrice())));
                            }
                            mTotalPay.setText(StringUtils.getAmtMoneyNoZero(total));

                        }
                    }
                });
    }


    /**
     * 修改报价配件价格
     */
    public void upAccessoryPrice(final String projectId, String accessoryId, final String name, final String price) {
        // The PUT sends accessory, order, project and new price; with isSpliceUrl(true) these are
        // placed in the URL instead of the body.
        PutRequest<String> request = OkGo.put(CarApi.getChangeAccessoryPriceUrl(accessoryId));
        request.tag(this)
                .isSpliceUrl(true)
                .params("accessoryId", accessoryId)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body is parsed into a plain ToResponse only to read its success
                        // flag.
                        ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (toResponse.success) {
                            ToastUtils.show("修改" + name + "价格成功");
                            // A successful change fetches the projects again, so the adapter and
                            // the total show the new price.
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + name + "价格失败");
                        }
                    }

                    // A transport failure shows the same failure toast as an unsuccessful reply.
                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.show("修改" + name + "价格失败");
                    }
                });

    }


    /**
     * 删除配件
     */
    public void deleteProjectAccessory(final String projectId, String accessoryId, final String name) {
        // The DELETE goes to the projectAddAccessory path with {serviceId} filled in, carrying the
        // service, project and accessory ids as URL parameters.
        DeleteRequest<String> request = OkGo.delete(CarApi.projectAddAccessory.replace("{serviceId}", serviceId));
        request.isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .params("accessoryId", accessoryId)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (toResponse.success) {
                            ToastUtils.show("删除配件“" + name + "”成功");
                            // On success the refetch replaces the adapter's data and recomputes
                            // the total.
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + name + "”失败,请重试");
                        }

                        // The adapter is told to redraw whether or not the delete succeeded.
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Opens a bottom dialog half the screen tall that lists the workers for projectId. Unticking a
     * worker sends a DELETE at once, while confirm sends one PUT per ticked worker and writes
     * their names into summaryView. Workers whose names match entries in workerModelList start out
     * ticked.
     */
    public void showConstruction(final String projectId, final List<WorkerModel> workerModelList, final TextView summaryView) {

        final StringBuilder stringBuilder = new StringBuilder();
        // Cleared so that ticks from an earlier dialog do not carry over into this one.
        checkList.clear();
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        //实现弹窗
        dialogView = new CustomDialog(ActivityHoldReportMaster.this, ScreenUtils.getScreenWidth(ActivityHoldReportMaster.this), ScreenUtils.getScreenHeight(ActivityHoldReportMaster.this) / 2,
                R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView confirmView = dialogView.findViewById(R.id.tv_confirm);
        final ListView listView = dialogView.findViewById(R.id.lv_dialog_construction);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are joined with 、 between them and none after the last, so workers A, B
                // and C read A、B、C.
                for (int i = 0; i < checkList.size(); i++) {
                    //显示
                    if (i != checkList.size() - 1) {
                        stringBuilder.append(checkList.get(i).getWorkerName()).append("、");
                    } else {
                        stringBuilder.append(checkList.get(i).getWorkerName());
                    }
                    // Every ticked worker gets its own PUT, including workers preticked from
                    // workerModelList; the empty callback ignores the reply.
                    PutRequest<String> request = OkGo.put(url);
                    request.tag(this)
                            .isSpliceUrl(true)
                            .params("projectId", projectId)
                            .params("serviceId", serviceId)
                            .params("workerId", checkList.get(i).getWorkerId())
                            .execute(new StringDialogCallback(ActivityHoldReportMaster.this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                }
                            });
                }
                // The dialog closes and the summary is updated without waiting for any PUT reply.
                dialogView.dismiss();
                summaryView.setText(stringBuilder.toString());
                summaryView.setTextColor(ContextCompat.getColor(ActivityHoldReportMaster.this, R.color.text_color));

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceDetailModel.PreflightWorksBean model = (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
                // The row's holder, taken from its tag, lets the checkbox change directly without
                // rebinding the list.
                WorkerListAdapter.WorkerHolder holder = (WorkerListAdapter.WorkerHolder) view.getTag();

                // A tap toggles the worker: one not yet in checkList is ticked and added, one
                // already in it is unticked and removed.
                if (!checkList.contains(model)) {

                    model.setChecked(true);
                    checkList.add(model);
                    holder.mCheckBox.setChecked(model.getChecked());
                } else {
                    model.setChecked(false);
                    holder.mCheckBox.setChecked(model.getChecked());

                    // Unticking sends the DELETE immediately rather than on confirm. The worker
                    // leaves checkList whatever the reply.
                    DeleteRequest<String> request = OkGo.delete(url);
                    request.tag(this)
                            .isSpliceUrl(true)
                            .params("projectId", projectId)
                            .params("serviceId", serviceId)
                            .params("workerId", model.getWorkerId())
                            .execute(new StringDialogCallback(ActivityHoldReportMaster.this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                }
                            });

                    checkList.remove(model);
                }
            }
        });
        // The worker list loads asynchronously, and the dialog below is shown without waiting for
        // it.
        GetRequest<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> request = OkGo.get(CarApi.getWorkersUrl());
        request.execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                if (response.body().isSuccess()) {
                    List<ServiceDetailModel.PreflightWorksBean> data = response.body().data;
                    if (workerModelList != null) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < workerModelList.size();j++) {
                                // Matching is by worker name against WorkerModel.getName. A bean
                                // whose name matches several entries is added to checkList once
                                // per match, and so gets one PUT per match on confirm.
                                if (data.get(i).getWorkerName().equals(workerModelList.get(j).getName())) {
                                    data.get(i).setChecked(true);
                                    checkList.add(data.get(i));
                                    System.out.println(data.get(i).getWorkerName() + "11==================" + data.get(i).getChecked());
                                    System.out.println(workerModelList.get(j).getName() + "22==================");
                                }
                            }
                        }
                    }
                    WorkerListAdapter workerListAdapter = new WorkerListAdapter(ActivityHoldReportMaster.this, data);
                    listView.setAdapter(workerListAdapter);

                }
            }
        });
        dialogView.show();
    }


    /**
     * Expands every group the adapter currently has.
     */
    private void expandableItem() {
        int groupCount = mHoldItemListAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_hold_report;
    }

    /**
     * Both result callbacks are left empty, so this screen takes no action on them.
     */
    @Override
    public void success(int requestCode, String methodName) {

    }

    @Override
    public void fail(int requestCode, String methodName, String msg) {
    }
}
