/*
 * Shows one service order while it is being worked on and lets staff edit its repair projects,
 * accessories, prices, assigned workers and accessory photos, then move the order to another
 * stage. On start it reads the service id, a paid flag and a stage flag from the launching intent,
 * then loads the order header and the project list over HTTP with OkGo. Each edit sends a PUT or
 * DELETE request and, on success, calls getHoldQuoteData again, which rebuilds the expandable list
 * and the three money totals. EventBus messages reload either part from outside, and stage changes
 * post a list-refresh message before closing.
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
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a service order under construction, holding the order's header views, its project
 * list adapters and the running totals that are shown as money.
 */
@Deprecated
public class ActivityHoldConstruction extends BaseActivity {
    @BindView(R.id.btn_quote)
    TextView mQuote;
    @BindView(R.id.btn_construction)
    TextView mConstruction;

    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.tv_plate)
    TextView mPlate;
    @BindView(R.id.tv_car_owner)
    TextView mCarOwner;
    @BindView(R.id.tv_order_date)
    TextView mOrderDate;
    @BindView(R.id.tv_order_number)
    TextView mOrderNumber;
    @BindView(R.id.tv_phone)
    TextView mPhone;

    @BindView(R.id.tv_check_detail)
    TextView mCheckDetail;
    @BindView(R.id.expand_list)
    ExpandableListView mExpandableListView;
    @BindView(R.id.ll_none)
    LinearLayout mLLNone;

    @BindView(R.id.tv_money1)
    TextView mMoney1;
    @BindView(R.id.tv_money2)
    TextView mMoney2;
    @BindView(R.id.tv_money3)
    TextView mMoney3;

    /**
     * Submit button, shown only when the order is already in construction; it moves the order
     * straight to the completed stage.
     */
    @BindView(R.id.tv_hold_submit)
    TextView mSubmit;
    @BindView(R.id.tv_use_total_pay)
    TextView mTotalPay;
    // 服务单状态 0 为没有进入施工阶段  1为进入了施工阶段
    private int serviceStatus;

    /**
     * Read once from the intent; when true the list uses the check-out adapter, otherwise the
     * editable adapter, and the same flag decides which adapter expandableItem reads the group
     * count from.
     */
    private boolean isPayed;
    /**
     * Latest worker-selection dialog; reassigned on every showConstruction call so the confirm
     * handler dismisses the dialog it belongs to.
     */
    private CustomDialog dialogView;

    /**
     * Service order id from the intent, substituted into most request URLs and sent as a
     * parameter, so it must be set in initData before any request is made.
     */
    public String serviceId;

    private ServiceDetailModel mServiceDetailModel;
    /***
     * 项目列表适配器
     */
    private AddProjectItemListNewAdapter mHoldItemListAdapter;

    /**
     * Adapter used instead of mHoldItemListAdapter when the order is paid; created on the first
     * successful list load.
     */
    private AddProjectItemListNewAdapterCheckOut mHoldItemIsPayListAdapter;

    private int price;

    // 选中的施工人员id
    private List<String> checkList = new ArrayList<>();

    /**
     * Car photo URL copied from the order detail response.
     */
    private String carAvatarUrl;
    /**
     * Scratch totals filled by the loop in getHoldQuoteData; mCountPay and mAccessPay go back to
     * zero after being shown so the next reload starts over.
     */
    private Double mCountPay = 0.0;
    private Double mConsPay = 0.0;
    private Double mAccessPay = 0.0;


    @Override
    public int getActivityLayout() {
        // Registers for EventBus here, and onDestroy unregisters, so onCallEvent can receive
        // refresh messages for the whole life of the screen; EventBus rejects registering the same
        // subscriber twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        return R.layout.activity_hold_construction;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down so no refresh event reaches views of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.hold_worker));

        // Missing extras fall back to null id, unpaid, and stage 0.
        serviceId = getIntent().getStringExtra("serviceId");
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        serviceStatus = getIntent().getIntExtra("serviceStatus", 0);
        // Stage 0 shows the quote and construction buttons and hides submit; any other value shows
        // only submit, so the construction button is only reachable at stage 0.
        if (serviceStatus == 0) {
            mSubmit.setVisibility(View.GONE);
            mQuote.setVisibility(View.VISIBLE);
            mConstruction.setVisibility(View.VISIBLE);
        } else {
            mSubmit.setVisibility(View.VISIBLE);
            mQuote.setVisibility(View.GONE);
            mConstruction.setVisibility(View.GONE);
        }
        // The project list and the order header are fetched as two independent requests; neither
        // waits for the other.
        getHoldQuoteData();
        getServiceDetail();
        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The detail link opens a different screen depending on the stage, passing on the
                // same id and paid flag.
                if (serviceStatus == 0) {
                    intent = new Intent(ActivityHoldConstruction.this,
                            ServiceBillActivity.class);
                } else {
                    intent = new Intent(ActivityHoldConstruction.this,
                            ServiceBeautyActivity.class);
                }
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("isPayed", isPayed);
                startActivity(intent);
            }
        });
        mQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToQuote();
            }
        });
        mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since the button is hidden when serviceStatus is not 0, the second branch is
                // only taken if the button is shown some other way.
                if (serviceStatus == 0) {
                    updateToWaitQC();
                } else {
                    updateToWaitComplate();
                }
            }
        });
        /***
         * 设置扩展菜单不能点击操作
         */
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups can't be collapsed and stay
                // expanded as expandableItem left them.
                return true;
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToWaitComplate();
            }
        });
    }


    /***
     * 切换到报价正修改
     */
    private void updateToQuote() {
        // The {serviceOrderId} placeholder in the URL template is replaced with the id, and
        // isSpliceUrl(true) makes OkGo append the params to the URL as a query string rather than
        // a body.
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.WaitQuotationServiceOrderProject
                .replace("{serviceOrderId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId);
        putRequest.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // Success is judged by the response's success flag here, while the other stage
                // changes check that data is Boolean.TRUE.
                if (response.body().isSuccess()) {
                    ToastUtils.show("返回成功,已提交到报价阶段!");
                    // 成功之后跳转到报价页面
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    Intent intent = new Intent(ActivityHoldConstruction.this, ActivityHoldQuote.class);
                    intent.putExtra("serviceId", serviceId);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.getInstance().showDialogMessage(ActivityHoldConstruction.this, "错误:" + response.body().errorMessage, false, false);
                }
            }
        });
    }

    /***
     * 切换到待质检查
     */
    private void updateToWaitQC() {
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.updateToWaitQCServiceOrderProject
                .replace("{serviceOrderId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId);
        putRequest.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // Only a data value of exactly Boolean.TRUE counts as done; false or null falls to
                // the error toast with the server's message.
                if (Boolean.TRUE.equals(response.body().getData())) {
                    ToastUtils.show("施工完成,已更新到待质检阶段!");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    finish();
                } else {
                    ToastUtils.show("错误：" + response.body().errorMessage);
                }
            }
        });
    }
    /***
     * 切换到服务完成 交易成功
     */
    private void updateToWaitComplate() {
        // Unlike the other stage changes this request sends no params, only the id in the path.
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.updateToWaitComplateServiceOrderProject
                .replace("{serviceOrderId}", serviceId))
                .tag(this)
                .isSpliceUrl(true);
        putRequest.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (Boolean.TRUE.equals(response.body().getData())) {
                    ToastUtils.show("服务单已更新到完成阶段");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                    finish();
                } else {
                    ToastUtils.show("错误：" + response.body().errorMessage);
                }
            }
            // Overrides the error path with a generic toast; the screen stays open.
            @Override
            public void onError(Response<ToResponse<Boolean>> response) {
                ToastUtils.show("请求服务器错误!");
            }
        });
    }

    private void getServiceDetail() {
        final GetRequest request = OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId)).tag(this);
        request.execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                // Guards a null response; a response whose body is null is not checked.
                if (response == null)
                    return;
                if (response.body().isSuccess()) {
                    mServiceDetailModel = response.body().data;
                    String carId = mServiceDetailModel.getCarId();
                    // Stores the car id globally on the application object, so other screens read
                    // the car of the last loaded order.
                    CarApplication.getInstance().setCarId(carId);
                    // 设置订单号
                    mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                    // 设置联系电话
                    mPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                    mStatus.setText(mServiceDetailModel.getStatusText());
                    // 设置车牌号
                    mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                    // 设置车主
                    mCarOwner.setText(mServiceDetailModel.getCar().getOwner());
                    // 设置预约日期
                    mOrderDate.setText(DateUtils.formatTimeMin((mServiceDetailModel.getTimeToShop())));
                    // 车辆头像
                    carAvatarUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                }
            }
        });

    }

    // 接收各种事件
    @Subscribe
    public void onCallEvent(PostMessageEvent eventAgr) {
        // Detail refresh and project refresh are separate messages; any other message value is
        // ignored.
        switch (eventAgr.msg) {
            case PostMessageEvent.REFRESH_SERVICE_DETAIL:
                getServiceDetail();
                break;
            case PostMessageEvent.REFRESH_PROJECT:
                getHoldQuoteData();
                break;
        }
    }

    /***
     * 描述信息的提交
     *
     * @param projectId
     * @param rason
     */
    public void putWriteContent(String projectId, String rason) {
        // Puts the description for one project, with the project id in the URL path and the order
        // id and text as query params; success reloads the list, failure only shows a toast.
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", projectId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("rason", rason);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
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

    /***
     * 更新配件数量
     *
     * @param accessoryId
     * @param name
     * @param quantity
     */
    public void upAccessoryNumber(String projectId, String accessoryId, final String name, String quantity) {
        // Changes the quantity of one accessory within a project; the accessory id goes in the URL
        // and the quantity is sent as the string given.
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.getServiceAccessoriesNumberUrl(accessoryId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("quantity", quantity);
        putRequest.execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldConstruction.this) {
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
                ToastUtils.show("网络连接超时!");
            }
        });
    }

    /***
     * 删除项目下的配件项
     *
     * @param accessoryId
     * @param name
     */
    public void deleteProjectAccessory(String projectId, String accessoryId, final String name) {
        // Requested as a raw String and parsed with Gson afterwards, so the callback works on the
        // untyped ToResponse instead of a typed body.
        DeleteRequest deleteRequest = OkGo.<String>delete(CarApi.projectAddAccessory.replace("{serviceId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceId", serviceId)
                .params("projectId", projectId)
                .params("accessoryId", accessoryId);
        deleteRequest.execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // Parses the raw string into ToResponse and reads only its success flag.
                ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                if (toResponse.success) {
                    ToastUtils.show("删除配件“" + name + "”成功");
                    getHoldQuoteData();
                } else {
                    ToastUtils.show("删除配件“" + name + "”失败,请重试");
                }
                // Notifies the editable adapter whether the delete succeeded or not; the paid
                // adapter is not touched.
                if (mHoldItemListAdapter != null) {
                    mHoldItemListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /***
     * 删除项目下的配件类型
     *
     * @param accessoryTypeId
     */
    public void deleteProjectAccessoryType(String projectId, String accessoryTypeId, final String name) {
        // Deletes a whole accessory type from a project, identified by project id and type id in
        // the query string.
        DeleteRequest deleteRequest = OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .params("projectId", projectId)
                .params("accessoryTypeId", accessoryTypeId);
        deleteRequest.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().success) {
                    ToastUtils.show("删除配件“" + name + "”成功");
                    getHoldQuoteData();
                } else {
                    ToastUtils.show("删除配件“" + name + "”失败,请重试");
                }
            }
        });
    }


    /***
     * 删除项目
     *
     * @param projectId
     */
    public void deleteProjectItem(String projectId) {
        // Deletes a project; on success the list is reloaded and a list refresh is posted, since
        // the project count of the order has changed.
        DeleteRequest deleteRequest = OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId))
                .isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", projectId);
        deleteRequest.execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldConstruction.this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // As with the stage changes, only data equal to Boolean.TRUE counts as deleted.
                if (Boolean.TRUE.equals(response.body().getData())) {
                    ToastUtils.show("删除项目成功!");
                    getHoldQuoteData();
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * Loads all projects of the order, fills or updates the adapter picked by isPayed, recomputes
     * the hour, accessory and grand totals, then expands every group; almost every edit in this
     * screen ends by calling it.
     */
    public void getHoldQuoteData() {
        GetRequest request = OkGo.<ToResponse<List<ProjectModelExpanda>>>get(CarApi.getServiceProjects(serviceId)).tag(this);
        request.execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(ActivityHoldConstruction.this) {
            @Override
            public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                if (response.body().isSuccess()) {
                    List<ProjectModelExpanda> models = response.body().getData();
                    // 设置扩展菜单的适配器
                    if (isPayed) {
                        // The first successful load creates the adapter and binds it; later loads
                        // only swap its data so the list view keeps the same adapter.
                        if (mHoldItemIsPayListAdapter == null) {
                            mHoldItemIsPayListAdapter = new AddProjectItemListNewAdapterCheckOut(ActivityHoldConstruction.this, models);
                            mExpandableListView.setAdapter(mHoldItemIsPayListAdapter);
                        } else {
                            mHoldItemIsPayListAdapter.setDataList(models);
                        }
                    } else {
                        if (mHoldItemListAdapter == null) {
                            // The editable adapter also gets the service id and the value 1, which
                            // it receives as constructor arguments.
                            mHoldItemListAdapter = new AddProjectItemListNewAdapter(ActivityHoldConstruction.this, models, serviceId, 1);
                            mExpandableListView.setAdapter(mHoldItemListAdapter);
                        } else {
                            mHoldItemListAdapter.setDataList(models);
                        }
                    }
                    // For each project the hour price is turned into a string and added, and each
                    // accessory adds price times quantity; e.g. a project with hour price 120 and
                    // one accessory at 30 with quantity 2 gives mMoney1 120, mMoney2 60 and
                    // mMoney3 180.
                    for (int i = 0; i < models.size(); i++) {
                        String amtMoneyNoZero = StringUtils.getAmtMoneyNoZero(models.get(i).getHourPrice());
                        List<ProjectModelExpanda.AccessoriesBean> accessoriesBeans = models.get(i).getAccessories();
                        // Projects with a null accessory list add nothing to the accessory total.
                        if (accessoriesBeans != null) {
                            for (int j = 0; j < accessoriesBeans.size(); j++) {
                                double price = accessoriesBeans.get(j).getPrice();
                                mAccessPay += price * accessoriesBeans.get(j).getQuantity();
                            }
                        }
                        // An empty hour-price string is skipped, so such a project adds nothing to
                        // the hour total instead of failing in parseDouble.
                        if (!TextUtils.isEmpty(amtMoneyNoZero)) {
                            mCountPay += Double.parseDouble(amtMoneyNoZero);
                            mConsPay += Double.parseDouble(amtMoneyNoZero);
                        }
                    }
                    // The hour total, the accessory total and their sum are shown in that order.
                    mMoney1.setText(StringUtils.getDoubleFormat(mCountPay));
                    mMoney2.setText(StringUtils.getDoubleFormat(mAccessPay));

                    mMoney3.setText(StringUtils.getDoubleFormat(mCountPay + mAccessPay));
                    // Resets both totals after display so the next reload does not add onto this
                    // one.
                    mCountPay = 0.0;
                    mAccessPay = 0.0;
                    // Called after the adapter for the current isPayed value exists, which
                    // expandableItem relies on.
                    expandableItem();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /***
     * 设置扩展菜单属性
     */
    private void expandableItem() {
        // 展开所有分组
        int groupCount = 0;
        // Reads the count from the adapter matching isPayed; it is only called from
        // getHoldQuoteData after that adapter has been created.
        if (isPayed) {
            groupCount = mHoldItemIsPayListAdapter.getGroupCount();
        } else {
            groupCount = mHoldItemListAdapter.getGroupCount();
        }
        // mLLNone is made visible when there is at least one group and hidden when there are none.
        if (groupCount > 0) {
            mLLNone.setVisibility(View.VISIBLE);
        } else {
            mLLNone.setVisibility(View.GONE);
        }
        // Expands every group; together with the consuming group click listener the list is always
        // shown fully open.
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }


    /**
     * Changes one project's price; the project id is both in the URL and in the query params, and
     * the toast uses the overload with an extra int argument.
     */
    public void upProjectPrice(String projectId, final String name, String money) {
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.getProjectPriceUrl(projectId))
                .tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", money);
        // Uses HideCallback instead of DialogCallback, with its own error toast for failed
        // requests.
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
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

    /***
     * 配件价格的修改
     *
     * @param accessoryId
     * @param name
     * @param price       修改价格
     */
    public void upAccessoryPrice(String projectId, String accessoryId, final String name, String price) {
        // Changes one accessory's price; the response is taken as a String and parsed afterwards
        // like the accessory delete.
        PutRequest putRequest = OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(accessoryId))
                .tag(this)
                .isSpliceUrl(true)
                .params("accessoryId", accessoryId)
                .params("serviceOrderId", serviceId)
                .params("projectId", projectId)
                .params("price", price);
        putRequest.execute(new StringDialogCallback(this) {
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

            // Network failures show a toast here. Nothing is refreshed.
            @Override
            public void onError(Response<String> response) {
                ToastUtils.show("修改" + name + "价格失败");
            }
        });
    }

    /***
     * 更新修改车主请款 更新page页面车主委托
     */
    public void putCarOwnPrice(final String ownPrice) {
        // The owner amount is passed into the URL builder together with the service id, so no
        // params are added here.
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.getReportCarOwn(serviceId, ownPrice))
                .tag(this)
                .isSpliceUrl(true);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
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
     * 显示选中具体施工人员
     *
     * @param projectId
     * @param models
     */
    public void showConstruction(String projectId, List<WorkerModel> models) {
        // Clears the previous selection so each dialog starts only with the preselected workers
        // found below.
        checkList.clear();
        // Builds the target URL before the dialog so the confirm handler can reuse it.
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        // Full screen width, half the screen height, anchored to the bottom; tapping outside
        // closes it without saving.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in,
                Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView mTVConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        mTVConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serialises the selected worker ids as a JSON array and sends it as the request
                // body, with serviceId spliced into the URL.
                String json = GsonUtils.toJson(checkList);
                PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(url)
                        .tag(this)
                        .isSpliceUrl(true)
                        .params("serviceId", serviceId)
                        .upJson(json);
                putRequest.execute(new DialogCallback<ToResponse<Boolean>>(
                        ActivityHoldConstruction.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            System.out.println("添加成功" + String.valueOf(response.body().data));
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
                // Dismisses right after sending, before the response arrives; the list reloads
                // only if the server reports success.
                dialogView.dismiss();
            }
        });
        /**
         * 给Item添加选中方法
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap toggles one worker: an id not yet in checkList is added and its row
                // checked, a present id is removed and its row unchecked.
                ServiceDetailModel.PreflightWorksBean worksBean =
                        (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
                WorkerListAdapter.WorkerHolder holder = (WorkerListAdapter.WorkerHolder) view.getTag();
                // 如果列表中没有添加当前条目添加到
                if (!checkList.contains(worksBean.getWorkerId())) {
                    worksBean.setChecked(true);
                    checkList.add(worksBean.getWorkerId());
                    holder.mCheckBox.setChecked(worksBean.getChecked());
                } else {
                    worksBean.setChecked(false);
                    holder.mCheckBox.setChecked(worksBean.getChecked());
                    checkList.remove(worksBean.getWorkerId());
                }
            }
        });
        // 获取施工人员列表
        GetRequest getRequest = OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl());

        // Fetches all workers; a worker is preselected when its name equals the name of one of the
        // given models, and a null models list leaves everyone unchecked.
        getRequest.execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                if (response.body().isSuccess()) {
                    List<ServiceDetailModel.PreflightWorksBean> workersBean = response.body().data;
                    if (models != null) {
                        // 初始化选中列表
                        for (int i = 0; i < workersBean.size(); i++) {
                            for (int j = 0; j < models.size(); j++) {
                                // Matching is by name, so a worker whose name appears twice in
                                // models is added to checkList twice.
                                if (workersBean.get(i).getWorkerName().equals(models.get(j).getName())) {
                                    workersBean.get(i).setChecked(true);
                                    checkList.add(workersBean.get(i).getWorkerId());
                                }
                            }
                        }
                    }
                    WorkerListAdapter adapter = new WorkerListAdapter(ActivityHoldConstruction.this, workersBean);
                    listView.setAdapter(adapter);
                }
            }
        });
        // Shown at once, before the worker list arrives; the list view stays empty until the
        // request succeeds.
        dialogView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 111 with a success extra of true triggers a reload; any other result is
        // ignored.
        if (resultCode == 111 && data != null) {
            // 成功返回
            boolean isSuccess = data.getBooleanExtra("success", false);
            if (isSuccess) {
                getHoldQuoteData();
            }
        }
    }

    @Override
    public void success(int method, String response) {
    }

    @Override
    public void fail(int method, String msg, String code) {
    }

    /***
     * @param message 需要显示的提示
     */
    private void showSuccess(String message) {
        // Three quarters of the screen wide and a quarter high, centred; it can only be closed
        // through its confirm button.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView mMessage = dialog.findViewById(R.id.tv_dialog_content);
        // 确认按钮
        TextView mConfirm = dialog.findViewById(R.id.tv_dialog_confirm);
        mMessage.setText(message);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm posts a list refresh and closes the screen as well as the dialog.
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                finish();
                dialog.dismiss();
            }
        });
    }

    /***
     * 不跟换头像 仅仅用作查看
     */
    private void showAvatar() {
        // Full-screen centred dialog that only displays the image; the change-avatar control is
        // hidden and tapping the image closes it.
        final CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this), R.layout.dialog_avatar, R.style.dialog_bottom_in,
                Gravity.CENTER);
        ImageView mImageView = dialogView.findViewById(R.id.sim_avatar);
        TextView changeAvatar = dialogView.findViewById(R.id.tv_change_avatar);
        changeAvatar.setVisibility(View.GONE);
        dialogView.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
    }

    /**
     * Accessory whose photo is being replaced; set by takePhoto and read later by
     * putAccessoriesImage once the upload finishes.
     */
    private String accessoriesId;

    /***
     * 拍照修改配件图片
     *
     * @param accessoriesId
     */
    public void takePhoto(String accessoriesId) {
        // Must be stored before the picker opens, because the upload result no longer carries the
        // id; a second call before the first upload ends overwrites it.
        this.accessoriesId = accessoriesId;
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // Only the single-selection callback uploads, using the compressed file path; the
                // list callback does nothing.
                File file = new File(localMedia.getCompressPath());
                toUpEditImage(file);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> result) {
            }
        });
    }

    /**
     * 上传配件图片
     *
     * @param file
     */
    public void toUpEditImage(File file) {
        // Uploads the file as a multipart field named file; the returned data is the stored image
        // URL.
        PostRequest postRequest = OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file);
        postRequest.execute(new DialogFileCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    String url = response.body().data;
                    // Chains the second request only after the upload succeeds, passing the new
                    // URL.
                    putAccessoriesImage(url);
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /***
     * 更换图片
     *
     * @param image
     */
    private void putAccessoriesImage(String image) {
        // Links the uploaded image URL to the accessory in accessoriesId for this order, then
        // reloads the list on success.
        PutRequest putRequest = OkGo.<ToResponse<Boolean>>put(CarApi.getAccessoryImageUrl(serviceId, accessoriesId))
                .tag(this)
                .isSpliceUrl(true)
                .params("image", image);
        putRequest.execute(new HideCallback<ToResponse<Boolean>>() {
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
