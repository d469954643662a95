/*
 * Drives the screen that turns a service order's accessories into price inquiry forms and sends
 * them to parts shops. initData reads the order and car ids from the intent and calls
 * getServiceDetail, which fills the car header and then calls getProjectItem. The project reply
 * feeds checkQuotaStatus, which rebuilds rfq0 and rfq1, asks the server for candidate shops per
 * form and shows the combined list through adapterType0. The send button runs postInquiryData,
 * which posts the adapter's forms with the chosen shops. The photo path goes through takePhoto,
 * toUpEditImage and putAccessoriesImage, and EventBus refresh events re-enter the detail or
 * project fetch.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.InquiryTypeZeroListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.InquiryFormsModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fields below are shared between the network callbacks and the click handlers, and all of
 * that work happens on this screen's thread.
 */
public class ActivityInquiryList extends BaseActivity {

    @BindView(R.id.inquiry_list_view_universal)
    ExpandableListView mListViewUniversal;
    @BindView(R.id.inquiry_list_view_special)
    ExpandableListView mListViewSpecial;
    @BindView(R.id.tv_send)
    TextView mSend;
    @BindView(R.id.tv_car_year)
    TextView mCarYear;
    @BindView(R.id.tv_car_name)
    TextView mCarName;
    @BindView(R.id.sim_car_avatar)
    ImageView mCarAvatar;
    @BindView(R.id.tv_car_order)
    TextView mCarOrder;
    @BindView(R.id.tv_vin_number)
    TextView mVinNumber;
    @BindView(R.id.tv_total)
    TextView mTotal;
    @BindView(R.id.tv_perfect)
    TextView mPerfect;
    @BindView(R.id.cb_fapiao)
    CheckBox mCheckFaPiao;
    /**
     * Order id from the intent, placed into every order-specific URL.
     */
    private String serviceId;
    /**
     * Starts as the intent extra and is replaced by the server's car id when the detail reply
     * carries a non-empty one.
     */
    private String carId;
    /**
     * Filled only by the detail reply; while it is empty, sending is blocked and the improve-info
     * prompt is shown instead.
     */
    private String vin;
    private boolean haveCheck0;
    private boolean haveCheck1;
    private List<ProjectModelExpanda> mProjectModels;
    private String accessoriesId;
    /**
     * Counts the automatic re-fetches made when no accessory qualifies; it is never reset, so at
     * most one re-fetch happens per screen instance.
     */
    private int retry;
    private int type00 = 0;
    private CustomDialog dialogView;

    /**
     * Receives the id of every shop returned by the shop lookups; postInquiryData replaces it with
     * the adapter's selection before sending.
     */
    private List<String> shopsOtherIdListP = new ArrayList<>();
    private List<String> shopsOtherIdListT = new ArrayList<>();

    private InquiryTypeZeroListAdapter adapterType0;

    /**
     * Accessories that passed the inquiry filter in the latest checkQuotaStatus run; its size is
     * the total shown in mTotal.
     */
    private List<ProjectModelExpanda.AccessoriesBean> mAccessoriesData = new ArrayList<>();
    private List<String> shopsIdList = new ArrayList<>();
    /**
     * Type 0 forms, each one waiting for its own shop lookup, which writes back by index.
     */
    final List<InquiryFormsModel> rfq0 = new ArrayList<>();
    /**
     * Type 1 forms, and also the list instance that adapterType0 holds, so clearing or filling it
     * changes what the list shows.
     */
    final List<InquiryFormsModel> rfq1 = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        // Registration is paired with the unregister in onDestroy; events arrive in onCallEvent.
        EventBus.getDefault().register(this);
        return R.layout.activity_inquiry_list;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.inquiry_list));
        setOnClickBack(true);
        serviceId = getIntent().getStringExtra("serviceId");
        carId = getIntent().getStringExtra("carId");
        // The adapter keeps the rfq1 list itself, which is why checkQuotaStatus can refill that
        // list and then only notify.
        adapterType0 = new InquiryTypeZeroListAdapter(this, rfq1);
        mListViewUniversal.setAdapter(adapterType0);
        // Starts the chain that runs detail, then projects, then forms and shops. No forms exist
        // until that chain completes.
        getServiceDetail();


        mListViewUniversal.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning true consumes the group click, so the groups that checkQuotaStatus expands
            // cannot be collapsed by tapping them.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 分组点击不收起
                return true;
            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // vin is empty until the detail reply arrives with a VIN, so an early tap or a car
                // without one leads to the improve-info prompt.
                if (TextUtils.isEmpty(vin)) {
                    showVinEmpty();
                    return;
                }
                postInquiryData();
            }
        });

        // 完善车辆信息点击
        mPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Improving the car info needs a car id, which comes from the intent or from the
                // detail reply.
                if (TextUtils.isEmpty(carId)) {
                    ToastUtils.show("没有车牌号码!");
                } else {
                    Intent intent = new Intent(ActivityInquiryList.this, ActivityImproveInfo.class);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("carId", carId);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 服务详情
     */
    private void getServiceDetail() {
        GetRequest<ToResponse<ServiceDetailModel>> getRequest = OkGo.get(CarApi.getServiceOrderDetail(serviceId));
        getRequest.tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(ActivityInquiryList.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        // On success the header is filled and the project fetch is started. On
                        // failure an error dialog is shown and no forms are built.
                        if (response.body().isSuccess()) {
                            ServiceDetailModel.CarBean carBean = response.body().getData().getCar();
                            String carId_response = response.body().data.getCarId();
                            // An empty server value keeps the car id that came with the intent.
                            if (!TextUtils.isEmpty(carId_response)) {
                                carId = carId_response;
                            }
                            String brandName = response.body().getData().getCar().getBrandName();
                            String year = response.body().getData().getCar().getYear();
                            String orderNumber = response.body().getData().getOrderNumber();
                            vin = response.body().getData().getCar().getVin();

                            // The improve-info link stays visible while any one of brand, year or
                            // VIN is empty.
                            if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(year) && !TextUtils.isEmpty(vin)) {
                                mPerfect.setVisibility(View.GONE);
                            } else {
                                mPerfect.setVisibility(View.VISIBLE);
                            }

                            mCarName.setText(brandName);
                            mCarYear.setText(year);
                            mCarOrder.setText(orderNumber);
                            mVinNumber.setText(vin);
                            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carBean.getCarAvatarUrl(), mCarAvatar);

                            // The project fetch runs only after a successful detail reply, so
                            // carId and vin are already set when the forms are built.
                            getProjectItem();

                            if (TextUtils.isEmpty(vin)) {
                                showVinEmpty();
                            }
                        } else {
                            ToastUtils.getInstance().showDialogMessage(ActivityInquiryList.this, "错误" + response.body().errorMessage, false, false);
                        }
                    }
                });
    }

    /**
     * Builds an intent to ActivityImproveInfo with the current order and car ids and hands it to
     * showConfirmDialog with the insert_car_info text.
     */
    public void showVinEmpty() {
        Intent intent = new Intent();
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("carId", carId);
        intent.setClass(mContext, ActivityImproveInfo.class);
        showConfirmDialog(intent, getString(R.string.insert_car_info), false, false);
    }

    /**
     * 编辑或者保存选择的购买方式
     *
     * @param id
     * @param buyType
     */
    public void putChangeData(String id, int buyType) {
        PutRequest<ToResponse<Boolean>> putRequest = OkGo.put(CarApi.getAccessoriesChangeUrl(id));
        putRequest.tag(this)
                .params("type", buyType)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityInquiryList.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改成功");
                            getProjectItem();
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });

    }

    public void getProjectItem() {

        // The reply replaces mProjectModels completely, and checkQuotaStatus then rebuilds every
        // form from that list.
        GetRequest<ToResponse<List<ProjectModelExpanda>>> request = OkGo.get(CarApi.getServiceProjects(serviceId));
        request.tag(this)
                .execute(new HideCallback<ToResponse<List<ProjectModelExpanda>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                        if (response.body().isSuccess()) {
                            mProjectModels = response.body().getData();
                            // 检查购买状态
                            checkQuotaStatus();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }


    /**
     * Rebuilds the inquiry forms from mProjectModels. An accessory qualifies only when it has no
     * stock, has buy type 0 and has no existing rfq; List.contains skips one that equals an
     * accessory already collected. Each qualifying accessory becomes a separate form holding
     * exactly one item. Type 0 goes to rfq0, type 1 goes to rfq1, and other types are counted in
     * the total but get no form.
     */
    public void checkQuotaStatus() {
        // The three lists are cleared first, so each call starts from scratch instead of adding to
        // the previous run.
        mAccessoriesData.clear();
        rfq0.clear();
        rfq1.clear();
        if (mProjectModels != null) {
            for (int i = 0; i < mProjectModels.size(); i++) {
                for (int j = 0; j < mProjectModels.get(i).getAccessories().size(); j++) {
                    if (!mProjectModels.get(i).getAccessories().get(j).isHasStock() &&
                            mProjectModels.get(i).getAccessories().get(j).getBuyType() == 0 &&
                            !mProjectModels.get(i).getAccessories().get(j).isHasRfq() &&
                            !mAccessoriesData.contains(mProjectModels.get(i).getAccessories().get(j))) {
                        mAccessoriesData.add(mProjectModels.get(i).getAccessories().get(j));
                    }
                }
            }
        }

        for (ProjectModelExpanda.AccessoriesBean accessoriesBean : mAccessoriesData) {
            if (accessoriesBean.getType() == 0) {
                final InquiryFormsModel rfqModel = new InquiryFormsModel();
                InquiryFormsModel.RfqItemsBean rfqItemsBean = new InquiryFormsModel.RfqItemsBean();
                rfqItemsBean.setAccessoryName(accessoriesBean.getName());
                rfqItemsBean.setAccessoryId(accessoriesBean.getId());// 配件Id
                if (!TextUtils.isEmpty(accessoriesBean.getImageUrl())) {
                    // Keeps only the file name after the last slash, so "a/b/c.jpg" gives "c.jpg".
                    // A value without a slash gives lastIndexOf -1, so the substring starts at 0
                    // and the whole string is kept.
                    int indexOf = accessoriesBean.getImageUrl().lastIndexOf("/");
                    String substring = accessoriesBean.getImageUrl().substring(indexOf + 1, accessoriesBean.getImageUrl().length());
                    System.out.println("=========type00======" + substring);
                    rfqItemsBean.setAccessoryImage(substring);
                }
                rfqItemsBean.setAccessoryImageUrl(accessoriesBean.getImageUrl());// 配件图片路径
                rfqItemsBean.setModel(accessoriesBean.getModel()); // 型号
                // All three price options start selected on every new item.
                rfqItemsBean.setPrice1(true);// 价格选择
                rfqItemsBean.setPrice2(true);
                rfqItemsBean.setPrice3(true);
                rfqModel.getRfqItems().add(rfqItemsBean);
                rfqModel.setType(0);
                rfq0.add(rfqModel);
            } else if (accessoriesBean.getType() == 1) {
                final InquiryFormsModel rfqModel = new InquiryFormsModel();
                InquiryFormsModel.RfqItemsBean rfqItemsBean = new InquiryFormsModel.RfqItemsBean();
                rfqItemsBean.setAccessoryName(accessoriesBean.getName());
                rfqItemsBean.setAccessoryId(accessoriesBean.getId());// 配件Id
                rfqItemsBean.setModel(accessoriesBean.getModel()); // 型号
                if (!TextUtils.isEmpty(accessoriesBean.getImageUrl())) {
                    int indexOf = accessoriesBean.getImageUrl().lastIndexOf("/");
                    String substring = accessoriesBean.getImageUrl().substring(indexOf + 1, accessoriesBean.getImageUrl().length());
                    System.out.println("=========type00======" + substring);
                    rfqItemsBean.setAccessoryImage(substring);
                }
                rfqItemsBean.setAccessoryImageUrl(accessoriesBean.getImageUrl());// 配件图片路径
                rfqItemsBean.setPrice1(true);// 价格选择
                rfqItemsBean.setPrice2(true);
                rfqItemsBean.setPrice3(true);
                rfqModel.getRfqItems().add(rfqItemsBean);
                rfqModel.setType(1);
                rfq1.add(rfqModel);
            }
        }

        // Type 1 forms get one shop lookup each, made without an accessory id. These replies
        // arrive after this method returns, so the form is already in the adapter's list when its
        // shops are set.
        for (InquiryFormsModel formsModel : rfq1) {
            GetRequest<ToResponse<List<InquiryFormsModel.ShopModel>>> request = OkGo.<ToResponse<List<InquiryFormsModel.ShopModel>>>get(CarApi.getShopsUrl())
                    .tag(this)
                    .params("serviceOrderId", serviceId)
                    .params("type", 1);
            request.execute(new HideCallback<ToResponse<List<InquiryFormsModel.ShopModel>>>() {
                @Override
                public void onSuccess(Response<ToResponse<List<InquiryFormsModel.ShopModel>>> response) {
                    Log.d("GetWorkerrfq1", "onSuccess: " + response);
                    if (response.body().isSuccess()) {
                        List<InquiryFormsModel.ShopModel> data = response.body().getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Every returned shop starts selected, and its id is added to
                            // shopsIdList, which is not cleared between refreshes.
                            data.get(i).setSelect(true);
                            shopsIdList.add(data.get(i).getId());
                        }
                        // The reply sets shops on the form after the adapter already holds it, so
                        // the adapter is redrawn here.
                        formsModel.setShops(data);
                        adapterType0.notifyDataSetChanged();
                    }
                }
            });
        }
        // 拉取每个配件的商家
        for (int i = 0; i < rfq0.size(); i++) {
            // Overwritten on every pass, so after the loop it holds the last index, or it keeps
            // its old value when rfq0 is empty.
            type00 = i;
            // The callback needs a fixed copy of the loop index to write the shops back to the
            // right form.
            final int index = i;
            // Unlike the type 1 lookup, this one narrows the shops by the form's single accessory
            // id.
            GetRequest<ToResponse<List<InquiryFormsModel.ShopModel>>> request0 = OkGo.<ToResponse<List<InquiryFormsModel.ShopModel>>>get(CarApi.getShopsUrl())
                    .params("serviceOrderId", serviceId)
                    .params("type", 0)
                    .params("serviceOrderProjectAccessoryTypeId", rfq0.get(i).getRfqItems().get(0).getAccessoryId());
            request0.execute(new HideCallback<ToResponse<List<InquiryFormsModel.ShopModel>>>() {
                @Override
                public void onSuccess(Response<ToResponse<List<InquiryFormsModel.ShopModel>>> response) {
                    Log.d("GetWorkerrfq0", "onSuccess: " + response);
                    if (response.body().isSuccess()) {
                        List<InquiryFormsModel.ShopModel> data = response.body().getData();
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(true);
                            shopsIdList.add(data.get(i).getId());
                        }
                        // rfq0 holds the same objects that are appended to rfq1 below, so this
                        // write shows up in the adapter's list.
                        rfq0.get(index).setShops(data);
                        adapterType0.notifyDataSetChanged();
                    }
                }
            });
        }
        // The adapter's list ends up with the type 1 forms first and the type 0 forms after them,
        // in accessory order.
        rfq1.addAll(rfq0);
        adapterType0.setDatas(rfq1);

        // Group全部展开
        for (int i = 0; i < adapterType0.getGroupCount(); i++) {
            mListViewUniversal.expandGroup(i);
        }
        // 配件总数
        if (mTotal != null && mAccessoriesData != null) {
            // Counts every filtered accessory, including types that got no form. Three accessories
            // give the text "3件".
            mTotal.setText(mAccessoriesData.size() + "件");
        }
        // 配件为0时重新拉取一次配件数据
        if (mAccessoriesData.size() == 0) {
            if (retry < 1) {
                retry++;
                getProjectItem();
            }
        }
        // Redraws the list 150 ms later through handler message 100, after the synchronous changes
        // above.
        handler.sendEmptyMessageDelayed(100, 150);
    }

    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        switch (event.msg) {
            case PostMessageEvent.REFRESH_SERVICE_DETAIL: {
                getServiceDetail();
                break;
            }
            case PostMessageEvent.REFRESH_PROJECT: {
                getProjectItem();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The position argument is ignored, and the same no-shop message is always shown.
     */
    public void showShopListActivity(int position) {
        showConfirmDialog("暂无该品牌商家入驻");
    }

    /**
     * Both arguments are ignored, exactly as in showShopListActivity.
     */
    public void showShopListActivityType(int position, int type) {
        showConfirmDialog("暂无该品牌商家入驻");
    }

    /**
     * 提交询价信息
     */
    private void postInquiryData() {
        // 检查选择商家
        if (shopsIdList.size() == 0) {
            showConfirmDialog("暂无该品牌商家入驻");
            return;
        }
        final List<InquiryFormsModel> datas = adapterType0.getDatas();
        // 求选择的商家
        List<String> list_all = adapterType0.getShopsIdList();
        if (list_all.size() > 0) {
            shopsIdList.clear();
            shopsIdList.addAll(list_all);
        } else {
            showConfirmDialog("请选择商家");
            return;
        }

        // 商家
        for (int i = 0; i < datas.size(); i++) {
            List<InquiryFormsModel.ShopModel> shops = datas.get(i).getShops();
            if (datas.get(i).getRfqShops().size() == 0) {
                if (shops.size() > 0) {
                    List<String> ids = new ArrayList<>();
                    for (int j = 0; j < shops.size(); j++) {
                        ids.add(shops.get(j).getId());
                    }
                    datas.get(i).setRfqShops(ids);
                }
            }
        }

        // 去掉没有商家的询价单
        Iterator<InquiryFormsModel> iterator = datas.iterator();
        while (iterator.hasNext()) {
            InquiryFormsModel next = iterator.next();
            List<InquiryFormsModel.ShopModel> shops = next.getShops();
            if (shops.size() == 0) {
                iterator.remove();
            }
        }

        // The order id goes into the {serviceOrderId} placeholder of the inquiry URL.
        final String url = CarApi.InquiryPrice.replace("{serviceOrderId}", serviceId);
        final String json = GsonUtils.toJson(datas);
        System.out.println("=========" + json);
        // The forms travel as the JSON body, and the invoice checkbox travels as the tax query
        // parameter because of isSpliceUrl(true).
        PostRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>post(url)
                .tag(this)
                .isSpliceUrl(true)
                .params("tax", mCheckFaPiao.isChecked())
                .upJson(json);

        request.execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    showInquiryEnd();
                } else {
                    ToastUtils.show("询价发送失败!" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * The dialog is three quarters of the screen width and one quarter of its height, so a
     * 1080×1920 screen gives 810×480.
     */
    private void showInquiryEnd() {
        dialogView = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_toast, R.style.Theme_dialog, Gravity.CENTER);
        // Touching outside cannot dismiss the dialog, so it closes only through the confirm
        // button, which also finishes the screen.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.show();
        TextView tv_toast_content = dialogView.findViewById(R.id.tv_toast_content);
        tv_toast_content.setText("已向汽配商发送询价订单,\r\n请等待询价反馈!");
        TextView tv_toast_cancel = dialogView.findViewById(R.id.tv_toast_cancel);
        tv_toast_cancel.setVisibility(View.GONE);
        TextView tv_toast_confirm = dialogView.findViewById(R.id.tv_toast_confirm);
        tv_toast_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the screen posts a project refresh, dismisses the dialog and
                // finishes.
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                dialogView.dismiss();
                finish();
            }
        });

        // Posted as soon as the dialog shows, with the extra argument 1; this screen's own
        // onCallEvent reacts to it as well.
        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT, 1));
    }

    /**
     * The accessory id is stored in a field because the upload and the image PUT finish later, in
     * separate callbacks.
     */
    public void takePhoto(String accessoriesId) {
        this.accessoriesId = accessoriesId;
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {
                // Only the single-selection callback is handled, and it uploads the compressed
                // file.
                File file = new File(localMedia.getCompressPath());
                toUpEditImage(file);
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> localMedias) {

            }
        });
    }

    /**
     * Uploads the file as a multipart parameter. The reply's data string is the file's network
     * address, which is passed to putAccessoriesImage.
     */
    public void toUpEditImage(File file) {
        PostRequest<ToResponse<String>> request = OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file);

        request.execute(new DialogFileCallback<ToResponse<String>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<String>> response) {
                if (response.body().success) {
                    String data = response.body().data;
                    putAccessoriesImage(data);
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 上传配件图片
     *
     * @param data 文件的网络地址
     */
    private void putAccessoriesImage(String data) {
        // Uses the accessory id stored by the most recent takePhoto call.
        PutRequest<ToResponse<Boolean>> removeRequest = OkGo.put(CarApi.getAccessoryImageUrl(serviceId, accessoriesId));
        removeRequest.tag(this)
                .isSpliceUrl(true)
                .params("image", data).execute(new HideCallback<ToResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    // On success a project refresh is posted and the projects are also fetched
                    // directly.
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                    getProjectItem();
                } else {
                    ToastUtils.show("配件图片更新失败!");
                }
            }
        });
    }

    @Override
    public void success(int tag, String json) {
    }

    @Override
    public void fail(int tag, String msg, String phone) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Created when the activity is constructed, so the handler uses the looper of that thread.
     * Only message 100 does anything, and it redraws the adapter.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    adapterType0.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
}
