/*
 * Runs the payment-management screen, which has two actions: changing and resetting the wallet
 * password. A tap on either button stores which action was chosen in type (1 or 2) and asks
 * RequestWay for wallet password data, with this activity as the callback. When success comes back
 * for that request code, the returned key/value list is joined into a GBK URL-encoded query
 * string. That string goes to PayBankActivity with a title that matches the chosen action.
 * Failures are only logged.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.KeyValueModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WalletPasswordActivity extends BaseActivity {

    /**
     * Defaults to 1 and is overwritten by each button tap before its request is sent; success
     * reads it again to choose the title, so it reflects the last button tapped.
     */
    private int type = 1;

    @Override
    protected void initData() {
        setTitle("支付管理");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_c_pwd:
                type = 1;
                RequestWay.getWalletPwd(this, type, this);
                break;
            case R.id.tv_f_pwd:
                type = 2;
                RequestWay.getWalletPwd(this, type, this);
                break;
        }
    }

    @Override
    public void success(int reqCode, String result) {
        // 1055: wallet password request
        if (reqCode == RequestWay.GET_WALLET_PWD) {
            // Each pair is appended as key=encodedValue&, so [{a,1},{b,x y}] builds "a=1&b=x+y&".
            List<KeyValueModel> modelList = (List<KeyValueModel>) GsonUtils.jsonToArrayList(result, KeyValueModel.class);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < modelList.size(); i++) {
                KeyValueModel model = modelList.get(i);
                try {
                    sb.append(model.getKey());
                    sb.append("=");
                    sb.append(URLEncoder.encode(model.getValue(), "GBK"));
                    sb.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Drops the '&' left after the last pair, turning "a=1&b=x+y&" into "a=1&b=x+y".
            sb.deleteCharAt(sb.toString().length() - 1);
            Intent intent = new Intent(WalletPasswordActivity.this, PayBankActivity.class);
            // Type 1 selects the first title and any other value the second, matching the two
            // buttons in onClick.
            intent.putExtra("title", type == 1 ? "修改密码" : "忘记密码");
            intent.putExtra("payData", sb.toString());
            startActivity(intent);
        }
    }

    @Override
    public void fail(int reqCode, String result, String msg) {
        if (reqCode == RequestWay.GET_WALLET_PWD) {
            Log.e("=====", msg + "--");
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet_password;
    }
}
