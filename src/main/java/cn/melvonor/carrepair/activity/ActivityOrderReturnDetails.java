/*
 * Shows one return order's details, taking the order from the launching Intent and filling header,
 * car, refund and two audit sections, plus an item list through OrderReturnDetailsAdapter.
 * showData is the one renderer: it reads the shared shopOrderModel field, sets orderId from it,
 * and runs again each time an ORDER_DETAIL response reaches success(). Cancelling goes from a
 * confirm dialog to cancelReturn and RequestWay, then back through success or fail with type
 * CANCEL_RETURN. payData opens a WeChat or Alipay payment sheet; WeChat completion arrives as a
 * PostMessageEvent over EventBus, Alipay's through mHandler, and both dismiss the sheet and reload
 * the detail. EventBus registration in initData is paired with unregistration in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.OrderReturnDetailsAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.PayResult;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.ReturnEventOther;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WechatPayModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomListView;
import cn.melvonor.carrepair.view.SpringListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 退货订单
 */
public class ActivityOrderReturnDetails extends BaseActivity implements SpringListView.IXListViewRefreshListener, RequestCallback {
    /**
     * Hosts the returned items; initData attaches the adapter before showData runs, so showData
     * can always reach it.
     */
    @BindView(R.id.lv_order_detail_list)
    CustomListView mSpringListView;
    @BindView(R.id.tv_order_number)
    TextView mExpressNumber;//退货编号
    @BindView(R.id.tv_order_name)
    TextView mName;//配件商
    @BindView(R.id.tv_order_date)
    TextView mOrderDate;//日期
    @BindView(R.id.tv_need_price)
    TextView mMoneyTotal;//总金额
    @BindView(R.id.tv_phone)
    TextView mShopPhone;//配件商门店电话
    @BindView(R.id.tv_hold_send)
    TextView mHoldSend;//退货件数
    @BindView(R.id.tv_phone1)
    TextView mBrand;//车辆品牌型号
    @BindView(R.id.tv_plate)
    TextView mCarPlate;//车牌
    /**
     * Shown or hidden together with mLLVin, depending on whether the order carries a car.
     */
    @BindView(R.id.ll_car_type)
    LinearLayout mLayoutNone;//车型布局
    @BindView(R.id.ll_vin)
    LinearLayout mLLVin;//车架号布局
    @BindView(R.id.tv_vin)
    TextView mVin;//车架号
    @BindView(R.id.tv_order_type)
    TextView mPayStatus;// 订单状态
    @BindView(R.id.tv_quote_results)
    TextView mCanCelReturn;// 取消退货

    @BindView(R.id.tv_factory_name)
    TextView mFactoryName;// 维修厂名称
    @BindView(R.id.tv_business_re)
    TextView mBusiness;// 退货原因
    @BindView(R.id.tv_return_user)
    TextView mReturnUser;// 申请人
    @BindView(R.id.tv_re_money)
    TextView mReMoney;// 退款金额
    @BindView(R.id.tv_order_date_2)
    TextView mReDate;// 退货日期
    @BindView(R.id.tv_shop_re_user)
    TextView mShopReUser;// 审核人员
    @BindView(R.id.tv_shop_re_result)
    TextView mShopResult;// 审核结果
    @BindView(R.id.tv_shop_re_time)
    TextView mShopReTime;// 审核时间
    @BindView(R.id.tv_unit_user)
    TextView mUnitReUser;// 平台审核人员
    @BindView(R.id.tv_unit_result)
    TextView mUnitResult;// 审核结果
    @BindView(R.id.tv_unit_time)
    TextView mUnitReTime;// 审核时间


    /**
     * Starts as the empty list given to the adapter's constructor. showData later points this
     * field at the model's own list, which does not change the list the adapter already holds, so
     * the setDatas call after it is what updates the rows.
     */
    private List<ShopOrderModel.ShopOrderBean.ItemsBean> itemsList;
    /**
     * Read only by putDataToService, which sends one stock-in request per entry; it is created
     * empty in initData.
     */
    private List<ShopOrderModel.ShopOrderBean.ItemsBean> instorkList;

    private OrderReturnDetailsAdapter orderdetailsAdapter;
    /**
     * Assigned only in showData from the model's id, and sent with the detail-refresh and cancel
     * requests, so those depend on showData having run with a non-null model.
     */
    private String orderId;
    /**
     * Comes from the Intent at first, then is replaced by each parsed ORDER_DETAIL response in
     * success.
     */
    private ShopOrderModel.ShopOrderBean shopOrderModel;//订单信息


    @Override
    public int getActivityLayout() {
        return R.layout.activity_return_order_details;
    }


    /**
     * Order matters here: the adapter is built and attached before showData, because showData
     * calls notifyDataSetChanged and setDatas on it, and EventBus is registered before any payment
     * event can be posted.
     */
    @Override
    protected void initData() {
        //设置沉浸式状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(this);

        setTitle(getString(R.string.return_order_detail));
        setOnClickBack(true);
        EventBus.getDefault().register(this);
        // If the extra is missing, this is null, and showData leaves every text view as the layout
        // defines it.
        shopOrderModel = (ShopOrderModel.ShopOrderBean) getIntent().getSerializableExtra("shopOrderModel");
        itemsList = new ArrayList<>();
        instorkList = new ArrayList<>();
        orderdetailsAdapter = new OrderReturnDetailsAdapter(this, itemsList,2);
        mSpringListView.setAdapter(orderdetailsAdapter);

        showData();

        // The adapter reports a new count, which is shown bare at first. The detail reload
        // requested next comes back through success and showData, which rewrites mHoldSend with
        // the "退货件数: " prefix and the server's value.
        orderdetailsAdapter.setOnNumberChangeListener(new OrderReturnDetailsAdapter.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int num) {
                mHoldSend.setText(num + "");
                RequestWay.setOrderDetail(mContext, orderId, ActivityOrderReturnDetails.this);

            }


        });
        // Tapping cancel only opens the confirm dialog; no request goes out until the user
        // confirms there.
        mCanCelReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
    }


    //取消请求
    private void cancelReturn(){
        // The activity passes itself as the callback, so the outcome arrives in success or fail
        // with type CANCEL_RETURN.
        RequestWay.getCancelReturn(this,orderId,this);
    }

    /**
     * Renders shopOrderModel into every view. With a null model it only calls notifyDataSetChanged
     * on the current list and changes nothing else.
     */
    private void showData() {
        orderdetailsAdapter.notifyDataSetChanged();
        if (shopOrderModel != null) {
            orderId = shopOrderModel.getId();
            orderdetailsAdapter.setIsPay(shopOrderModel.getStatus());
            mName.setText("配件商: " + shopOrderModel.getShopName());
            mOrderDate.setText(DateUtils.formatTimeMin(shopOrderModel.getCreatedOn()));
            // Built once and used for both the total line and the refund line, so the two always
            // show the same amount.
            String amountText = StringUtils.getAmtMoneyNoZero(shopOrderModel.getTotalAmount()) + getResources().getString(R.string.yuan);
            mHoldSend.setText("退货件数: " + shopOrderModel.getHoldExpressed());
            mMoneyTotal.setText("¥" + amountText);
            mShopPhone.setText("联系方式: " + shopOrderModel.getShopPhone());
            //车辆信息
            ShopOrderModel.ShopOrderBean.Car car = shopOrderModel.getCar();
            // Both car rows are set explicitly in each branch, because a reload can switch an
            // order between having and lacking a car.
            if (car != null) {
                mCarPlate.setText(car.getPlateNumber());
                mBrand.setText(car.getCarBrand() + car.getCarModel());
                mVin.setText(car.getVin());
                mLLVin.setVisibility(View.VISIBLE);
                mLayoutNone.setVisibility(View.VISIBLE);
            } else {
                mLLVin.setVisibility(View.GONE);
                mLayoutNone.setVisibility(View.GONE);
            }
            mPayStatus.setText(shopOrderModel.getStatusStr());
            orderdetailsAdapter.setIsPay(shopOrderModel.getStatus());

            itemsList = shopOrderModel.getItems();
            orderdetailsAdapter.setDatas(itemsList);

            // Status 8 hides the cancel button. Nothing in this class shows it again, so it stays
            // hidden for the rest of this screen's life.
            if (shopOrderModel.getStatus()==8){
                mCanCelReturn.setVisibility(View.GONE);
            }
            mFactoryName.setText("维修厂:"+shopOrderModel.getFactoryName());
            mBusiness.setText("退货原因:"+shopOrderModel.getMessage());
            mReturnUser.setText("申请人:"+shopOrderModel.getFactoryOperator());
            mReMoney.setText("退款金额: ¥" + amountText);
            mReDate.setText("退货时间:"+DateUtils.formatTimeMin(shopOrderModel.getCreatedOn()));
            mExpressNumber.setText("退货编号:"+shopOrderModel.getOrderNumber());
            mShopReUser.setText("审核人员:"+shopOrderModel.getShopOperator());
            // The status text and the shop's refusal message are joined directly, with no
            // separator between them.
            mShopResult.setText("审核结果:"+shopOrderModel.getStatusStr()+shopOrderModel.getShopRefuseMessage());
            // A date is formatted only when the value is above 0; a zero leaves the label with
            // nothing after it. The platform time two lines below follows the same rule.
            mShopReTime.setText("审核时间:"+(shopOrderModel.getShopAuditDate()>0?DateUtils.formatTimeMin(shopOrderModel.getShopAuditDate()):""));
            mUnitReUser.setText("审核人员:"+shopOrderModel.getPlatformOperator());
            mUnitResult.setText("审核结果:"+shopOrderModel.getPlatformRefuseMessage());
            mUnitReTime.setText("审核时间:"+(shopOrderModel.getPlatformRefuseDate()>0?DateUtils.formatTimeMin(shopOrderModel.getPlatformRefuseDate()):""));

        }
    }


    /**
     * Builds a centred confirm dialog three quarters of the screen wide and one sixth high. On a
     * 1080×1920 screen, integer division gives 1080*3/4 = 810 by 1920/6 = 320.
     */
    public void showTipDialog() {
        final CustomDialog dialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) / 6,
                R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        // Touching outside does nothing, so the dialog closes only through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
        TextView cancelTxt = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView confirmTxt = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        content.setText("是否取消退货?");
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent before the dialog closes; its result arrives later
                // through success or fail.
                cancelReturn();
                dialog.dismiss();
            }
        });
    }

    /**
     * Loop position shared between putDataToService and the response callbacks it creates.
     */
    private int index;

    /**
     * Posts one stock-in request per instorkList entry, sending the accessory name, the model as
     * Specification and the quantity as Count. An empty list sends nothing and shows no message.
     */
    private void putDataToService() {
        for (int i = 0; i < instorkList.size(); i++) {
            index = i;
            OkGo.<ToResponse<Boolean>>post(CarApi.getStockIn())
                    .tag(this)
                    .isSpliceUrl(true)
                    .params("AccessoryName", instorkList.get(i).getAccessoryName())
                    .params("Specification", instorkList.get(i).getModel())
                    .params("Count", instorkList.get(i).getQuantity())
                    .execute(new DialogCallback<ToResponse<Boolean>>(ActivityOrderReturnDetails.this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            // The all-stocked message needs both a successful body and index equal
                            // to the last position; every other combination falls to the error
                            // toast with the server's errorMessage.
                            if (response.body().isSuccess() && index == (instorkList.size() - 1)) {
                                ToastUtils.getInstance().showDialogMessage(ActivityOrderReturnDetails.this, "已全部入库", true, false);
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }
                        }
                    });
        }
    }

    /**
     * Kept as a field so that PayEvent and mHandler can dismiss the payment sheet after success;
     * it stays null until payData is first called.
     */
    private CustomDialog dialogView;

    /**
     * A null order does nothing. Otherwise it builds a full-width, half-height sheet anchored to
     * the bottom and shows the order total formatted by getDoubleFormat.
     */
    public void payData(ShopOrderModel.ShopOrderBean data) {
        if (data != null) {
            dialogView = new CustomDialog(this,
                    ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2,
                    R.layout.dialog_pay, R.style.dialog_bottom_in, Gravity.BOTTOM);
            dialogView.setCanceledOnTouchOutside(true);// 点击外部消失
            TextView amount = (TextView) dialogView.findViewById(R.id.tv_amount);
            String price = StringUtils.getDoubleFormat(data.getTotalAmount());
            amount.setText(price);
            final LinearLayout llWechat = (LinearLayout) dialogView.findViewById(R.id.ll_wechat);
            LinearLayout llAli = (LinearLayout) dialogView.findViewById(R.id.ll_ali);
            final CheckBox checkWechat = (CheckBox) dialogView.findViewById(R.id.check_wechat_pay);
            final CheckBox checkAli = (CheckBox) dialogView.findViewById(R.id.check_ali_pay);
            TextView okPay = (TextView) dialogView.findViewById(R.id.tv_pay_ok);
            // The two rows act as a radio pair: tapping one checks its box and clears the other.
            llWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkWechat.setChecked(true);
                    checkAli.setChecked(false);
                }
            });
            llAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAli.setChecked(true);
                    checkWechat.setChecked(false);
                }
            });
            okPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // WeChat is checked first. If neither box is ticked, only a prompt is shown
                    // and no request is made.
                    if (checkWechat.isChecked()) {
                        // Fetches WeChat prepay fields for this order id and copies them into a
                        // PayReq. The outcome comes back later as a PostMessageEvent handled in
                        // PayEvent, not in this callback.
                        OkGo.<ToResponse<WechatPayModel>>post(CarApi.getWechatPay(data.getId()))
                                .tag(this)
                                .isSpliceUrl(true)
                                .execute(new DialogCallback<ToResponse<WechatPayModel>>(ActivityOrderReturnDetails.this) {
                                    @Override
                                    public void onSuccess(Response<ToResponse<WechatPayModel>> response) {
                                        Log.e("ddddddddddddd", response.body().toString());
                                        if (response.body().success) {
                                            WechatPayModel wechatPayModel = response.body().getData();
                                            // No app id is passed here; the request's appId is
                                            // taken from the server response instead.
                                            IWXAPI api = WXAPIFactory.createWXAPI(ActivityOrderReturnDetails.this, null);
                                            PayReq req =  new PayReq();
                                            req.appId = wechatPayModel.getAppid();
                                            req.partnerId = wechatPayModel.getPartnerid();
                                            req.prepayId = wechatPayModel.getPrepayid();
                                            req.nonceStr = wechatPayModel.getNoncestr();
                                            req.timeStamp = wechatPayModel.getTimestamp();
                                            req.packageValue = wechatPayModel.getPackageX();
                                            req.sign = wechatPayModel.getSign();
                                            req.extData = "app data";
                                            ToastUtils.show(getString(R.string.use_wx_pay));
                                            api.sendReq(req);
                                        } else {
                                            ToastUtils.show("数据请求失败");
                                        }
                                    }
                                });
                    } else if (checkAli.isChecked()) {
                        // The server returns an Alipay order string, which is passed unchanged to
                        // alipayV2.
                        OkGo.<ToResponse<String>>post(CarApi.getAlipay(data.getId()))
                                .tag(this)
                                .isSpliceUrl(true)
                                .execute(new DialogCallback<ToResponse<String>>(ActivityOrderReturnDetails.this) {
                                    @Override
                                    public void onSuccess(Response<ToResponse<String>> response) {
                                        Log.e("ddddddddddddd", response.body().toString());
                                        if (response.body().success) {
                                            alipayV2(response.body().data);
                                        } else {
                                            ToastUtils.show("数据请求失败");
                                        }
                                    }
                                });
                    } else {
                        ToastUtils.show("请选择支付方式");
                    }
                }
            });
            // Back or an outside touch clears both choices, so the next tap on pay asks the user
            // to choose again.
            dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    checkWechat.setChecked(false);
                    checkAli.setChecked(false);
                }
            });

            dialogView.show();
        }
    }


    /**
     * 支付宝支付业务示例
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Subscribe
    public void PayEvent(PostMessageEvent postMessageEvent) {
        // Only WECHAT_PAY_SUCCESS is acted on: the sheet is closed if it exists, and the detail is
        // reloaded so the new status shows.
        if (postMessageEvent.msg == PostMessageEvent.WECHAT_PAY_SUCCESS) {
            if(dialogView!=null) {
                dialogView.dismiss();
            }
            RequestWay.setOrderDetail(mContext, orderId, ActivityOrderReturnDetails.this);
        }
    }

    /**
     * 支付宝支付业务
     */
    public void alipayV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is sent to mHandler so that the dialogs and reload run on the thread that owns the
        // handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityOrderReturnDetails.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles only SDK_PAY_FLAG messages from alipayV2. The result map is wrapped in PayResult;
     * success closes the sheet, reloads the detail and shows the success dialog, and any other
     * status shows the failure dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (dialogView != null) {
                            dialogView.dismiss();
                        }
                        RequestWay.setOrderDetail(mContext, orderId, ActivityOrderReturnDetails.this);
                        showConfirmDialog(true,getString(R.string.pay_succ));
                    } else {
                        showConfirmDialog(getString(R.string.pay_fail));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Unregistering pairs with the register call in initData; without it EventBus would keep a
     * reference to the destroyed activity and could still deliver PayEvent to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {

    }

    /**
     * For ORDER_DETAIL, a body that fails to parse is only printed, leaving the previous model and
     * views in place. For CANCEL_RETURN, the confirm dialog appears and a ReturnEventOther is
     * posted, so that other EventBus subscribers can react to the cancellation.
     */
    @Override
    public void success(int type, String response) {
        switch (type) {
            case RequestWay.ORDER_DETAIL:
                try {
                    shopOrderModel = GsonUtils.fromJson(response, ShopOrderModel.ShopOrderBean.class);
                    showData();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case RequestWay.CANCEL_RETURN:
                try {
                    showConfirmDialog(true,"取消成功");
                    EventBus.getDefault().post(new ReturnEventOther());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A failed detail load shows the server's message, while a failed cancel shows fixed text.
     */
    @Override
    public void fail(int type, String url, String errorMsg) {
        switch (type) {
            case RequestWay.ORDER_DETAIL:
                showConfirmDialog(errorMsg);
                break;
            case RequestWay.CANCEL_RETURN:
                showConfirmDialog(true,"取消失败");
                break;
        }
    }
}
