/*
 * Checks four input fields, sends them as one JSON body to open the wallet account, and on reply
 * hands the bank page a form built from the returned pairs. The bank page is started for a result
 * under REQUEST_BANK_PAGE. onActivityResult closes this screen only when that page answers with
 * code 8888 and paySuccess true. A failed opening shows the server message in a dialog.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Html;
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

/**
 * 对公账户申请开通 (from WalletActivity): collects the account holder, id number, phone and card
 * number, posts them to open the wallet account, then opens the bank page (PayBankActivity) with the
 * returned fields. A bank page that reports success closes this screen too.
 */
public class BankOpenActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the bank page's answer.
     */
    private static final int REQUEST_BANK_PAGE = 1043;

    XEditText mUserName;
    XEditText mUserId;
    XEditText mUserPhone;
    XEditText mBankCard;

    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        setTitle("开通钱包账户");
        mUserName = getView(R.id.et_user_name);
        mUserId = getView(R.id.et_user_id);
        mUserPhone = getView(R.id.et_phone);
        mBankCard = getView(R.id.et_bank_card);
        TextView tip = getView(R.id.tv_bank_tip);
        // The bank name is wrapped in a black font tag between the two tip strings and rendered
        // through Html.fromHtml, so only the name is coloured.
        tip.setText(Html.fromHtml(getString(R.string.bank_tip1) + "<font color='#000000'>" + getString(R.string.bank_name) + "</font>" + getString(R.string.bank_tip2)));
        getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // If any of the four fields is empty, the request stops and one dialog shows; the values
        // get no further checks here.
        if (StringUtils.isEmpty(mUserName) || StringUtils.isEmpty(mUserId)
                || StringUtils.isEmpty(mUserPhone) || StringUtils.isEmpty(mBankCard)) {
            showConfirmDialog("请填写完整的开户信息");
            return;
        }
        BindBankCardModel model = new BindBankCardModel();
        model.setAccountNm(StringUtils.getTextStr(mUserName));
        model.setIdNo(StringUtils.getTextStr(mUserId));
        model.setBankMbl(StringUtils.getTextStr(mUserPhone));
        model.setAccount(StringUtils.getTextStr(mBankCard));
        // Operation 0 opens the account; success and fail act only on ADD_BANK_ACCOUNT.
        RequestWay.setBankOpenAccount(this, GsonUtils.toJson(model), 0, this);
    }

    @Override
    public void success(int requestCode, String result) {
        if (requestCode == RequestWay.ADD_BANK_ACCOUNT) {
            // The reply is the bank page's form as key/value pairs (values GBK URL-encoded).
            List<KeyValueModel> pairs = GsonUtils.jsonToArrayList(result, KeyValueModel.class);
            StringBuilder form = new StringBuilder();
            for (KeyValueModel pair : pairs) {
                try {
                    if (form.length() > 0) {
                        form.append("&");
                    }
                    // Same joining as the card detail screen: key=value pairs with & between them
                    // and GBK-encoded values, so [{a, "x y"}, {b, "1"}] becomes a=x+y&b=1.
                    form.append(pair.getKey()).append("=").append(URLEncoder.encode(pair.getValue(), "GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(this, PayBankActivity.class);
            intent.putExtra("payData", form.toString());
            intent.putExtra("title", "开通账户");
            // Started for a result so the bank page's outcome can close this form.
            startActivityForResult(intent, REQUEST_BANK_PAGE);
        }
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {
        if (requestCode == RequestWay.ADD_BANK_ACCOUNT) {
            showConfirmDialog("开户失败" + errorMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayBankActivity answers 8888 with paySuccess once the bank page reports success.
        if (requestCode == REQUEST_BANK_PAGE && resultCode == 8888 && data != null && data.getBooleanExtra("paySuccess", false)) {
            // Any other outcome, cancelling included, leaves the filled form open for another try.
            finish();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bank_open;
    }
}
