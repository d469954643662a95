/*
 * Shows one parts-shop order and lets the user act on it according to its status: pay through one
 * of several channels, confirm receipt, stock selected items in, or start an after-sale return for
 * them. The order is taken from the launching intent or fetched by id or order number. Each
 * ORDER_DETAIL reply replaces shopOrderModel and is rendered by showData, which also clears the
 * selection. initData registers the EventBus subscriber and starts an IP lookup, and onDestroy
 * unregisters. The selection list, the latest pay dialog and its balance views are fields shared
 * between click handlers, network callbacks, the EventBus subscriber and the Alipay result
 * Handler.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.OrderDetailsCanReturnAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.PayResult;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.config.CarExtra;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankBalanceModel;
import cn.melvonor.carrepair.model.BankPayModel;
import cn.melvonor.carrepair.model.KeyValueModel;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.WechatPayModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.network.NetIPAddressResult;
import cn.melvonor.carrepair.utils.network.NetWorkerUtil;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonSyntaxException;
import com.just.agentweb.PermissionInterceptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * RequestWay replies arrive in success/fail with a task type, and only ORDER_DETAIL and
 * GET_BANK_ACCOUNT_BALANCE are handled. The local IP lookup answers through ipResult.
 */
public class ActivityOrderDetails extends BaseActivity implements RequestCallback, NetIPAddressResult {
    @BindView(R.id.tv_express_number)
    TextView mExpressNumber;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_phone)
    TextView mShopPhone;
    @BindView(R.id.tv_order_date)
    TextView mOrderDate;
    @BindView(R.id.tv_c_order_date)
    TextView mCOrderDate;

    @BindView(R.id.tv_factory_name)
    TextView mFactoryName;
    @BindView(R.id.tv_buyer_name)
    TextView mBuyerName;
    @BindView(R.id.tv_money_total)
    TextView mMoneyTotal;
    @BindView(R.id.tv_money_count)
    TextView mMoneyCount;
    @BindView(R.id.tv_car_plate)
    TextView mCarPlate;
    @BindView(R.id.tv_brand)
    TextView mBrand;
    @BindView(R.id.tv_vin)
    TextView mVin;
    @BindView(R.id.tv_pay_status)
    TextView mPayStatus;
    @BindView(R.id.tv_pay_type_order)
    TextView mPayTypeOrder;

    @BindView(R.id.spring_listview)
    CustomListView mSpringListView;
    @BindView(R.id.layout_none)
    LinearLayout mLayoutNone;
    @BindView(R.id.ll_vin)
    LinearLayout mLLVin;
    @BindView(R.id.ll_instatus)
    LinearLayout mLLInStatus;
    @BindView(R.id.tv_in_status)
    TextView mTvInStatus;

    /**
     * Its label switches between a select-all text and a clear text, depending on whether
     * instorkList holds anything after each selection change.
     */
    @BindView(R.id.btn_all)
    TextView mAllSelector;

    @BindView(R.id.btn_pay)
    TextView mPayBtn;
    @BindView(R.id.btn_pay_back)
    TextView mPayBtnBack;
    /**
     * Shown only for status 4, and its click asks for confirmation before stocking in the selected
     * items.
     */
    @BindView(R.id.btn_stock_in)
    TextView mSubmit;
    /**
     * Shown only for status 3, and its click confirms receipt on the server.
     */
    @BindView(R.id.wodePCZSQ)
    TextView mReceipt;

    /**
     * Starts as the intent's "shopOrderModel" extra and may be null. Each successful ORDER_DETAIL
     * parse replaces it, so its item objects are new instances after every reload.
     */
    private ShopOrderModel.ShopOrderBean shopOrderModel;
    /**
     * Built in initData with an empty list. showData hands it each freshly loaded item list and
     * the order status.
     */
    private OrderDetailsCanReturnAdapter orderdetailsAdapter;
    /**
     * Items the user has ticked. It supplies the ids for stock-in and the list passed to the
     * after-sale screen, and decides whether a confirmed receipt also stocks items in. showData
     * empties it on every reload.
     */
    private List<ShopOrderModel.ShopOrderBean.ItemsBean> instorkList;
    /**
     * After the first showData, this is the loaded order's own item list, not the list the adapter
     * was created with.
     */
    private List<ShopOrderModel.ShopOrderBean.ItemsBean> itemsList;
    /**
     * Used by every refresh call after loading. When the screen opens with only an "orderId"
     * extra, this stays null until showData runs, because getData works on a local of the same
     * name.
     */
    private String orderId;
    /**
     * Both views belong to the latest pay dialog and are null until payData has built one, which
     * is why the balance callbacks check them first.
     */
    private LinearLayout mBalanceLayout;
    private TextView mBalanceLess;
    /**
     * Set only by a non-empty ipResult. Until then it is null and is still sent as clientIp.
     */
    private String ipAddress;
    /**
     * Latest pay dialog. It is dismissed when WeChat, the H/D channels, the bank or balance
     * requests succeed, and on a WECHAT_PAY_SUCCESS event or a 9000 Alipay result.
     */
    private CustomDialog dialogView;

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("============" + url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };


    /**
     * Order matters here: the subscriber is registered and the adapter attached before getData,
     * since the reply goes through showData, which feeds the adapter.
     */
    @Override
    protected void initData() {
        setTitle(getString(R.string.order_detail));
        setOnClickBack(true);

        // Paired with the unregister in onDestroy, so PayEvent can fire only while the activity
        // lives.
        EventBus.getDefault().register(this);
        // Returns asynchronously through ipResult, so a WeChat payment started very early may send
        // a null IP.
        NetWorkerUtil.getInstance().getNetIp(this);

        Intent intent = getIntent();
        // Absent when the screen is opened with just an order id or number. getData then loads by
        // that instead.
        shopOrderModel = (ShopOrderModel.ShopOrderBean) intent.getSerializableExtra("shopOrderModel");
        itemsList = new ArrayList<>();
        instorkList = new ArrayList<>();
        orderdetailsAdapter = new OrderDetailsCanReturnAdapter(ActivityOrderDetails.this, itemsList, 0);
        mSpringListView.setAdapter(orderdetailsAdapter);

        // The reply reaches success, which parses it and calls showData.
        getData();
        //提交入库
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock-in needs at least one selected item. Otherwise only a prompt is shown.
                if (instorkList.size() == 0) {
                    showConfirmDialog(getString(R.string.please_chose_instock));
                } else {
                    showCustomDialog();
                }
            }
        });
        //全选
        mAllSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is ignored until an order is loaded and its status is above 0, so
                // unpaid or status -1 orders can't be selected.
                if (shopOrderModel == null || shopOrderModel.getStatus() <= 0) {
                    return;
                }
                // This local shadows the field but reads the same model list. It acts as a toggle,
                // not a fill-up: with 3 items and 1 ticked, a tap clears everything rather than
                // ticking the other 2.
                List<ShopOrderModel.ShopOrderBean.ItemsBean> itemsList = shopOrderModel.getItems();
                if (instorkList.size() > 0) {
                    instorkList.clear();
                    for (int i = 0; i < itemsList.size(); i++) {
                        ShopOrderModel.ShopOrderBean.ItemsBean itemsBean = itemsList.get(i);
                        itemsBean.setSelected(false);
                    }
                } else {
                    for (int i = 0; i < itemsList.size(); i++) {
                        ShopOrderModel.ShopOrderBean.ItemsBean itemsBean = itemsList.get(i);
                        itemsBean.setSelected(true);
                        instorkList.add(itemsBean);
                    }
                }
                // The adapter reads isSelected from each item, so redrawing is enough to show the
                // new check states.
                orderdetailsAdapter.notifyDataSetChanged();
                if (instorkList.size() > 0) {
                    mAllSelector.setText("清空");
                } else {
                    mAllSelector.setText("全选");
                }
            }
        });

        //列表点击
        mSpringListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shopOrderModel == null || shopOrderModel.getStatus() <= 0) {
                    return;
                }
                // The item is taken from the adapter, so it is the same object held in the model
                // list. remove relies on ItemsBean equality to drop it from instorkList.
                ShopOrderModel.ShopOrderBean.ItemsBean selectedItem = (ShopOrderModel.ShopOrderBean.ItemsBean) parent.getAdapter().getItem(position);
                boolean isChecked = !selectedItem.isSelected();
                selectedItem.setSelected(isChecked);
                if (isChecked)
                    instorkList.add(selectedItem);
                else
                    instorkList.remove(selectedItem);

                orderdetailsAdapter.notifyDataSetChanged();
                if (instorkList.size() > 0) {
                    mAllSelector.setText("清空");
                } else {
                    mAllSelector.setText("全选");
                }
            }
        });

        mShopPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopOrderModel == null) {
                    return;
                }
                // Dials getShopPhone(), a different getter from getPhone() that showData writes
                // into this view. The tap does nothing when the order isn't loaded or the number
                // is empty.
                String shopPhone = shopOrderModel.getShopPhone();
                if (TextUtils.isEmpty(shopPhone)) {
                    return;
                }
                showPhoneCall(shopOrderModel.getShopPhone());
            }
        });
        // A quantity change triggers a full reload, and showData then clears every selection.
        orderdetailsAdapter.setOnNumberChangeListener(new OrderDetailsCanReturnAdapter.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int number) {
                // 数量改变后重新获取订单详情
                RequestWay.setOrderDetail(mContext, orderId, ActivityOrderDetails.this);
            }
        });
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no loaded order, payData builds no dialog and only requests the account
                // balance.
                payData(shopOrderModel);
            }
        });
        mPayBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The after-sale screen gets the order id, shop name and the selected items. The
                // cast works because instorkList is the ArrayList created in initData.
                if (instorkList.size() == 0) {
                    showConfirmDialog("请先选择要退换的配件");
                } else {
                    Intent intent = new Intent(ActivityOrderDetails.this, AfterSaleActivity.class);
                    intent.putExtra("orderId", shopOrderModel.getId());
                    intent.putExtra("shopName", shopOrderModel.getShopName());
                    intent.putExtra("itemsList", (Serializable) instorkList);
                    startActivity(intent);
                }
            }
        });

        // 提交收货
        mReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a PUT for the current orderId. The reply decides whether stock-in follows.
                String url = CarApi.getShopReceiptUrl(orderId);
                PutRequest request = OkGo.<ToResponse<Boolean>>put(url)
                        .tag(this)
                        .isSpliceUrl(true);

                request.execute(new DialogCallback<ToResponse<Boolean>>(ActivityOrderDetails.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // With items selected, a successful receipt chains into putDataToService,
                        // which shows its own message and posts the refresh event. With none
                        // selected, it shows the success dialog and the refresh event is posted
                        // here.
                        if (response.body().isSuccess()) {
                            if (instorkList != null && instorkList.size() > 0) {
                                putDataToService();
                            } else {
                                showConfirmDialog(true, "收货成功");
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ORDER));
                            }
                        } else {
                            String errorMessage = response.body().errorMessage;
                            // Server text is shown only when isContainChinese accepts it. Anything
                            // else is replaced by a generic network message, and the refresh event
                            // is posted on failure too.
                            if (CarExtra.isContainChinese(errorMessage)) {
                                showConfirmDialog(errorMessage);
                            } else {
                                showConfirmDialog("网络异常,请稍后重试");
                            }
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ORDER));
                        }
                    }
                });
            }
        });

    }

    /**
     * Renders shopOrderModel and must run only after it is set; success calls it after each parse.
     * Button visibility depends on the order status and may carry over from earlier calls.
     */
    private void showData() {
        // "in_status" comes from the launching intent, not the order. Values other than 0–3 leave
        // the row as it was.
        int inStatus = getIntent().getIntExtra("in_status", 0);
        switch (inStatus) {
            case 0:
                mLLInStatus.setVisibility(View.GONE);
                break;
            case 1:
                mLLInStatus.setVisibility(View.VISIBLE);
                mTvInStatus.setText("支付成功");
                break;
            case 2:
                mLLInStatus.setVisibility(View.VISIBLE);
                mTvInStatus.setText("收货成功");
                break;
            case 3:
                mLLInStatus.setVisibility(View.VISIBLE);
                mTvInStatus.setText("交易完成");
                break;
        }
        // Refreshing orderId here lets later reloads work when the order was first looked up by
        // number.
        orderId = shopOrderModel.getId();
        mExpressNumber.setText(shopOrderModel.getOrderNumber());
        mName.setText(shopOrderModel.getShopName());
        mOrderDate.setText(DateUtils.formatTimeMin(shopOrderModel.getOrderDate()));
        // A pay date of 0 or less shows the unpaid label instead of a formatted time.
        if (shopOrderModel.getPayDate() > 0) {
            mCOrderDate.setText(DateUtils.formatTimeMin(shopOrderModel.getPayDate()));
        } else {
            mCOrderDate.setText("未付款");
        }

        mFactoryName.setText(shopOrderModel.getFactoryName());
        mBuyerName.setText(shopOrderModel.getBuyer());
        mShopPhone.setText(shopOrderModel.getPhone());

        // Both the total and the count views show getTotalAmount().
        mMoneyTotal.setText("¥" + StringUtils.getAmtMoneyNoZero(shopOrderModel.getTotalAmount()));
        mMoneyCount.setText("¥" + StringUtils.getAmtMoneyNoZero(shopOrderModel.getTotalAmount()));

        // Without a car, the VIN row and the car block are both hidden.
        ShopOrderModel.ShopOrderBean.Car car = shopOrderModel.getCar();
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
        // New item instances arrive with each reload, so the old selection is dropped to match
        // what the adapter will show.
        itemsList = shopOrderModel.getItems();
        instorkList.clear();
        // For status 0 or 6 the pay-type view shows the status text; any other status shows the
        // online-payment label.
        if (shopOrderModel.getStatus() == 0 || shopOrderModel.getStatus() == 6) {
            mPayTypeOrder.setText(shopOrderModel.getStatusStr());
        } else {
            mPayTypeOrder.setText("在线支付");
        }
        orderdetailsAdapter.setDatas(itemsList);
        orderdetailsAdapter.setIsPay(shopOrderModel.getStatus());
        // Statuses -1 and 6 hide every action. 0 shows only pay, 3 adds receipt, and 4 adds
        // stock-in. Status 2 changes only the two pay buttons, and statuses outside -1..6 change
        // nothing, keeping earlier visibility.
        switch (shopOrderModel.getStatus()) {
            case -1:
            case 6:
                mSubmit.setVisibility(View.GONE);
                mPayBtnBack.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                mReceipt.setVisibility(View.GONE);
                mAllSelector.setVisibility(View.GONE);
                break;
            case 0:
                mPayBtn.setVisibility(View.VISIBLE);
                mPayBtnBack.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
                mReceipt.setVisibility(View.GONE);
                mAllSelector.setVisibility(View.GONE);
                break;

            case 1:
                mPayBtn.setVisibility(View.GONE);
                mPayBtnBack.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.GONE);
                mReceipt.setVisibility(View.GONE);
                mAllSelector.setVisibility(View.VISIBLE);
                break;
            case 2:
                mPayBtn.setVisibility(View.GONE);
                mPayBtnBack.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 确认收货
                mReceipt.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.GONE);
                mPayBtnBack.setVisibility(View.VISIBLE);
                mPayBtn.setVisibility(View.GONE);
                mAllSelector.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 提交入库
                mSubmit.setVisibility(View.VISIBLE);
                mPayBtnBack.setVisibility(View.VISIBLE);
                mPayBtn.setVisibility(View.GONE);
                mReceipt.setVisibility(View.GONE);
                mAllSelector.setVisibility(View.VISIBLE);
                break;
            case 5:
                mSubmit.setVisibility(View.GONE);
                mPayBtnBack.setVisibility(View.VISIBLE);
                mPayBtn.setVisibility(View.GONE);
                mReceipt.setVisibility(View.GONE);
                mAllSelector.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Picks one of three lookups: by the loaded model's id, by an order number, or by a raw order
     * id. With none of these, the screen closes.
     */
    private void getData() {

        if (shopOrderModel != null) {
            orderId = shopOrderModel.getId();
            RequestWay.setOrderDetail(mContext, orderId, this);
        } else {
            // This local shadows the field, so the field is filled only later by showData.
            String orderId = getIntent().getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                // A "cxl_code" prefix marks an order number. For example "cxl_code12345" is looked
                // up as "12345" through the number endpoint.
                if (orderId.startsWith("cxl_code")) {
                    String orderNumber = orderId.replace("cxl_code", "");
                    RequestWay.setOrderDetailForNumber(mContext, orderNumber, this);
                } else {
                    RequestWay.setOrderDetail(mContext, orderId, this);
                }
            } else {
                // Nothing to load: after a toast, the activity finishes right away.
                ToastUtils.show("网络异常,请重试");
                finish();
            }

        }
    }


    public void showCustomDialog() {
        // The dialog is three quarters of the screen width and a sixth of its height, e.g. 810×320
        // on a 1080×1920 screen.
        final CustomDialog mDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 6, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mDialog.show();

        final TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_dialog_cancel);
        final TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        final TextView tvConfirm = (TextView) mDialog.findViewById(R.id.tv_dialog_confirm);
        final TextView dialogContentTV = mDialog.findViewById(R.id.tv_dialog_content);
        dialogContentTV.setText("配件入库");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Stock-in is started before the dismiss. The request is asynchronous and reports through
        // its own callback.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putDataToService();
                mDialog.dismiss();
            }
        });

    }


    private void putDataToService() {
        // Joins the selected item ids with commas and no trailing comma, e.g. ids 11, 12, 13
        // become "11,12,13". An empty selection sends an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < instorkList.size(); i++) {
            if (i != instorkList.size() - 1) {
                sb.append(instorkList.get(i).getId());
                sb.append(",");
            } else {
                sb.append(instorkList.get(i).getId());
            }
        }
        // isSpliceUrl(true) makes OkGo add orderItemIds to the POST URL's query rather than the
        // body.
        PostRequest request = OkGo.<ToResponse<Boolean>>post(CarApi.getShopStockIn())
                .tag(this)
                .isSpliceUrl(true).params("orderItemIds", sb.toString());

        request.execute(new DialogCallback<ToResponse<Boolean>>(ActivityOrderDetails.this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // One message covers both callers: the receipt flow and the stock-in dialog.
                if (response.body().isSuccess()) {
                    showConfirmDialog(true, "收货成功,并自动入库");
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ORDER));
                } else {
                    // Failures only toast here, and no refresh event is posted, unlike the receipt
                    // path.
                    String errorMessage = response.body().errorMessage;
                    if (CarExtra.isContainChinese(errorMessage)) {
                        ToastUtils.show(errorMessage);
                    } else {
                        ToastUtils.show("网络异常,请稍后重试");
                    }
                }
            }
        });

    }

    /**
     * 支付dialog
     *
     * @param data
     */

    public void payData(final ShopOrderModel.ShopOrderBean data) {

        // The pay dialog is built only for a non-null order, but the balance request below runs in
        // every case. Its reply fills or hides the balance row of the latest dialog.
        if (data != null) {
            // Full screen width and three quarters of its height, anchored at the bottom with a
            // slide-in style.
            dialogView = new CustomDialog(this, ScreenUtils
                    .getScreenWidth(this), ScreenUtils
                    .getScreenHeight(this) * 3 / 4, R.layout.dialog_pay,
                    R.style.dialog_bottom_in, Gravity.BOTTOM);
            dialogView.setCanceledOnTouchOutside(true);
            TextView mAmountTV = (TextView) dialogView.findViewById(R.id.tv_amount);
            mAmountTV.setText(StringUtils.getDoubleFormat(data.getTotalAmount()));
            LinearLayout mWechat = (dialogView.findViewById(R.id.ll_wechat));
            LinearLayout mZfb = (dialogView.findViewById(R.id.ll_ali));
            LinearLayout mNewZfb = (dialogView.findViewById(R.id.ll_new_ali_pay));
            LinearLayout mBank = (dialogView.findViewById(R.id.ll_bank));
            // Kept in fields so the asynchronous balance reply can write into them or hide them.
            mBalanceLayout = (dialogView.findViewById(R.id.ll_balance));
            mBalanceLess = (dialogView.findViewById(R.id.tv_balance_pay_less));
            final CheckBox mWechatPayCheck = dialogView.findViewById(R.id.check_wechat_pay);
            final CheckBox mNewZfbPayCheck = dialogView.findViewById(R.id.check_new_ali_pay);
            final CheckBox mZfbPayCheck = dialogView.findViewById(R.id.check_ali_pay);
            final CheckBox mBankPayCheck = dialogView.findViewById(R.id.check_bank_pay);
            final CheckBox mBalanceCheck = dialogView.findViewById(R.id.check_balance_pay);

            // WeChat starts selected, so tapping confirm without choosing pays by WeChat.
            mWechatPayCheck.setChecked(true);
            mZfbPayCheck.setChecked(false);
            mBankPayCheck.setChecked(false);
            mBalanceCheck.setChecked(false);

            TextView mPayOk = (TextView) dialogView.findViewById(R.id.tv_pay_ok);
            // Each row ticks its own box and clears the other four, so choosing through the rows
            // leaves exactly one method selected.
            mWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWechatPayCheck.setChecked(true);
                    mZfbPayCheck.setChecked(false);
                    mBankPayCheck.setChecked(false);
                    mBalanceCheck.setChecked(false);
                    mNewZfbPayCheck.setChecked(false);
                }
            });

            mNewZfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWechatPayCheck.setChecked(false);
                    mZfbPayCheck.setChecked(false);
                    mNewZfbPayCheck.setChecked(true);
                    mBankPayCheck.setChecked(false);
                    mBalanceCheck.setChecked(false);
                }
            });

            mZfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mZfbPayCheck.setChecked(true);
                    mWechatPayCheck.setChecked(false);
                    mBankPayCheck.setChecked(false);
                    mNewZfbPayCheck.setChecked(false);
                    mBalanceCheck.setChecked(false);

                }
            });
            mBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBankPayCheck.setChecked(true);
                    mZfbPayCheck.setChecked(false);
                    mNewZfbPayCheck.setChecked(false);
                    mWechatPayCheck.setChecked(false);
                    mBalanceCheck.setChecked(false);

                }
            });

            mBalanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBankPayCheck.setChecked(false);
                    mZfbPayCheck.setChecked(false);
                    mNewZfbPayCheck.setChecked(false);
                    mWechatPayCheck.setChecked(false);
                    mBalanceCheck.setChecked(true);
                }
            });

            mPayOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order, WeChat, H, D, bank, balance, and the first
                    // ticked box wins. With nothing ticked, a prompt asks for a method.
                    if (mWechatPayCheck.isChecked()) {
                        // 微信支付
                        Log.e("------IP地址", String.valueOf(ipAddress));
                        // The server prepares the WeChat order from the order id and the device
                        // IP. The final result comes back later as a WECHAT_PAY_SUCCESS event
                        // handled by PayEvent.
                        PostRequest request = OkGo.<ToResponse<WechatPayModel>>post(CarApi.getWechatPayUrl(data.getId()))
                                .params("clientIp", ipAddress)
                                .tag(this)
                                .isSpliceUrl(true);
                        request.execute(new DialogCallback<ToResponse<WechatPayModel>>(ActivityOrderDetails.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<WechatPayModel>> response) {
                                ToResponse body = response.body();
                                if (body.success) {
                                    dialogView.dismiss();
                                    //					抽取微信
                                    WechatPayModel model = response.body().getData();
                                    //				调起微信支付
                                    IWXAPI api = WXAPIFactory.createWXAPI(ActivityOrderDetails.this, "YOUR_WECHAT_APP_ID");
                                    // Every PayReq field except extData is copied from the
                                    // server's reply, so the signature stays the server's.
                                    PayReq req = new PayReq();
                                    req.appId = model.getAppid();
                                    req.partnerId = model.getPartnerid();
                                    req.prepayId = model.getPrepayid();
                                    req.nonceStr = model.getNoncestr();
                                    req.timeStamp = model.getTimestamp();
                                    req.packageValue = model.getPackageX();
                                    req.sign = model.getSign();
                                    req.extData = "app data";
                                    ToastUtils.show(getString(R.string.use_wx_pay));
                                    api.sendReq(req);
                                } else {
                                    // Error code 504 gets a busy-system dialog. Other errors toast
                                    // the message, where + "" turns a null message into "null"
                                    // instead of failing.
                                    if (body.errorCode == 504) {
                                        //超时
                                        showConfirmDialog("系统正忙,请稍后提交");
                                    } else {
                                        ToastUtils.show(response.body().errorMessage + "", Toast.LENGTH_LONG);
                                    }
                                }
                            }
                        });
                    } else if (mZfbPayCheck.isChecked()) {
                        // Payment "H" asks the server for merchant order text, which PayActivity
                        // then receives as "payData".
                        PostRequest request = OkGo.<ToResponse<BankPayModel>>post(CarApi.getBankPayUrl(data.getId()))
                                .params("payment", "H")
                                .tag(this)
                                .isSpliceUrl(true);
                        request.execute(new DialogCallback<ToResponse<BankPayModel>>(ActivityOrderDetails.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<BankPayModel>> response) {
                                if (response.body().success) {
                                    dialogView.dismiss();
                                    BankPayModel model = response.body().data;
                                    Intent intent = new Intent(mContext, PayActivity.class);
                                    intent.putExtra("payData", model.getMercOrdMsg());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("提示:" + response.body().errorMessage);
                                }
                            }
                        });


                    } else if (mNewZfbPayCheck.isChecked()) {
                        // Payment "D" uses the same endpoint, but the returned text goes straight
                        // to the Alipay SDK through alipayV2.
                        PostRequest request = OkGo.<ToResponse<BankPayModel>>post(CarApi.getBankPayUrl(data.getId()))
                                .params("payment", "D")
                                .tag(this)
                                .isSpliceUrl(true);
                        request.execute(new DialogCallback<ToResponse<BankPayModel>>(ActivityOrderDetails.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<BankPayModel>> response) {
                                if (response.body().success) {
                                    dialogView.dismiss();
                                    BankPayModel model = response.body().data;
                                    alipayV2(model.getMercOrdMsg());
                                } else {
                                    ToastUtils.show("提示:" + response.body().errorMessage);
                                }
                            }
                        });

                    } else if (mBankPayCheck.isChecked()) {
                        // The bank reply is a key/value list turned into a GBK URL-encoded query
                        // string for PayBankActivity. For example a=1 and b="x y" become
                        // "a=1&b=x+y".
                        PostRequest request = OkGo.<ToResponse<List<KeyValueModel>>>post(CarApi.getBankPay2Url(data.getId()))
                                .tag(this)
                                .isSpliceUrl(true);
                        request.execute(new DialogCallback<ToResponse<List<KeyValueModel>>>(ActivityOrderDetails.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<List<KeyValueModel>>> response) {
                                if (response.body().success) {
                                    dialogView.dismiss();
                                    List<KeyValueModel> data = response.body().data;
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < data.size(); i++) {
                                        KeyValueModel model = data.get(i);
                                        try {
                                            sb.append(model.getKey());
                                            sb.append("=");
                                            sb.append(URLEncoder.encode(model.getValue(), "GBK"));
                                            sb.append("&");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Drops the trailing "&"; this expects at least one pair in
                                    // the reply.
                                    sb.deleteCharAt(sb.toString().length() - 1);
                                    Intent intent = new Intent(mContext, PayBankActivity.class);
                                    intent.putExtra("title", "订单支付");
                                    intent.putExtra("payData", sb.toString());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("提示:" + response.body().errorMessage);
                                }
                            }
                        });
                    } else if (mBalanceCheck.isChecked()) {
                        // Same handling as the bank path, but the key/value list comes from the
                        // balance endpoint.
                        PostRequest request = OkGo.<ToResponse<List<KeyValueModel>>>post(CarApi.getBalanceUrl(data.getId()))
                                .tag(this)
                                .isSpliceUrl(true);
                        request.execute(new DialogCallback<ToResponse<List<KeyValueModel>>>(ActivityOrderDetails.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<List<KeyValueModel>>> response) {
                                if (response.body().success) {
                                    dialogView.dismiss();
                                    List<KeyValueModel> data = response.body().data;
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < data.size(); i++) {
                                        KeyValueModel model = data.get(i);
                                        try {
                                            sb.append(model.getKey());
                                            sb.append("=");
                                            sb.append(URLEncoder.encode(model.getValue(), "GBK"));
                                            sb.append("&");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    sb.deleteCharAt(sb.toString().length() - 1);
                                    Intent intent = new Intent(mContext, PayBankActivity.class);
                                    intent.putExtra("title", "订单支付");
                                    intent.putExtra("payData", sb.toString());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("提示:" + response.body().errorMessage);
                                }
                            }
                        });
                    } else {
                        ToastUtils.show("请选择支付方式");
                    }

                }
            });
            // Back or an outside tap clears all boxes. A new dialog is built on the next payData
            // call anyway.
            dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mBankPayCheck.setChecked(false);
                    mZfbPayCheck.setChecked(false);
                    mNewZfbPayCheck.setChecked(false);
                    mWechatPayCheck.setChecked(false);
                    mBalanceCheck.setChecked(false);
                }
            });

            dialogView.show();
        }
//        获取账户余额
        RequestWay.getAccountBalance(getApplicationContext(), ActivityOrderDetails.this);

    }

    /**
     * Takes every PostMessageEvent but reacts only to WECHAT_PAY_SUCCESS. The REFRESH_ORDER events
     * this activity posts are ignored here.
     */
    @Subscribe
    public void PayEvent(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.WECHAT_PAY_SUCCESS) {
            if (dialogView != null) {
                dialogView.dismiss();
            }
            // Reloads the order so the new status and buttons are rendered.
            RequestWay.setOrderDetail(mContext, orderId, this);
        }
    }

    /**
     * Message code shared by the Alipay worker thread and mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views and dialogs.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (dialogView != null) {
                            dialogView.dismiss();
                        }
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showConfirmDialog(getString(R.string.pay_succ));
                        // Reloads the order after a success status so the screen picks up the
                        // server's new status.
                        RequestWay.setOrderDetail(mContext, orderId, ActivityOrderDetails.this);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * payV2 blocks until the payment flow ends, so it runs on a new thread. The result map is
     * posted to mHandler to be handled on the main thread.
     */
    public void alipayV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityOrderDetails.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // Logs the whole result map under the "msp" tag.
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void success(int taskType, String resultStr) {


        switch (taskType) {
            case RequestWay.ORDER_DETAIL:
                try {
                    // A parse failure is only printed, so the screen keeps showing the previous
                    // order.
                    shopOrderModel = GsonUtils.fromJson(resultStr, ShopOrderModel.ShopOrderBean.class);
                    showData();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                break;

            case RequestWay.GET_BANK_ACCOUNT_BALANCE:
                try {
                    // Uses only the first list entry, and its amount is divided by 100.0, e.g.
                    // 12345 becomes 123.45 before formatting.
                    BankBalanceModel model = GsonUtils.fromJson(resultStr, BankBalanceModel.class);
                    if (model != null) {
                        List<BankBalanceModel.ListBean> list = model.getList();
                        if (list != null && list.size() > 0) {
                            String balanceString = "(余额: ¥" + StringUtils.getDoubleFormat(list.get(0).getAmt() / 100.0) + ")";
                            // Null when no pay dialog has been built yet, in which case the
                            // balance is discarded.
                            if (mBalanceLess != null) {
                                mBalanceLess.setText(balanceString);
                            }
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void fail(int taskType, String resultCode, String errorMsg) {

        switch (taskType) {
            case RequestWay.ORDER_DETAIL:
                // Shows the server's error message without closing the screen.
                showConfirmDialog(errorMsg);
                break;
            case RequestWay.GET_BANK_ACCOUNT_BALANCE:
//       获取余额失败则隐藏余额支付方式
                if (mBalanceLayout != null) {
                    mBalanceLayout.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    public void ipResult(String ipResult) {
        // Logs the raw result before the emptiness check, so an empty result is logged too.
        Log.e("---resultIP---", ipResult);

        // An empty result keeps the previous address, which is null on the first lookup, and only
        // shows a toast.
        if (!TextUtils.isEmpty(ipResult)) {
            ipAddress = ipResult;
        } else {
            ToastUtils.show("ip获取失败");
        }
    }
}
