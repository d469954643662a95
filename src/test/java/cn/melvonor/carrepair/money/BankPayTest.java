/*
 * Covers top-ups and withdrawals, which both end on PayBankActivity. balance() logs in and opens
 * the balance screen once the seeded balance of 12500.00 is shown. The recharge test then checks
 * payData and the journal row the server writes. The withdrawal test checks the amount limit and
 * how the bank page closes. page() digs the WebView out of web_content, so a test can drive its
 * WebViewClient as if the bank page had loaded a URL.
 */
package cn.melvonor.carrepair.money;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.BankRechargeActivity;
import cn.melvonor.carrepair.activity.PayBankActivity;
import cn.melvonor.carrepair.activity.WalletActivity;
import cn.melvonor.carrepair.activity.WalletBalanceActivity;
import cn.melvonor.carrepair.activity.WithdrawActivity;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topping up the wallet or withdrawing to the card goes through the bank's page. */
public class BankPayTest extends AppTest {

    private WalletBalanceActivity balance() throws Exception {
        loginAs("boss");
        WalletActivity wallet = fromMine(R.id.tv_wallet, WalletActivity.class);
        wallet.findViewById(R.id.ll_balance).performClick();
        WalletBalanceActivity balance = launch(WalletBalanceActivity.class, awaitStart(WalletBalanceActivity.class));
        // Waiting for the loaded balance means the next screens start from the server's data.
        idleUntil(() -> text(balance, R.id.tv_bank_amt).equals("12500.00"));
        return balance;
    }

    /** The bank page's WebView inside the screen's web_content. */
    private static WebView page(android.view.View v) {
        // Depth-first search that returns the first WebView found, or null when the tree holds
        // none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = page(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void aTopUpOpensTheBankPageAndWaitsThere() throws Exception {
        balance().findViewById(R.id.tv_bank_recharge).performClick();
        BankRechargeActivity recharge = launch(BankRechargeActivity.class, awaitStart(BankRechargeActivity.class));
        idleUntil(() -> text(recharge, R.id.tv_bank_name).equals("工商银行 尾号0001"));
        ((TextView) recharge.findViewById(R.id.et_money_re)).setText("100");
        // On the recharge screen too, rb_withdraw is the submit button.
        recharge.findViewById(R.id.rb_withdraw).performClick();
        Intent toBank = awaitStart(PayBankActivity.class);
        assertTrue(toBank.getStringExtra("payData").contains("txnType=recharge"));
        PayBankActivity pay = launch(PayBankActivity.class, toBank);
        // After pending work runs, the page stays open, waiting on the bank.
        settle();
        assertFalse(pay.isFinishing());
        // The journal row is left waiting ("W"). 100 typed is stored as 10000, so the store keeps
        // hundredths, and the wallet's 1250000 (12500.00) is unchanged.
        JsonObject waiting = server.store.rows("walletJournal").get(0);
        assertEquals("W", waiting.get("traSts").getAsString());
        assertEquals(10000, waiting.get("trAmt").getAsLong());
        assertEquals(1250000, server.store.rows("wallet").get(0).get("amt").getAsLong());
    }

    @Test
    public void aWithdrawalOverTheBalanceIsBlockedAndTheBankPageClosesOnlyOnItsSuccess() throws Exception {
        balance().findViewById(R.id.tv_wallet).performClick();
        WithdrawActivity out = launch(WithdrawActivity.class, awaitStart(WithdrawActivity.class));
        idleUntil(() -> text(out, R.id.tv_w_amt_mount).equals("12500"));
        ((TextView) out.findViewById(R.id.et_money)).setText("20000");
        assertFalse(out.findViewById(R.id.rb_withdraw).isEnabled());
        // Tapping tv_amt_all fills in the whole balance, which enables the submit button again.
        out.findViewById(R.id.tv_amt_all).performClick();
        settle();
        assertTrue(out.findViewById(R.id.rb_withdraw).isEnabled());
        out.findViewById(R.id.rb_withdraw).performClick();
        PayBankActivity pay = launch(PayBankActivity.class, awaitStart(PayBankActivity.class));
        WebView web = page(pay.findViewById(R.id.web_content));
        // Fires onPageStarted with a success page URL, as the bank page would.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://api.sample-vendor.example/success.html", null);
        // The screen finishes with result code 8888.
        assertTrue(pay.isFinishing());
        assertEquals(8888, Shadows.shadowOf(pay).getResultCode());
    }
}
