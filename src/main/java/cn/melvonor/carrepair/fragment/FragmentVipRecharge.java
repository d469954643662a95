/*
 * Lets staff top up a member's stored-value card. A grid offers five preset amounts plus an extra
 * item that reveals a field for a custom whole-number amount. Submitting checks for a phone or
 * card number in the host activity and for a chosen amount, then opens a bottom dialog that splits
 * the amount across payment channels while a label shows what is still unaccounted for. Confirming
 * needs that difference to be zero, looks the member up by phone, then sends the card id and the
 * channel texts to RequestWay.getVIPRecharge, whose result returns through success or fail.
 */
package cn.melvonor.carrepair.fragment;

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
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.adapter.MoneyGridViewAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.event.PackEvent;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.MoneyModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.UserCardModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.ViewPagerForScrollView;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives grid clicks through the adapter's OnAddItemClick callbacks and the recharge result
 * through RequestCallback, which getVipInfo registers by passing this.
 */
public class FragmentVipRecharge extends BaseFragment implements MoneyGridViewAdapter.OnAddItemClick, RequestCallback {
    @BindView(R.id.mMoneyGrid)
    CustomGridView mMoneyGrid;
    @BindView(R.id.mPriceInput)
    XEditText mPriceInput;
    @BindView(R.id.mSubmit)
    TextView mSubmit;


    /**
     * The same list instance is handed to the adapter, so selection changes are made on these
     * models in place and then shown with notifyDataSetChanged.
     */
    private List<MoneyModel> list = new ArrayList<>();
    private MoneyGridViewAdapter adapter;

    private int type = -1;//-1，没有选中0,点击加号item,1,点击list中的某一项
    /**
     * Amount in whole units that the dialog must balance against; 0 means nothing chosen yet.
     * After a preset pick it keeps that value even when the custom item is tapped later, but the
     * custom path re-parses it on submit.
     */
    private int buyPrice;

    /**
     * Channel amounts are fields, not dialog locals, so they outlive one dialog; the back key, the
     * ll_back button and confirm zero them.
     */
    private double dcash, dwechat, dalipay, dbankcard, dcheck, dother, dowe, dRelief;//现金
    /**
     * Raw field texts captured when the dialog is confirmed and read later by getVipInfo, after
     * the member lookup returns; any of them may be an empty string.
     */
    private String mcash, mwechat, malipay, mbankcard, mcheck, mother, mowe, moweUnit, mowePhone, mRelief;//现金

    /**
     * Stays null when the fragment is built through the no-argument constructor, so every use must
     * check it.
     */
    private ViewPagerForScrollView viewPagerForScrollView;

    /**
     * Android recreates fragments through a public no-argument constructor; an instance built this
     * way has no pager to register with.
     */
    public FragmentVipRecharge() {
    }

    public FragmentVipRecharge(ViewPagerForScrollView viewPagerForScrollView) {
        this.viewPagerForScrollView = viewPagerForScrollView;
    }


    /**
     * Posted events are ignored here.
     */
    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    protected void lazyLoad() {
        // The flags come from BaseFragment; the hasDataLoaded guard makes initData run once,
        // otherwise the grid would gain another five items on every visible pass.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        // Registers this root view under position 2 of the pager; a restored fragment has none.
        if (viewPagerForScrollView != null) {
            viewPagerForScrollView.setObjectForPosition(rootView, 2);
        }
    }


    @Override
    protected void initData() {
        // Builds the presets 500, 1000, 1500, 2000 and 2500, all unselected.
        for (int i = 0; i < 5; i++) {
            MoneyModel model = new MoneyModel();
            model.setCheck(false);
            model.setPrice(500 * (i + 1));
            list.add(model);
        }

        adapter = new MoneyGridViewAdapter(getActivity(), list);
        mMoneyGrid.setAdapter(adapter);
        // The listener is set after the adapter is attached to the grid; clicks before lazyLoad
        // finishes cannot reach this fragment.
        adapter.setOnAddItemClick(this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recharge;
    }


    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        // Checks run in order: member number first, then the amount; the first failure shows a
        // dialog and stops before the payment dialog opens.
        switch (view.getId()) {
            case R.id.tv_submit:
                // Casts the host to ActivityAllVIPManager, so the fragment must be hosted by that
                // activity.
                if (TextUtils.isEmpty(((ActivityAllVIPManager) getActivity()).getPhone())) {
                    showConfirmDialog("请输入会员卡号或手机号");
                    return;
                }
                if (type == 0) {
                    if (TextUtils.isEmpty(mPriceInput.getText())) {
                        showConfirmDialog("请输入要充值的金额");
                        return;
                    } else {
                        // The custom text is read as a whole number; for example "800" sets
                        // buyPrice to 800, while "0" falls through to the next check and is
                        // rejected.
                        buyPrice = Integer.parseInt(mPriceInput.getText().toString());
                    }
                    if (buyPrice == 0) {
                        showConfirmDialog("请输入金额大于0的数字");
                        return;
                    }
                } else {
                    // With type -1 or 1 the amount comes from the last preset tap; with no tap it
                    // is still 0, so the user is asked to pick one.
                    if (buyPrice == 0) {
                        showConfirmDialog("请选择要充值的金额");
                        return;
                    }
                }
                showPayType();
                break;
        }
    }

    @Override
    public void success(int cmd, String result) {
        // Only the VIP_RECHARGE command is handled; results for any other command are ignored.
        switch (cmd) {
            case RequestWay.VIP_RECHARGE:
                // Both events go out before the success dialog, so subscribers elsewhere can
                // refresh while it is on screen.
                EventBus.getDefault().post(new PackEvent());
                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.SCANNER_RESULT));
                showConfirmDialog("充值成功!");
                break;
        }
    }

    @Override
    public void fail(int cmd, String result, String desc) {
        switch (cmd) {
            case RequestWay.VIP_RECHARGE:
                // The server's description is appended to the failure text shown to the user.
                showConfirmDialog("充值失败:" + desc);
                break;
        }
    }

    @Override
    public void onAddPlate() {
        // Switches to custom-amount mode: clears every preset check, passes true to
        // setItemTypeCheck and shows the input field.
        type = 0;
        mSubmit.setEnabled(true);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        adapter.setItemTypeCheck(true);
        adapter.notifyDataSetChanged();
        mPriceInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickItem(int position) {
        // position indexes straight into list, which the adapter also displays, so the tapped
        // model is the one that gets checked.
        MoneyModel moneyModel = list.get(position);
        type = 1;
        adapter.setItemTypeCheck(false);
        // Single selection: every model is unchecked before the tapped one is checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        moneyModel.setCheck(true);
        buyPrice = moneyModel.getPrice();
        adapter.notifyDataSetChanged();
        mSubmit.setEnabled(true);

        mPriceInput.setVisibility(View.INVISIBLE);
        // Clears the custom text so that switching back to the custom item starts from an empty
        // field.
        mPriceInput.setText("");
    }

    private void showPayType() {
        // Built with the full screen width and height and anchored to the bottom with a slide-in
        // style.
        final CustomDialog dialogView = new CustomDialog(getActivity(),
                ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity()), R.layout.dialog_recharge_pay_type, R.style.dialog_bottom_in,
                Gravity.BOTTOM);
        // Touching outside cannot close it, so the back key, ll_back and confirm are the only ways
        // out.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the back key to the dialog's own handling, so it still
                // closes after the amounts are zeroed. The check runs for both the press and the
                // release of the key.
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
        TextView tvVipNumber = dialogView.findViewById(R.id.tv_vip_number);
        TextView tvRecharge = dialogView.findViewById(R.id.tv_recharge);
        final TextView mChaMoneys = dialogView.findViewById(R.id.tv_cha_moneys);
        tvVipNumber.setText(((ActivityAllVIPManager) getActivity()).getPhone());
        // Shows the amount being paid, such as " ¥1000".
        tvRecharge.setText(" ¥" + buyPrice);

        LinearLayout linearLayoutback = dialogView.findViewById(R.id.ll_back);
        // Closes the dialog without recharging, zeroing the channel amounts first so the next
        // dialog starts balanced against the full price.
        linearLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The owe unit and owe phone rows start hidden and appear only while the owe field has
        // text.
        final LinearLayout owe2 = dialogView.findViewById(R.id.ll_owe2);
        final LinearLayout owe3 = dialogView.findViewById(R.id.ll_owe3);
        final XEditText cash = dialogView.findViewById(R.id.edit_cash);
        final XEditText wechat = dialogView.findViewById(R.id.edit_wechat);
        final XEditText alipay = dialogView.findViewById(R.id.edit_alipay);
        final XEditText bankcard = dialogView.findViewById(R.id.edit_bankcard);
        final XEditText check = dialogView.findViewById(R.id.edit_check);
        final XEditText less = dialogView.findViewById(R.id.edit_less);
        final XEditText other = dialogView.findViewById(R.id.edit_other);
        final XEditText owe = dialogView.findViewById(R.id.edit_owe);
        final XEditText oweUnit = dialogView.findViewById(R.id.edit_oweUnit);
        final XEditText owePhone = dialogView.findViewById(R.id.edit_oweUnit_phone);

        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any nonzero difference blocks the recharge; for example, a price of 1000 with
                // 600 entered leaves 400 and shows that amount in the prompt.
                if (Double.parseDouble(mChaMoneys.getText().toString()) > 0 || Double.parseDouble(mChaMoneys.getText().toString()) < 0) {
                    ToastUtils.getInstance().showPromptConfirm(getActivity(), "存在差额:¥" + mChaMoneys.getText().toString());
                    return;
                }
                // The texts are copied before the lookup starts because getVipInfo reads them only
                // after the asynchronous lookup returns.
                mcash = cash.getText().toString();
                mwechat = wechat.getText().toString();
                malipay = alipay.getText().toString();
                mbankcard = bankcard.getText().toString();
                mcheck = check.getText().toString();
                mother = other.getText().toString();
                mowe = owe.getText().toString();
                moweUnit = oweUnit.getText().toString();
                mowePhone = owePhone.getText().toString();
                mRelief = less.getText().toString();
                // An owe amount requires a contact phone; the owe unit may stay empty.
                if (!TextUtils.isEmpty(mowe) && TextUtils.isEmpty(mowePhone)) {
                    ToastUtils.getInstance().showPromptConfirm(getActivity(), "请输入挂账单位电话!");
                    return;
                }
                // The dialog is dismissed right after starting the lookup; the result is reported
                // through separate dialogs. The channel fields are zeroed as on the other ways out.
                dcash = dwechat = dalipay = dbankcard = dcheck = dother = dowe = dRelief = 0;
                getUserCardInfo();
                dialogView.dismiss();
            }


        });

        // The initial difference uses the channel fields, which every way out of the dialog zeroes.
        double yuan=buyPrice;
        double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;
        // With nothing entered and a price of 1000, the label starts at 1000 in the format
        // StringUtils.getDoubleFormat produces.
        mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));

        // Each channel listener follows the same pattern: non-empty text is parsed into that
        // channel's field, empty text sets it to 0, and the difference is rebuilt from all eight
        // fields rather than adjusted.
        cash.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    // Example with a price of 1000: typing 600 here leaves 400; typing 400 in the
                    // WeChat field then brings the label to 0.
                    dcash = StringUtils.parseAmount(editable.toString());

                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    // Clearing the field removes only this channel's share; the other fields keep
                    // their values.
                    dcash=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }
            }
        });
        // Same pattern for the Alipay amount, kept in dalipay.
        alipay.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    dalipay = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    dalipay=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }
            }
        });
        // Same pattern for the WeChat amount, kept in dwechat.
        wechat.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    dwechat = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    dwechat=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }
            }
        });
        // Same pattern for the bank card amount, kept in dbankcard.
        bankcard.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    dbankcard = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    dbankcard=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }

            }
        });
        // Same pattern for the check amount, kept in dcheck.
        check.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() > 0) {
                    dcheck = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    dcheck=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }

            }
        });
        // Same pattern for the other-payment amount, kept in dother.
        other.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() > 0) {
                    dother = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    dother=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }

            }
        });
        // The edit_less amount is counted toward the total like any payment channel, is kept in
        // dRelief and is sent as mRelief.
        less.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() > 0) {
                    dRelief = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    dRelief=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }

            }
        });
        // The owe amount counts toward the total like the others, and it also controls whether the
        // unit and phone rows are shown.
        owe.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() > 0) {
                    owe2.setVisibility(View.VISIBLE);
                    owe3.setVisibility(View.VISIBLE);
                    dowe = StringUtils.parseAmount(editable.toString());
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                } else {
                    // Emptying the unit and phone fields when the owe amount is cleared stops
                    // stale contact text from being sent without an owe amount.
                    oweUnit.setText("");
                    owePhone.setText("");
                    owe2.setVisibility(View.GONE);
                    owe3.setVisibility(View.GONE);
                    dowe=0;
                    double yuan=buyPrice;
                    double zhe=dcash+dalipay+dbankcard+dcheck+dother+dowe+dwechat+dRelief;

                    mChaMoneys.setText(StringUtils.getDoubleFormat(yuan - zhe));
                }

            }
        });
        // Shown only after every listener is attached, so all edits reach the running difference.
        dialogView.show();
    }

    private void getUserCardInfo() {
        // GET with the member's phone as the mobile parameter; tag(this) lets OkGo cancel requests
        // by this fragment's tag.
        OkGo.<ToResponse<UserCardModel>>get(CarApi.getUserPhoneBalanceUrl())
                .params("mobile", ((ActivityAllVIPManager) getActivity()).getPhone())
                .tag(this)
                .execute(new DialogCallback<ToResponse<UserCardModel>>(getActivity()) {
                             @Override
                             public void onSuccess(Response<ToResponse<UserCardModel>> response) {
                                 // A body flagged as unsuccessful is reported as a phone number
                                 // with no membership, and no recharge is sent.
                                 if (response.body().success) {
                                     UserCardModel data = response.body().data;
                                     // The recharge is keyed by the card id from the lookup, not
                                     // by the phone number.
                                     getVipInfo(data.getId());
                                 } else {
                                     showConfirmDialog("充值失败,手机号未办理会员!");
                                 }
                             }
                         }

                );
    }

    private void getVipInfo(String cardId) {
        // The argument order is card id, cash, WeChat, Alipay, bank card, relief, check, other,
        // owe, owe unit and owe phone; it must match the parameter order of getVIPRecharge, or
        // amounts land in the wrong channel.
        RequestWay.getVIPRecharge(getActivity(), cardId,
                mcash,
                mwechat,
                malipay,
                mbankcard,
                mRelief,
                mcheck,
                mother,
                mowe,
                moweUnit,
                mowePhone,
                this);
    }


}
