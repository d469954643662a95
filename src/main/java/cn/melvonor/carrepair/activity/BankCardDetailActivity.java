/*
 * Fills the screen from the account and card passed in the intent and offers two actions on the
 * card. Both buttons send the same JSON body (cardJson) through RequestWay.setBankOpenAccount and
 * differ only in the operation number. The reply comes back to success, which joins the returned
 * key/value pairs into one form string and starts PayBankActivity with it. fail shows the server's
 * message in a dialog.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.BankCardModel;
import cn.melvonor.carrepair.model.BindBankCardModel;
import cn.melvonor.carrepair.model.KeyValueModel;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * One bank card of the wallet account (extras "bankCardModel": the account, "bankCard": the card),
 * with 解绑 (unbind) and 设为主卡 (make primary). Both send the card to the backend and open the bank
 * page with the returned form; PayBankActivity closes this screen when the bank page reports success.
 */
public class BankCardDetailActivity extends BaseActivity {

    /**
     * The wallet account; it supplies the holder name and id number sent with each card request.
     */
    private BankCardModel account;
    /**
     * The card shown; its phone and number go into the request, and its isAcFlg decides whether
     * 设为主卡 shows.
     */
    private BankCardModel.ListBean card;

    @Override
    protected void initData() {
        setTitle("银行卡详情");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        setOnClickBack(true);
        account = (BankCardModel) getIntent().getSerializableExtra("bankCardModel");
        card = (BankCardModel.ListBean) getIntent().getSerializableExtra("bankCard");
        // cardJson needs both extras, so without either one the screen closes before any view is
        // filled or listener set.
        if (account == null || card == null) {
            finish();
            return;
        }
        ((TextView) getView(R.id.tv_bank_name)).setText(card.getBankName());
        ((TextView) getView(R.id.tv_bank_card_num)).setText(card.getAccount());
        ((TextView) getView(R.id.tv_phone)).setText(card.getBankMbl());
        View setMain = getView(R.id.tv_set_main);
        // The card that already takes the withholding (isAcFlg 1) is the primary card.
        setMain.setVisibility(card.getIsAcFlg() == 1 ? View.GONE : View.VISIBLE);
        setMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number picks the backend operation inside RequestWay; this activity is the
                // callback, so the reply lands in success or fail.
                RequestWay.setBankOpenAccount(BankCardDetailActivity.this, cardJson(), 4, BankCardDetailActivity.this);
            }
        });
        getView(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request body as 设为主卡; only the operation number differs.
                RequestWay.setBankOpenAccount(BankCardDetailActivity.this, cardJson(), 3, BankCardDetailActivity.this);
            }
        });
    }

    /**
     * Holder name and id number come from the account, phone and card number from the card.
     */
    private String cardJson() {
        BindBankCardModel model = new BindBankCardModel();
        model.setAccountNm(account.getRealNm());
        model.setIdNo(account.getIdNo());
        model.setBankMbl(card.getBankMbl());
        model.setAccount(card.getAccount());
        return GsonUtils.toJson(model);
    }

    @Override
    public void success(int requestCode, String result) {
        // Replies to any other request made with this activity as callback are ignored.
        if (requestCode != RequestWay.DELETE_BANK_CARD && requestCode != RequestWay.GET_CHANGE_MAIN_CARD) {
            return;
        }
        // The reply is the bank page's form as key/value pairs (values GBK URL-encoded).
        List<KeyValueModel> pairs = GsonUtils.jsonToArrayList(result, KeyValueModel.class);
        StringBuilder form = new StringBuilder();
        for (KeyValueModel pair : pairs) {
            try {
                if (form.length() > 0) {
                    form.append("&");
                }
                // Pairs are joined as key=value with & between them, and only the value is
                // URL-encoded in GBK, so [{a, "x y"}, {b, "1"}] gives a=x+y&b=1.
                form.append(pair.getKey()).append("=").append(URLEncoder.encode(pair.getValue(), "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(this, PayBankActivity.class);
        intent.putExtra("payData", form.toString());
        // DELETE_BANK_CARD titles the bank page as unbinding; the only other code that gets here
        // is the primary-card change.
        intent.putExtra("title", requestCode == RequestWay.DELETE_BANK_CARD ? "解绑银行卡" : "设置为主卡");
        startActivity(intent);
    }

    @Override
    public void fail(int requestCode, String result, String errorMsg) {
        // The server's message is appended to a fixed prefix; failures of other requests show
        // nothing.
        if (requestCode == RequestWay.DELETE_BANK_CARD) {
            showConfirmDialog("解绑失败" + errorMsg);
        } else if (requestCode == RequestWay.GET_CHANGE_MAIN_CARD) {
            showConfirmDialog("设置失败" + errorMsg);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bank_card_detail;
    }
}
