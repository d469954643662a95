/*
 * Form for adding a member card or, when the Intent's "boss" flag is true, editing an existing
 * one. In edit mode initData reads the card id from the "memberPackageModel" extra and requests
 * its details through RequestWay; the reply arrives in success, which fills the form. Submitting
 * checks the name, recharge amount, both discounts and the card price, then postData creates the
 * card or putData updates it by id. Either success shows a dialog and posts VIP_RESULT on
 * EventBus. The two discount fields also have plus and minus buttons and are clamped by text
 * watchers.
 */
package cn.melvonor.carrepair.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.MemberPackageModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.XEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增会员卡
 */

public class ActivityAddVipCard extends BaseActivity{

    @BindView(R.id.check_one_car)//单车
    CheckBox mOneCar;
    @BindView(R.id.edit_name)//卡名称
    XEditText mName;
    @BindView(R.id.edit_price)//充值金额
    XEditText mEditPrice;
    @BindView(R.id.tv_mount)//工时费折扣
    XEditText mMount;
    @BindView(R.id.tv_mount_acc)//配件折扣
    XEditText mMountAcc;
    @BindView(R.id.edit_card_price)//售价
    XEditText mCardPrice;
    @BindView(R.id.edit_date)//有效期
    EditText mDate;
    @BindView(R.id.edit_about_remark)//备注
    EditText mRemark;
    @BindView(R.id.tv_submit)//提交按钮
    TextView mSubmit;

    /**
     * One handler serves submit and the four steppers; a stepper changes its discount field by one.
     */
    @OnClick({R.id.iv_nless,R.id.iv_aaless,R.id.iv_nadd,R.id.iv_aaadd,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交（新增/修改）
                // Only emptiness is checked, so a name made of spaces passes.
                if (TextUtils.isEmpty(mName.getText().toString())) {
                    showConfirmDialog("请输入会员名称");
                    return;
                }
                // The recharge amount must parse as a number of at least 1, so "0.5" is refused.
                // Text that is not a number is refused the same way.
                if (!TextUtils.isEmpty(mEditPrice.getText().toString())) {
                    double price;
                    try {
                        price = Double.parseDouble(mEditPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        price = 0;
                    }
                    if (price < 1) {
                        showConfirmDialog("请输入充值价格");
                        return;
                    }
                }else {
                    showConfirmDialog("请输入充值价格");
                    return;
                }
                // The || short-circuits, so parseInt runs only on non-empty text. Accepted values
                // are 10 to 100: "9" and "101" are refused, "85" passes. parseInt is not guarded
                // here, so text such as "8.5" raises NumberFormatException instead of showing the
                // dialog.
                if (TextUtils.isEmpty(mMount.getText().toString()) || Integer.parseInt(mMount.getText().toString()) < 10 || Integer.parseInt(mMount.getText().toString()) > 100) {
                    showConfirmDialog("请输入工时费折扣\n不能小于 10 或者大于 100");
                    return;
                }

                // The accessory discount follows the same 10 to 100 rule.
                if (TextUtils.isEmpty(mMountAcc.getText().toString()) || Integer.parseInt(mMountAcc.getText().toString()) < 10 || Integer.parseInt(mMountAcc.getText().toString()) > 100) {
                    showConfirmDialog("请输入配件折扣不能\n小于 10 或者大于 100");
                    return;
                }
                // The card price follows the same rule as the recharge amount: text that cannot be
                // parsed, or a value below 1, is refused.
                if (!TextUtils.isEmpty(mCardPrice.getText().toString())) {
                    double cardPrice;
                    try {
                        cardPrice = Double.parseDouble(mCardPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        cardPrice = 0;
                    }
                    if (cardPrice < 1) {
                        showConfirmDialog("请输入销售价");
                        return;
                    }
                }else {
                    showConfirmDialog("请输入销售价");
                    return;
                }

                // boss holds the mode chosen in initData: update the existing card, or create a
                // new one.
                if (boss) {
                    putData();
                } else {
                    postData();
                }
                break;
            case R.id.iv_nadd://工时费 增加按钮
                String discount = mMount.getText().toString();
                if (TextUtils.isEmpty(discount)) {
                    showConfirmDialog("请输入折扣");
                    return;
                }
                // parseInt is unguarded here as well. The cap is an equality check, so "99" steps
                // to "100", and a field already at "100" is rewritten to "100" with a toast.
                int c2 = Integer.parseInt(discount);
                if(c2==100){
                    ToastUtils.show("最大数  100");
                    mMount.setText("100");
                    return;
                }
                mMount.setText((c2+1)+"");
                break;
            case R.id.iv_nless://工时费 减少按钮
                String discount2 = mMount.getText().toString();
                if (TextUtils.isEmpty(discount2)) {
                    showConfirmDialog("请输入折扣");
                    return;
                }
                // Stepping down stops at 1, not at the 10 that submit requires, so the field can
                // be stepped to "5" and then be refused on submit.
                int c = Integer.parseInt(discount2);
                if(c==1){
                    ToastUtils.show("最小数  1");
                    mMount.setText("1");
                    return;
                }

                mMount.setText((c-1)+"");
                break;
            // The plus and minus cases for the accessory discount mirror the two labour-discount
            // cases above, with the same 1 to 100 limits.
            case R.id.iv_aaadd:
                String discount3 = mMountAcc.getText().toString();
                if (TextUtils.isEmpty(discount3)) {
                    showConfirmDialog("请输入折扣");
                    return;
                }
                int c3 = Integer.parseInt(discount3);
                if(c3==100){
                    ToastUtils.show("最大数  100");
                    mMountAcc.setText("100");
                    return;
                }

                mMountAcc.setText((c3+1)+"");
                break;
            case R.id.iv_aaless:
                String discount4 = mMountAcc.getText().toString();
                if (TextUtils.isEmpty(discount4)) {
                    showConfirmDialog("请输入折扣");
                    return;
                }
                int c4 = Integer.parseInt(discount4);
                if(c4==1){
                    ToastUtils.show("最小数  1");
                    mMountAcc.setText("1");
                    return;
                }

                mMountAcc.setText((c4-1)+"");
                break;
        }
    }

    private void postData() {
        // isSpliceUrl(true) sends every field as a query param of the POST, exactly as typed;
        // Enable is always true for a new card. On success the screen stays open behind a dialog,
        // and VIP_RESULT lets subscribers refresh.
        OkGo.<ToResponse<Boolean>>post(CarApi.getCardVipListUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("CardName", mName.getText().toString())
                .params("Enable", true)
                .params("HourPriceDiscount", mMount.getText().toString())
                .params("AccessoryDiscount", mMountAcc.getText().toString())
                .params("CardPrice", mCardPrice.getText().toString())
                .params("ValidityDay", mDate.getText().toString())
                .params("Description", mRemark.getText().toString())
                .params("RechargeAmount", mEditPrice.getText().toString())
                .params("oneCar", mOneCar.isChecked())
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success){
                            showConfirmDialog("添加会员卡成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.VIP_RESULT));
                        }else {
                            showConfirmDialog("添加失败:"+response.body().errorMessage);
                        }
                    }
                });
    }

    private void putData() {
        // The card is addressed by appending vipId, which initData sets only in edit mode. Enable
        // is the inverse of mCBDelete, so checking that box disables the card.
        OkGo.<ToResponse<Boolean>>put(CarApi.getCardVipListUrl()+"/"+vipId)
                .tag(this)
                .isSpliceUrl(true)
                .params("CardName", mName.getText().toString())
                .params("Enable", !mCBDelete.isChecked())
                .params("HourPriceDiscount", mMount.getText().toString())
                .params("AccessoryDiscount", mMountAcc.getText().toString())
                .params("CardPrice", mCardPrice.getText().toString())
                .params("ValidityDay", mDate.getText().toString())
                .params("Description", mRemark.getText().toString())
                .params("RechargeAmount", mEditPrice.getText().toString())
                .params("oneCar", mOneCar.isChecked())
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {

                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().success){
                            showConfirmDialog("修改会员卡成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.VIP_RESULT));
                        }else {
                            showConfirmDialog("修改失败:"+response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Id of the card being edited; it stays null in add mode.
     */
    private String vipId;

    /**
     * Only putData reads this checkbox.
     */
    @BindView(R.id.cd_aaless)
    CheckBox mCBDelete;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_vip_card;
    }

    /**
     * False when the "boss" extra is absent, which selects add mode.
     */
    private boolean boss;

    @Override
    protected void initData() {
        boss = getIntent().getBooleanExtra("boss", false);
        setTitle(boss ? "修改会员卡" : "新增会员卡");
        mSubmit.setText(!boss?"添加会员卡":"修改会员卡");
        setOnClickBack(true);

        // Once the text is three characters long and above 100, it is replaced with "100", so
        // "150" becomes "100". That setText fires this watcher again, but "100" is not above 100,
        // so it stops there. Shorter text is never clamped.
        mMount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if(length == 3){
                    if(Integer.parseInt(s.toString())>100){
                        mMount.setText("100");
                    }
                }
            }
        });

        // The same three-character clamp applies to the accessory discount.
        mMountAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if(length == 3){
                    if(Integer.parseInt(s.toString())>100){
                        mMountAcc.setText("100");
                    }
                }
            }
        });


        if (boss) {
            // Edit mode needs the "memberPackageModel" extra. Its id becomes vipId, and this
            // activity is passed as the callback that receives the detail reply.
            MemberPackageModel mod = (MemberPackageModel) getIntent().getSerializableExtra("memberPackageModel");
            vipId = mod.getId();
            RequestWay.getVipDetail(this, vipId, this);
        }
    }

    /**
     * A failed detail request leaves the form as it was.
     */
    @Override
    public void fail(int code, String message, String detail) {

    }

    @Override
    public void success(int code, String backData) {

        // Only the detail reply is handled; any other code is ignored.
        if (code == RequestWay.VIP_CARD_DETAIL) {
            MemberPackageModel mod = GsonUtils.fromJson(backData, MemberPackageModel.class);
            mName.setText(mod.getCardName());//卡名称
            // Amounts are formatted with StringUtils.getDoubleFormat, while discounts and validity
            // days are written through string concatenation.
            mEditPrice.setText(StringUtils.getDoubleFormat(mod.getRechargeAmount()));//充值金额
            mCardPrice.setText(StringUtils.getDoubleFormat(mod.getCardPrice()));//卡售价格

            mMountAcc.setText(mod.getAccessoryDiscount()+"");//配件折扣
            mMount.setText(mod.getHourPriceDiscount()+"");//工时费
            mDate.setText(mod.getValidityDay()+"");//有效期
            mOneCar.setChecked(mod.isOneCar());//单车
            // The description gets a leading space, and its full-width currency sign is swapped
            // for the half-width one; submitting again sends this changed text.
            mRemark.setText(" " + mod.getDescription().replace("￥", "¥"));//备注
        }

    }
}
