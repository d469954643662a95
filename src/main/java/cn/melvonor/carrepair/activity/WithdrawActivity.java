/*
 * Runs the balance withdrawal screen. Each onResume requests the account balance; the reply fills
 * in the bank name and account number, stores the available amount and opens the keyboard. A text
 * listener on the amount field keeps at most two decimals and enables the withdraw button only
 * when the entry is non-empty and no larger than the stored amount. The withdraw button sends a
 * cash-out request, and its key/value reply becomes a URL-encoded string that is passed to
 * PayBankActivity. A failure of either request shows a confirm dialog with the message.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankBalanceModel;
import cn.melvonor.carrepair.model.KeyValueModel;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.view.XEditText;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WithdrawActivity extends BaseActivity {

    TextView mRBWithdraw;
    XEditText mETMoney;
    LinearLayout mLLTipMoney;
    TextView mTvTipMoney;
    TextView mTvAmount;
    TextView mTvBankName;
    TextView mTvBankNum;
    /**
     * The available balance after dividing by 100; it stays 0 until the balance reply arrives, so
     * any positive entry before then counts as over the limit.
     */
    private double amount;

    public void initView() {
        setOnClickBack(true);
        mETMoney.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = s.toString();
                // Input such as "12.345" gives inputEnd 2+3=5, which is below the length of 6, so
                // the text is cut to "12.34" and the cursor moves to the end. The setText call
                // fires the listener again, and on that pass nothing is cut. Text that starts with
                // '.' is left to afterTextChanged.
                if (!inputText.startsWith(".") && inputText.contains(".")) {
                    int inputEnd = inputText.indexOf(".") + 3;
                    if (inputEnd < inputText.length()) {//如果不相等说明，小数点后面多余两位小数
                        String reInputString = inputText.substring(0, inputEnd);
                        mETMoney.setText(reInputString);//重新设置过的数据，在设置。
                        mETMoney.setSelection(reInputString.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    // Enabled first, then disabled again below if the amount is too large.
                    mRBWithdraw.setEnabled(true);
                    if (text.startsWith(".")) {
                        // Clearing the field fires the listener again with empty text, which
                        // disables the button and resets the tips.
                        mETMoney.setText("");
                    } else {
                        // With amount 50.0, entering "60" shows mTvTipMoney, hides mLLTipMoney and
                        // disables the button, while "12." parses as 12.0 and is accepted.
                        double amtMouyn = Double.parseDouble(text);
                        if(amtMouyn > amount){
                            mTvTipMoney.setVisibility(View.VISIBLE);
                            mLLTipMoney.setVisibility(View.GONE);
                            mRBWithdraw.setEnabled(false);
                        }else {
                            mTvTipMoney.setVisibility(View.GONE);
                            mLLTipMoney.setVisibility(View.VISIBLE);
                            mRBWithdraw.setEnabled(true);
                        }
                    }
                } else {
                    mRBWithdraw.setEnabled(false);
                    mTvTipMoney.setVisibility(View.GONE);
                    mLLTipMoney.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_withdraw:
                // Nothing is sent while StringUtils reports the money field empty.
                if (StringUtils.isEmpty(mETMoney)) return;
                RequestWay.getAccountCashOut(this, StringUtils.getMoneyTextStr(mETMoney), this);
                break;
            case R.id.tv_amt_all:
                // Fills in the whole balance and puts the cursor at the end; the text listener
                // then checks it against amount.
                mETMoney.setText(StringUtils.getAmtMoneyNoZero(amount));
                mETMoney.setSelection(StringUtils.getAmtMoneyNoZero(amount).length());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so the balance is refreshed whenever the user comes back to
        // this screen, for example from PayBankActivity.
        RequestWay.getAccountBalance(this, this);
    }

    @Override
    protected void initData() {
        initView();
        setTitle("余额提现");
    }

    @Override
    public void success(int reqCode, String result) {
        // 1045: account balance, 1046: cash out
        if (reqCode == RequestWay.GET_BANK_ACCOUNT_BALANCE) {
            BankBalanceModel model = GsonUtils.fromJson(result, BankBalanceModel.class);
            mTvBankName.setText(model.getBankNm());
            mTvBankNum.setText(model.getAccount());
            List<BankBalanceModel.ListBean> list = model.getList();
            if (list != null) {
                if (list.size() > 0) {
                    // Only the first list entry is used, and its amt is divided by 100, so 12345
                    // becomes 123.45.
                    amount = list.get(0).getAmt() / 100.0;
                    mTvAmount.setText(StringUtils.getAmtMoneyNoZero(amount));
                    mETMoney.requestFocus();
                    mETMoney.setFocusable(true);
                    // The soft keyboard is shown 200 ms after focus is requested on the amount
                    // field.
                    mETMoney.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showSoftInput(WithdrawActivity.this);
                        }
                    }, 200);
                }
            }
        } else if (reqCode == RequestWay.GET_BANK_ACCOUNT_BALANCE_OUT) {
            List<KeyValueModel> modelList = GsonUtils.jsonToArrayList(result, KeyValueModel.class);
            Log.e("--json--modelList-", new Gson().toJson(modelList));
            StringBuilder sb = new StringBuilder();
            // Every pair except the last is followed by '&', so [{a,1},{b,2}] gives "a=1&b=2", and
            // an empty list gives an empty string.
            for (int i = 0; i < modelList.size(); i++) {
                KeyValueModel model = modelList.get(i);
                if (i != modelList.size() - 1) {
                    try {
                        sb.append(model.getKey());
                        sb.append("=");
                        sb.append(URLEncoder.encode(model.getValue(), "GBK"));
                        sb.append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sb.append(model.getKey());
                        sb.append("=");
                        sb.append(URLEncoder.encode(model.getValue(), "GBK"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            Intent intent = new Intent(WithdrawActivity.this, PayBankActivity.class);
            intent.putExtra("title", "余额提现");
            intent.putExtra("payData", sb.toString());
            startActivity(intent);
        }
    }

    @Override
    public void fail(int reqCode, String result, String msg) {
        // Both request codes show the same dialog: the fixed prefix followed by the server
        // message.
        if (reqCode == RequestWay.GET_BANK_ACCOUNT_BALANCE) {
            showConfirmDialog("错误" + msg);
        } else if (reqCode == RequestWay.GET_BANK_ACCOUNT_BALANCE_OUT) {
            showConfirmDialog("错误" + msg);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_withdraw;
    }
}
