/*
 * Screen for topping up an account balance: it loads the linked bank card and the current balance,
 * lets the user type an amount with at most two decimals, and sends a recharge request. Every
 * request goes through RequestWay with this activity as the callback, and success() picks the
 * handling by the request id of each reply. The card query runs once from initData, while the
 * balance query runs on every onResume, so the balance shown is refreshed each time the screen
 * returns. The recharge reply is a list of key/value pairs that is joined into a GBK-encoded query
 * string and handed to PayBankActivity.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankBalanceModel;
import cn.melvonor.carrepair.model.BankCardModel;
import cn.melvonor.carrepair.model.KeyValueModel;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.XEditText;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BankRechargeActivity extends BaseActivity {


    @BindView(R.id.rb_withdraw)
    TextView mRBWithdraw;
    @BindView(R.id.et_money_re)
    XEditText mETMoney;
    @BindView(R.id.ll_tip_money)
    LinearLayout mLLTipMoney;
    @BindView(R.id.tv_amt_mount)
    TextView mTvAmount;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;

    /**
     * Balance in currency units, set from the balance reply by dividing the server amount by 100.
     */
    private double amount;


    public void initView() {
        setOnClickBack(true);

        // The two active callbacks split the work: onTextChanged trims extra decimals,
        // afterTextChanged switches the submit view on or off and clears input that starts with a
        // dot.
        mETMoney.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two digits after the decimal point
                String temp = s.toString().trim();
                // Text starting with "." is left to afterTextChanged. Example: "12.345" has the
                // dot at index 2, and 2 + 3 = 5 is less than the length 6, so it is cut to
                // "12.34".
                if (!temp.startsWith(".") && temp.contains(".")) {
                    int index = temp.indexOf(".");
                    if ((index + 3) < temp.length()) {
                        String contents = temp.substring(0, (index + 3));
                        // setText fires these callbacks again, but the shortened text no longer
                        // passes the length check, so the trimming stops after one pass.
                        mETMoney.setText(contents);
                        // Puts the cursor back at the end, since setText would otherwise move it.
                        mETMoney.setSelection(contents.length());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contents = s.toString().trim();
                // Any non-empty trimmed text enables submit; clearing a leading dot re-enters this
                // method with empty text, which disables submit again.
                if (contents.length() > 0) {
                    mRBWithdraw.setEnabled(true);
                    if (contents.startsWith(".")) {
                        mETMoney.setText("");
                    }
                } else {
                    mRBWithdraw.setEnabled(false);
                }
            }
        });
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_bank_recharge;
    }


    @OnClick({R.id.rb_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_withdraw:
                // No request is sent for an empty field.
                if (StringUtils.isEmpty(mETMoney)) return;
                // The amount is sent as the text from StringUtils.getMoneyTextStr, with this
                // activity receiving the reply.
                RequestWay.getAccountCashRecharge(this, StringUtils.getMoneyTextStr(mETMoney), this);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the focus and keyboard step in the balance handler
        // also repeats each time.
        RequestWay.getAccountBalance(this, this);
    }

    @Override
    protected void initData() {
        initView();
        setTitle("余额充值");
        // The card list is requested only once per creation of the screen.
        getBankCardData();


    }

    public void getBankCardData() {
        RequestWay.setBankOpenAccount(this, null, 1, this);
    }

    @Override
    public void success(int id, String result) {
        switch (id) {
            // Only the first card is shown; a nonzero rstCode gives a no-data toast, while code 0
            // with an empty list leaves the views as they were.
            case RequestWay.GET_BANK_ACCOUNT:
                Log.e("result----", result + "--");
                BankCardModel bankCardModel = GsonUtils.fromJson(result, BankCardModel.class);
                int rstCode = bankCardModel.getRstCode();
                if (rstCode == 0) {
                    if (bankCardModel.getList() != null && bankCardModel.getList().size() > 0) {
                        // Views are null once the bindings are cleared, so a late reply must not
                        // touch them.
                        if (mTvBankName != null) {
                            mTvBankName.setText(bankCardModel.getList().get(0).getBankName());
                        }
                        if (mTvBankNum != null) {
                            mTvBankNum.setText(bankCardModel.getList().get(0).getAccount());
                        }
                    }
                } else {
                    ToastUtils.show(getString(R.string.no_data));
                }

                break;
            case RequestWay.GET_BANK_ACCOUNT_BALANCE:
                BankBalanceModel accountBalanceModel = GsonUtils.fromJson(result, BankBalanceModel.class);
                List<BankBalanceModel.ListBean> lists = accountBalanceModel.getList();
                if (lists != null && lists.size() > 0) {

                    // The server amount is in hundredths: 12345 becomes 123.45.
                    amount = lists.get(0).getAmt() / 100.0;

                    if (mTvAmount != null) {
                        mTvAmount.setText(StringUtils.getAmtMoneyNoZero(amount));
                    }

                    // Focus and the soft keyboard follow only a non-empty balance reply; the
                    // keyboard is asked for 200 ms after focus is requested.
                    if (mETMoney == null) break;
                    mETMoney.requestFocus();
                    mETMoney.setFocusable(true);
                    mETMoney.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showSoftInput(BankRechargeActivity.this);
                        }
                    }, 200);
                }
                break;
            case RequestWay.GET_BANK_ACCOUNT_BALANCE_RECHARGE:

                List<KeyValueModel> modelList = GsonUtils.jsonToArrayList(result, KeyValueModel.class);
                Log.e("--json--modelList-", new Gson().toJson(modelList));

                // Builds "key=value&key=value" with each value URL-encoded as GBK, and only the
                // last pair lacks the trailing "&". Example: pairs (a, "x y") and (b, "1") give
                // "a=x+y&b=1".
                StringBuilder tStringBuffer = new StringBuilder();

                for (int i = 0; i < modelList.size(); i++) {
                    KeyValueModel bean = modelList.get(i);
                    if (i != modelList.size() - 1) {
                        try {
                            tStringBuffer.append(bean.getKey()).append("=").append(URLEncoder.encode(bean.getValue(), "GBK")).append("&");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            tStringBuffer.append(bean.getKey()).append("=").append(URLEncoder.encode(bean.getValue(), "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The joined string travels as the "payData" extra, together with the same title
                // as this screen.
                Intent intent = new Intent(BankRechargeActivity.this, PayBankActivity.class);
                intent.putExtra("payData", tStringBuffer.toString());
                intent.putExtra("title", "余额充值");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void fail(int id, String result, String mes) {
        // All three request ids share one failure path that toasts the raw result and message.
        switch (id) {
            case RequestWay.GET_BANK_ACCOUNT:
            case RequestWay.GET_BANK_ACCOUNT_BALANCE:
            case RequestWay.GET_BANK_ACCOUNT_BALANCE_RECHARGE:
                ToastUtils.show("result----" + result + "--" + mes);
                break;

        }
    }
}
