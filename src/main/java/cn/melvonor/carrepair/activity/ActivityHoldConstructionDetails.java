/*
 * Shows one retained construction order. On start it reads the service id and two flags from the
 * launching intent, loads the order header and the projects with their accessories, and lists the
 * projects in an always-expanded list under a summed labour total. The public edit methods send
 * one request each and, on success, reload the project list through getHoldQuoteData, which
 * rebuilds the adapter every time. Closing the screen posts a list-refresh event, and a
 * project-refresh event received while open triggers the same reload. EventBus registration in
 * getActivityLayout is paired with unregistering in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Explain:保留施工单（施工详情）
 */
public class ActivityHoldConstructionDetails extends BaseActivity {

    //服务单详情
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Worker-selection dialog; showConstruction builds a new one on every call and replaces this
     * reference.
     */
    private CustomDialog dialogView;
    //包含子项目 配件数据
    private AddProjectItemListNewAdapter mHoldItemListAdapter;
    /*
     * 服务单id
     * */
    public String serviceId;
    /*
     * 是否已经结算
     * */
    private boolean isPayed;

    /**
     * Read from the intent with default 0; 0 opens ServiceBillActivity from the checkout button,
     * any other value opens ServiceBeautyActivity.
     */
    private int serviceStatus;
    //配件图片上传后返回的值
    private String accessoriesName;
    //配件上傳時的图片
    private File accessoriesFile;

    @BindView(R.id.expandable_list_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.tv_checkout)
    TextView mCheckDetail;
    @BindView(R.id.tv_notify)
    TextView mNotify;
    @BindView(R.id.tv_order_number)
    TextView mOrderNumber;
    @BindView(R.id.tv_car_phone)
    TextView mPhone;
    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.tv_car_plate)
    TextView mPlate;
    @BindView(R.id.tv_car_owner)
    TextView mCarOwner;
    @BindView(R.id.tv_order_date)
    TextView mOrderDate;
    @BindView(R.id.tv_total_pay)
    TextView mTotalPay;
    @BindView(R.id.sim_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_out)
    TextView mExit;
    /**
     * Worker ids currently ticked in the worker dialog; cleared at the start of each
     * showConstruction and sent as the JSON body on confirm.
     */
    private List<String> checkList = new ArrayList<>();


    /**
     * Registers with EventBus as a side effect of supplying the layout, so onCallEvent can receive
     * events from then on; onDestroy unregisters.
     */
    @Override
    public int getActivityLayout() {
        //注册EventBus
        EventBus.getDefault().register(this);
        return R.layout.activity_hold_construction_details;
    }


    @Override
    protected void initData() {
        setOnClickBack(true);

        setTitle(this.getString(R.string.worker_detail));
        //获取服务单ID
        serviceId = getIntent().getStringExtra("serviceId");
        // Missing extras fall back to isPayed false and serviceStatus 0, which selects the
        // ServiceBillActivity branch below.
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        serviceStatus = getIntent().getIntExtra("serviceStatus",0);

        //获取施工数据
        getHoldQuoteData();
        // Both requests run at once and may finish in either order; each fills its own views, so
        // neither depends on the other.
        getServiceDetail();

        // Both this button and the notify button end in finish(), which posts the REFRESH_LIST
        // event.
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据服务类型跳转到对应的单据界面
                Intent intent;
                // Example: serviceStatus 0 opens ServiceBillActivity, while 1 or any other
                // non-zero value opens ServiceBeautyActivity; both receive serviceId and isPayed.
                if (serviceStatus==0){
                    intent = new Intent(mContext, ServiceBillActivity.class);
                }else {
                    intent = new Intent(mContext, ServiceBeautyActivity.class);
                }
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("isPayed", isPayed);
                startActivity(intent);
            }
        });

        // Only shows a toast and closes the screen; no request is sent.
        mNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通知车主
                ToastUtils.show("通知车主 ");
                finish();
            }
        });
        // Returning true consumes group clicks, so the default expand/collapse does not run and
        // the groups opened by expandableItem stay open.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Fills the header views from the order detail; on an unsuccessful body the views keep their
     * layout values and mServiceDetailModel stays unset.
     */
    private void getServiceDetail() {
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId)).tag(this).execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                if (response != null && response.body().isSuccess()) {
                    mServiceDetailModel = response.body().data;
                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(), mServiceDetailModel.getCar().getCarAvatarUrl(), mAvatar);
                    mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                    mPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                    mStatus.setText(mServiceDetailModel.getStatusText());
                    mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                    mCarOwner.setText(mServiceDetailModel.getCar().getOwner());
                    // The arrival time is passed through DateUtils.formatDate before display.
                    mOrderDate.setText(DateUtils.formatDate(mServiceDetailModel.getTimeToShop()));
                }
            }
        });
    }


    //获取 包含子项目的项目数据
    public void getHoldQuoteData() {
        //获取预报价内部子项目参数
        OkGo.<ToResponse<List<ProjectModelExpanda>>>get(CarApi.getServiceProjects(serviceId)).tag(this).execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(this) {
            @Override
            public void onSuccess(final Response<ToResponse<List<ProjectModelExpanda>>> response) {
                // On an unsuccessful body nothing changes: the old adapter, expansion and total
                // stay as they were.
                if (response.body().isSuccess()) {
                    List<ProjectModelExpanda> mData = response.body().getData();
                    // A fresh adapter is built on every reload and replaces the previous one, so
                    // earlier adapter references no longer drive the list.
                    mHoldItemListAdapter = new AddProjectItemListNewAdapter(ActivityHoldConstructionDetails.this, mData, serviceId, 0);
                    mExpandableListView.setAdapter(mHoldItemListAdapter);
                    // Must run after setAdapter, because it reads the group count from the adapter
                    // just set.
                    expandableItem();
                    //累加各项目工时费作为合计金额
                    double total = 0;
                    // Each hourPrice goes through getAmtMoneyNoZero and is parsed back with
                    // Double.valueOf, so that output has to be a plain number. Example: if the
                    // results are "120" and "35.5", total becomes 155.5. An empty list leaves
                    // total at 0.
                    for (int i = 0; i < mData.size(); i++) {
                        // The sum is kept as a double so decimal parts are not lost.
                        total += Double.valueOf(StringUtils.getAmtMoneyNoZero(mData.get(i).getHourPrice()));
                    }
                    // The total is formatted with the same helper before display.
                    mTotalPay.setText(StringUtils.getAmtMoneyNoZero(total));
                }
            }
        });
    }


    //修改项目车主自付
    public void putCarOwnPrice(String carOwnPrice) {
        // The owner-paid amount travels in the URL built by CarApi; on failure the server's
        // errorMessage is shown and no reload happens.
        OkGo.<ToResponse<Boolean>>put(CarApi.getReportCarOwn(serviceId, carOwnPrice)).tag(this).isSpliceUrl(true).execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    getHoldQuoteData();
                } else {
                    ToastUtils.show(response.body().errorMessage);
                }
            }
        });
    }

    /**
     * @param projectId         项目Id
     * @param accessoryTypeId   配件类型Id
     * @param accessoryTypeName 配件类型名称
     */
    //删除项目下的配件类型
    public void deleteProjectAccessoryType(final String projectId, final String accessoryTypeId, final String accessoryTypeName) {
        // The {serviceId} placeholder in the URL template is replaced with this order's id, and
        // isSpliceUrl(true) puts projectId and accessoryTypeId into the URL of this DELETE.
        OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId)).tag(this).isSpliceUrl(true)
                .params("projectId", projectId)
                .params("accessoryTypeId", accessoryTypeId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Success is judged by the body's success field; only then is the project
                        // list reloaded.
                        if (response.body().success) {
                            ToastUtils.show("删除配件“" + accessoryTypeName + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + accessoryTypeName + "”失败,请重试");
                        }
                        // Runs on both outcomes against the current adapter; after a success the
                        // asynchronous reload later swaps in a new adapter anyway.
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * @param projectId     项目条目id
     * @param accessoriesId 配件id
     * @param accessoryName 配件名称
     * @param number        配件数量
     */
    //修改配件数量
    public void upAccessoryNumber(final String projectId, String accessoriesId, final String accessoryName, final String number) {
        // The quantity is sent as the string it was given, together with the order and project
        // ids.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceAccessoriesNumberUrl(accessoriesId)).tag(this).isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("quantity", number)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改配件" + accessoryName + "数量成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改配件" + accessoryName + "数量失败" + "原因:" + response.body().errorMessage);
                        }
                    }

                    // Overrides error handling so any request error, whatever its cause, is
                    // reported with the same timeout message.
                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    /**
     * Posts REFRESH_LIST before super.finish(), so every close through finish tells subscribers to
     * reload their lists.
     */
    @Override
    public void finish() {
        // 关闭界面时发送事件通知
        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
        super.finish();
    }

    //删除项目条目
    public void deleteProjectItem(String projectId) {
        // Success here is decided by data being Boolean.TRUE, not by the success flag; null or
        // false data shows the server's errorMessage.
        OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId)).isSpliceUrl(true).tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (Boolean.TRUE.equals(response.body().data)) {
                            ToastUtils.show("删除项目成功!");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * @param projectId 项目条目id
     * @param desc      描述内容
     */
    public void putWriteContent(String projectId, String desc) {
        // The description is sent under the key "rason"; a failure only shows a toast and the list
        // is not reloaded.
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId)).tag(this).isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("rason", desc)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (!response.body().success) {
                            ToastUtils.show("描述添加失败,请重新输入");
                        } else {
                            getHoldQuoteData();
                        }
                    }
                });
    }

    /**
     * @param projectId   项目id
     * @param accessoryId 配件ID
     * @param number      修改的金额值
     */
    //修改配件金额
    public void upAccessoryPrice(String projectId, String accessoryId, final String accessoryName, final String number) {
        // Requests the raw String and parses it into a raw ToResponse, reading only its success
        // field.
        OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(accessoryId)).tag(this).isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", number)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (toResponse.success) {
                            ToastUtils.show("修改" + accessoryName + "价格成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + accessoryName + "价格失败");
                        }
                    }

                    // This override replaces the callback's default error handling and shows the
                    // failure message here.
                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.show("修改" + accessoryName + "价格失败");
                    }
                });
    }

    /**
     * @param projectId     项目id
     * @param accessoriesId 配件id
     * @param accessoryName 配件名称
     */
    //删除项目下的配件（根据项目Id和配件Id）
    public void deleteProjectAccessory(String projectId, String accessoriesId, final String accessoryName) {

        // serviceId is both substituted into the URL template and sent again as a parameter
        // alongside projectId and accessoryId.
        OkGo.<String>delete(CarApi.projectAddAccessory.replace("{serviceId}", serviceId)).isSpliceUrl(true).tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .params("accessoryId", accessoriesId)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse baseResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (baseResponse.success) {
                            ToastUtils.show("删除配件“" + accessoryName + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + accessoryName + "”失败,请重试");
                        }
                        // As in the accessory-type delete, the current adapter is notified on both
                        // outcomes.
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //展开所有Item
    private void expandableItem() {
        // Expands every group in order; with 3 groups it expands positions 0, 1 and 2.
        int groupCount = mHoldItemListAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    //收到刷新消息时重新获取数据
    @Subscribe
    public void onCallEvent(PostMessageEvent messageEvent) {
        // Only REFRESH_PROJECT reloads; the REFRESH_LIST event this screen posts in finish is
        // ignored here.
        if (messageEvent.msg == PostMessageEvent.REFRESH_PROJECT) {
            getHoldQuoteData();
        }
    }

    @Override
    public void takePhoto(final ImageView mTakePhoto) {
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia result) {
                File file = new File(result.getCompressPath());
                accessoriesFile = file;
                mTakePhoto.setImageURI(Uri.parse("file://" + result.getCompressPath()));
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> result) {

            }
        });
    }

    //上傳圖片到服務器
    public void toUpEditImage(File file) {
        // Uploads the file as the "file" parameter; on success the server's returned string
        // replaces accessoriesName, and on failure the previous value stays.
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this).isSpliceUrl(true)
                .params("file", file)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            accessoriesName = response.body().data;
                        }
                    }
                });
    }

    @Override
    public void success(int what, String result) {

    }

    @Override
    public void fail(int what, String result, String errorJson) {
    }

    /**
     * Requests tagged with this activity are cancelled before unregistering, so their callbacks do
     * not update views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        //Activity销毁时，取消网络请求
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens a bottom dialog listing all workers, with those already on the project pre-ticked by
     * name; tapping rows toggles ids in checkList, and confirm sends that list to the project and
     * reloads on success.
     */
    public void showConstruction(final String projectId, final List<WorkerModel> workerModelList) {
        // The endpoint is built from the CarApi template by substituting the project id.
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        // Clearing first means each dialog starts from an empty selection, so ids from an earlier
        // dialog are not carried into this one.
        checkList.clear();
        // Full screen width and half the screen height, anchored to the bottom; a touch outside
        // the dialog closes it.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, tag(this) refers to the click listener, not the activity.
                // The body is checkList as a JSON array, for example ["2","1"].
                OkGo.<ToResponse<Boolean>>put(url).tag(this).isSpliceUrl(true)
                        .params("projectId", projectId)
                        .params("serviceId", serviceId)
                        .upJson(GsonUtils.toJson(checkList))
                        .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldConstructionDetails.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                if (response.body().isSuccess()) {
                                    getHoldQuoteData();
                                } else {
                                    ToastUtils.show("错误:" + response.body().errorMessage);
                                }
                            }
                        });
                // The dialog closes as soon as the request is sent, without waiting for its
                // result.
                dialogView.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts the adapter item to PreflightWorksBean and the row's tag to WorkerHolder,
                // so the row views must carry that holder as their tag.
                ServiceDetailModel.PreflightWorksBean mSelectWorker = (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
                WorkerListAdapter.WorkerHolder mWorkerHolder = (WorkerListAdapter.WorkerHolder) view.getTag();
                // Toggles membership. Example: with checkList ["2"], tapping worker 1 ticks it and
                // gives ["2","1"]; tapping worker 2 then unticks it and leaves ["1"].
                if (!checkList.contains(mSelectWorker.getWorkerId())) {
                    mSelectWorker.setChecked(true);
                    checkList.add(mSelectWorker.getWorkerId());
                    mWorkerHolder.mCheckBox.setChecked(mSelectWorker.getChecked());
                } else {
                    mSelectWorker.setChecked(false);
                    mWorkerHolder.mCheckBox.setChecked(mSelectWorker.getChecked());
                    // remove(Object) drops only the first matching id, so an id added twice stays
                    // listed once.
                    checkList.remove(mSelectWorker.getWorkerId());
                }
            }
        });
        // This request carries no tag, and the dialog is shown before it completes; the list
        // appears once the response arrives.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl())
                .execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            List<ServiceDetailModel.PreflightWorksBean> mWorkList = response.body().data;
                            if (workerModelList != null) {
                                // Pre-ticks by comparing worker names, not ids. Example: workers A
                                // (id 1) and B (id 2) with a project list naming only B gives
                                // checkList ["2"]. Two entries with the same name add that id
                                // twice.
                                for (int i = 0; i < mWorkList.size(); i++) {
                                    for (int j = 0; j < workerModelList.size(); j++) {
                                        if (mWorkList.get(i).getWorkerName().equals(workerModelList.get(j).getName())) {
                                            mWorkList.get(i).setChecked(true);
                                            checkList.add(mWorkList.get(i).getWorkerId());
                                        }
                                    }
                                }
                            }
                            WorkerListAdapter mworkerListAdapter = new WorkerListAdapter(ActivityHoldConstructionDetails.this, mWorkList);
                            listView.setAdapter(mworkerListAdapter);
                        }
                    }
                });
        // Shown right away while the worker list is still loading.
        dialogView.show();
    }
}
