/*
 * The boss follows one payment from the wallet under the Mine tab through the balance screen and
 * the statement to its detail. Each click starts the next screen; awaitStart captures the intent
 * that was started, and the test launches that intent by hand. Before each click the test waits
 * with idleUntil for a value loaded from the store, so no click lands on an empty screen.
 */
package cn.melvonor.carrepair.money;

import android.widget.TextView;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.WalletActivity;
import cn.melvonor.carrepair.activity.WalletBalanceActivity;
import cn.melvonor.carrepair.activity.WalletBalanceListActivity;
import cn.melvonor.carrepair.activity.WalletBalanceListItemDetailActivity;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromMine;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The boss reads the shop wallet's balance, its statement and where a payment went. */
public class WalletTest extends AppTest {

    @Test
    public void theBossFollowsAPaymentFromTheBalanceToItsPartsOrder() throws Exception {
        loginAs("boss");
        WalletActivity wallet = fromMine(R.id.tv_wallet, WalletActivity.class);
        // The wallet shows the amount with a ¥ sign and two decimals. The balance screen below
        // shows the same figure without the sign.
        idleUntil(() -> text(wallet, R.id.tv_my_amount).equals("¥12500.00"));
        wallet.findViewById(R.id.ll_balance).performClick();
        WalletBalanceActivity balance = launch(WalletBalanceActivity.class, awaitStart(WalletBalanceActivity.class));
        idleUntil(() -> text(balance, R.id.tv_bank_amt).equals("12500.00"));
        balance.findViewById(R.id.tv_edit).performClick();
        // The statement is reached through the balance screen's tv_edit button.
        WalletBalanceListActivity list = launch(WalletBalanceListActivity.class, awaitStart(WalletBalanceListActivity.class));
        idleUntil(() -> screenText(list).contains("配件采购"));
        // Row 0 of the statement is the parts purchase that the wait above looked for.
        row(list, R.id.rv_money_list, 0).performClick();
        WalletBalanceListItemDetailActivity detail = launch(WalletBalanceListItemDetailActivity.class,
                awaitStart(WalletBalanceListItemDetailActivity.class));
        idleUntil(() -> text(detail, R.id.tv_d_shop_name).equals("杭州汽配城"));
        assertEquals("购买配件", text(detail, R.id.tv_d_name));
        // Only the "PO" prefix of the order number is checked.
        assertTrue(text(detail, R.id.tv_d_shop_prn).startsWith("PO"));
    }
}
