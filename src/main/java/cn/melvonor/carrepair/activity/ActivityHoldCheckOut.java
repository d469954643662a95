/*
 * Runs the checkout screen for one service order, which the serviceId intent extra identifies.
 * Loading the order detail starts two requests: one prices the bill on the server and one lists
 * the owner's member cards, whose first entry is then auto-selected and priced again. Staff split
 * the amount due across payment methods and member balance in a bottom dialog, which writes into
 * the shared mCheckBillModel and countPay. Settling re-reads the order, posts the payment only if
 * the order is still unpaid, and can release the car afterwards. Project, accessory and worker
 * edits post their own requests and then call getHoldQuoteData.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.adapter.CheckOutPackageAdapter;
import cn.melvonor.carrepair.adapter.MemberCheckOutListAdapter;
import cn.melvonor.carrepair.adapter.PopupPackgerAdapter;
import cn.melvonor.carrepair.adapter.WorkerListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.AddProjectItemListNewAdapterCheckOut;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.callback.StringDialogCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.manager.PrintManager;
import cn.melvonor.carrepair.model.MemberCheckOutModel;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ServiceCheckBillModel;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.model.WorkerModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆结算
 */
public class ActivityHoldCheckOut extends BaseActivity implements View.OnClickListener {
    /**
     * Order id read from the intent in initData. Every order request below builds its URL or
     * parameters from it, so it must be set before getServiceDetail runs.
     */
    public String serviceId;
    /**
     * Car photo URL from the last loaded detail. onClick opens the avatar preview only when it is
     * non-empty.
     */
    private String avaUrl;
    TextView    mOrderNumber;
    TextView    mStatus;
    TextView    mPhone;
    TextView    mPlate;
    TextView    mCarOwner;
    TextView    mOrderDate;
    TextView    mRebate;
    TextView    mTotalPay;
    TextView    mCheckDetail;
    ImageView   mSearchVip;
    EditText    mEditVipCard;
    RecyclerView mRecyclerView;
    EditText    mRemark;
    CheckBox    mCheckOut;
    QMUIRadiusImageView  mAvatar;
    TextView    mNotify;
    View        mLineDis;
    /**
     * Adapter for the horizontal card strip. It shares mMemberPackageModelList, so changes to that
     * list appear only after notifyDataSetChanged or setDatas.
     */
    private CheckOutPackageAdapter scannerPackageAdapter;
    /**
     * Worker ids ticked in the showConstruction dialog. The list is cleared each time that dialog
     * opens and is sent as a JSON array on confirm.
     */
    private List<String> checkList = new ArrayList<>();
    /**
     * Ids of the selected card entries, sent as frequencys when pricing. Every add is guarded by a
     * contains check, so selecting toggles an id in or out and an id is never held twice.
     */
    private List<String> mVipList = new ArrayList<>();
    private List<MemberCheckOutModel.FrequencysBean> mFrequenCysBeanList = new ArrayList<>();
    /**
     * Entries in the card strip: the owner's member card as cardType 0, followed by its frequency
     * cards as cardType 1. getVipCardInfo rebuilds it with type 1 and leaves out a member card
     * named 套餐会员.
     */
    private List<MemberCheckOutModel> mMemberPackageModelList = new ArrayList<>();
    /**
     * Bill being built for submission. Card selection fills its discount, card id and frequencys,
     * and the pay dialog fills the per-method amounts and the balance. makeBillPay serializes the
     * whole object.
     */
    private ServiceCheckBillModel mCheckBillModel;
    /**
     * Project list adapter. The accessory delete callbacks notify it only when it is set.
     */
    private AddProjectItemListNewAdapterCheckOut mHoldItemListAdapter;
    /**
     * Last order detail from getServiceDetail. It is null until the first response arrives, so the
     * detail button and the on-account listener check it before use.
     */
    private ServiceDetailModel mServiceDetailModel;
    /**
     * Raw text of the cash field as of the last pay dialog confirm. makeBillPay sends an empty
     * value as 0.
     */
    private String mcash;
    private String mwechat;
    /**
     * Raw texts of the other pay dialog fields, captured on confirm. mowe is the amount charged to
     * an account, moweUnit and mowePhone name that account holder, and mLess is the relief amount.
     */
    private String malipay, mbankcard, mcheck, mother, mowe, moweUnit, mowePhone, mLess;
    /**
     * Live numeric values of the pay dialog fields, updated on each edit so the difference can be
     * recomputed without reparsing every field. A confirm leaves them as they are; only the back
     * key or the close button zeroes them.
     */
    private double dcash, dwechat, dalipay, dbankcard, dcheck, dother, dowe, dLess;
    /**
     * mTvCheckType shows the summary of the chosen pay methods, and mPayIS shows the amount to pay
     * that showPayType parses.
     */
    TextView mTvCheckType, mPayIS, mTvPayName, mPrinter;
    /**
     * balacne is the member balance from getUserCardInfo and dingPay is the deposit from the order
     * detail. havePay is the amount to pay returned by makeBillMoney; a negative value is handled
     * as deposit settlement, with havePay + dingPay shown as the amount owed.
     */
    private double balacne, havePay, dingPay;
    LinearLayout mRLPayType;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * cbb marks the whole-balance checkbox and hbb the partial-balance one. Each checkbox listener
     * clears the other flag, so at most one of them is true.
     */
    private boolean cbb,hbb;
    /**
     * Amount due, parsed from mPayIS when the pay dialog opens. Every difference in that dialog is
     * measured against it.
     */
    private double parseDouble;
    /**
     * Sum of the amounts chosen at the last pay dialog confirm, balance included. The settle
     * button compares it with havePay in whole cents.
     */
    private double countPay;
    /**
     * packMenberId holds the id of a card named 套餐会员, which makeBillPay sends in place of the
     * selected card id. blanceId is the card id from the balance lookup and is sent when balance
     * is used.
     */
    private String packMenberId,blanceId;
    TextView mPayRemark;
    LinearLayout mRLPayRemark;
    /**
     * Taken from the isPayed extra. When true, the settle button is disabled from the start.
     */
    private boolean isPayed;
    /**
     * Taken from the billType extra and passed on unchanged when the bill detail screens are
     * opened.
     */
    private int serviceStatus;
    /**
     * Partial balance amount typed in the pay dialog. Its text listener keeps it within both the
     * amount due and the balance.
     */
    private double mhalf;
    private double price;

    /**
     * Wires the screen: it reads the extras, starts the detail load, and attaches the listeners
     * for detail, settle, member search, pay method and the card strip. The settle and pay method
     * handlers read havePay and countPay, which stay 0 until the pricing response and a pay dialog
     * confirm arrive.
     */
    @Override
    protected void initData() {
        setOnClickBack(true);
        setTitle(getString(R.string.service_check));
        // Registered here and unregistered in onDestroy, so onCallEvent can react to events posted
        // by other screens for as long as the activity lives.
        EventBus.getDefault().register(this);
        mPrinter.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mCheckBillModel = new ServiceCheckBillModel();
        serviceId = getIntent().getStringExtra("serviceId");
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        serviceStatus = getIntent().getIntExtra("billType", 0);
        // A screen opened for a paid order greys out and disables the settle button before any
        // detail arrives.
        if(isPayed){
            mNotify.setBackgroundResource(R.drawable.gray_range_background);
            mNotify.setEnabled(false);
        }
        getServiceDetail();
        mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Ignored until the detail has loaded. Paid orders open the read-only detail
                // screen and unpaid ones open the bill editing screen, both with the same extras.
                if (mServiceDetailModel != null) {
                        if (mServiceDetailModel.isPaid()) {
                            intent.setClass(ActivityHoldCheckOut.this, ServiceBillActivityDetail.class);
                        } else {
                            intent.setClass(ActivityHoldCheckOut.this, ServiceOpenBillActivity.class);
                        }
                    intent.putExtra("serviceId",serviceId);
                    intent.putExtra("billType",serviceStatus);
                    startActivity(intent);
                }
            }
        });
        //结算完成
        mNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative havePay means the deposit covers the bill, so the deposit prompt
                // replaces the usual amount checks.
                if(havePay<0){
                    showDingPrompt();
                    return;
                }
                // Nothing is left to pay because cards cover the bill. The order is settled
                // directly, but the user is warned first if amounts were still entered in the pay
                // dialog.
                if(havePay==0){
                    if(countPay>0){
                        showPrompt();
                    }else {
                        getCheckPayIsOn();
                    }
                    return;
                }
                // A positive amount to pay with no pay dialog confirm yet is refused.
                if(countPay==0){
                    ToastUtils.getInstance().showPromptConfirm(ActivityHoldCheckOut.this, "请选择结算支付方式!");
                    return;
                }
                // Amounts are compared as whole cents so that double rounding noise cannot cause a
                // mismatch. Example: havePay 300 and countPay 299.5 give 29950 < 30000, so the
                // short payment is refused.
                if(Math.round(countPay*100)<Math.round(havePay*100)){
                    ToastUtils.getInstance().showPromptConfirm(ActivityHoldCheckOut.this, "支付金额与实付金额不一致!");
                    return;
                }
                // Overpayment is allowed after confirmation, and showPrompt shows the excess.
                if(Math.round(countPay*100)>Math.round(havePay*100)){
                    showPrompt();
                    return;
                }
                // Only reached when countPay equals havePay to the cent. Both are doubles, e.g. 100.5
                // + 199.5 sums to 300.0 and passes against a havePay of 300.
                getCheckPayIsOn();
            }
        });

        mRLPayType = (LinearLayout) findViewById(R.id.rl_pay_type);

        mTvPayName = (TextView) findViewById(R.id.tv_pay_type);
        mTvCheckType = (TextView) findViewById(R.id.tv_check_type);
        mSearchVip = (ImageView) findViewById(R.id.iv_search_vip);
        mEditVipCard = (EditText) findViewById(R.id.edit_vip_card);
        // Searches by the typed card number or phone. Type 0 opens the member detail dialog
        // instead of replacing the card strip.
        mSearchVip.setOnClickListener(v -> {
            String s = mEditVipCard.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtils.show("请输入会员卡号搜索!", Toast.LENGTH_LONG);
                return;
            }
            getVipCardInfo(s, 0);

        });
        // With a negative havePay only the deposit label is refreshed. Otherwise the balance is
        // fetched first, so the pay dialog can offer it.
        mRLPayType.setOnClickListener(v -> {
            //修改支付方式
            if (havePay < 0) {
                // Example: havePay -50 with dingPay 200 shows 150, the part of the deposit that
                // the bill uses.
                mTvCheckType.setText("(定金支付)¥" + StringUtils.getAmtMoneyNoZero(havePay + dingPay));
                return;
            }
            getUserCardInfo();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        scannerPackageAdapter = new CheckOutPackageAdapter(this, mMemberPackageModelList);
        mRecyclerView.setAdapter(scannerPackageAdapter);
        // A tap always leaves exactly the tapped card selected. The loop clears every check and
        // mVipList, so the toggle below turns the card on and its id is added. Tapping the
        // selected card again keeps it selected rather than clearing it.
        scannerPackageAdapter.setItemClickListener(position -> {
            for (int i = 0; i < mMemberPackageModelList.size(); i++) {
                mMemberPackageModelList.get(i).setCheck(false);
                mVipList.clear();
                mCheckBillModel.setDiscount("");
                mCheckBillModel.setDiscountDescription("");
                mCheckBillModel.setVipCardId("");
                mCheckBillModel.setReceivable(mTotalPay.getText().toString());
                mCheckBillModel.setFrequencys(mVipList);
            }
            MemberCheckOutModel memberCheckOutModel = mMemberPackageModelList.get(position);
            memberCheckOutModel.setCheck(!memberCheckOutModel.isCheck());
            scannerPackageAdapter.notifyDataSetChanged();
            // The card's hour discount and name go into the bill before pricing, although
            // makeBillMoney sends only the card id and the frequencys.
            mCheckBillModel.setDiscount("" + memberCheckOutModel.getHourDiscount());
            mCheckBillModel.setDiscountDescription(memberCheckOutModel.getCardName());
            mCheckBillModel.setVipCardId(memberCheckOutModel.getId());
            if (!mVipList.contains(memberCheckOutModel.getId())) {
                mVipList.add(memberCheckOutModel.getId());
            } else {
                mVipList.remove(memberCheckOutModel.getId());
            }
            mCheckBillModel.setFrequencys(mVipList);
            mCheckBillModel.setReceivable(mTotalPay.getText().toString());
            // Reprices on the server so the total, the discount and the amount to pay reflect the
            // newly selected card.
            makeBillMoney();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called after project, accessory and worker edits succeed, and on the REFRESH_PROJECT and
     * REFRESH_CLIENT_LIST events.
     */
    public void getHoldQuoteData(){

    }
    @Override
    public int getActivityLayout() {
        return R.layout.activity_hold_checkout;
    }

    /**
     * Bound to the looper of the thread that creates the activity. getVipCardInfo sends message 1
     * 100 ms after it fills the card strip, and that message runs autoClick.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                autoClick();
            }
        }
    };

    /**
     * Auto-selects a card after the strip loads. It clears every selection and the card fields of
     * mCheckBillModel, then selects the first entry in list order whose cardType is 1 or 0 and
     * prices with it. getVipCardInfo gives every entry one of these two types, so the first entry
     * is chosen, for example the member card ahead of its frequency cards.
     */
    public void autoClick() {
        //取消选中
        for (int i = 0; i < mMemberPackageModelList.size(); i++) {
            mMemberPackageModelList.get(i).setCheck(false);
            mVipList.clear();
            mCheckBillModel.setDiscount("");
            mCheckBillModel.setDiscountDescription("");
            mCheckBillModel.setVipCardId("");
            mCheckBillModel.setReceivable(mTotalPay.getText().toString());
            mCheckBillModel.setFrequencys(mVipList);
        }
        //选中列表中第一张次卡或包期卡
        for (int i = 0; i < mMemberPackageModelList.size(); i++) {
            // Both branches make the same selection, and the return after the first match means
            // only one card is applied.
            if(mMemberPackageModelList.get(i).getCardType()==1){
                //次卡
                MemberCheckOutModel memberCheckOutModel = mMemberPackageModelList.get(i);
                if(memberCheckOutModel.getCardType()==1) {
                    memberCheckOutModel.setCheck(!memberCheckOutModel.isCheck());
                    //选中
                    mCheckBillModel.setDiscount("" + memberCheckOutModel.getHourDiscount());
                    mCheckBillModel.setDiscountDescription(memberCheckOutModel.getCardName());
                    mCheckBillModel.setVipCardId(memberCheckOutModel.getId());
                    if (!mVipList.contains(memberCheckOutModel.getId())) {
                        mVipList.add(memberCheckOutModel.getId());
                    } else {
                        mVipList.remove(memberCheckOutModel.getId());
                    }
                    mCheckBillModel.setFrequencys(mVipList);
                    mCheckBillModel.setReceivable(mTotalPay.getText().toString());
                    scannerPackageAdapter.notifyDataSetChanged();
                    makeBillMoney();
                    return;
                }
            }else {
               //包期 套餐
               MemberCheckOutModel memberCheckOutModel = mMemberPackageModelList.get(i);
               if(memberCheckOutModel.getCardType()==0) {
                   memberCheckOutModel.setCheck(!memberCheckOutModel.isCheck());
                   //选中
                   mCheckBillModel.setDiscount("" + memberCheckOutModel.getHourDiscount());
                   mCheckBillModel.setDiscountDescription(memberCheckOutModel.getCardName());
                   mCheckBillModel.setVipCardId(memberCheckOutModel.getId());
                   if (!mVipList.contains(memberCheckOutModel.getId())) {
                       mVipList.add(memberCheckOutModel.getId());
                   } else {
                       mVipList.remove(memberCheckOutModel.getId());
                   }
                   mCheckBillModel.setFrequencys(mVipList);
                   mCheckBillModel.setReceivable(mTotalPay.getText().toString());
                   scannerPackageAdapter.notifyDataSetChanged();
                   makeBillMoney();
                   return;
               }
           }
        }
    }

    /**
     * 会员套餐内容
     */
    private void showConstructionJob(MemberPackageModel memberPackageModel) {
        // Bottom sheet at half the screen height that lists a package's contents, with its confirm
        // button hidden. Tapping any row reloads the card strip from the owner's phone and closes
        // the sheet.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        CustomDialog dialog = new CustomDialog(this, width, height / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        List<MemberPackageModel.PackgerBean> frequencyCardDescription = memberPackageModel.getFrequencyCardDescription();
        PopupPackgerAdapter packgerAdapter = new PopupPackgerAdapter(this, frequencyCardDescription);
        LinearLayout mLL = (LinearLayout) dialog.findViewById(R.id.ll_pack);
        mLL.setVisibility(View.VISIBLE);
        ListView lvConstruction = (ListView) dialog.findViewById(R.id.lv_dialog_construction);
        lvConstruction.setAdapter(packgerAdapter);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(memberPackageModel.getCardName() + "详情列表");
        TextView mConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        mConfirm.setVisibility(View.GONE);
        lvConstruction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Needs mServiceDetailModel to be loaded. With no owner phone, the tap only closes
                // the sheet.
                if (!TextUtils.isEmpty(mServiceDetailModel.getCar().getOwnerPhone())) {
                    getVipCardInfo(mServiceDetailModel.getCar().getOwnerPhone(), 1);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 支付对话框提示
     */
    private void showPrompt() {
        // Centred confirmation for paying more than the bill. Confirm settles through
        // getCheckPayIsOn, and the other button reopens the pay dialog through getUserCardInfo so
        // the amounts can be changed.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        CustomDialog dialog = new CustomDialog(this, width * 3 / 4, height / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        // The excess is the raw double difference, so countPay 350 against havePay 300 shows 50.0.
        tvContent.setText("支付金额多于实付金额(" + (countPay - havePay) + ")元\r\n是否确定结算？");
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        confirm.setText("确定结算");
        cancel.setText("修改金额");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckPayIsOn();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserCardInfo();
                dialog.dismiss();
            }
        });
    }
    /**
     * 定金第一次支付 提示弹框
     */
    private void showDingPrompt() {
        // Centred confirmation shown when the deposit covers the bill. Confirm settles through
        // getCheckPayIsOn, and cancel only closes the dialog.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        CustomDialog dialog = new CustomDialog(this, width * 3 / 4, height / 4, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        String dif= StringUtils.getAmtMoneyNoZero(dingPay);
        String needPay = StringUtils.getAmtMoneyNoZero(havePay+dingPay);
        // Worked example: dingPay 200 and havePay -50 give an amount owed of 150 and a refund of
        // 200 - 150 = 50, which equals -havePay.
        tvContent.setText("客户预交定金:"+dif+"\n需付金额:"+needPay+"\n将使用定金结算\n需退款:"+StringUtils.getAmtMoneyNoZero(dingPay-(havePay+dingPay)));
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        confirm.setText("确定结算");
        cancel.setText("取消");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckPayIsOn();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取搜索到的会员信息
     *
     * @param vipOwner 手机号或卡号
     * @param type     0显示会员信息  1加入套餐列表
     */
    private void getVipCardInfo(String vipOwner, int type) {
        // Looks up member cards for this order by phone or card number. Type 0 hands the card to
        // showMemberInfo, and type 1 rebuilds the card strip and schedules autoClick. A failed
        // lookup shows a toast only for type 0, so the automatic lookup at load fails quietly.
        OkGo.<ToResponse<MemberCheckOutModel>>get(CarApi.getVipCheckoutUrl(mServiceDetailModel.getServiceOrderId())).tag(this)
                .params("vipOwner", vipOwner)
                .execute(new DialogCallback<ToResponse<MemberCheckOutModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<MemberCheckOutModel>> response) {
                        if (response.body().isSuccess()) {
                            if (type == 0) {
                                showMemberInfo(response.body().data);
                            } else {
                                //处理数据
                                MemberCheckOutModel data = response.body().data;
                                // Each type 1 response rebuilds the strip from scratch, which
                                // drops earlier selections.
                                mMemberPackageModelList.clear();
                                // A card named 套餐会員 is not listed; its id is kept in packMenberId
                                // for use at payment. Any other card is listed first with cardType
                                // 0.
                                if(data.getCardName().equals("套餐会员")){
                                    packMenberId = data.getId();
                                }else {
                                    data.setCardType(0);
                                    mMemberPackageModelList.add(data);
                                }
                                // Each frequency card becomes its own strip entry with cardType 1,
                                // copying name, id and count.
                                if(data.getFrequencys()!=null&&data.getFrequencys().size()>0) {
                                    for (int i = 0; i < data.getFrequencys().size(); i++) {
                                        MemberCheckOutModel.FrequencysBean frequencysBean = data.getFrequencys().get(i);
                                        MemberCheckOutModel frequen = new MemberCheckOutModel();
                                        frequen.setCardType(1);
                                        frequen.setCardName(frequencysBean.getCardName());
                                        frequen.setId(frequencysBean.getId());
                                        // A frequency card whose expiry is 0 takes the parent
                                        // card's expiry.
                                        frequen.setExpiryOn(frequencysBean.getExpiryOn()==0?data.getExpiryOn():frequencysBean.getExpiryOn());
                                        frequen.setCount(frequencysBean.getCount());
                                        mMemberPackageModelList.add(frequen);
                                    }
                                }
                                scannerPackageAdapter.setDatas(mMemberPackageModelList);
                                // With an empty strip no message is sent, so no card is
                                // auto-selected and the earlier pricing stays.
                                if (mMemberPackageModelList.size() > 0) {
                                    handler.sendEmptyMessageDelayed(1, 100);
                                }
                            }
                        } else {
                            if (type == 0) {
                                ToastUtils.show("提示:" + response.body().errorMessage);
                            }
                        }
                    }
                });
    }

    /**
     * 会员详细信息
     *
     * @param memberCheckOutModel
     */
    private void showMemberInfo(MemberCheckOutModel memberCheckOutModel) {
        // Full-screen dialog for a searched card. It applies the card's discount and id to
        // mCheckBillModel as soon as it opens, lists the card's frequency entries, and lets the
        // user toggle them in mVipList. The confirm button prices the bill with that selection.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        CustomDialog dialog = new CustomDialog(this, width, height, R.layout.dialog_member_type, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvWorkerDis = dialog.findViewById(R.id.tv_worker_half);
        TextView tvAccessoryDis = dialog.findViewById(R.id.tv_accessories_half);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvMemberType = dialog.findViewById(R.id.tv_member_level);
        TextView tvMemberCard = dialog.findViewById(R.id.tv_member_card);
        ListView lvDialogMemberCheckOut = dialog.findViewById(R.id.lv_dialog_member_check);
        tvMemberCard.setText(memberCheckOutModel.getOwner());
        tvMemberType.setText(memberCheckOutModel.getCardName());
        tvWorkerDis.setText(memberCheckOutModel.getHourDiscount() + "%");
        tvAccessoryDis.setText(memberCheckOutModel.getAccessoryDiscount() + "%");
        mCheckBillModel.setDiscount("" + memberCheckOutModel.getHourDiscount());
        mCheckBillModel.setDiscountDescription(memberCheckOutModel.getCardName());
        mCheckBillModel.setVipCardId(memberCheckOutModel.getId());
        // Marks the entries already in mVipList, so reopening the dialog shows the earlier
        // choices. The null check skips the loop when the card has no frequency list. Example:
        // mVipList [a] with entries a and b checks only a.
        for (int i = 0; memberCheckOutModel.getFrequencys() != null && i < mVipList.size(); i++) {
            String s = mVipList.get(i);
            Log.e("======", s);
            for (int j = 0; j < memberCheckOutModel.getFrequencys().size(); j++) {
                Log.e("---------", memberCheckOutModel.getFrequencys().get(j).getId());
                if (s.equals(memberCheckOutModel.getFrequencys().get(j).getId())) {
                    memberCheckOutModel.getFrequencys().get(j).setChecked(true);
                }
            }
        }
        MemberCheckOutListAdapter adapter = new MemberCheckOutListAdapter(this, memberCheckOutModel.getFrequencys());
        lvDialogMemberCheckOut.setAdapter(adapter);
        // Toggles the tapped entry in mVipList and redraws the list. Nothing is priced until
        // confirm.
        adapter.setOnItemClick(new MemberCheckOutListAdapter.OnItemClick() {
            @Override
            public void itemClick(int position) {
                MemberCheckOutModel.FrequencysBean frequencysBean = memberCheckOutModel.getFrequencys().get(position);
                Log.e("------", "====" + frequencysBean.getId());
                if (!mVipList.contains(frequencysBean.getId())) {
                    frequencysBean.setChecked(true);
                    mVipList.add(frequencysBean.getId());
                } else {
                    frequencysBean.setChecked(false);
                    mVipList.remove(frequencysBean.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Confirm copies mVipList into the bill and reprices. The receivable taken from mTotalPay
        // is the total as it stood before this repricing.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBillModel.setFrequencys(mVipList);
                mCheckBillModel.setReceivable(mTotalPay.getText().toString());
                makeBillMoney();
                dialog.dismiss();
            }
        });

    }

    /**
     * 金额与折扣结算
     */
    private void makeBillMoney() {
        // Prices the bill on the server from the selected card id and frequency ids only; payment
        // amounts are not sent. The response updates the total, the amount to pay (havePay and
        // mPayIS), the struck-through discount and its description row. It also updates the pay
        // method label for the deposit case and the fully card-paid case.
        ServiceCheckBillModel serviceCheckBillModel = new ServiceCheckBillModel();
        serviceCheckBillModel.setVipCardId(mCheckBillModel.getVipCardId());
        serviceCheckBillModel.setFrequencys(mCheckBillModel.getFrequencys());
        String json = GsonUtils.toJson(serviceCheckBillModel);
        OkGo.<ToResponse<MemberCheckOutModel>>post(CarApi.getCumpPriceUrl(serviceId)).tag(this)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new DialogCallback<ToResponse<MemberCheckOutModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<MemberCheckOutModel>> response) {
                        if (response.body().isSuccess()) {
                            MemberCheckOutModel memberCheckOutModel = response.body().getData();
                            String s = StringUtils.getAmtMoneyNoZero(memberCheckOutModel.getTotal());
                            if (mTotalPay != null) {
                                mTotalPay.setText(s);
                            }
                            // havePay comes from the same formatted string that mPayIS shows, so
                            // the settle button's checks and the pay dialog's parseDouble work
                            // from the same value.
                            havePay = Double.valueOf(StringUtils.getAmtMoneyNoZero(memberCheckOutModel.getPay()));
                            String s1 = StringUtils.getAmtMoneyNoZero(havePay);
                            if(mPayIS!=null) {
                                mPayIS.setText(s1);
                                mPayIS.setVisibility(View.VISIBLE);
                            }
                            if (mRebate != null) {
                                mRebate.setVisibility(View.VISIBLE);
                            }
                            String s2 = StringUtils.getAmtMoneyNoZero(memberCheckOutModel.getDiscount());
                            mRebate.setText(s2);
                            // setFlags replaces the paint's flags with strike-through alone rather
                            // than adding strike-through to them.
                            mRebate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // The description row and its divider show only when the server
                            // reports a positive discount.
                            if(memberCheckOutModel.getDiscount()>0){
                                mRLPayRemark.setVisibility(View.VISIBLE);
                                mLineDis.setVisibility(View.VISIBLE);
                                mPayRemark.setText(memberCheckOutModel.getDiscountDescription());
                            }else {
                                mLineDis.setVisibility(View.GONE);
                                mRLPayRemark.setVisibility(View.GONE);
                            }
                            // A positive havePay leaves the label as it was, such as the summary
                            // from the last pay dialog confirm.
                            if(havePay<0){
                                mTvCheckType.setText("(定金支付)¥"+StringUtils.getAmtMoneyNoZero(havePay+dingPay));
                            }else if(havePay==0){
                                //全部用卡券支付
                                mTvCheckType.setText("卡券抵扣¥"+s);
                            }
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 实际支付
     */
    private void makeBillPay() {
        // Submits the payment. Fields never filled in the pay dialog go out as 0 for amounts and
        // empty for the holder, the remark is taken from the screen, and mCheckBillModel is posted
        // as JSON. On success, either outCar releases the car or the order is reported as settled
        // here.
        mCheckBillModel.setCashPay(TextUtils.isEmpty(mcash) ? "0" : mcash);
        mCheckBillModel.setWechatPay(TextUtils.isEmpty(mwechat) ? "0" : mwechat);
        mCheckBillModel.setAliPay(TextUtils.isEmpty(malipay) ? "0" : malipay);
        mCheckBillModel.setBankPay(TextUtils.isEmpty(mbankcard) ? "0" : mbankcard);
        mCheckBillModel.setChequePay(TextUtils.isEmpty(mcheck) ? "0" : mcheck);
        mCheckBillModel.setOtherPay(TextUtils.isEmpty(mother) ? "0" : mother);
        mCheckBillModel.setChargePay(TextUtils.isEmpty(mowe) ? "0" : mowe);
        mCheckBillModel.setHolder(TextUtils.isEmpty(moweUnit) ? "" : moweUnit);
        mCheckBillModel.setHolderPhone(TextUtils.isEmpty(mowePhone) ? "" : mowePhone);
        mCheckBillModel.setRelief(TextUtils.isEmpty(mLess) ? "0" : mLess);
        mCheckBillModel.setRemark(mRemark.getText().toString());
        // A 套餐会员 card id replaces whatever card id the pay dialog or the card selection left.
        if (!TextUtils.isEmpty(packMenberId)) {
            mCheckBillModel.setVipCardId(packMenberId);
        }
        String json = GsonUtils.toJson(mCheckBillModel);
        OkGo.<ToResponse<Boolean>>post(CarApi.getPayPriceUrl(serviceId))
                .tag(this)
                .isSpliceUrl(true)
                .upJson(json)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            // With the release box ticked, outCar posts the events and reloads the
                            // order itself, so this branch does not repeat that work.
                            if (mCheckOut.isChecked()) {
                                outCar();
                            } else {
                                showConfirmDialog("服务单已结算！");
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.ISPAY_SUCCESS));
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                                // The reload returns a paid order, which locks the form and shows
                                // the print button.
                                getServiceDetail();
                            }
                        } else {
                            ToastUtils.show("提示:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 出车
     */
    private void outCar() {
        // Marks the car as released once payment has succeeded, then tells other screens to
        // refresh and reloads this order.
        OkGo.<ToResponse<Boolean>>put(CarApi.getOutCarUrl(serviceId)).tag(this)
                .isSpliceUrl(true)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.ISPAY_SUCCESS));
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            showConfirmDialog("已结算并出车！");
                            getServiceDetail();
                        } else {
                            ToastUtils.show("错误"+response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 获取会员余额
     */
    private void getUserCardInfo(){
        // Fetches the member balance by the phone shown on screen before opening the pay dialog.
        // The dialog opens whether or not the lookup reports success; on failure, balacne and
        // blanceId keep their earlier values.
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl()).params("mobile",mPhone.getText().toString()).tag(this)
                .execute(new DialogCallback<ToResponse<UserCardModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        if(response.body().success){
                            UserCardModel data = response.body().data;
                            blanceId = data.getId();
                            balacne = data.getBalacne();
                            Log.e("-----",balacne+"-----余额");
                        }
                        showPayType();
                    }
                });
    }
    /**
     * 选择付款方式
     */
    private void showPayType() {
        // Builds the split-payment dialog. Each amount field updates its d-value and the
        // difference text live, and the balance checkboxes switch between using the whole balance
        // and a typed part of it. Confirm accepts only a zero difference and copies the amounts
        // into mCheckBillModel, countPay and the pay method label; back and close zero everything.
        // A label shorter than 3 characters, such as the empty label after a reset, also zeroes
        // countPay.
        if(mTvCheckType.getText().toString().length()<3){
            countPay = 0;
        }
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        CustomDialog dialog = new CustomDialog(this, width, height, R.layout.dialog_pay_type, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        TextView mPayMoneys = dialog.findViewById(R.id.tv_pay_moneys);
        String s = mPayIS.getText().toString();
        mPayMoneys.setText("¥"+s);
        // Fixes the amount due for the lifetime of this dialog; a repricing while the dialog is
        // open does not change it.
        parseDouble = Double.parseDouble(s);
        //拦截取消键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // The back key clears the same state as the close button. Returning false leaves the
            // key unconsumed, so the dialog's own back handling still runs.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    dcash = 0;
                    dwechat = 0; dalipay = 0; dbankcard= 0 ;dcheck = 0; dother = 0; dowe = 0;dLess=0;mhalf=0;
                    countPay = 0;
                    cbb = false;hbb = false;
                    mTvCheckType.setText("");
                    mCheckBillModel.setCashPay("0");
                    mCheckBillModel.setWechatPay("0");
                    mCheckBillModel.setAliPay("0");
                    mCheckBillModel.setBankPay("0");
                    mCheckBillModel.setChequePay("0");
                    mCheckBillModel.setOtherPay("0");
                    mCheckBillModel.setChargePay("0");
                    mCheckBillModel.setRelief("0");
                    mCheckBillModel.setHolderPhone("");
                    mCheckBillModel.setHolder("");
                    mCheckBillModel.setBalacne("0");
                }
                return false;
            }
        });
        LinearLayout mBack = (LinearLayout) dialog.findViewById(R.id.ll_back);
        LinearLayout mLLDing = (LinearLayout)dialog.findViewById(R.id.ll_ding);
        TextView mTvDing = (TextView) dialog.findViewById(R.id.tv_ding);
        View v4 = dialog.findViewById(R.id.v_line_4);
        View vLine5 = dialog.findViewById(R.id.view_line_5);
        View vLine = dialog.findViewById(R.id.view_line);
        // The deposit row shows only for a positive deposit. The deposit is displayed here but is
        // not subtracted in the difference.
        if(dingPay>0){
            mTvDing.setText(StringUtils.getAmtMoneyNoZero(dingPay));
            mLLDing.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空数据
                dcash = 0;
                dwechat = 0; dalipay = 0; dbankcard= 0 ;dcheck = 0; dother = 0; dowe = 0;dLess=0;mhalf=0;
                countPay = 0;
                mTvCheckType.setText("");
                cbb = false;hbb = false;
                mCheckBillModel.setCashPay("0");
                mCheckBillModel.setWechatPay("0");
                mCheckBillModel.setAliPay("0");
                mCheckBillModel.setBankPay("0");
                mCheckBillModel.setChequePay("0");
                mCheckBillModel.setOtherPay("0");
                mCheckBillModel.setChargePay("0");
                mCheckBillModel.setRelief("0");
                mCheckBillModel.setHolderPhone("");
                mCheckBillModel.setHolder("");
                mCheckBillModel.setBalacne("0");
                dialog.dismiss();
            }
        });
        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_balance);
        // The checkbox states come from cbb and hbb, so a confirmed balance choice reappears when
        // the dialog reopens.
        checkBox.setChecked(cbb);
        CheckBox halfCheckBox = (CheckBox) dialog.findViewById(R.id.cb_half_balance);
        halfCheckBox.setChecked(hbb);
        LinearLayout mLLMYM = (LinearLayout) dialog.findViewById(R.id.ll_mym);
        TextView mBlance = (TextView) dialog.findViewById(R.id.edit_mym);
        String s1 = StringUtils.getAmtMoneyNoZero(balacne);
        mBlance.setText(s1);
        // Without a positive balance, the balance row is hidden.
        mLLMYM.setVisibility(balacne>0?View.VISIBLE:View.GONE);
        XEditText mCash = dialog.findViewById(R.id.edit_cash);
        // Fields are refilled from the last confirmed amounts, with a stored 0 shown as empty. The
        // text listeners are attached later, so these setText calls do not change the d-values.
        mCash.setText(mCheckBillModel.getCashPay().equals("0")?"":mCheckBillModel.getCashPay());
        XEditText mWechat = dialog.findViewById(R.id.edit_wechat);
        mWechat.setText(mCheckBillModel.getWechatPay().equals("0")?"":mCheckBillModel.getWechatPay());
        XEditText mAlipay = dialog.findViewById(R.id.edit_alipay);
        mAlipay.setText(mCheckBillModel.getAliPay().equals("0")?"":mCheckBillModel.getAliPay());
        XEditText mBank = dialog.findViewById(R.id.edit_bankcard);
        mBank.setText(mCheckBillModel.getBankPay().equals("0")?"":mCheckBillModel.getBankPay());
        XEditText mCheck = dialog.findViewById(R.id.edit_check);
        mCheck.setText(mCheckBillModel.getChequePay().equals("0")?"":mCheckBillModel.getChequePay());
        XEditText mLess = dialog.findViewById(R.id.edit_less);
        mLess.setText(mCheckBillModel.getRelief().equals("0")?"":mCheckBillModel.getRelief());
        XEditText mOther = dialog.findViewById(R.id.edit_other);
        mOther.setText(mCheckBillModel.getOtherPay().equals("0")?"":mCheckBillModel.getOtherPay());
        XEditText mOwe = dialog.findViewById(R.id.edit_owe);
        mOwe.setText(mCheckBillModel.getChargePay().equals("0")?"":mCheckBillModel.getChargePay());
        XEditText mHaf = dialog.findViewById(R.id.edit_half_cash);
        XEditText mHolderUnit =  dialog.findViewById(R.id.edit_oweUnit);
        LinearLayout mHolderLinearLayout = dialog.findViewById(R.id.ll_owe2);
        LinearLayout mHolderLinearLayout2 = dialog.findViewById(R.id.ll_owe3);
        LinearLayout mLLHalf = dialog.findViewById(R.id.ll_half);
        mLLHalf.setVisibility(hbb?View.VISIBLE:View.GONE);
        XEditText mHolderPhone =  dialog.findViewById(R.id.edit_oweUnit_phone);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView mChaMoneys = (TextView) dialog.findViewById(R.id.tv_cha_moneys);
        View.OnClickListener onClickListener;
        tvConfirm.setOnClickListener(onClickListener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //差额不为零时不能确认
                boolean tag = Double.parseDouble(mChaMoneys.getText().toString()) > 0;
                boolean b = Double.parseDouble(mChaMoneys.getText().toString()) < 0;
                // Confirm is refused unless the displayed difference parses to exactly zero, such
                // as 0.00. Any leftover or excess is shown with its amount.
                if (tag||b){
                    showConfirmDialog("存在差额:¥"+mChaMoneys.getText().toString());
                    return;
                }
                StringBuilder payTypes = new StringBuilder();
                // The raw field texts are kept so that makeBillPay can substitute 0 for empty
                // ones.
                mcash = mCash.getText().toString();
                mwechat = mWechat.getText().toString();
                malipay = mAlipay.getText().toString();
                mbankcard = mBank.getText().toString();
                mcheck = mCheck.getText().toString();
                mother = mOther.getText().toString();
                mowe = mOwe.getText().toString();
                moweUnit = mHolderUnit.getText().toString();
                mowePhone = mHolderPhone.getText().toString();
                ActivityHoldCheckOut.this.mLess = mLess.getText().toString();
                mCheckBillModel.setCashPay(mcash);
                mCheckBillModel.setWechatPay(mwechat);
                mCheckBillModel.setAliPay(malipay);
                mCheckBillModel.setBankPay(mbankcard);
                mCheckBillModel.setChequePay(mcheck);
                mCheckBillModel.setOtherPay(mother);
                mCheckBillModel.setChargePay(mowe);
                mCheckBillModel.setHolder(moweUnit);
                mCheckBillModel.setHolderPhone(mowePhone);
                mCheckBillModel.setRelief(ActivityHoldCheckOut.this.mLess);
                //实付金额小于余额
                if(balacne>=parseDouble&&cbb){
                    // Whole-balance use is capped at the amount due: 300 due with a balance of 500
                    // records 300, and with a balance of 120 records 120. With neither balance
                    // option the balance is 0, and the partial option overrides this value below.
                    mCheckBillModel.setBalacne(StringUtils.getAmtMoneyNoZero(parseDouble));
                }else if(balacne<parseDouble&&cbb){
                    mCheckBillModel.setBalacne(StringUtils.getAmtMoneyNoZero(balacne));
                }else {
                    mCheckBillModel.setBalacne("0");
                }
                // The receivable is the difference text, which has already passed the zero check
                // above.
                mCheckBillModel.setReceivable(mChaMoneys.getText().toString());
                // An amount charged to an account needs both holder fields. Returning here leaves
                // the dialog open, and the amounts already copied into mCheckBillModel stay there.
                if (!TextUtils.isEmpty(mowe)) {
                    payTypes.append("挂账: (");
                    payTypes.append(mowe);
                    payTypes.append(") ");
                    if(TextUtils.isEmpty(moweUnit)){
                        ToastUtils.getInstance().showPromptConfirm(ActivityHoldCheckOut.this, "请输入挂账单位!");
                        return;
                    }
                    if(TextUtils.isEmpty(mowePhone)){
                        ToastUtils.getInstance().showPromptConfirm(ActivityHoldCheckOut.this, "请输入挂账单位电话!");
                        return;
                    }
                }
                // Using the balance sets the card id sent to blanceId, taken from the balance
                // lookup, and the label shows the capped amount.
                if (cbb) {
                    mCheckBillModel.setVipCardId(blanceId);
                    payTypes.append("余额抵扣: (");
                    if(balacne>parseDouble){
                        payTypes.append(parseDouble);
                        payTypes.append(") ");
                    }else {
                        payTypes.append(balacne);
                        payTypes.append(") ");
                    }
                }
                if(hbb){
                    mCheckBillModel.setVipCardId(blanceId);
                    payTypes.append("余额抵扣: (");
                    payTypes.append(StringUtils.getAmtMoneyNoZero(mhalf));
                    payTypes.append(") ");
                    mCheckBillModel.setBalacne(StringUtils.getAmtMoneyNoZero(mhalf));
                }
                // With neither balance option the card id is cleared here, although makeBillPay
                // may still replace it with packMenberId.
                if(!hbb&&!cbb){
                    mCheckBillModel.setVipCardId("");
                }

                if (!TextUtils.isEmpty(mcash)) {
                    payTypes.append("现金: (");
                    payTypes.append(mcash);
                    payTypes.append(") ");
                }
                if (!TextUtils.isEmpty(mwechat)) {
                    payTypes.append("微信: (");
                    payTypes.append(mwechat);
                    payTypes.append(") ");
                }
                if (!TextUtils.isEmpty(malipay)) {
                    payTypes.append("支付宝: (");
                    payTypes.append(malipay);
                    payTypes.append(") ");
                }
                if (!TextUtils.isEmpty(mbankcard)) {
                    payTypes.append("银联: (");
                    payTypes.append(mbankcard);
                    payTypes.append(") ");
                }
                if (!TextUtils.isEmpty(mcheck)) {
                    payTypes.append("支票: (");
                    payTypes.append(mcheck);
                    payTypes.append(") ");
                }
                
                if (!TextUtils.isEmpty(mother)) {
                    payTypes.append("其他: (");
                    payTypes.append(mother);
                    payTypes.append(") ");
                }
                if (!TextUtils.isEmpty(ActivityHoldCheckOut.this.mLess)) {
                    payTypes.append("减免: (");
                    payTypes.append(ActivityHoldCheckOut.this.mLess);
                    payTypes.append(") ");
                }
                // countPay is rebuilt from the stored strings, skipping empty ones. Example: cash
                // 100, WeChat 80 and a whole balance of 120 against 300 due give 300.
                countPay = 0;
                mTvCheckType.setText(payTypes.toString());

                if (!TextUtils.isEmpty(mCheckBillModel.getCashPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getCashPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getWechatPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getWechatPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getAliPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getAliPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getBankPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getBankPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChequePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChequePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getOtherPay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getOtherPay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getChargePay())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getChargePay());
                }
                if (!TextUtils.isEmpty(mCheckBillModel.getRelief())) {
                    countPay = countPay + Double.parseDouble(mCheckBillModel.getRelief());
                }
                if (cbb) {
                    if(balacne>parseDouble){
                        countPay = countPay + parseDouble;
                    }else {
                        countPay = countPay + balacne;
                    }
                }
                if (hbb) {
                    countPay = countPay + mhalf;
                }
                Log.e("-----------countPay", countPay + "----");
                dialog.dismiss();
            }
        });
        // The initial difference uses the d-values kept from the last session. When the whole
        // balance is on and covers the rest, the difference shows 0 and the balance row shows what
        // is left: 300 due, cash 100 and a balance of 500 show 0 and 300.
        double v = parseDouble - (dcash + dalipay + dbankcard + dcheck + dother + dowe+dwechat+dLess);
        if(cbb){
            if(balacne>v){
                String s2 = StringUtils.getAmtMoneyNoZero(0);
                mChaMoneys.setText(s2);
                mBlance.setText(StringUtils.getAmtMoneyNoZero(balacne-v));
            }else {
                mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(v-balacne));
            }
        }else{
            mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(v));
        }
        View.OnClickListener onClickListener1;
        halfCheckBox.setOnClickListener(onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //半余额抵扣
                mBlance.setText(StringUtils.getAmtMoneyNoZero(balacne));
                // Switching to the partial option resets the whole-balance state, re-enables every
                // amount field and shows the difference without any balance.
                double chazhi = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess);
                mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(chazhi));
                mCash.setEnabled(true);
                mAlipay.setEnabled(true);
                mWechat.setEnabled(true);
                mBank.setEnabled(true);
                mCheck.setEnabled(true);
                mLess.setEnabled(true);
                mOther.setEnabled(true);
                mOwe.setEnabled(true);
                cbb = false;
                checkBox.setChecked(false);

                // The hint shows the allowed range, up to the balance.
                mHaf.setHint("请输入1-"+StringUtils.getAmtMoneyNoZero(balacne)+"的数");
                //半余额抵扣
                if(!hbb){
                    hbb = true;
                    mLLHalf.setVisibility(View.VISIBLE);
                }else {
                    // Toggling the option off clears the typed part, and the cleared text resets
                    // mhalf to 0 through the text listener.
                    hbb = false;
                    mLLHalf.setVisibility(View.GONE);
                    mHaf.setText("");

                }
            }
        });
        checkBox.setOnClickListener(onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //余额抵扣
                hbb = false;
                // Turning on the whole balance first clears the partial option and its text.
                halfCheckBox.setChecked(false);
                mHaf.setText("");
                if(!cbb){
                    cbb = true;
                    checkBox.setChecked(true);
                    double chazhi = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess);
                    // When the balance covers the whole amount due and something is owed, the
                    // balance alone settles the bill. Every other amount field is disabled and
                    // zeroed.
                    if(balacne>chazhi&&(balacne>=parseDouble||chazhi<=0)){
                        // Example: 300 due, nothing entered and a balance of 500 give chazhi 300,
                        // so the balance settles the bill and 200 is shown as left.
                        if(chazhi>0){
                            mCash.setEnabled(false);
                            mAlipay.setEnabled(false);
                            mWechat.setEnabled(false);
                            mBank.setEnabled(false);
                            mCheck.setEnabled(false);
                            mLess.setEnabled(false);
                            mOther.setEnabled(false);
                            mOwe.setEnabled(false);
                            dcash = 0 ; dwechat = 0;dalipay = 0 ; dbankcard = 0 ;dcheck = 0 ;dother = 0;dowe = 0;dLess=0;
                            mCash.setText("");
                            mAlipay.setText("");
                            mWechat.setText("");
                            mBank.setText("");
                            mOther.setText("");
                            mLess.setText("");
                            mOwe.setText("");

                            mChaMoneys.setText("0.00");
                            double v1 = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess);
                            double v2 = balacne - v1;
                            mBlance.setText(StringUtils.getAmtMoneyNoZero(v2));
                            Log.e("---","cha");
                        }else {
                            // Reached when nothing is owed (chazhi <= 0) while the balance is
                            // larger, for example when 300 due is already met by cash 300. The box
                            // is unticked again.
                            showConfirmDialog("超出需付金额:¥" + balacne);
                            cbb = false;
                            checkBox.setChecked(false);
                        }
                    }else {
                        // The balance does not cover the whole amount due, so it is applied in full
                        // and the other fields stay editable. Example: due 300, nothing entered,
                        // balance 120 gives a difference of 180.
                        double v1 = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess+balacne);
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(v1));
                    }
                    mLLHalf.setVisibility(View.GONE);
                }else {
                    // Unticking restores the full balance display and the difference without
                    // balance, and re-enables the fields.
                    mBlance.setText(StringUtils.getAmtMoneyNoZero(balacne));
                    double chazhi = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess);
                    mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(chazhi));
                    mCash.setEnabled(true);
                    mAlipay.setEnabled(true);
                    mWechat.setEnabled(true);
                    mBank.setEnabled(true);
                    mCheck.setEnabled(true);
                    mLess.setEnabled(true);
                    mOther.setEnabled(true);
                    mOwe.setEnabled(true);
                    cbb = false;
                    checkBox.setChecked(false);
                }
            }
        });



        // Watches the partial balance field on each change. A leading dot clears the field. A
        // value above the amount due or above the balance loses its last character, which fires
        // this listener again with the shorter text: with 300 due and a balance of 150, typing 160
        // is cut back to 16.
        XEditText finalMHaf = mHaf;
        mHaf.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().startsWith(".")){
                    finalMHaf.setText("");
                }else {
                    if(s.toString().length()>0){
                        //判断大小
                        mhalf = Double.parseDouble(s.toString());
                        if(mhalf>parseDouble){
                            String substring = s.toString().substring(0, s.toString().length() - 1);
                            finalMHaf.setText(substring);
                            finalMHaf.setSelection(substring.length());
                            ToastUtils.show("输入金额大于订单金额");
                            return;
                        }
                        if(balacne<mhalf){
                            String substring = s.toString().substring(0, s.toString().length() - 1);
                            finalMHaf.setText(substring);
                            finalMHaf.setSelection(substring.length());
                            ToastUtils.show("输入金额大于可用余额");
                            return;
                        }

                        // The difference subtracts mhalf and the balance row shows what would
                        // remain. Example: 300 due, cash 100 and a part of 50 give 150, and the
                        // balance row drops by 50.
                        double chazhi = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess+mhalf);
                        double v2 = balacne - mhalf;
                        mBlance.setText(StringUtils.getAmtMoneyNoZero(v2));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(chazhi));
                    }else {
                        // An empty field means no partial balance, so the difference and the
                        // balance row return to their values without it.
                        mhalf = 0;
                        //余额
                        double chazhi = parseDouble - (dcash + dalipay + dbankcard+dcheck+dother+dowe+dwechat+dLess+mhalf);
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(chazhi));
                        mBlance.setText(StringUtils.getAmtMoneyNoZero(balacne));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Every amount field follows this pattern once its text changes: a leading dot clears the
        // field; otherwise the parsed value is stored and the difference is recomputed. The
        // recomputation adds the whole balance when cbb is set and mhalf when hbb is set. Example:
        // 300 due, cash 100 and hbb with 50 show 150.
        XEditText finalCash = mCash;
        mCash.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalCash.setText("");
                }else {
                    if(s.toString().length()>0){
                        dcash = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dcash = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // Same pattern for the Alipay field, feeding dalipay.
        XEditText finalMAlipay1 = mAlipay;
        mAlipay.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalMAlipay1.setText("");
                }else {
                    if(s.toString().length()>0){
                        dalipay = Double.parseDouble(s.toString());
                        double v = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(v));
                    }else {
                        dalipay = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // Same pattern for the WeChat field, feeding dwechat.
        XEditText finalMWechat1 = mWechat;
        mWechat.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalMWechat1.setText("");
                }else {
                    if(s.toString().length()>0){
                        dwechat = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dwechat = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // Same pattern for the bank card field, feeding dbankcard.
        XEditText finalMBank1 = mBank;
        mBank.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalMBank1.setText("");
                }else {
                    if(s.toString().length()>0){
                        dbankcard = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dbankcard = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // Same pattern for the cheque field, feeding dcheck.
        XEditText finalMCheck = mCheck;
        mCheck.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalMCheck.setText("");
                }else {
                    if(s.toString().length()>0){
                        dcheck = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dcheck = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // Same pattern for the other-method field, feeding dother.
        XEditText finalMOther = mOther;
        mOther.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalMOther.setText("");
                }else {
                    if(s.toString().length()>0){
                        dother = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dother = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // Same pattern for relief, feeding dLess. Relief reduces the difference exactly as a
        // payment does, and it is counted in countPay on confirm.
        XEditText finalMLess = mLess;
        mLess.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    finalMLess.setText("");
                }else {
                    if(s.toString().length()>0){
                        dLess = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dLess = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }
                }
            }
        });
        // The on-account field also controls the holder rows. Any amount shows them and fills them
        // with the car owner's name and phone, overwriting them on every change; clearing the
        // amount empties and hides them.
        mOwe.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().startsWith(".")){
                    mOwe.setText("");
                }else {
                    if(s.toString().length()>0){
                        mHolderLinearLayout.setVisibility(View.VISIBLE);
                        mHolderLinearLayout2.setVisibility(View.VISIBLE);
                        v4.setVisibility(View.VISIBLE);
                        vLine5.setVisibility(View.VISIBLE);
                        if(mServiceDetailModel!=null) {
                            mHolderUnit.setText(mServiceDetailModel.getCar().getOwner());
                        }
                        if(mServiceDetailModel!=null) {
                            mHolderPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                        }
                        dowe = Double.parseDouble(s.toString());
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                    }else {
                        dowe = 0;
                        double d = parseDouble - (dcash + dalipay + dbankcard + dcheck+dother+dowe+dwechat+dLess+(cbb?balacne:0)+(hbb?mhalf:0));
                        mChaMoneys.setText(StringUtils.getAmtMoneyNoZero(d));
                        mHolderUnit.setText("");
                        mHolderPhone.setText("");
                        mHolderLinearLayout.setVisibility(View.GONE);
                        mHolderLinearLayout2.setVisibility(View.GONE);
                        v4.setVisibility(View.GONE);
                        vLine5.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Shown last, after every listener is in place.
        dialog.show();
    }

    /**
     * 获取工单信息
     */
    private void getServiceDetail() {
        // Loads the order and fills the header. A paid order locks the form and shows the print
        // button. An unpaid order starts pricing and the card lookup, and the lookup's autoClick
        // prices once more with the first card.
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        if (response != null) {
                            if (response.body().isSuccess()) {
                                mServiceDetailModel = response.body().data;
                                // The deposit is read on every load, so the settle handlers and
                                // the pay dialog see the current value.
                                dingPay = mServiceDetailModel.getDeposit();
                                avaUrl = mServiceDetailModel.getCar().getCarAvatarUrl();
                                if(!TextUtils.isEmpty(avaUrl)) {
                                    // The avatar loads only for a non-empty URL.
                                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(), avaUrl, mAvatar);
                                }
                                if (mOrderNumber != null) {
                                    mOrderNumber.setText(mServiceDetailModel.getOrderNumber());
                                }
                                mPhone.setText(mServiceDetailModel.getCar().getOwnerPhone());
                                mStatus.setText(mServiceDetailModel.getStatusText());
                                mPlate.setText(mServiceDetailModel.getCar().getPlateNumber());
                                mCarOwner.setText(mServiceDetailModel.getCar().getOwner());
                                mOrderDate.setText(DateUtils.formatTimeMin(mServiceDetailModel.getTimeToShop()));
                                mRemark.setText(mServiceDetailModel.getRemark());
                                if (mServiceDetailModel.isPaid()) {
                                    //已结算
                                    mRemark.setEnabled(false);
                                    // Placeholders keep the locked fields from looking blank:
                                    // asterisks in an empty card field and spaces in an empty
                                    // remark.
                                    mSearchVip.setVisibility(View.GONE);
                                    mPrinter.setVisibility(View.VISIBLE);
                                    if(TextUtils.isEmpty(mEditVipCard.getText().toString())){
                                        mEditVipCard.setText("********");
                                    }
                                    if(TextUtils.isEmpty(mRemark.getText().toString())){
                                        mRemark.setText("   ");
                                    }
                                    mEditVipCard.setEnabled(false);
                                    mCheckOut.setEnabled(false);
                                    mCheckOut.setEnabled(false);
                                    mRLPayType.setClickable(false);
                                    mNotify.setEnabled(false);
                                    mNotify.setText("已结算");
                                    mNotify.setBackgroundResource(R.drawable.gray_range_background);
                                } else {
                                    //总金额
                                    makeBillMoney();
                                    // Each unpaid load looks the owner's cards up again. The
                                    // result replaces mMemberPackageModelList.
                                    if (!TextUtils.isEmpty(mServiceDetailModel.getCar().getOwnerPhone())) {
                                        //联系电话请求会员信息
                                        getVipCardInfo(mServiceDetailModel.getCar().getOwnerPhone(), 1);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 判断是否结算
     */
    private void getCheckPayIsOn() {
        // Guards against settling twice by reading the order again and posting the payment through
        // makeBillPay only if it is still unpaid. If the order was already settled, the form is
        // locked as in getServiceDetail and the cashier's name is shown. A failed response does
        // nothing.
        OkGo.<ToResponse<ServiceDetailModel>>get(CarApi.getServiceOrderDetail(serviceId))
                .tag(this)
                .execute(new DialogCallback<ToResponse<ServiceDetailModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ServiceDetailModel>> response) {
                        if (response != null) {
                            if (response.body().isSuccess()) {
                                ServiceDetailModel data = response.body().data;
                                if (data.isPaid()) {
                                    //已结算
                                    mRemark.setEnabled(false);
                                    mSearchVip.setVisibility(View.GONE);
                                    mPrinter.setVisibility(View.VISIBLE);
                                    if(TextUtils.isEmpty(mEditVipCard.getText().toString())){
                                        mEditVipCard.setText("********");
                                    }
                                    if(TextUtils.isEmpty(mRemark.getText().toString())){
                                        mRemark.setText("   ");
                                    }

                                    mEditVipCard.setEnabled(false);
                                    mCheckOut.setEnabled(false);
                                    mCheckOut.setEnabled(false);
                                    mRLPayType.setClickable(false);
                                    mNotify.setEnabled(false);
                                    mNotify.setText("已结算");
                                    mNotify.setBackgroundResource(R.drawable.gray_range_background);

                                    showConfirmDialog("服务单已经被\n(" + data.getCashier() + ")\n结算过啦,无需重复结算");
                                }else{
                                    makeBillPay();
                                }
                            }
                        }
                    }
                });
    }







    /**
     * 删除项目下的某个配件类型
     *
     * @param accessoryTypeId
     * @param name
     */
    public void deleteProjectAccessoryType(String id, String accessoryTypeId, String name) {
        // Removes one accessory type from a project of this order, reports the result by name, and
        // redraws the project list whatever the result.
        OkGo.<ToResponse<Boolean>>delete(CarApi.projectAddAccessoryType.replace("{serviceId}", serviceId)).tag(this)
                .isSpliceUrl(true)
                .params("projectId", id)
                .params("accessoryTypeId", accessoryTypeId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("删除配件“" + name + "”" + "成功");
                        } else {
                            ToastUtils.show("删除配件“" + name + "”" + "失败,请重试");
                        }
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 项目描述传值
     */
    public void putWriteContent(String id, String content) {
        // Saves a project's description text as the rason parameter. Only a failure is reported; a
        // success calls getHoldQuoteData.
        OkGo.<ToResponse<Boolean>>put(CarApi.ProjectRasonUrl.replace("{projectId}", id)).tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("rason", content)
                .execute(new HideCallback<ToResponse<Boolean>>(){
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if(!response.body().success){
                            ToastUtils.show("描述添加失败"+response.body().errorMessage);
                            return;
                        }
                        getHoldQuoteData();
                    }
                });
    }
    /**
     * 修改配件数量
     */
    public void upAccessoryNumber(String id, String accessoryId, String name, String quantity) {
        // Sets an accessory's quantity within a project. A transport error shows a timeout toast
        // instead of the result.
        OkGo.<ToResponse<Boolean>>put(CarApi.getServiceAccessoriesNumberUrl(accessoryId)).tag(this)
                .isSpliceUrl(true)
                .params("serviceOrderId", serviceId)
                .params("projectId", id)
                .params("quantity", quantity)
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldCheckOut.this) {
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
                        ToastUtils.show( "网络连接超时!");
                    }
                });

    }

    /**
     * 删除项目大项
     */
    public void deleteProjectItem(String id) {

        // Deletes a whole project. Success is judged by data being TRUE, not by the success flag.
        OkGo.<ToResponse<Boolean> >delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId)).isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", id)
                .execute(new DialogCallback<ToResponse<Boolean> >(ActivityHoldCheckOut.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean> > response) {
                        if (Boolean.TRUE.equals(response.body().data)) {
                            ToastUtils.show( "删除项目成功!");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show( "提示:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 修改配件价格
     */
    public void upAccessoryPrice(String id, String accessoryId, String name, String price) {
        // Changes an accessory's price. The accessory id goes both in the URL and as a parameter,
        // alongside the order and project ids.
        OkGo.<ToResponse<Boolean>>put(CarApi.getChangeAccessoryPriceUrl(accessoryId)).tag(this)
                .isSpliceUrl(true)
                .params("accessoryId", accessoryId)
                .params("serviceOrderId", serviceId)
                .params("projectId", id)
                .params("price", price)
                .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldCheckOut.this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success) {
                            ToastUtils.show("修改" + name + "价格成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("修改" + name + "价格失败" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show( "网络连接超时!");
                     }
                });
    }

    /**
     * 删除配件
     */
    public void deleteProjectAccessory(String id, String accessoryId, String name) {
        // Deletes one accessory. The response arrives as a string and is parsed into ToResponse
        // here, and the project list is redrawn whatever the result.
        OkGo.<String>delete(CarApi.projectAddAccessory.replace("{serviceId}", serviceId)).isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", id)
                .params("accessoryId", accessoryId)
                .execute(new StringDialogCallback(ActivityHoldCheckOut.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToResponse toResponse = GsonUtils.fromJson(response.body(), ToResponse.class);
                        if (toResponse.success) {
                            ToastUtils.show("删除配件“" + name + "”" + "成功");
                            getHoldQuoteData();
                        } else {
                            ToastUtils.show("删除配件“" + name + "”" + "失败,请重试");
                        }
                        if (mHoldItemListAdapter != null) {
                            mHoldItemListAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * 技师分工
     */
    public void showConstruction(String id, List<WorkerModel> workers) {
        // Dialog for assigning workers to a project. checkList is emptied, and the worker list
        // loads asynchronously with the project's current workers pre-ticked. Taps toggle worker
        // ids, and confirm sends the ids as a JSON array.
        checkList.clear();
        String url = CarApi.AddWorkerToProject.replace("{projectId}", id);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        CustomDialog dialog = new CustomDialog(this, width, height, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView mConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        ListView lvConstruction = (ListView) dialog.findViewById(R.id.lv_dialog_construction);
        TextView mWorkTitle = (TextView) dialog.findViewById(R.id.tv_title);
        mWorkTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkJson = GsonUtils.toJson(checkList);
                // Inside this listener, this is the OnClickListener, so the request is tagged with
                // the listener rather than the activity. The dialog closes right away without
                // waiting for the reply.
                OkGo.<ToResponse<Boolean>>put(url).tag(this)
                        .isSpliceUrl(true)
                        .params("serviceId", serviceId).upJson(checkJson)
                        .execute(new DialogCallback<ToResponse<Boolean>>(ActivityHoldCheckOut.this) {
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                if (response.body().isSuccess()) {
                                    System.out.println("添加成功" + response.body().data);
                                    getHoldQuoteData();
                                } else {
                                    ToastUtils.show("提示:" + response.body().errorMessage);
                                }
                            }
                        });
                dialog.dismiss();
            }
        });
        lvConstruction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = lvConstruction.getAdapter();
                ServiceDetailModel.PreflightWorksBean workerModel = (ServiceDetailModel.PreflightWorksBean) adapter.getItem(position);
                // The row's holder is read from the view tag so its checkbox can be updated
                // directly, without redrawing the list.
                WorkerListAdapter.WorkerHolder holderSelect = (WorkerListAdapter.WorkerHolder) view.getTag();
                if (!checkList.contains(workerModel.getWorkerId())) {
                    workerModel.setChecked(true);
                    checkList.add(workerModel.getWorkerId());
                    holderSelect.mCheckBox.setChecked(workerModel.getChecked());
                } else {
                    workerModel.setChecked(false);
                    holderSelect.mCheckBox.setChecked(workerModel.getChecked());
                    checkList.remove(workerModel.getWorkerId());
                }

            }
        });
        OkGo.<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>get(CarApi.getWorkersUrl()).execute(new DialogCallback<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<ServiceDetailModel.PreflightWorksBean>>> response) {
                if (response.body().isSuccess()) {
                    List<ServiceDetailModel.PreflightWorksBean> preflightWorksBeanList = response.body().data;
                    if (workers != null) {
                        // Workers are matched by name, so every listed worker whose name equals an
                        // assigned one is ticked and its id added.
                        for (int i = 0; i < preflightWorksBeanList.size(); i++) {
                            for (int j = 0; j < workers.size(); j++) {
                                if (preflightWorksBeanList.get(i).getWorkerName().equals(workers.get(j).getName())) {
                                    preflightWorksBeanList.get(i).setChecked(true);
                                    checkList.add(preflightWorksBeanList.get(i).getWorkerId());
                                }
                            }
                        }
                    }
                    WorkerListAdapter workerListAdapter = new WorkerListAdapter(ActivityHoldCheckOut.this, preflightWorksBeanList);
                    lvConstruction.setAdapter(workerListAdapter);
                }
            }
        });
        // The dialog appears before the list arrives, and its rows fill in when the request
        // returns.
        dialog.show();
    }

    @Override
    public void success(int what, String content) {

    }

    @Override
    public void fail(int what, String code, String msg) {

    }

    /**
     * Avatar taps open the preview when a URL is known. The print button reuses one progress
     * dialog across taps and passes the app token to PrintManager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sim_avatar:
                if(!TextUtils.isEmpty(avaUrl)) {
                    showAvatar(false, avaUrl, mAvatar);
                }
                break;
            case R.id.tv_printer:
                //结算打印
                if(sweetAlertDialog==null){
                    sweetAlertDialog = new SweetAlertDialog(mContext);
                }
                sweetAlertDialog.setTitleText(getString(R.string.connection2));
                sweetAlertDialog.show();
                PrintManager.getInstance().getPrintContent(this, serviceId, true, sweetAlertDialog,CarApplication.getInstance().getToken());
                break;
        }
    }

    /**
     * Reloads the order or calls getHoldQuoteData, depending on the event another screen posted.
     */
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        switch (event.msg) {
            case PostMessageEvent.REFRESH_SERVICE_DETAIL:
                getServiceDetail();
                break;
            case PostMessageEvent.REFRESH_PROJECT:
                getHoldQuoteData();
                break;
            case PostMessageEvent.PRINT_DATA:

                break;
            case PostMessageEvent.REFRESH_CLIENT_LIST:
                getHoldQuoteData();
                break;
        }
    }
    /**
     * Unregistering pairs with the registration in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
