/*
 * Shows one service order's quote: the order header, and an expandable list of its repair projects
 * with their accessories, labour and accessory totals. initData reads the order id and flags from
 * the intent, then starts two independent loads: getServiceDetail fills the header and
 * mServiceDetailModel, and getHoldQuoteData fills the list, totals, worker ids and button
 * visibility. The public edit methods (prices, quantities, deletions, notes, workers, photos) each
 * send one OkGo request tagged with this activity, and on success call getHoldQuoteData again so
 * the screen reflects server state. EventBus is registered in initData and unregistered in
 * onDestroy, where tagged requests are also cancelled.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.OrderNotifyAdapter;
import cn.melvonor.carrepair.adapter.OrderNotifyModel;
import cn.melvonor.carrepair.adapter.QuoteHaveListAdapter;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapterCheckOut;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SwipeExpandableListViewDelete;

import com.google.gson.JsonSyntaxException;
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
 * 报价
 */
public class ActivityHoldQuote extends BaseActivity implements RequestCallback {

    /**
     * Order id taken from the "serviceId" intent extra; it is substituted into most request URLs
     * and also sent as a parameter, so it must be set before any request is built.
     */
    public String serviceId;
    /**
     * Group clicks are consumed by the listener set in initData, and expandableItem re-expands
     * every group after each reload, so all groups stay open.
     */
    @BindView(R.id.swipe_listview_hold_item)
    SwipeExpandableListViewDelete mExpandableListView;//项目加配件合并列表
    /**
     * Shown only when the active adapter reports at least one group; see expandableItem.
     */
    @BindView(R.id.ll_btn)
    LinearLayout mLLNone;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.plate_number)
    TextView mPlate;
    @BindView(R.id.car_owner)
    TextView mCarOwner;
    @BindView(R.id.order_date)
    TextView mOrderDate;
    @BindView(R.id.phone)
    TextView mPhone;
    /**
     * Opens the order detail screen; which screen is chosen depends on serviceStatus.
     */
    @BindView(R.id.tv_head_check)
    TextView mCheckDetail;//查看服务单详情

    /**
     * Visibility of this row and of the quote, inquiry and purchase buttons is decided in
     * checkQuotaStatus after each list load.
     */
    @BindView(R.id.ll_result)
    RelativeLayout mLLResult;//报价项目
    @BindView(R.id.btn_quote)
    TextView mQuote;//报价单

    @BindView(R.id.btn_purchase)
    TextView mQuality;//询价
    @BindView(R.id.btn_construction)
    TextView mConstruction;//进入待施工
    @BindView(R.id.btn_shops)
    TextView mShops;//配件采购
    @BindView(R.id.btn_inquiry_results)
    TextView mQuoteResults;//询价结果
    /**
     * The three money fields hold labour total, accessory total and their sum, written at the end
     * of each successful getHoldQuoteData.
     */
    @BindView(R.id.tv_money1)
    TextView mMoney1;
    @BindView(R.id.tv_money2)
    TextView mMoney2;
    @BindView(R.id.tv_money3)
    TextView mMoney3;
    @BindView(R.id.iv_add_photo)
    ImageView mAvatar;//车主头像

    /**
     * Displays the "countAcc" intent extra; hidden when that extra is zero or absent.
     */
    @BindView(R.id.tv_count_message)
    TextView mCountAcc;//已更新配件数

    /**
     * Shared by several dialog builders. Click handlers read this field when clicked, not when
     * created, so each dismisses whichever dialog was stored here most recently.
     */
    private CustomDialog dialogView;
    /**
     * Worker ids. getHoldQuoteData rebuilds it from every project's works, so a worker on two
     * projects appears twice. showConstruction(String, List) clears and refills it from the
     * picker. The construction button checks only whether it is empty.
     */
    private List<String> checkList = new ArrayList<>();//施工员id
    /**
     * Accessories eligible for a price inquiry; rebuilt in checkQuotaStatus and toggled in the
     * no-argument showConstruction dialog.
     */
    private List<ProjectModelExpanda.AccessoriesBean> mQcCheckList = new ArrayList<>();//询价列表
    /**
     * Replaced by the server list on each successful load rather than merged.
     */
    private List<ProjectModelExpanda> modelExpandaListS = new ArrayList<>();//所有项目信息
    private AddProjectItemListNewAdapter mHoldItemListAdapter;//未付款有数据
    private AddProjectItemListNewAdapterCheckOut mHoldItemIsPayListAdapter;//已付款有数据
    /**
     * mCountPay and mAccessPay accumulate inside one load and are set back to 0.0 after the totals
     * are displayed, so each load starts from zero.
     */
    private Double mCountPay = 0.00;//合计价格
    private Double mConsPay = 0.00;//合计价格
    private Double mAccessPay = 0.00;//合计价格
    /**
     * Null until getServiceDetail succeeds; putShops and postInquiryData read it directly.
     */
    private ServiceDetailModel mServiceDetailModel;
    /**
     * True when the last load found at least one project with a non-empty accessory list.
     */
    private boolean hasSize;
    /**
     * Read from the app cache with "" as default, so the role.equals check in checkQuotaStatus
     * does not hit a null.
     */
    private String role;//判断角色是施工员还是经理
    /**
     * Filled from the worker list response in showConstruction(String, List) and shown by
     * WorkerListAdapter.
     */
    List<ServiceDetailModel.PreflightWorksBean> workerModels = new ArrayList<>();
    /**
     * From the "isPayed" extra. It chooses which list adapter is built and is passed to the detail
     * screen under the key "billType".
     */
    private boolean isPayed;
    /**
     * From the int "billType" extra: 0 opens ServiceBillActivity, any other value opens
     * ServiceBeautyActivity.
     */
    private int serviceStatus;
    /**
     * Set from the car detail; the avatar preview only opens when this is non-null and longer than
     * 8 characters.
     */
    private String carAvatarUrl;
    private String ownerPhone;
    /**
     * Set by takePhoto and read by putAccessoriesImage once the upload has finished. A second
     * takePhoto before the first upload completes overwrites it, so the image goes to the later
     * accessory.
     */
    private String accessoriesId;//图片上传用

    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.hold_qt));
        // Lets onCallEvent receive refresh events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);//注册event
        // Read before the two loads below because both build their URLs from it.
        serviceId = getIntent().getStringExtra("serviceId");
        role = (String) AppCacheUtils.getTempRole(AppContext, "role", "");//获取用户角色

        // Both requests run in parallel with no order between them. The list callback runs only
        // after initData returns, so isPayed and serviceStatus, read below, are already set when
        // the list arrives.
        getServiceDetail();
        getHoldQuoteData();


        // Number of changed accessories, shown as a badge only when positive.
        int countAcc = getIntent().getIntExtra("countAcc", 0);
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        // The same "billType" key is read here as an int, while the click handler below sends
        // isPayed under that key as a boolean.
        serviceStatus = getIntent().getIntExtra("billType", 0);//业务单/清洗单
        //设置是否显示提示更改配件个数
        if (countAcc > 0) {
            mCountAcc.setVisibility(View.VISIBLE);
            mCountAcc.setText(countAcc + "");
        } else {
            mCountAcc.setVisibility(View.GONE);
        }
        // Chooses the detail screen from serviceStatus, e.g. 0 gives ServiceBillActivity and 1
        // gives ServiceBeautyActivity, then passes the order id and the paid flag.
        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (serviceStatus == 0) {//0业务单1清洗单
                    intent.setClass(AppContext, ServiceBillActivity.class);
                } else {
                    intent.setClass(AppContext, ServiceBeautyActivity.class);
                }
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("billType", isPayed);
                startActivity(intent);
            }
        });
        // Opens the notify dialog that sends the quote to the car owner.
        mQuote.setOnClickListener(new View.OnClickListener() {//经理复核
            @Override
            public void onClick(View view) {
                showToastAsk();
            }
        });
        // Opens the inquiry list for this order with request code 11.
        mQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(AppContext, ActivityInquiryList.class);
                it.putExtra("serviceId", serviceId);
                startActivityForResult(it, 11);
            }
        });

        // An empty checkList means no project has a worker yet, so a prompt is shown; otherwise
        // the order is moved to the waiting-for-work stage.
        mConstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkList.size() == 0) {
                    showCustomDialog();
                } else {
                    UpdateToWaitWork();
                }

            }
        });
        //组点击不收起,保持全部展开
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//return true时表示组点击无效
            }
        });
        // Buys the accessories through the shop endpoint for this order.
        mShops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putShops();//配件采购

            }
        });
        // Opens the inquiry results with request code 222.
        mQuoteResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(AppContext, ActivityInquiryResultsNew.class);
                it.putExtra("serviceId", serviceId);
                startActivityForResult(it, 222);
            }
        });

        // A null or short URL, e.g. 8 characters or fewer, is ignored and no preview opens.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carAvatarUrl != null && carAvatarUrl.length() > 8) {
                    showAvatar(false, carAvatarUrl, null);
                }
            }
        });
    }

    /**
     * 添加施工员
     */
    public void showCustomDialog() {
        // Dialog is three quarters of the screen wide and a quarter high; touching outside does
        // not close it.
        final CustomDialog dialog = new CustomDialog(AppContext, ScreenUtils.getScreenWidth(AppContext) * 3 / 4,
                ScreenUtils.getScreenHeight(AppContext) / 4, R.layout.dialog_prompt, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);//取消
        View view_line = dialog.findViewById(R.id.line);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);//确认
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);//内容

        tv_content.setText("请选择施工员");
        // Divider and cancel are hidden, so the confirm button alone dismisses the prompt.
        view_line.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 商城采购
     */
    private void putShops() {
        ((PostRequest) ((PostRequest) OkGo.<ToResponse<Boolean>>post(CarApi.getShopsBuyUrl(mServiceDetailModel.getServiceOrderId()))
                .tag(this)).isSpliceUrl(true)).execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
            // The URL is built from mServiceDetailModel's order id, so this needs getServiceDetail
            // to have succeeded. On success it reloads the project list and opens the accessory
            // manager with flag 1.
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("采购成功");
                    getHoldQuoteData();
                    Intent it = new Intent(AppContext, ActivityAccessoriesManager.class);
                    it.putExtra("flag", 1);
                    startActivity(it);
                } else {
                    // Server-side failures show the server's errorMessage in a confirm prompt
                    // instead of a short toast.
                    ToastUtils.getInstance().showPromptConfirm(AppContext, response.body().errorMessage);
                }
            }

            // Any transport error shows the same timeout text, whatever the cause.
            @Override
            public void onError(Response<ToResponse<Boolean>> response) {
                ToastUtils.show("网络连接超时!");
            }
        });
    }

    /**
     * 收集待询价配件,并根据角色和配件情况设置各按钮的显示
     */
    public void checkQuotaStatus() {
        // Cleared first so the list reflects only the projects from the latest load.
        mQcCheckList.clear();
        if (modelExpandaListS != null) {
            for (int i = 0; i < modelExpandaListS.size(); i++) {
                List<ProjectModelExpanda.AccessoriesBean> accessories = modelExpandaListS.get(i).getAccessories();
                // A project whose accessory list is null is skipped, as getHoldQuoteData does.
                for (int j = 0; accessories != null && j < accessories.size(); j++) {
                    // Example: an accessory with hasStock false, buyType 0 and hasRfq false is
                    // collected; the same part with buyType 1 or hasRfq true is not.
                    if (!accessories.get(j).isHasStock() && accessories.get(j).getBuyType() == 0 && !accessories.get(j).isHasRfq()) {//默认 hasStock无库存,buyType采购方式 在线采购0,线下自行采购, hasRfq已发送询价就是true
                        // contains relies on AccessoriesBean equality, so an accessory equal to
                        // one already collected from another project is added once.
                        if (!mQcCheckList.contains(modelExpandaListS.get(i).getAccessories().get(j))) {//跳过重复数据
                            mQcCheckList.add(modelExpandaListS.get(i).getAccessories().get(j));
                        }
                    }
                }
            }
        }

        // hasSize is recomputed on every refresh in getHoldQuoteData, so the buttons follow the
        // role checks below only while some project has accessories.
        if (hasSize) {
            // The worker role hides all four controls, even when inquiry items exist.
            if (role.equals("施工员")) {
                mQuality.setVisibility(View.GONE);
                mQuote.setVisibility(View.GONE);
                mShops.setVisibility(View.GONE);
                mLLResult.setVisibility(View.GONE);
            } else {
                // Example: a manager with two collected accessories sees the inquiry, quote and
                // result row; with none, only quote and result show. mShops keeps whatever
                // visibility it had in this branch.
                if (mQcCheckList.size() > 0) {
                    mQuality.setVisibility(View.VISIBLE);
                    mQuote.setVisibility(View.VISIBLE);
                    mLLResult.setVisibility(View.VISIBLE);
                } else {
                    mQuality.setVisibility(View.GONE);
                    mQuote.setVisibility(View.VISIBLE);
                    mLLResult.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // No project has accessories, so none of the quote or purchase controls apply.
            mQuality.setVisibility(View.GONE);
            mQuote.setVisibility(View.GONE);
            mShops.setVisibility(View.GONE);
            mLLResult.setVisibility(View.GONE);
        }
    }

    /**
     * 车主工时费延保
     *
     * @param price
     */
    public void putCarOwnPrice(String price) {
        ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi.getReportCarOwn(serviceId, price)).tag(this)).isSpliceUrl(true)).execute(new HideCallback<ToResponse<Boolean>>() {
            // PUT with order id and price in the URL. Success reloads the list; failure toasts the
            // server message. No onError override is given here.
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
     * 确认发送给车主
     */
    private void showToastAsk() {
        // Builds exactly two channel options, both preselected: index 0 is WeChat and index 1 is
        // phone. The send handler reads them by these positions.
        List<OrderNotifyModel> models = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            OrderNotifyModel notifyModel = new OrderNotifyModel();
            notifyModel.setCheckd(true);
            switch (i) {
                case 0:
                    notifyModel.setName(getString(R.string.wechat_message));
                    notifyModel.setCheckd(true);
                    break;
                case 1:
                    notifyModel.setName(getString(R.string.phone_message));
                    notifyModel.setCheckd(true);
                    break;
            }
            models.add(notifyModel);
        }
        // The grid toggles each option in place, so the models list holds the current choices when
        // send is pressed.
        final OrderNotifyAdapter adapter = new OrderNotifyAdapter(this, models);
        // Stored in dialogView so the send handler can dismiss it; four fifths of the screen wide
        // and half high.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 4 / 5,
                ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_send_message, R.style.Theme_dialog, Gravity.CENTER);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.show();
        GridView gd_notify = (GridView) dialogView.findViewById(R.id.gd_notify);//通知
        final EditText remarks = (EditText) dialogView.findViewById(R.id.edit_remarks);
        gd_notify.setAdapter(adapter);
        gd_notify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderNotifyModel notifyModel = (OrderNotifyModel) adapter.getItem(position);
                notifyModel.setCheckd(!notifyModel.isCheckd());
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout ll_call_phone = (LinearLayout) dialogView.findViewById(R.id.ll_call_phone);
        TextView tv_send_message = (TextView) dialogView.findViewById(R.id.tv_send_message);//发送
        TextView tv_phone = (TextView) dialogView.findViewById(R.id.tv_phone_number);//打电话
        // Owner phone comes from getServiceDetail and is empty if that load has not finished.
        tv_phone.setText(ownerPhone);
        ll_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(ownerPhone);
            }
        });
        tv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone flag (index 1) is passed before WeChat flag (index 0). This activity is
                // the callback, so the result arrives in success or fail with NOTIFY_OWN.
                RequestWay.setNotifyOwn(mContext, serviceId, models.get(1).isCheckd(), models.get(0).isCheckd(), remarks.getText().toString(), ActivityHoldQuote.this);
                // Dismissed right away; the outcome is reported later by a confirm dialog.
                dialogView.dismiss();
            }
        });
    }

    /**
     * Only NOTIFY_OWN is handled and the response body is ignored; any other code does nothing.
     */
    @Override
    public void success(int requestCode, String response) {
        switch (requestCode) {
            case RequestWay.NOTIFY_OWN:
                // The caught exceptions only print, so a failure here leaves no dialog on screen.
                try {
                    showConfirmDialog(getString(R.string.notify_success));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the error detail returned for the notify request; other codes are ignored.
     */
    @Override
    public void fail(int requestCode, String msg, String errMsg) {
        switch (requestCode) {
            case RequestWay.NOTIFY_OWN:
                showConfirmDialog(errMsg);
                break;
        }
    }

    //采购的时候的判断,默认可以采购的时候弹出
    private void showToastBuy(String toastStr, boolean isbuyEable) {
        // Three quarters wide and a third high; a cancel button is always shown.
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 3, R.layout.dialog_toast, R.style.Theme_dialog, Gravity.CENTER);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.show();
        TextView tv_toast_confirm = (TextView) dialogView.findViewById(R.id.tv_toast_confirm);
        TextView tv_toast_content = (TextView) dialogView.findViewById(R.id.tv_toast_content);
        TextView tv_toast_cancle = (TextView) dialogView.findViewById(R.id.tv_toast_cancel);
        tv_toast_cancle.setVisibility(View.VISIBLE);
        tv_toast_content.setText(toastStr);
        // When buying is possible, confirm reads "去支付" and only dismisses and toasts; otherwise it
        // reads "失败" and just dismisses.
        if (isbuyEable) {//可以采购
            tv_toast_confirm.setText("去支付");
            tv_toast_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                    ToastUtils.show("支付");
                }
            });
        } else {//采购失败提示
            tv_toast_confirm.setText("失败");
            tv_toast_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogView.dismiss();
                }
            });
        }
        tv_toast_cancle.setText("取消");
        tv_toast_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
    }

    /**
     * 删除项目
     *
     * @param projectId
     */
    public void deleteProjectItem(String projectId) {
        ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId)).isSpliceUrl(true)).tag(this)).params("projectId", projectId, new boolean[0]))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    // DELETE with the order id in the path and projectId as a parameter. Success
                    // toasts and reloads; failure toasts the server message.
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("删除项目成功!");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Bottom sheet as wide as the screen and half its height, sharing its layout with the worker
     * picker.
     */
    private void showConstruction() {
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        dialogView.show();
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_title.setText("询价配件列表");
        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        List<ProjectModelExpanda> dataList = mHoldItemListAdapter.getDataList();//所有数据列表,需要拿到accessoriesBeanlist,在每个accessoriesBeanlist里检查buyType
        List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> accessoryList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getAccessories().size(); j++) {
                if (dataList.get(i).getAccessories().get(j).getAccessory() == null) {//接口无此字段,需要注意询价列表和询价结果集的共用性
                    accessoryList.add(dataList.get(i).getAccessories().get(j).getAccessory().get(i));
                }
            }
        }
        QuoteHaveListAdapter listAdapter = new QuoteHaveListAdapter(this, accessoryList);
        listView.setAdapter(listAdapter);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        // Each tap flips the row: an accessory not in mQcCheckList is added and its checkbox
        // ticked; tapping it again removes it and clears the box.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectModelExpanda.AccessoriesBean accessoriesBean = (ProjectModelExpanda.AccessoriesBean) listView.getAdapter().getItem(position);
                QuoteHaveListAdapter.QuoteHaveHolder holder = (QuoteHaveListAdapter.QuoteHaveHolder) view.getTag();
                if (!mQcCheckList.contains(accessoriesBean)) {
                    mQcCheckList.add(accessoriesBean);
                    holder.mCheckBox.setChecked(true);
                } else {
                    holder.mCheckBox.setChecked(false);
                    mQcCheckList.remove(accessoriesBean);
                }
            }
        });
    }

    /**
     * 提交询价
     * InquiryPrice
     */
    private void postInquiryData() {
        // If the order already has an inquiry, a message asks the user to wait and nothing is
        // built.
        if (mServiceDetailModel.isHasRfq()) {
            ToastUtils.getInstance().showDialogMessage(this, "已发送过询价单,\r\n请等待汽配商确认!", false, false);
        } else {
            String InquiryUrl = CarApi.InquiryPrice.replace("{serviceOrderId}", serviceId);
            StringBuilder sb = new StringBuilder();
            // Joins the ids with commas and no trailing comma, e.g. ids 7, 8 and 9 give "7,8,9".
            for (int i = 0; i < mQcCheckList.size(); i++) {
                if (i != mQcCheckList.size() - 1) {
                    sb.append(mQcCheckList.get(i).getId());
                    sb.append(",");
                } else {
                    sb.append(mQcCheckList.get(i).getId());
                }
            }
        }
    }

    /**
     * 业务员配货后发送给车主报价
     */
    private void holdUserReply() {
        ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi.updateToWaitCheckQuotation.replace("{serviceOrderId}", serviceId)).tag(this)).isSpliceUrl(true)).execute(new DialogCallback<ToResponse<Boolean>>(this) {
            // PUT moving the order to quote-check; only a toast follows, with no reload.
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    ToastUtils.show("已发送报价单!");
                } else {
                    ToastUtils.show(response.body().errorMessage);
                }
            }
        });

    }

    /**
     * 转到待施工状态
     */
    private void UpdateToWaitWork() {
        ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi.UpdateToWaitWorkServiceOrderProject
                .replace("{serviceOrderId}", serviceId)).tag(this)).isSpliceUrl(true))
                .params("serviceOrderId", serviceId, new boolean[0]))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    // Success shows a toast, posts REFRESH_LIST and closes this screen.
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            if (response.body().isSuccess()) {
                                ToastUtils.show("服务单已进入待施工阶段！");
                                // Posted before finish so list screens subscribed to REFRESH_LIST
                                // refresh; onCallEvent here ignores that code.
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                                finish();
                            } else {
                                ToastUtils.getInstance().showDialogMessage(ActivityHoldQuote.this, "错误:" + response.body().errorMessage, false, false);
                            }
                        } else {
                            // Server-side failure keeps the screen open and toasts the error
                            // message.
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }
                });
    }


    /**
     * 服务单详情
     */
    private void getServiceDetail() {
        ((GetRequest) OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId)).tag(this)).execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
            // Stores the model for later requests, puts carId on the application singleton, and
            // fills the header fields.
            @Override
            public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {

                if (response.body().isSuccess()) {
                    mServiceDetailModel = response.body().data;
                    String carId = mServiceDetailModel.getCarId();
                    CarApplication.getInstance().setCarId(carId);
                    mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                    ownerPhone = mServiceDetailModel.getCar().getOwnerPhone();
                    mPhone.setText(ownerPhone);
                    mStatus.setText(mServiceDetailModel.getStatusText());
                    mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());//车 牌号码
                    mCarOwner.setText(mServiceDetailModel.getCar().getOwner());//车主
                    // Time to shop is formatted to minutes by DateUtils.
                    mOrderDate.setText(DateUtils.formatTimeMin(mServiceDetailModel.getTimeToShop()));
                    carAvatarUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                    // The avatar load is keyed by the hash of the activity's weak reference.
                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(), carAvatarUrl, mAvatar);
                } else {
                    ToastUtils.show("数据错误" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 处理联网方法
     */
    public void getHoldQuoteData() {
        ((GetRequest) OkGo.<ToResponse<List<ProjectModelExpanda>>>get(CarApi.getServiceProjects(serviceId)).tag(this)).execute(new DialogCallback<ToResponse<List<ProjectModelExpanda>>>(this) {
            // Central refresh, called at start, after each successful edit and on REFRESH_PROJECT.
            @Override
            public void onSuccess(Response<ToResponse<List<ProjectModelExpanda>>> response) {
                if (response.body().isSuccess()) {
                    // The list is replaced, not merged, so rows the server no longer returns
                    // disappear.
                    modelExpandaListS = response.body().getData();
                    // An empty project list hides the construction button.
                    if (modelExpandaListS.size() == 0) {
                        mConstruction.setVisibility(View.GONE);
                    }
                    // The first load creates and attaches the adapter that isPayed selects; later
                    // loads only pass the new list to setDataList, keeping the same adapter.
                    if (isPayed) {//已收款
                        if (mHoldItemIsPayListAdapter == null) {
                            mHoldItemIsPayListAdapter = new AddProjectItemListNewAdapterCheckOut(ActivityHoldQuote.this, modelExpandaListS);//无删除,询价选项
                            mExpandableListView.setAdapter(mHoldItemIsPayListAdapter);
                        } else {
                            mHoldItemIsPayListAdapter.setDataList(modelExpandaListS);
                        }
                    } else {
                        if (mHoldItemListAdapter == null) {
                            mHoldItemListAdapter = new AddProjectItemListNewAdapter(ActivityHoldQuote.this, modelExpandaListS, serviceId,0);
                            mExpandableListView.setAdapter(mHoldItemListAdapter);
                        } else {
                            mHoldItemListAdapter.setDataList(modelExpandaListS);
                        }
                    }

                    // Reset before the loop so worker ids and the accessory flag describe only
                    // this response.
                    checkList.clear();
                    hasSize = false;
                    for (int i = 0; i < modelExpandaListS.size(); i++) {
                        // Hour price converted to a string; an empty result is skipped below
                        // instead of being parsed.
                        String price1 = StringUtils.getAmtMoneyNoZero(modelExpandaListS.get(i).getHourPrice());//修改的项目总额
                        List<WorkerModel> works = modelExpandaListS.get(i).getWorks();
                        // Every worker id is appended with no duplicate check, so checkList.size()
                        // counts assignments, not distinct workers.
                        for (int j = 0; j < works.size(); j++) {
                            checkList.add(works.get(j).getWorkerId());
                        }
                        List<ProjectModelExpanda.AccessoriesBean> accessories = modelExpandaListS.get(i).getAccessories();
                        if (accessories != null && accessories.size() > 0) {//根据是否有配件设置采购按钮是否显示和背景色
                            hasSize = true;
                            for (int j = 0; j < accessories.size(); j++) {
                                // Example: price 12.5 and quantity 2 add 25.0 to the accessory
                                // total.
                                mAccessPay += accessories.get(j).getPrice() * accessories.get(j).getQuantity();
                            }
                        }

                        // Non-empty labour prices are parsed and summed, e.g. "80" and "20" give
                        // 100.0.
                        if (!TextUtils.isEmpty(price1)) {
                            mCountPay += Double.parseDouble(price1);//获取修改后的项目工时
                            mConsPay += Double.parseDouble(price1);//获取修改前的项目工时
                        }
                    }
                    // Example: labour 100.0 and accessories 25.0 show 100, 25 and 125 after
                    // getDoubleFormat.
                    mMoney1.setText(StringUtils.getDoubleFormat(mCountPay));
                    mMoney2.setText(StringUtils.getDoubleFormat(mAccessPay));
                    mMoney3.setText(StringUtils.getDoubleFormat(mCountPay + mAccessPay));
                    // Totals are set back to zero so the next load does not add onto this one.
                    mCountPay = 0.0;
                    mAccessPay = 0.0;
                    // expandableItem needs the adapter set above; checkQuotaStatus needs the
                    // hasSize and modelExpandaListS values from this pass.
                    expandableItem();
                    checkQuotaStatus();
                } else {
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }

    /**
     * 工时费说明
     */
    public void putWriteContent(String projectId, String content) {
        ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl
                .replace("{projectId}", projectId)).tag(this)).isSpliceUrl(true))
                .params("serviceOrderId", serviceId, new boolean[0]))
                .params("rason", content, new boolean[0]))
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    // PUT with the project id in the path and the note sent as "rason". Failure
                    // asks the user to retry; success reloads.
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
     * 工时费修改
     */
    public void upProjectPrice(String projectId, String content, String itemId) {
        ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi.getProjectPriceUrl(projectId)).tag(this)).isSpliceUrl(true))
                .params("serviceOrderId", serviceId, new boolean[0])).params("projectId", projectId, new boolean[0])).params("price", itemId, new boolean[0]))
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    // itemId is sent as the "price" value; content appears only in the toast text.
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("修改" + content + "价格成功", 1);
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + content + "价格失败原因:" + response.body().errorMessage, 1);
                        }
                    }

                    // Transport errors show a generic server error toast.
                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("服务器错误！");
                    }
                });
    }

    /**
     * 编辑配件页面下,配件单价修改
     */
    public void upAccessoryPrice(String projectId, String itemId, String content, String itemId2) {
        ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<String>put(CarApi.getChangeAccessoryPriceUrl(itemId)).tag(this)).isSpliceUrl(true))
                .params("serviceOrderId", serviceId, new boolean[0])).params("projectId", projectId, new boolean[0])).params("price", itemId2, new boolean[0]))
                .execute(new StringDialogCallback(this) {
                    // The body arrives as a String and is parsed into a raw ToResponse here.
                    // itemId goes in the URL and itemId2 is sent as the new price.
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse tr = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (tr.success) {
                            ToastUtils.show("修改" + content + "价格成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + content + "价格失败原因:" + tr.errorMessage);
                        }
                    }

                    // Transport errors show a failure toast naming the accessory.
                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.show("修改" + content + "价格失败");
                    }
                });
    }

    /**
     * 编辑配件页面下 配件数量修改
     */
    public void upAccessoryNumber(String projectId, String itemId, String content, String itemId2) {
        ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi.getServiceAccessoriesNumberUrl(itemId)).tag(this)).isSpliceUrl(true)).
                params("serviceOrderId", serviceId, new boolean[0])).params("projectId", projectId, new boolean[0])).params("quantity", itemId2, new boolean[0]))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    // itemId picks the accessory in the URL and itemId2 is sent as "quantity";
                    // success reloads.
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("修改配件" + content + "数量成功");
                            getHoldQuoteData();

                        } else {
                            ToastUtils.show("修改配件" + content + "数量失败原因:" + response.body().errorMessage);
                        }
                    }

                    // Any transport failure shows the timeout text.
                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    /**
     * 删除单个配件
     */
    public void deleteProjectAccessory(String projectId, String accerssoriesId, String title) {
        ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) OkGo.<String>delete(CarApi.projectAddAccessory.replace("{serviceId}", serviceId)).isSpliceUrl(true)).tag(this))
                .params("serviceId", serviceId, new boolean[0])).params("projectId", projectId, new boolean[0]))
                .params("accessoryId", accerssoriesId, new boolean[0]))
                .execute(new StringDialogCallback(this) {
                    // Sends serviceId, projectId and accessoryId as parameters and parses the
                    // String body. A false success gives a retry toast without the server message.
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse wq = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (wq.success) {
                            ToastUtils.show("删除配件“" + title + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + title + "”失败,请重试");
                        }
                    }
                });
    }

    /**
     * 删除配件项下面的所有配件
     */
    public void deleteProjectAccessoryType(String projectId, String accerssoryTypeId, String title) {
        ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId)).tag(this)).isSpliceUrl(true))
                .params("projectId", projectId, new boolean[0])).params("accessoryTypeId", accerssoryTypeId, new boolean[0]))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    // Removes every accessory of one type under a project; the outcome toast names
                    // that type.
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("删除配件“" + title + "”成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + title + "”失败,请重试");
                        }
                    }
                });
    }

    /**
     * 显示添加施工员
     */
    public void showConstruction(final String projectId, final List<WorkerModel> workerModelList) {
        // Clears the worker ids gathered by the last load, so checkList now holds only the
        // picker's current selection until the next reload.
        checkList.clear();
        // Worker assignment URL with the project id substituted.
        final String url = CarApi.AddWorkerToProject.replace("{projectId}", projectId);
        dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);//提交选择好的施工人员
        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        // Starts with the workers from the previous call, if any; setDatas replaces them once the
        // worker list arrives.
        final WorkerListAdapter listAdapter = new WorkerListAdapter(this, workerModels);
        listView.setAdapter(listAdapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Serialises the selected ids as a JSON array for the request body, e.g. ids 3 and
                // 5 give ["3","5"].
                String construction = GsonUtils.toJson(checkList);
                ((PutRequest) ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(url).tag(this)).isSpliceUrl(true))
                        .params("serviceId", serviceId, new boolean[0]))
                        .upJson(construction))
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
                // Dismissed as soon as the request is sent; the result appears only as a toast.
                dialogView.dismiss();
            }
        });

        // Tapping a worker flips its checked state and adds or removes its id in checkList, then
        // redraws the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceDetailModel.PreflightWorksBean preflightWorksBean = (ServiceDetailModel.PreflightWorksBean) listView.getAdapter().getItem(position);
                if (!checkList.contains(preflightWorksBean.getWorkerId())) {
                    preflightWorksBean.setChecked(true);
                    checkList.add(preflightWorksBean.getWorkerId());
                } else {
                    preflightWorksBean.setChecked(false);
                    checkList.remove(preflightWorksBean.getWorkerId());
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        // Loads all workers and pre-checks those already on the project.
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(
                CarApi.getWorkersUrl())
                .execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                        if (response.body().isSuccess()) {
                            workerModels = response.body().data;
                            if (workerModelList != null) {
                                for (int i = 0; i < workerModels.size(); i++) {
                                    for (int j = 0; j < workerModelList.size(); j++) {
                                        // Matching is by name: a worker whose workerName equals a
                                        // project WorkerModel's name is checked and its id added,
                                        // so workers sharing a name are all checked.
                                        if (workerModels.get(i).getWorkerName().equals(workerModelList.get(j).getName())) {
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
        // Shown before the worker list arrives; rows appear when setDatas runs.
        dialogView.show();
    }

    @Subscribe                             //订阅方法
    public void onCallEvent(PostMessageEvent event) {
        // REFRESH_SERVICE_DETAIL reloads the header and REFRESH_PROJECT reloads the list; other
        // codes are ignored.
        int msg = event.msg;
        switch (msg) {
            case PostMessageEvent.REFRESH_SERVICE_DETAIL:
                getServiceDetail();
                break;
            case PostMessageEvent.REFRESH_PROJECT:
                getHoldQuoteData();
                break;
        }
    }

    /**
     * Reads the group count from whichever adapter isPayed selects, so it must run only after
     * getHoldQuoteData has created that adapter.
     */
    private void expandableItem() {//设置EpdaListView在数据更新后依然展开
        int groupCount;
        if (isPayed) {
            groupCount = mHoldItemIsPayListAdapter.getGroupCount();
        } else {
            groupCount = mHoldItemListAdapter.getGroupCount();
        }

        // The button row is shown only when there is at least one group.
        if (groupCount > 0) {
            mLLNone.setVisibility(View.VISIBLE);
        } else {
            mLLNone.setVisibility(View.GONE);
        }

        // Expands every group so the accessory rows stay visible after each data change.
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * 添加成功提示
     *
     * @param contentStr 事件内容
     */
    private void showSuccess(String contentStr) {
        // Confirm posts REFRESH_LIST, finishes this activity and dismisses the dialog; touching
        // outside does not close it.
        CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);//内容
        tv_content.setText(contentStr);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);//确认
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));//注册event 修改刷新
                ActivityHoldQuote.this.finish();
                dialog.dismiss();
            }
        });

    }

    /**
     * 拍摄照片
     *
     * @param itemId 单个配件id
     */
    public void takePhoto(String itemId) {
        // Saved here because the upload and image update run later, in callbacks.
        this.accessoriesId = itemId;
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia media) {
                // Uses the compressed file path, not the original image.
                File file = new File(media.getCompressPath());//这里取了压缩图片地址路径,需要注意
                toUpEditImage(file);//上传图片
            }

            @Override
            public void onSelectSuccess(List<LocalMedia> localMediaList) {//多选才走这里的方法

            }
        });
    }

    public void toUpEditImage(File file) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this)).isSpliceUrl(true))
                .params("file", file))
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    // On success the string returned by the upload is passed on as the accessory's
                    // image value.
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            String data = response.body().data;
                            putAccessoriesImage(data);
                        } else {
                            // Upload failure stops the chain; the accessory image is left
                            // unchanged.
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    private void putAccessoriesImage(String image) {
        ((PutRequest) ((PutRequest) ((PutRequest) OkGo.<ToResponse<Boolean>>put(CarApi
                .getAccessoryImageUrl(serviceId, accessoriesId)).tag(this))
                .isSpliceUrl(true))
                .params("image", image, new boolean[0]))
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    // PUT with order and accessory ids in the URL and the uploaded image value as
                    // "image"; success reloads the list.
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

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and cancels the requests tagged with this activity, so their
        // callbacks do not touch views after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);

    }

    @Override
    public int getActivityLayout() {
        // Layout that holds every view bound above.
        return R.layout.activity_hold_quote;
    }
}
