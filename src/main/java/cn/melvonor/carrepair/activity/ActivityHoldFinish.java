/*
 * Shows a repair service order at the vehicle-release step. It loads the order header from the
 * service-detail request, and the project list with its labour, parts and total amounts from the
 * project request. Public methods that take project or accessory ids each send one request; on
 * success they call getHoldQuoteData again, so the list and totals are rebuilt from the server's
 * data. EventBus events, registered in getActivityLayout and removed in onDestroy, trigger the
 * same reloads or lock the release button. isPayed is read once from the intent and decides which
 * adapter the list uses.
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
import android.widget.Toast;

import butterknife.BindView;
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

/**
 * Holder出厂确认
 **/
public class ActivityHoldFinish extends BaseActivity {

    @BindView(R.id.tv_order_number)
    TextView mOrderNumber;
    @BindView(R.id.tv_order_phone)
    TextView mPhone;
    @BindView(R.id.tv_order_status)
    TextView mStatus;
    @BindView(R.id.tv_order_number_plate)
    TextView mPlate;
    @BindView(R.id.tv_order_car_owner)
    TextView mCarOwner;
    @BindView(R.id.tv_order_date)
    TextView mOrderDate;
    @BindView(R.id.tv_check_car_title)
    TextView mCheckDetail;
    /**
     * mMoney1 shows the summed project labour, mMoney2 the summed accessory cost, and mMoney3
     * their sum, all written at the end of each quote response.
     */
    @BindView(R.id.tv_hold_money1)
    TextView mMoney1;
    @BindView(R.id.tv_hold_money2)
    TextView mMoney2;
    @BindView(R.id.tv_hold_money3)
    TextView mMoney3;
    /**
     * When the order is unpaid this opens ActivityHoldCheckOut. When it is paid, or after an
     * ISPAY_SUCCESS event, it is disabled and greyed out.
     */
    @BindView(R.id.tv_hold_price_save)
    TextView mNotify;
    @BindView(R.id.elv_hold_item_view)
    ExpandableListView mExpandableListView;
    /**
     * expandableItem sets this visible when the list has at least one group and hides it when
     * there are none.
     */
    @BindView(R.id.ll_none_work)
    LinearLayout mLLNone;
    @BindView(R.id.tv_hold_up_order)
    TextView mTotalPay;
    @BindView(R.id.iv_project_name_avatar)
    ImageView mAvatar;

    /**
     * Created on the first quote response when the order is unpaid, then reused; later responses
     * only swap its data.
     */
    private AddProjectItemListNewAdapter mHoldItemListAdapter;
    private ServiceDetailModel mServiceDetailModel;
    private CustomDialog dialogView;
    /**
     * Set by takePhoto and read by putAccessoriesImage once the upload finishes. A second
     * takePhoto before that point replaces it, so the image goes to the newer accessory.
     */
    private String accessoriesId;
    private AddProjectItemListNewAdapterCheckOut mHoldItemIsPayListAdapter; // 已支付列表
    /**
     * Fixed from the intent extra and never reassigned here. It picks the paid (check-out) adapter
     * or the editable one for every refresh.
     */
    private boolean isPayed; // 是否已经支付
    /**
     * Null until getServiceDetail succeeds, so tapping the avatar before then does nothing.
     */
    private String carAvatarUrl; // 车型头像
    private int price;
    /**
     * Taken from the "serviceId" intent extra and put into the URL or parameters of every request
     * in this class.
     */
    public String serviceId;
    /**
     * Taken from the "billType" extra, defaulting to 0, and passed unchanged to
     * ServiceBillActivity.
     */
    private int serviceStatus;

    /**
     * 事件回调
     **/
    @Subscribe
    public void onCallEvent(PostMessageEvent msg) {

        // Event codes other than these three are ignored.
        switch (msg.msg) {
            case PostMessageEvent.REFRESH_SERVICE_DETAIL:
                getServiceDetail();
                break;
            // Only the button is changed; isPayed stays as it was, so later quote refreshes keep
            // using the adapter chosen at startup.
            case PostMessageEvent.ISPAY_SUCCESS: // 出厂成功,修改按钮颜色,且不可点击
                mNotify.setEnabled(false);
                mNotify.setText(getString(R.string.has_check));
                mNotify.setBackgroundColor(getResources().getColor(R.color.text_color_6));
                break;
            case PostMessageEvent.REFRESH_PROJECT:
                getHoldQuoteData();
                break;
        }
    }

    @Override
    public int getActivityLayout() {
        // Registration happens when the layout id is requested and is paired with the unregister
        // in onDestroy. EventBus throws if the same subscriber registers twice, so this must run
        // once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_hold_finish;
    }

    /**
     * onDestory取消注册
     **/
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.has_finish));
        serviceId = getIntent().getStringExtra("serviceId");
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        serviceStatus = getIntent().getIntExtra("billType", 0);
        // 主动调用报价接口
        getHoldQuoteData();
        // Both requests are asynchronous and their responses can arrive in either order. That is
        // harmless because each one writes its own views.
        getServiceDetail();
        if (isPayed) { // 已经支付,直接改变按钮
            mNotify.setEnabled(false);
            mNotify.setText(getString(R.string.has_check));
            mNotify.setBackgroundColor(getResources().getColor(R.color.text_color_6));
        } else { // 未支付
            // The listener is attached only in the unpaid case, so the paid button has no click
            // action.
            mNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityHoldFinish.this, ActivityHoldCheckOut.class);
                    intent.putExtra("serviceId", serviceId);
                    startActivity(intent);
                }
            });
        }
        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceBillActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("billType", serviceStatus);
                startActivity(intent);
            }
        });
        // Returning true consumes the group click, so a tap cannot collapse a group;
        // expandableItem expands them all after each load.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-null URL longer than 8 characters opens the preview; shorter strings
                // are ignored.
                if (carAvatarUrl != null && carAvatarUrl.length() > 8){
                    showAvatar(false,carAvatarUrl,mAvatar);
                }
            }
        });

    }

    private void getServiceDetail() {
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId)).tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        // The response is checked for null but body() is assumed non-null.
                        if (response != null && response.body().isSuccess()) {
                            // 数据赋值
                            mServiceDetailModel = response.body().data;
                            String carId = mServiceDetailModel.getCarId();
                            // Stores the order's car id in the CarApplication singleton before the
                            // views are filled.
                            CarApplication.getInstance().setCarId(carId);
                            mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                            mPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                            mStatus.setText(mServiceDetailModel.getStatusText());
                            mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                            mCarOwner.setText(mServiceDetailModel.getCar().getOwner());
                            mOrderDate.setText(DateUtils.formatTimeMin(mServiceDetailModel.getTimeToShop()));
                            carAvatarUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                            // The hash code of the activity's weak reference is passed as the tag
                            // for the Glide load.
                            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mAvatar);
                        }
                    }
                });
    }

    /**
     * 上报车主服务报价
     */
    public void putCarOwnPrice(String totalPrice) {
        // The total price goes into the URL built by CarApi. A successful reply reloads the quote;
        // a failure shows the server's error message.
        OkGo.<ToResponse<Boolean>>put(CarApi.getReportCarOwn(serviceId, totalPrice)).tag(this).isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {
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
     * These are fields, not locals, because the quote callback adds to them across the loop.
     * mCountPay and mAccessPay are reset after each render; mConsPay is only ever added to.
     */
    private Double mCountPay = 0.0;
    private Double mConsPay = 0.0;
    private Double mAccessPay = 0.0;

    /**
     * 获取报价数据
     **/
    public void getHoldQuoteData() {
        // The shared reload point: every successful edit below calls this to rebuild the list and
        // recompute the three amounts.
        OkGo.<ToResponse<List<ProjectModelExpanda>>>get(CarApi.getServiceProjects(serviceId)).tag(this)
                .execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(ActivityHoldFinish.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                        if (response.body().isSuccess()) {
                            List<ProjectModelExpanda> data = response.body().getData();
                            // Reusing the existing adapter with setDataList keeps the same list
                            // view binding instead of re-setting the adapter on each refresh.
                            if (isPayed) { // 已支付
                                if (mHoldItemIsPayListAdapter == null) {
                                    mHoldItemIsPayListAdapter = new AddProjectItemListNewAdapterCheckOut(ActivityHoldFinish.this, data);
                                    mExpandableListView.setAdapter(mHoldItemIsPayListAdapter);
                                } else {
                                    mHoldItemIsPayListAdapter.setDataList(data);
                                }
                            } else { // 未支付/未确认
                                if (mHoldItemListAdapter == null) {
                                    mHoldItemListAdapter = new AddProjectItemListNewAdapter(ActivityHoldFinish.this, data, serviceId, 0);
                                    mExpandableListView.setAdapter(mHoldItemListAdapter);
                                } else {
                                    mHoldItemListAdapter.setDataList(data);
                                }
                            }
                            // Example: projects whose hour prices format to "120" and "80", one
                            // with an accessory priced 35 at quantity 2, give labour 200, parts 70
                            // and total 270.
                            for (int i = 0; i < data.size(); i++) {
                                String price = StringUtils.getAmtMoneyNoZero(data.get(i).getHourPrice());
                                List<ProjectModelExpanda.AccessoriesBean> accessories = data.get(i).getAccessories();
                                // Projects with no accessory list add nothing to the parts total.
                                if(accessories!=null){
                                    for (int j = 0; j < accessories.size(); j++) {
                                        double money=accessories.get(j).getPrice();
                                        mAccessPay += money*accessories.get(j).getQuantity();
                                    }
                                }
                                // When the formatted hour price is empty, the project adds no
                                // labour and parseDouble is not called on it.
                                if (!TextUtils.isEmpty(price)) {
                                    mCountPay += Double.parseDouble(price);
                                    mConsPay += Double.parseDouble(price);
                                }

                            }
                            mMoney1.setText(StringUtils.getDoubleFormat(mCountPay));
                            mMoney2.setText(StringUtils.getDoubleFormat(mAccessPay));
                            mMoney3.setText(StringUtils.getDoubleFormat(mCountPay + mAccessPay));
                            // Resetting here makes the next response start from zero; without it
                            // each refresh would add onto the previous totals.
                            mCountPay = 0.0;
                            mAccessPay = 0.0;
                            // Runs after the adapter is set or updated, so the group count
                            // reflects this response.
                            expandableItem();

                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 修改配件数量
     **/
    public void upAccessoryNumber(String projectId, String accessoryId, String name, String quantity) {
        // The accessory id goes into the URL. isSpliceUrl(true) makes OkGo append the order id,
        // project id and quantity to the URL instead of the request body.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceAccessoriesNumberUrl(accessoryId))
                .tag(this).isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("quantity", quantity)
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldFinish.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改配件" + name + "数量成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改配件" + name + "数量失败" + "原因:"
                                    + response.body().errorMessage);
                        }
                    }

                    // Every request error gets the same fixed timeout toast, whatever its cause.
                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    /**
     * 删除配件类别
     **/
    public void deleteProjectAccessoryType(String projectId, String accessoryTypeId, String typeName) {
        // Success is read from the success field. notifyDataSetChanged runs in both branches and
        // only redraws the current data; the changed rows come from the reload.
        OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId)).tag(this)
                .isSpliceUrl(true)
                .params("projectId", projectId)
                .params("accessoryTypeId", accessoryTypeId)
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldFinish.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("删除配件“" + typeName + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + typeName + "”失败,请重试");
                        }
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 删除项目
     */
    public void deleteProjectItem(String projectId) {
        // Success is judged by data being Boolean.TRUE, so a null data value is treated as a
        // failure and shows errorMessage.
        OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId)).isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldFinish.this) {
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
     * 添加原因
     **/
    public void putWriteContent(String projectId, String contentDialog) {
        // The reason text is sent under the parameter name "rason", and the project id replaces
        // the placeholder in the URL.
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId))
                .tag(this).isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("rason", contentDialog)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("描述添加失败,请重新输入");
                        }
                    }
                });
    }

    /**
     * 修改项目价格
     **/
    public void upProjectPrice(String projectId, String name, String price) {
        // Result toasts use Toast.LENGTH_LONG; a request error shows a fixed server-error message
        // instead of errorMessage.
        OkGo.<ToResponse<Boolean>>put(CarApi.getProjectPriceUrl(projectId)).tag(this).isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("修改" + name + "价格成功", Toast.LENGTH_LONG);
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + name + "价格失败" + "原因:"
                                    + response.body().errorMessage, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("服务器错误！");
                    }
                });
    }

    /**
     * 修改配件价格
     **/
    public void upAccessoryPrice(String projectId, String accessoryId, String name, String price) {
        // The reply is read as a plain string and parsed with Gson into a raw ToResponse, whose
        // success flag decides the toast.
        OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(accessoryId)).tag(this).isSpliceUrl(true)
                .params("accessoryId", accessoryId)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price)
                .execute(new StringDialogCallback(ActivityHoldFinish.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (toResponse.success) {
                            ToastUtils.show("修改" + name + "价格成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + name + "价格失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The parent callback's error handling runs first, then the failure toast
                        // with the accessory name.
                        super.onError(response);
                        ToastUtils.show("修改" + name + "价格失败");
                    }
                });
    }

    /**
     * 删除配件项目
     **/
    public void deleteProjectAccessory(String projectId, String accessoryId, String name) {
        // Follows the same pattern as upAccessoryPrice: parse the string reply with Gson, reload
        // on success, and redraw the editable adapter whatever the outcome.
        OkGo.<String>delete(CarApi.projectAddAccessory.replace("{serviceId}", serviceId))
                .isSpliceUrl(true).tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .params("accessoryId", accessoryId)
                .execute(new StringDialogCallback(ActivityHoldFinish.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (toResponse.success) {
                            ToastUtils.show("删除配件“" + name + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + name + "”失败,请重试");
                        }
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void fail(int requestCode, String msg, String fail) {

    }

    /**
     * Worker ids chosen in the construction dialog. It is cleared at the start of each dialog and
     * filled both by taps and by the preselection in the worker fetch.
     */
    private List<String> checkList = new ArrayList<>();

    /**
     * Opens a bottom dialog half the screen tall at once. Its list first shows whatever
     * workerModels already holds and is refilled when the worker request returns. Workers found in
     * workerModelList are preselected.
     */
    public void showConstruction(String projectId, List<WorkerModel> workerModelList) {
        checkList.clear();
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        dialogView = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 2,
                R.layout.dialog_construction,
                R.style.dialog_bottom_in,
                Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView confirmButton = dialogView.findViewById(R.id.tv_confirm);
        ListView listView = dialogView.findViewById(R.id.lv_dialog_construction);
        WorkerListAdapter listAdapter = new WorkerListAdapter(ActivityHoldFinish.this, workerModels);
        listView.setAdapter(listAdapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen ids are sent as a JSON array body, with serviceId as a URL parameter.
                // The dialog closes without waiting for the reply.
                String s = GsonUtils.toJson(checkList);
                OkGo.<ToResponse<Boolean>>put(url)
                        .tag(this).isSpliceUrl(true)
                        .params("serviceId", serviceId)
                        .upJson(s)
                        .execute(new HideCallback<ToResponse<Boolean>>() {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                if (response.body().isSuccess()) {
                                    ToastUtils.show("添加成功");
                                    getHoldQuoteData();
                                } else {
                                    ToastUtils.show("错误:" + response.body().errorMessage);
                                }
                            }
                        });
                dialogView.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping toggles membership: an id not yet in checkList is added and its row
                // checked; one already there is removed and unchecked.
                ServiceDetailModel.PreflightWorksBean itemAtPosition = (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
                if (!checkList.contains(itemAtPosition.getWorkerId())) {
                    itemAtPosition.setChecked(true);
                    checkList.add(itemAtPosition.getWorkerId());
                } else {
                    itemAtPosition.setChecked(false);
                    checkList.remove(itemAtPosition.getWorkerId());
                }
                listAdapter.notifyDataSetChanged();
            }
        });
        // Preselection matches a fetched worker's getWorkerName against each WorkerModel getName.
        // The worker's id is added once for every matching entry, so a repeated name adds the same
        // id more than once.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl())
                .execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            workerModels = response.body().data;
                            if (workerModelList != null) {
                                for (int i = 0; i < workerModels.size(); i++) {
                                    for (int j = 0; j < workerModelList.size(); j++) {
                                        if (workerModels.get(i).getWorkerName().equals(workerModelList.get(j).getName())) {
                                            workerModels.get(i).setChecked(true);
                                            checkList.add(workerModels.get(i).getWorkerId());
                                        }
                                    }
                                }
                            }
                            // Passes the fetched list to the adapter already bound to the dialog's
                            // ListView, so rows appear only after this reply.
                            listAdapter.setDatas(workerModels);

                        }
                    }
                });
        dialogView.show();
    }

    @Override
    public void success(int requestCode, String data) {

    }

    /**
     * Holds the worker list from the most recent fetch; it is replaced whenever the worker request
     * succeeds.
     */
    List<ServiceDetailModel.PreflightWorksBean> workerModels = new ArrayList<>();

    /**
     * Reads the group count from whichever adapter isPayed selects, so it relies on
     * getHoldQuoteData having created that adapter first. It then expands every group.
     */
    private void expandableItem() {
        int count;
        if (isPayed) {
            count = mHoldItemIsPayListAdapter.getGroupCount();
        } else {
            count = mHoldItemListAdapter.getGroupCount();
        }
        if (count > 0) {
            mLLNone.setVisibility(View.VISIBLE);
        } else {
            mLLNone.setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void showPhoneCall(String phone) {
        super.showPhoneCall(phone);
    }

    /**
     * 拍照上传
     **/
    public void takePhoto(String accessoriesId) {
        // The id is stored before the picker opens because the upload chain finishes
        // asynchronously and needs it at the end.
        this.accessoriesId = accessoriesId;
        PhotoUtils.postPhoto(ActivityHoldFinish.this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia result) {
                // Uses the compressed file path of the single selected image as the file to
                // upload.
                File faceFile = new File(result.getCompressPath());
                toUpEditImage(faceFile);
            }

            // Multi-image results are ignored; only the single-result callback starts an upload.
            @Override
            public void onSelectSuccess(List<LocalMedia> result) {

            }
        });
    }

    /**
     * 上传图片
     **/
    public void toUpEditImage(File faceFile) {
        // Sends the image as the "file" parameter. The URL string in the reply goes to
        // putAccessoriesImage, and the image is attached only if that upload succeeds.
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this).isSpliceUrl(true)
                .params("file", faceFile).execute(new DialogFileCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    String faceUrl = response.body().data;
                    putAccessoriesImage(faceUrl);
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 修改配件图片
     **/
    private void putAccessoriesImage(String face) {
        // Builds the URL from serviceId and the accessoriesId stored by takePhoto, and sends the
        // uploaded image URL as the "image" parameter.
        OkGo.<ToResponse<Boolean>>put(CarApi.getAccessoryImageUrl(serviceId, accessoriesId))
                .tag(this).isSpliceUrl(true)
                .params("image", face)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("配件图片更新失败!");
                        }

                    }
                });
    }
}
