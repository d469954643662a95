/*
 * Runs a member recharge screen. The user enters a card number or phone, picks one of five preset
 * amounts or types a custom one, then splits that amount across payment fields in a bottom dialog.
 * The grid adapter calls onAddPlate and onClickItem, which set type and buyPrice; onClick checks
 * them and opens showPayType. In the dialog each amount field rewrites shared double fields and
 * recomputes the remaining difference, and confirm stops while it isn't zero. Confirm then looks
 * up the member by phone in getUserCardInfo, whose id feeds getVipInfo, and the recharge result
 * returns through success or fail.
 */
package cn.melvonor.carrepair.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.listview.InGridView;
import cn.melvonor.carrepair.adapter.MoneyGridViewAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.PackEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.MoneyModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements MoneyGridViewAdapter.OnAddItemClick so the grid's custom-amount entry and its preset
 * cells report back here. Network results arrive in success and fail, which act only on the
 * RequestWay.VIP_RECHARGE action id.
 */
public class ActivityRecharge extends BaseActivity implements MoneyGridViewAdapter.OnAddItemClick {
    /**
     * Card number or phone text: shown again in the dialog header and sent as the mobile parameter
     * of the balance lookup.
     */
    @BindView(R.id.xedt_vip)
    XEditText mVIPNumber;
    /**
     * Custom amount input, shown by onAddPlate and hidden and emptied by onClickItem; onClick
     * reads it with Integer.parseInt, so it is taken as a whole number.
     */
    @BindView(R.id.edit_price)
    XEditText mPriceInput;
    @BindView(R.id.tv_recharge)
    TextView mRecharge;
    /**
     * Submit button; both ways of choosing an amount enable it.
     */
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.ingrid_money)
    InGridView mMoneyGrid;

    /**
     * Created once in initData and wired to this activity as its click listener.
     */
    private MoneyGridViewAdapter adapter;
    /**
     * Preset amounts handed to the adapter; every change to their check flags here is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private List<MoneyModel> list = new ArrayList<>();
    /**
     * Amount source: -1 until a choice is made, 0 for the custom input, 1 for a preset cell. Any
     * value other than 0 makes onClick rely on buyPrice as it already stands.
     */
    private int type = -1;
    /**
     * Parsed amounts of the dialog fields, used only for the live difference. Each of back,
     * ll_back and confirm zeroes them, so the next dialog starts from the full price.
     */
    private double dcash, dwechat, dalipay, dbankcard, dcheck, dother, dRelief, dowe;
    /**
     * Amount to recharge: copied from a preset cell, or parsed from mPriceInput at submit when
     * type is 0. It starts at 0, which onClick treats as no choice made.
     */
    private int buyPrice;
    /**
     * Raw text of each dialog field, captured at confirm; these strings, not the doubles above,
     * are what getVipInfo sends.
     */
    private String mcash,mwechat,malipay,mbankcard,mcheck,mother,mowe,moweUnit,mowePhone,mRelief;

    /**
     * Runs the screen setup: title, back handling, then the preset list and its adapter.
     */
    @Override
    protected void initData() {
        setTitle("会员充值");
        setOnClickBack(true);

        // Builds the presets as (i+1)*500, giving 500, 1000, 1500, 2000 and 2500, all unchecked.
        for (int i = 0; i < 5; i++) {
            MoneyModel model = new MoneyModel();
            model.setCheck(false);
            model.setPrice((i+1)*500);
            list.add(model);
        }

        // The activity registers itself as the listener, so cell taps land in onClickItem and the
        // custom entry in onAddPlate.
        adapter = new MoneyGridViewAdapter(this, list);
        mMoneyGrid.setAdapter(adapter);
        adapter.setOnAddItemClick(this);
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_recharge;
    }

    /**
     * Checks run in order: member text first, then the amount as set by type; the payment dialog
     * opens only when both pass.
     */
    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // An empty card number or phone stops here before any amount is looked at.
                if (TextUtils.isEmpty(mVIPNumber.getText().toString())) {
                    showConfirmDialog("请输入会员卡号或手机号");
                    return;
                }

                // Custom mode: the typed text becomes buyPrice now, e.g. "800" gives 800 and opens
                // the dialog, while "0" is refused by the next check.
                if (type == 0) {
                    if (TextUtils.isEmpty(mPriceInput.getText())) {
                        showConfirmDialog("请输入要充值的金额");
                        return;
                    }
                    buyPrice = Integer.parseInt(mPriceInput.getText().toString());

                    if (buyPrice == 0) {
                        showConfirmDialog("请输入金额大于0的数字");
                        return;
                    }
                } else {
                    // Preset mode or no choice yet: buyPrice was set by onClickItem, so with
                    // nothing tapped its starting 0 brings up the prompt to choose an amount.
                    if (buyPrice == 0) {
                        showConfirmDialog("请选择要充值的金额");
                        return;
                    }
                }

                // buyPrice is final at this point; showPayType reads it for the header and the
                // difference.
                showPayType();
                break;
        }
    }

    /**
     * For VIP_RECHARGE, posts a PackEvent on the default EventBus so subscribers can react, then
     * shows the success dialog.
     */
    @Override
    public void success(int actionId,String successInfo) {
        switch (actionId) {
            case RequestWay.VIP_RECHARGE:
                EventBus.getDefault().post(new PackEvent());
                showConfirmDialog("充值成功!");
                break;
        }
    }

    /**
     * For VIP_RECHARGE, the dialog appends errorId to the failure text.
     */
    @Override
    public void fail(int actionId,String errorMsg, String errorId) {
        switch (actionId) {
            case RequestWay.VIP_RECHARGE:
                showConfirmDialog("充值失败:" + errorId);
                break;
        }
    }

    /**
     * Switches to the custom amount: clears every preset flag, tells the adapter to mark its
     * custom entry, and shows the input. buyPrice keeps any earlier preset value until onClick
     * parses the input over it.
     */
    @Override
    public void onAddPlate() {
        type = 0;
        mSubmit.setEnabled(true);

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        adapter.setItemTypeCheck(true);
        adapter.notifyDataSetChanged();

        mPriceInput.setVisibility(View.VISIBLE);
    }

    /**
     * Selects one preset: clears all flags, checks only the tapped model and copies its price into
     * buyPrice, e.g. position 2 gives 1500. The custom input is hidden and emptied, so switching
     * back to it starts blank.
     */
    @Override
    public void onClickItem(int position) {
        MoneyModel model = list.get(position);
        type = 1;
        adapter.setItemTypeCheck(false);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        model.setCheck(true);
        buyPrice = model.getPrice();
        adapter.notifyDataSetChanged();

        mSubmit.setEnabled(true);

        mPriceInput.setVisibility(View.INVISIBLE);
        mPriceInput.setText("");
    }

    //显示付款方式
    private void showPayType() {
        // Bottom-sliding dialog sized to the screen width and height, built from the recharge
        // pay-type layout.
        final CustomDialog dialogView = new CustomDialog(this
                , ScreenUtils.getScreenWidth(this)
                , ScreenUtils.getScreenHeight(this)
                , R.layout.dialog_recharge_pay_type
                , R.style.dialog_bottom_in
                , Gravity.BOTTOM);
        // Outside taps don't close it, so the back key, ll_back and confirm close it, and each of
        // those zeroes the amount fields.
        dialogView.setCanceledOnTouchOutside(false);

        dialogView.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Zeroes the amounts on the back key; returning false lets the dialog's normal
                // back handling continue afterwards.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dcash = 0;
                    dwechat = 0;
                    dalipay = 0;
                    dbankcard = 0;
                    dcheck = 0;
                    dother = 0;
                    dowe = 0;
                    dRelief = 0;
                }
                return false;
            }
        });

        // Header shows the member text and the price behind a ¥ sign, e.g. buyPrice 1500 shows "
        // ¥1500".
        TextView tv_vip_number = (TextView) dialogView.findViewById(R.id.tv_vip_number);
        TextView tv_recharge = (TextView) dialogView.findViewById(R.id.tv_recharge);
        tv_vip_number.setText(mVIPNumber.getText().toString());
        tv_recharge.setText(" ¥" + buyPrice);

        // Cancel control: zeroes all the amount fields before dismissing, so the next dialog
        // computes its difference from the full price.
        LinearLayout ll_back = (LinearLayout) dialogView.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dcash = 0;
                dwechat = 0;
                dalipay = 0;
                dbankcard = 0;
                dcheck = 0;
                dother = 0;
                dowe = 0;
                dRelief = 0;
                dialogView.dismiss();
            }
        });

        // Extra rows for the edit_owe unit and phone; the edit_owe listener shows them when it has
        // text and hides them when it is empty.
        final LinearLayout ll_owe2 = (LinearLayout) dialogView.findViewById(R.id.ll_owe2);
        final LinearLayout ll_owe3 = (LinearLayout) dialogView.findViewById(R.id.ll_owe3);
        final XEditText edit_cash = (XEditText) dialogView.findViewById(R.id.edit_cash);
        final XEditText edit_wechat = (XEditText) dialogView.findViewById(R.id.edit_wechat);
        final XEditText edit_alipay = (XEditText) dialogView.findViewById(R.id.edit_alipay);
        final XEditText edit_bankcard = (XEditText) dialogView.findViewById(R.id.edit_bankcard);
        final XEditText edit_check = (XEditText) dialogView.findViewById(R.id.edit_check);
        final XEditText edit_less = (XEditText) dialogView.findViewById(R.id.edit_less);
        final XEditText edit_other = (XEditText) dialogView.findViewById(R.id.edit_other);
        final XEditText edit_owe = (XEditText) dialogView.findViewById(R.id.edit_owe);
        final XEditText edit_oweUnit = (XEditText) dialogView.findViewById(R.id.edit_oweUnit);
        final XEditText edit_oweUnit_phone = (XEditText) dialogView.findViewById(R.id.edit_oweUnit_phone);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        // Difference label; confirm reads its text back with Double.parseDouble, so it holds the
        // last formatted result of price minus all amounts.
        final TextView tv_cha_moneys = (TextView) dialogView.findViewById(R.id.tv_cha_moneys);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Any nonzero difference blocks the recharge. E.g. price 1000 with cash 600 and
              // WeChat 300 leaves 100, so a prompt shows that 100 and the dialog stays open until
              // another field covers it.
              if (Double.parseDouble(tv_cha_moneys.getText().toString()) > 0 || Double.parseDouble(tv_cha_moneys.getText().toString()) < 0){
                  ToastUtils.getInstance().showPromptConfirm(mContext, "存在差额:¥"+tv_cha_moneys.getText().toString());
                  return;
              }
                // The raw field text is kept as typed, empty strings included, for the request in
                // getVipInfo.
                mcash = edit_cash.getText().toString();
                mwechat = edit_wechat.getText().toString();
                malipay = edit_alipay.getText().toString();
                mbankcard = edit_bankcard.getText().toString();
                mcheck = edit_check.getText().toString();
                mother = edit_other.getText().toString();
                mowe = edit_owe.getText().toString();
                moweUnit = edit_oweUnit.getText().toString();
                mowePhone = edit_oweUnit_phone.getText().toString();
                mRelief = edit_less.getText().toString();

                // An edit_owe amount needs the unit phone; the unit name may stay empty.
                if ( !TextUtils.isEmpty(mowe) && TextUtils.isEmpty(mowePhone)) {
                    ToastUtils.getInstance().showPromptConfirm(mContext, "请输入挂账单位电话!");
                    return;
                }

                // The lookup is asynchronous; the dialog closes right away and the result appears
                // later through showConfirmDialog. The amounts go out as the captured text, so the
                // fields are zeroed here too, as on the other ways out.
                dcash = dwechat = dalipay = dbankcard = dcheck = dother = dowe = dRelief = 0;
                getUserCardInfo();
                dialogView.dismiss();

            }
        });

        // The doubles are all zero when the dialog opens, so the first difference equals the full
        // price, e.g. 2000 minus 0 shows 2000 as formatted by StringUtils.getDoubleFormat.
        double total = Double.valueOf(buyPrice);
        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;


        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
        tv_cha_moneys.setText(twoDecimal);

        // Each amount listener follows this pattern: text starting with "." is cleared, other text
        // is parsed with Double.valueOf, empty text counts as 0, then the difference is recomputed
        // over all eight amounts. E.g. price 1500 and cash "1000" shows 500; clearing cash shows
        // 1500 again.
        edit_cash.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_cash.setText("");
                } else {
                    if (str.length() > 0) {
                        dcash = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dcash = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Same pattern for Alipay, feeding dalipay.
        edit_alipay.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_alipay.setText("");
                } else {
                    if (str.length() > 0) {
                        dalipay = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dalipay = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Same pattern for WeChat, feeding dwechat.
        edit_wechat.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_wechat.setText("");
                } else {
                    if (str.length() > 0) {
                        dwechat = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dwechat = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Same pattern for bank card, feeding dbankcard.
        edit_bankcard.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_bankcard.setText("");
                } else {
                    if (str.length() > 0) {
                        dbankcard = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dbankcard = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Same pattern for check, feeding dcheck, except that a leading "." returns at once,
        // leaving the text and dcheck unchanged.
        edit_check.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    return;
                } else {
                    if (str.length() > 0) {
                        dcheck = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dcheck = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Same pattern for other, feeding dother.
        edit_other.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_other.setText("");
                } else {
                    if (str.length() > 0) {
                        dother = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dother = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // edit_less feeds dRelief, which is subtracted exactly like a payment, so 100 relief on a
        // 1000 price leaves 900 to cover.
        edit_less.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_less.setText("");
                } else {
                    if (str.length() > 0) {
                        dRelief = Double.valueOf(str);
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        dRelief = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Besides feeding dowe, this listener shows the unit and phone rows when it has text.
        edit_owe.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.startsWith(".")) {
                    edit_owe.setText("");
                } else {
                    if (str.length() > 0) {
                        ll_owe2.setVisibility(View.VISIBLE);
                        ll_owe3.setVisibility(View.VISIBLE);
                        dowe = Double.valueOf(editable.toString());
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    } else {
                        // Clearing edit_owe empties the unit and phone before hiding their rows,
                        // so confirm captures no leftover unit data.
                        edit_oweUnit.setText("");
                        edit_oweUnit_phone.setText("");
                        ll_owe2.setVisibility(View.GONE);
                        ll_owe3.setVisibility(View.GONE);
                        dowe = 0;
                        double total = Double.valueOf(buyPrice);
                        double minusValue = dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
                        String twoDecimal = StringUtils.getDoubleFormat(total-minusValue);
                        tv_cha_moneys.setText(twoDecimal);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        // Shown only after every listener is attached and the first difference is set.
        dialogView.show();
    }

    /**
     * Looks up the member's balance by the mobile parameter taken from mVIPNumber. tag(this) lets
     * OkGo cancel the request by this tag.
     */
    private void getUserCardInfo() {
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", mVIPNumber.getText().toString())
                .tag(this)
                .execute(new DialogCallback<ToResponse<UserCardModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                        // The body's success flag decides the branch: true passes the member id on
                        // to the recharge, false means the phone has no membership.
                        if (response.body().success) {
                            UserCardModel model = response.body().data;
                            getVipInfo(model.getId());
                        } else {
                            showConfirmDialog("充值失败,手机号未办理会员!");
                        }
                    }
                });
    }

    /**
     * The id comes from the balance lookup. The activity is the last argument, and its success and
     * fail overrides act only on RequestWay.VIP_RECHARGE.
     */
    private void getVipInfo(String id) {
        // The recharge sends every amount, and the credit unit and phone, as the raw text
        // captured at confirm.
        RequestWay.getVIPRecharge(this, id, mcash, mwechat, malipay, mbankcard,mRelief, mcheck, mother, mowe, moweUnit, mowePhone, this);
    }
}
