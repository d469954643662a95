/*
 * Form that collects an account holder's name, ID number, phone and bank card number and sends
 * them as JSON to open or change a bank account. The tv_submit click checks that all four fields
 * are filled, builds a BindBankCardModel, and picks mode 3 or 4 from the launching intent. For
 * unbinding a card or setting the main card, the success callback turns a key/value list into a
 * form-encoded string and opens PayBankActivity with it. Failures for those two request codes are
 * shown in a confirmation dialog.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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

public class SetMainBankCardActivity extends BaseActivity {

    XEditText mUserName;
    XEditText mUserId;
    XEditText mUserPhone;
    TextView mTip;
    XEditText mBankCard;
    LinearLayout mLLCardBank;

    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        // Only the bank name is wrapped in a black font tag, so Html.fromHtml renders it in black
        // between the two tip strings.
        String str = getString(R.string.bank_tip1) + "<font color='#000000'>" + getString(R.string.bank_name) + "</font>"
                + getString(R.string.bank_tip2);
        mTip.setText(Html.fromHtml(str));
        setTitle(getString(R.string.set_main));
        mLLCardBank.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Each empty field stops the submit on its own, so no request goes out until all
                // four inputs have text.
                if (StringUtils.isEmpty(mUserName)) {
                    return;
                }
                if (StringUtils.isEmpty(mUserId)) {
                    return;
                }
                if (StringUtils.isEmpty(mUserPhone)) {
                    return;
                }
                if (StringUtils.isEmpty(mBankCard)) {
                    return;
                }
                BindBankCardModel model = new BindBankCardModel();
                model.setAccountNm(StringUtils.getTextStr(mUserName));
                model.setIdNo(StringUtils.getTextStr(mUserId));
                model.setBankMbl(StringUtils.getTextStr(mUserPhone));
                model.setAccount(StringUtils.getTextStr(mBankCard));
                String toJson = GsonUtils.toJson(model);
                // Mode 3 is used only when the caller passed isChange=3; a missing extra defaults
                // to 4, like any other value.
                if (getIntent().getIntExtra("isChange", 4) == 3) {
                    RequestWay.setBankOpenAccount(this, toJson, 3, this);
                } else {
                    RequestWay.setBankOpenAccount(this, toJson, 4, this);
                }
                break;
        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case RequestWay.DELETE_BANK_CARD://解绑
                Log.e("result---", result);
                // The response is a list of key/value pairs that becomes the payload for the
                // payment page.
                List<KeyValueModel> modelList = GsonUtils.jsonToArrayList(result, KeyValueModel.class);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < modelList.size(); i++) {
                    KeyValueModel model = modelList.get(i);
                    try {
                        // Each pair is written as key=value&, with the value URL-encoded in GBK;
                        // for example, pairs (a, "1") and (b, "x y") give "a=1&b=x+y&".
                        builder.append(model.getKey()).append("=").append(URLEncoder.encode(model.getValue(), "GBK")).append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Drops the trailing '&' after the last pair, so the example above ends as
                // "a=1&b=x+y".
                builder.deleteCharAt(builder.toString().length() - 1);
                Intent intent = new Intent(this, PayBankActivity.class);
                intent.putExtra("payData", builder.toString());
                intent.putExtra("title", "解绑银行卡");
                startActivity(intent);
                break;
            case RequestWay.GET_CHANGE_MAIN_CARD://设置为主卡
                // Builds the payload the same way as the unbind case; only the page title passed
                // to PayBankActivity is different.
                List<KeyValueModel> modelList1 = GsonUtils.jsonToArrayList(result, KeyValueModel.class);
                StringBuilder builder1 = new StringBuilder();
                for (int i = 0; i < modelList1.size(); i++) {
                    KeyValueModel model = modelList1.get(i);
                    try {
                        builder1.append(model.getKey()).append("=").append(URLEncoder.encode(model.getValue(), "GBK")).append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                builder1.deleteCharAt(builder1.toString().length() - 1);
                Intent intent1 = new Intent(this, PayBankActivity.class);
                intent1.putExtra("payData", builder1.toString());
                intent1.putExtra("title", "设置为主卡");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {
        switch (requestCode) {
            case RequestWay.DELETE_BANK_CARD:
                // The server's error message is added to a fixed prefix that differs per request
                // code.
                showConfirmDialog("解绑失败" + errorMsg);
                break;
            case RequestWay.GET_CHANGE_MAIN_CARD:
                Log.e("errorMsgresult---", result + "----" + errorMsg + "----");
                showConfirmDialog("设置失败" + errorMsg);
                break;
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bank_add_card;
    }
}
