/*
 * Wallet screen that requests the account balance on start and switches between showing the amount
 * and an account-opening prompt, depending on whether that request succeeds. Its buttons open the
 * account application, bank card, password and balance screens through one onClick that switches
 * on the view id; the generated binding wires those clicks with debounced listeners.
 */
package cn.melvonor.carrepair.activity;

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
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import java.util.List;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity {


    @BindView(R.id.tv_edit)
    TextView mEName;
    @BindView(R.id.tv_request_open)
    TextView mRequestAccount;
    @BindView(R.id.tv_my_amount)
    TextView mBalanceView;
    @BindView(R.id.ll_b_open)
    LinearLayout mBOpen;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyView;

    @Override
    protected void initData() {
        setTitle("钱包");
        // Transparent status bar with light mode set, so dark status icons sit on the page's own
        // background.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        // The reply arrives in success or fail under GET_BANK_ACCOUNT_BALANCE.
        RequestWay.getAccountBalance(this, this);
    }

    @OnClick({R.id.tv_edit, R.id.tv_request_open,R.id.ll_balance, R.id.tv_bank_card, R.id.tv_bank_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_request_open:
                //对公账户申请开通
                start(BankOpenActivity.class);
                break;
            case R.id.tv_bank_card:
                //银行卡
                start(BankCardWalletActivity.class);
                break;
            case R.id.tv_bank_password:
                //设置密码
                start(WalletPasswordActivity.class);
                break;
            case R.id.ll_balance:
                start(WalletBalanceActivity.class);
                break;

        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode){
            // 账户余额
            case  RequestWay.GET_BANK_ACCOUNT_BALANCE:
                Log.e("result----", result);
                BankBalanceModel bankBalanceModel = GsonUtils.fromJson(result, BankBalanceModel.class);
                // Starts as the bare currency sign; only a non-empty list replaces it, and only
                // then is the text written to the view.
                String b = "¥";
                if (bankBalanceModel !=null){
                    List<BankBalanceModel.ListBean> listBean = bankBalanceModel.getList();
                    if (listBean !=null && listBean.size()>0){
                        // The first entry's amount is taken as hundredths and divided as a double:
                        // 12345 becomes 123.45 before formatting.
                        b = "¥"+ StringUtils.getDoubleFormat((double)listBean.get(0).getAmt()/100);
                        // The view fields are set to null when the binding is unbound, so a reply
                        // arriving after that skips the update.
                        if (mBalanceView!=null) {
                            mBalanceView.setText(b);
                        }
                    }

                }
                // A successful reply hides the opening prompt and the empty view even when the
                // list is empty, leaving the amount text as laid out.
                if (mBOpen!=null){
                    mBOpen.setVisibility(View.GONE);
                }
                if (mEmptyView != null){
                    mEmptyView.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void fail(int requestCode, String data, String msg) {
        switch (requestCode){
            case RequestWay.GET_BANK_ACCOUNT_BALANCE:
                Log.e("result----",data+"--"+msg);
                // Any failure is treated as having no account: the opening prompt is shown and the
                // empty view stays hidden.
                if (mBOpen!=null) {
                    mBOpen.setVisibility(View.VISIBLE);
                }
                if (mEmptyView != null){
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet;
    }
}
