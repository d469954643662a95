/*
 * Shows one transaction that arrives as the "model" extra. When inoutFlag is 1 it shows a
 * plus-signed amount and the mQSHOPLayOut layout. For any other flag it shows a minus-signed
 * amount, chosen as "提现" or "消费" by whether the remark contains "提现", and requests the money's
 * destination by journal number. A successful reply switches to the mDSHOPLayOut layout, fills in
 * the shop, item names and order number, and keeps the parsed order in bean. The check-order view
 * then opens ActivityOrderDetails with that bean. A failed reply shows mQSHOPLayOut.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankDetailModel;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

public class WalletBalanceListItemDetailActivity extends BaseActivity {
    TextView mDname;
    TextView mDAmt;
    TextView mDResult;
    TextView mDShopName;
    TextView mDShopDet;
    TextView mDShopTime;
    TextView mDShosPay;
    TextView mDShopORN;
    TextView mDShopPRN;
    LinearLayout mDSHOPLayOut;

    LinearLayout mQSHOPLayOut;
    TextView mQResult;
    TextView mQtime;

    TextView mBType;
    TextView mNumJR;

    /**
     * This stays null until a GET_MONEY_GO reply is parsed; onClick passes it on as it is.
     */
    private ShopOrderModel.ShopOrderBean bean;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet_balance_list_item_detail;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        setTitle(getString(R.string.transaction_details));
        // WalletBalanceListActivity.onItemClick stores the tapped row under this key.
        BankDetailModel.ListsBean model = (BankDetailModel.ListsBean) getIntent().getSerializableExtra("model");
        if (model != null) {
            mDname.setText(model.getRemk());
            if (model.getInoutFlag() == 1) {//1 充值
                mQResult.setText("充值");
                mDAmt.setText("+" + StringUtils.getAmtMoneyNoZero(model.getTrAmt()));
                // Only inflows get this colour; outflows keep whatever colour the layout defines.
                mDAmt.setTextColor(ContextCompat.getColor(this, R.color.color_result));
                mQSHOPLayOut.setVisibility(View.VISIBLE);
            } else {
                mQResult.setText(model.getRemk().contains("提现") ? "提现" : "消费");
                mDAmt.setText("-" + StringUtils.getAmtMoneyNoZero(model.getTrAmt()));
                // Only outflows query the destination, and for them the layout visibility is left
                // to the GET_MONEY_GO callbacks.
                getDetail(model.getJrnno());
            }
            // The date and time strings are joined before formatting, and the same text goes into
            // both layouts so whichever is visible shows it.
            mDShopTime.setText(DateUtils.formatDataTime(model.getTradt() + model.getTratm()));
            mQtime.setText(DateUtils.formatDataTime(model.getTradt() + model.getTratm()));
            // When dsNm is empty, the remark is shown as the type instead.
            mBType.setText(TextUtils.isEmpty(model.getDsNm()) ? model.getRemk() : model.getDsNm());
            mDShosPay.setText(model.getDsNm());
            mDShopORN.setText(model.getJrnno());
            mNumJR.setText(model.getJrnno());
        }
    }

    //按流水号查询资金去向
    public void getDetail(String jrnno) {
        RequestWay.getMoneyGoWhere(this, jrnno, this);
    }


    public void onClick(View view) {
        if (view.getId() == R.id.tv_check_orn) {
            Intent intent = new Intent(this, ActivityOrderDetails.class);
            intent.putExtra("shopOrderModel", bean);
            startActivity(intent);
        }
    }

    @Override
    public void success(int tag, String result) {
        if (tag == RequestWay.GET_MONEY_GO) {
            // The shop layout replaces the query layout only when the destination lookup succeeds.
            mQSHOPLayOut.setVisibility(View.GONE);
            mDSHOPLayOut.setVisibility(View.VISIBLE);
            Log.e("result--", result);
            bean = GsonUtils.fromJson(result, ShopOrderModel.ShopOrderBean.class);
            mDShopName.setText(bean.getShopName());
            StringBuilder sbdTitle = new StringBuilder();
            // Each accessory name is followed by "、", and deleteCharAt then drops the trailing
            // separator. For example, names A and B give "A、B、", which is shown as "A、B".
            for (int i = 0; i < bean.getItems().size(); i++) {
                sbdTitle.append(bean.getItems().get(i).getAccessoryName()).append("、");
            }
            mDShopDet.setText(sbdTitle.deleteCharAt(sbdTitle.length() - 1));
            mDShopPRN.setText(bean.getOrderNumber());
            // This replaces the remark set in initData with a fixed "购买配件" title.
            mDname.setText("购买配件");
        }
    }

    @Override
    public void fail(int tag, String data, String error) {
        if (tag == RequestWay.GET_MONEY_GO) {
            // On failure the query layout is shown, so an outflow still displays its type, time
            // and journal number.
            mDSHOPLayOut.setVisibility(View.GONE);
            mQSHOPLayOut.setVisibility(View.VISIBLE);
            Log.e("result--", data + "--" + error);
        }
    }
}
