/*
 * Shows one service order's project quote and lets staff change it: project prices, descriptions,
 * accessory quantities, prices and photos, assigned workers, and the order's move to the
 * completion stage. initData reads serviceId, isPayed and serviceStatus from the launching Intent
 * and then sends two GET requests. One fills the header views with the order and car details. The
 * other loads the project list into the ExpandableListView and recomputes the fee totals. Every
 * editing method sends a PUT, POST or DELETE tagged with the activity and, on success, calls
 * getHoldQuoteData again, so the list and totals are always rebuilt from the server's copy.
 * EventBus events registered in initData and released in onDestroy let other screens trigger the
 * same two reloads.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapterCheckOut;
import cn.melvonor.carrepair.application.CarApplication;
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

public class ActivityHoldQualityIns extends BaseActivity {

    ExpandableListView mExpandableListView;
    LinearLayout mLLNone;
    TextView mSubmit;
    TextView mCheckDetail;
    TextView mOrderNumber;
    TextView mPhone;
    TextView mStatus;
    TextView mPlate;
    TextView mCarOwner;
    TextView mOrderDate;
    TextView mTotalPay;
    ImageView mAvatar;
    TextView mMoney1;
    TextView mMoney2;
    TextView mMoney3;

    /**
     * Service order id from the Intent. It is substituted into nearly every URL and sent as a
     * parameter, so it must be set before any request method runs; initData assigns it before the
     * first requests.
     */
    public String serviceId;
    /**
     * Only one of these two adapters is ever created, chosen by isPayed, and the other stays null.
     * Any code touching an adapter has to follow the same isPayed choice or null-check it.
     */
    private AddProjectItemListNewAdapter mHoldItemListAdapter;
    private AddProjectItemListNewAdapterCheckOut mHoldItemIsPayListAdapter;
    /**
     * Read once from the Intent; it decides both the list adapter type and the value passed on
     * when opening the detail screen.
     */
    private boolean isPayed;
    /**
     * 0 opens ServiceBillActivity from the detail button; any other value opens
     * ServiceBeautyActivity.
     */
    private int serviceStatus;
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Stays null until getServiceDetail succeeds, which is why the avatar click checks it before
     * opening the enlarged view.
     */
    private String carAvatarUrl;
    private boolean isdelete;
    /**
     * Remembered by takePhoto so that the later asynchronous upload chain knows which accessory
     * receives the image. A second takePhoto before the first upload finishes replaces it.
     */
    private String accessoriesId;
    private CustomDialog dialogView;
    /**
     * Worker ids chosen in the construction dialog. Each showConstruction clears it, pre-selection
     * and taps fill it, and confirm sends it as a JSON array.
     */
    private List<String> checkList = new ArrayList<>();
    /**
     * Labour and parts totals are accumulated during each getHoldQuoteData response and reset to
     * zero right after being displayed.
     */
    private Double mCountPay = 0.0;//工时费
    private Double mConsPay = 0.0;
    private Double mAccessPay = 0.0;//配件
    /**
     * Backing list for the worker dialog's adapter; the worker fetch in showConstruction replaces
     * the reference with the server's list.
     */
    List<ServiceDetailModel.PreflightWorksBean> workerModels = new ArrayList<>();

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.hold_qi));
        // Registration makes onCallEvent receive PostMessageEvent posts; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        serviceId = getIntent().getStringExtra("serviceId");
        // A missing extra defaults to false and a missing status to 0, which selects the editable
        // adapter and ServiceBillActivity.
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        serviceStatus = getIntent().getIntExtra("serviceStatus", 0);
        // The two requests run independently and update separate views, so the order in which
        // their responses arrive does not matter.
        getHoldQuoteData();
        getServiceDetail();
        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (serviceStatus == 0)
                    intent = new Intent(mContext, ServiceBillActivity.class);
                else
                    intent = new Intent(mContext, ServiceBeautyActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("isPayed", isPayed);
                startActivity(intent);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToWaitComplate();
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a header never collapses it;
                // together with expandableItem this keeps every project expanded.
                return true;
            }
        });
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size avatar only once a URL has loaded and it is longer than 8
                // characters; a null URL before the detail response does nothing.
                if (carAvatarUrl != null && carAvatarUrl.length() > 8)
                    showAvatar();
            }
        });
    }

    //更新完成状态
    private void updateToWaitComplate() {
        // The order id is written into the path placeholder. There are no params, so isSpliceUrl
        // only matters if params are added later.
        String url = CarApi.updateToWaitComplateServiceOrderProject.replace("{serviceOrderId}", serviceId);
        OkGo.<ToResponse<Boolean>>put(url)
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Boolean.TRUE.equals treats a null data field as failure. On success it
                        // posts REFRESH_LIST so listening screens reload, then closes this screen.
                        if (Boolean.TRUE.equals(response.body().data)) {
                            ToastUtils.show("服务单已更新到完成阶段");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            finish();
                        } else {
                            ToastUtils.show("错误：" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("请求服务器错误!");
                    }
                });
    }

    //车主确认报价修改
    public void putCarOwnPrice(String price) {
        // The price is built into the URL by CarApi. A successful update reloads the quote so the
        // new amount shows in the list and totals.
        String url = CarApi.getReportCarOwn(serviceId, price);
        OkGo.<ToResponse<Boolean>>put(url)
                .tag(this)
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            getHoldQuoteData();
                        } else
                            ToastUtils.show(response.body().errorMessage);
                    }
                });
    }

    //获取服务单基础信息
    private void getServiceDetail() {
        String carOwnPriceUrl = CarApi.getServiceOrderDetail(serviceId);
        OkGo.<ToResponse<ServiceDetailModel>>get(carOwnPriceUrl)
                .tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        // Header views are filled only on success. The car object supplies owner,
                        // phone, plate and avatar, and the time-to-shop value is formatted down to
                        // minutes.
                        if (response != null && response.body().isSuccess()) {
                            mServiceDetailModel = response.body().data;
                            String carID = mServiceDetailModel.getCarId();
                            // The car id is stored on the application singleton so that other
                            // screens can read it.
                            CarApplication.getInstance().setCarId(carID);
                            mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                            mPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                            mStatus.setText(mServiceDetailModel.getStatusText());
                            mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                            mCarOwner.setText(mServiceDetailModel.getCar().getOwner());
                            mOrderDate.setText(DateUtils.formatTimeMin(mServiceDetailModel.getTimeToShop()));
                            carAvatarUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                            // The same URL is reused later by showAvatar for the enlarged image.
                            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mAvatar);
                        }
                    }
                });
    }

    //获取专业报价
    public void getHoldQuoteData() {
        String url = CarApi.getServiceProjects(serviceId);
        OkGo.<ToResponse<List<ProjectModelExpanda>>>get(url)
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                        if (response.body().isSuccess()) {
                            List<ProjectModelExpanda> data = response.body().getData();
                            // On the first load the adapter is created and attached. Later loads
                            // only replace its data, so the same adapter instance stays on the
                            // list.
                            if (isPayed) {
                                if (mHoldItemIsPayListAdapter == null) {
                                    mHoldItemIsPayListAdapter = new AddProjectItemListNewAdapterCheckOut(ActivityHoldQualityIns.this, data);
                                    mExpandableListView.setAdapter(mHoldItemIsPayListAdapter);
                                } else
                                    mHoldItemIsPayListAdapter.setDataList(data);
                            } else {
                                if (mHoldItemListAdapter == null) {
                                    mHoldItemListAdapter = new AddProjectItemListNewAdapter(ActivityHoldQualityIns.this, data, serviceId, 0);
                                    mExpandableListView.setAdapter(mHoldItemListAdapter);
                                } else
                                    mHoldItemListAdapter.setDataList(data);
                            }
                            //统计工时费和配件费
                            for (int i = 0; i < data.size(); i++) {
                                String money = StringUtils.getAmtMoneyNoZero(data.get(i).getHourPrice());
                                //配件费：单价乘数量
                                List<ProjectModelExpanda.AccessoriesBean> accessories = data.get(i).getAccessories();
                                // A project with no accessory list adds nothing to the parts
                                // total.
                                if (accessories == null) {
                                }
                                else {
                                    for (int p = 0; p < accessories.size(); p++) {
                                        double price = accessories.get(p).getPrice();
                                        mAccessPay += (price * accessories.get(p).getQuantity());
                                    }
                                }
                                if (!TextUtils.isEmpty(money)) {
                                    mCountPay += Double.parseDouble(money);
                                    //计算工时
                                    mConsPay += Double.parseDouble(money);
                                }
                            }
                            // The first view shows labour, the second parts, the third their sum,
                            // each through StringUtils.getDoubleFormat.
                            mMoney1.setText(StringUtils.getDoubleFormat(mCountPay));
                            mMoney2.setText(StringUtils.getDoubleFormat(mAccessPay));
                            mMoney3.setText(StringUtils.getDoubleFormat(mCountPay + mAccessPay));

                            // Resetting here makes each reload start from zero; without it, every
                            // edit that triggers a reload would add the full amounts again on top
                            // of the old totals.
                            mCountPay = 0.0;
                            mAccessPay = 0.0;
                            // Runs after the adapter is set so the group count reflects the new
                            // data.
                            expandableItem();
                        }
                    }
                });
    }

    //修改项目里面的文本描述
    public void putWriteContent(String projectId, String content) {
        // With isSpliceUrl(true), OkGo appends serviceOrderId and the "rason" text to the query
        // string of this PUT instead of a form body. A failed save asks the user to enter the text
        // again.
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("rason", content)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (!response.body().success)
                            ToastUtils.show("描述添加失败,请重新输入");
                        else
                            getHoldQuoteData();
                    }
                });
    }

    //修改配件数量
    public void upAccessoryNumber(String projectId, String id, String name, String num) {
        // The accessory id goes into the path, while the order, project and new quantity go as
        // query parameters. Both the success and failure toasts name the accessory.
        String url = CarApi.getServiceAccessoriesNumberUrl(id);
        OkGo.<ToResponse<Boolean>>put(url)
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("quantity", num)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改配件" + name + "数量成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改配件" + name + "数量失败原因:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        // Network or server errors all show the same timeout message, and the list
                        // is not reloaded.
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    //修改项目价格
    public void upProjectPrice(String projectId, String name, String price) {
        // The project id appears both in the path and as a parameter. Success is judged by the
        // response's success flag, and the list is then reloaded.
        OkGo.<ToResponse<Boolean>>put(CarApi.getProjectPriceUrl(projectId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("修改" + name + "价格成功", 1);
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + name + "价格失败原因:" + response.body().errorMessage, 1);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("服务器错误！");
                    }
                });
    }

    //修改配件价格
    public void upAccessoryPrice(String projectId, String id, String name, String price) {
        // The response is read as a raw String and parsed with GsonUtils into an untyped
        // ToResponse, so only its success flag is checked and no server error message is shown.
        OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(id))
                .tag(this)
                .isSpliceUrl(true)
                .params("accessoryId", id)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse<Boolean> result = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (result.success) {
                            ToastUtils.show("修改" + name + "价格成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + name + "价格失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.show("服务器错误！");
                    }
                });
    }

    //删除配件
    public boolean deleteProjectAccessory(String projectId, String id, String name) {
        // DELETE with the order, project and accessory ids as query parameters. isdelete is set
        // only inside the callback when the response arrives.
        String url = CarApi.projectAddAccessory.replace("{serviceId}", serviceId);
        OkGo.<String>delete(url)
                .isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .params("accessoryId", id)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse<ServiceDetailModel> result = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (result.success) {
                            ToastUtils.show("删除配件“" + name + "”成功");
                            isdelete = true;
                            getHoldQuoteData();
                        } else {
                            isdelete = false;
                            ToastUtils.show("删除配件“" + name + "”失败,请重试");
                        }
                        // The editable-list adapter is refreshed on both success and failure, and
                        // is skipped when isPayed left it null.
                        if (mHoldItemListAdapter != null)
                            mHoldItemListAdapter.notifyDataSetChanged();
                    }
                });
        return isdelete;
    }

    //删除配件类型
    public void deleteProjectAccessoryType(String projectId, String id, String name) {
        // Deletes a whole accessory type from a project; success is judged by the success flag,
        // followed by the same reload and adapter refresh as a single accessory delete.
        OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("projectId", projectId)
                .params("accessoryTypeId", id)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("删除配件“" + name + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + name + "”失败,请重试");
                        }
                        if (mHoldItemListAdapter != null)
                            mHoldItemListAdapter.notifyDataSetChanged();
                    }
                });
    }

    //删除项目
    public void deleteProjectItem(String projectId) {
        String url = CarApi.ServiceOrderProject.replace("{serviceId}", serviceId);
        OkGo.<ToResponse<Boolean>>delete(url)
                .isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Success here is judged by data being TRUE, not by the success flag used
                        // elsewhere.
                        if (Boolean.TRUE.equals(response.body().data)) {
                            ToastUtils.show("删除项目成功!");
                            getHoldQuoteData();
                        } else
                            ToastUtils.show("删除失败");
                    }
                });

    }

    //弹出选择窗
    public void showConstruction(final String projectId, List<WorkerModel> workerModel) {
        // Cleared first so that selections from an earlier opening of the dialog do not carry over
        // into this request.
        checkList.clear();
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        // Full-width, half-height dialog anchored to the bottom of the screen; a tap outside
        // closes it without sending anything.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);

        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        // The adapter starts with whatever workerModels held before and is given the fresh list
        // when the worker fetch returns.
        final WorkerListAdapter listAdapter = new WorkerListAdapter(ActivityHoldQualityIns.this, workerModels);
        listView.setAdapter(listAdapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkList is serialized when confirm is tapped, so it reflects every toggle up
                // to then. The dialog closes immediately without waiting for the PUT.
                String strCheckJson = GsonUtils.toJson(checkList);
                OkGo.<ToResponse<Boolean>>put(url)
                        .tag(this)
                        .isSpliceUrl(true)
                        .params("serviceId", serviceId)
                        .upJson(strCheckJson)
                        .execute(new HideCallback<ToResponse<Boolean>>() {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                if (response.body().isSuccess()) {
                                    ToastUtils.show("添加成功");
                                    getHoldQuoteData();
                                } else
                                    ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        });
                dialogView.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap toggles a worker: an id not yet in checkList is marked checked and
                // added, an id already present is unchecked and removed, so an id is never listed
                // twice.
                ServiceDetailModel.PreflightWorksBean model = (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
                if (!checkList.contains(model.getWorkerId())) {
                    model.setChecked(true);
                    checkList.add(model.getWorkerId());
                } else {
                    model.setChecked(false);
                    checkList.remove(model.getWorkerId());
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        // Loads every worker and pre-checks those whose workerName equals the name of a worker
        // already passed in. Example: if the project has "A" and the list holds two workers named
        // "A", both become checked and both ids are added.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl())
                .execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            workerModels = response.body().data;
                            if (!(workerModel == null)) {
                                for (int i = 0; i < workerModels.size(); i++) {
                                    for (int j = 0; j < workerModel.size(); j++) {
                                        if (workerModels.get(i).getWorkerName().equals(workerModel.get(j).getName())) {
                                            workerModels.get(i).setChecked(true);
                                            checkList.add(workerModels.get(i).getWorkerId());
                                        }
                                    }
                                }
                            }
                            listAdapter.setDatas(workerModels);
                        }
                    }
                });
        // The dialog is shown before the worker list returns; the adapter refreshes once setDatas
        // runs.
        dialogView.show();
    }

    //展开项目
    private void expandableItem() {
        // Reads the adapter chosen by isPayed. It is only called from the getHoldQuoteData
        // response, after that adapter has been created.
        int groupCount;
        if (isPayed)
            groupCount = mHoldItemIsPayListAdapter.getGroupCount();
        else
            groupCount = mHoldItemListAdapter.getGroupCount();
        // The layout is made visible when there is at least one project and gone when there are
        // none.
        if (groupCount > 0)
            mLLNone.setVisibility(View.VISIBLE);
        else
            mLLNone.setVisibility(View.GONE);
        // Expands every group; with group clicks consumed, these groups stay open.
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    private void showSuccess() {
        // Centered dialog three quarters of the screen wide and a quarter high. Outside taps are
        // ignored, so only the confirm button closes it.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("服务单已更新到完成阶段！");
        TextView tv_dialog_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);

        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm posts REFRESH_LIST for other screens, then finishes the activity and
                // dismisses the dialog.
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                finish();
                dialog.dismiss();
            }
        });
    }

    //车头像弹窗
    private void showAvatar() {
        final CustomDialog dialog;
        // Full-screen dialog for the car picture. The change button is hidden, so the picture
        // cannot be replaced from here, and tapping the image closes the dialog.
        dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                R.layout.dialog_avatar, R.style.dialog_bottom_in, Gravity.CENTER);
        ImageView iv_avatar = (ImageView) dialog.findViewById(R.id.sim_avatar);
        TextView tv_change = (TextView) dialog.findViewById(R.id.tv_change_avatar);
        tv_change.setVisibility(View.GONE);
        GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, iv_avatar);
        dialog.show();
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_hold_quality_ins;
    }

    /**
     * Uses greenrobot's default POSTING mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        // REFRESH_SERVICE_DETAIL reloads the header, REFRESH_PROJECT reloads the quote list, and
        // any other message is ignored.
        switch (event.msg) {
            case PostMessageEvent.REFRESH_SERVICE_DETAIL:
                getServiceDetail();
                break;
            case PostMessageEvent.REFRESH_PROJECT:
                getHoldQuoteData();
                break;
        }
    }

    //拍照接口
    public void takePhoto(String id) {
        // Stored before the picker opens, because the upload callbacks finish later and read it
        // through putAccessoriesImage.
        this.accessoriesId = id;
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // Only the single-selection callback is handled, and it uploads the compressed
                // file path; the list variant does nothing.
                File f = new File(localMedia.getCompressPath());
                toUpEditImage(f);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }
        });
    }

    //更新配件照片
    public void toUpEditImage(File mTempFile) {
        // Posts the file as the "file" parameter. On success the server returns the stored image
        // URL in data, which is passed on to attach the image to the remembered accessory.
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", mTempFile)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            String imageUrl = response.body().data;
                            putAccessoriesImage(imageUrl);
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    private void putAccessoriesImage(String imageUrl) {
        // Combines serviceId with the accessoriesId saved by takePhoto; a successful update
        // reloads the quote so the new image appears.
        String url = CarApi.getAccessoryImageUrl(serviceId, accessoriesId);
        OkGo.<ToResponse<Boolean>>put(url)
                .tag(this)
                .isSpliceUrl(true)
                .params("image", imageUrl)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess())
                            getHoldQuoteData();
                        else
                            ToastUtils.show("配件图片更新失败!");
                    }
                });
    }

    /**
     * Empty override of a BaseActivity hook; this screen handles its results in the request
     * callbacks instead.
     */
    @Override
    public void success(int lastType, String msg) {
    }

    @Override
    public void fail(int lastType, String objects, String msg) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
