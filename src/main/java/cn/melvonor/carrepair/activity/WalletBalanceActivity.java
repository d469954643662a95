/*
 * Shows the account balance screen and links to the recharge, balance-list and withdraw screens.
 * Each time the activity resumes it requests the balance. A successful reply shows the first
 * entry's amount divided by 100 and enables the withdraw view, while a failed reply disables it.
 * initData hides the recharge and withdraw views unless the cached "roles" string passes
 * StringUtils.getIsBankRole. The view fields are assigned by WalletBalanceActivity_ViewBinding.
 */
package cn.melvonor.carrepair.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankBalanceModel;
import cn.melvonor.carrepair.utils.AppCacheUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import java.util.List;

public class WalletBalanceActivity extends BaseActivity {
    TextView mBName;
    TextView mEName;
    TextView mBankAmt;
    TextView mWallet;
    TextView mRecharge;

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initData fetches the balance again whenever the activity
        // returns to the foreground, for example after a started screen closes.
        RequestWay.getAccountBalance(this, this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet_balance;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        // mEName is bound to tv_edit, which onClick treats as the link to
        // WalletBalanceListActivity, so it gets the list's title as its label.
        mEName.setText(getString(R.string.balance_list));
        boolean isBank = StringUtils.getIsBankRole((String) AppCacheUtils.get(this, "roles", ""));
        if (!isBank) {
            mRecharge.setVisibility(View.GONE);
            mWallet.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_recharge:
                start(BankRechargeActivity.class);
                break;
            case R.id.tv_edit:
                start(WalletBalanceListActivity.class);
                break;
            case R.id.tv_wallet:
                start(WithdrawActivity.class);
                break;
        }
    }

    @Override
    public void success(int tag, String result) {
        // Replies to any other request tag are ignored.
        if (tag == RequestWay.GET_BANK_ACCOUNT_BALANCE) {
            Log.e("result----", result);
            BankBalanceModel bankModel = GsonUtils.fromJson(result, BankBalanceModel.class);
            if (bankModel != null) {
                List<BankBalanceModel.ListBean> beanList = bankModel.getList();
                if (beanList != null && beanList.size() > 0) {
                    // Only the first list entry is shown, and its amount is divided by 100, so
                    // 12345 is displayed as the formatted value of 123.45.
                    double amt = ((double) beanList.get(0).getAmt()) / 100;
                    // Withdraw becomes clickable only once a balance has been parsed; fail() turns
                    // it off again.
                    mWallet.setEnabled(true);
                    String format = StringUtils.getDoubleFormat(amt);
                    mBankAmt.setText(format);
                }
            }
        }
    }

    @Override
    public void fail(int tag, String data, String error) {
        if (tag == RequestWay.GET_BANK_ACCOUNT_BALANCE) {
            Log.e("result----", data + "--" + error);
            mWallet.setEnabled(false);
        }
    }
}
