/*
 * Collects a card holder's name, ID number and phone and submits them as JSON through RequestWay.
 * The reply, a list of key/value pairs, becomes a query string whose values are GBK URL-encoded,
 * and that string is passed to PayBankActivity. Failures show a dialog with the server's message.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BindBankCardModel;
import cn.melvonor.carrepair.model.KeyValueModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BankAddCardActivity extends BaseActivity {

    XEditText mUserName;
    XEditText mUserId;
    XEditText mUserPhone;
    TextView mTip;

    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(this);

        setOnClickBack(true);
        // Joins two tip strings around the bank name, which is the only part drawn in black.
        String tip = getString(R.string.bank_tip1) + "<font color='#000000'>" + getString(R.string.bank_name) + "</font>" + getString(R.string.bank_tip2);
        mTip.setText(Html.fromHtml(tip));
        setTitle(getString(R.string.add_bank_cad));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // If any of the three fields is reported empty, submission stops without a request or
            // a message.
            if (StringUtils.isEmpty(mUserName)) {
                return;
            }
            if (StringUtils.isEmpty(mUserId)) {
                return;
            }
            if (StringUtils.isEmpty(mUserPhone)) {
                return;
            }
            BindBankCardModel bindBank = new BindBankCardModel();
            bindBank.setAccountNm(StringUtils.getTextStr(mUserName));
            bindBank.setIdNo(StringUtils.getTextStr(mUserId));
            bindBank.setBankMbl(StringUtils.getTextStr(mUserPhone));
            // The reply arrives in success or fail under ADD_BANK_CARD.
            RequestWay.setBankOpenAccount(this, GsonUtils.toJson(bindBank), 2, this);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bank_add_card;
    }

    @Override
    public void success(int nowWhere, String result) {
        if (nowWhere == RequestWay.ADD_BANK_CARD) {
            Log.e("result---", result);
            // Builds "key=value&" for each pair; only values are encoded, and keys are appended
            // unchanged. For the pair (a, "x y") this gives "a=x+y&", and trimming below leaves
            // "a=x+y".
            List<KeyValueModel> keyValue = GsonUtils.jsonToArrayList(result, KeyValueModel.class);

            StringBuilder bank = new StringBuilder();

            for (int i = 0; i < keyValue.size(); i++) {
                KeyValueModel model = keyValue.get(i);
                try {
                    bank.append(model.getKey()).append("=").append(URLEncoder.encode(model.getValue(), "GBK")).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Removes the trailing "&". The reply must hold at least one pair: with an empty list
            // the index is -1 and deleteCharAt throws.
            bank.deleteCharAt(bank.toString().length() - 1);

            Intent intent = new Intent(this, PayBankActivity.class);
            intent.putExtra("payData", bank.toString());
            intent.putExtra("title", "添加银行卡");
            startActivity(intent);
        }
    }

    @Override
    public void fail(int nowWhere, String result, String errorMsg) {
        if (nowWhere == RequestWay.ADD_BANK_CARD) {
            // The server's message is appended directly after the fixed failure text.
            Log.e("errorMsgresult---", result + "----" + errorMsg + "----");
            showConfirmDialog("添加失败" + errorMsg);
        }
    }
}
