/*
 * Covers the on-account bills screen, reached from the money grid's fourth tile. open() logs in as
 * finance and waits for the seeded debtor's bill to show. Tests select a row and open the payment
 * sheet. They then check either the server's charges and cashBook rows after a part payment, or
 * that nothing is posted when no row is selected or the amounts fall short.
 */
package cn.melvonor.carrepair.money;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivitySalaryReport;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Collecting bills on account (挂账管理). */
public class ChargesTest extends AppTest {

    private ActivitySalaryReport open() throws Exception {
        loginAs("finance");
        ActivitySalaryReport charges = fromHome(R.id.grid_view_index_money, 3, ActivitySalaryReport.class);
        idleUntil(() -> screenText(charges).contains("杭州顺达物流"));
        return charges;
    }

    @Test
    public void aSelectedBillIsCollectedPartlyInCashAndTheRestStaysOnAccount() throws Exception {
        ActivitySalaryReport charges = open();
        // Selecting a row first matters; without a selection, tv_money_in only shows a toast, as
        // the other test shows.
        row(charges, R.id.lv_salary_report, 0).performClick();
        charges.findViewById(R.id.tv_money_in).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_wechat)).setText(".");
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("500");
        ((EditText) pay.findViewById(R.id.edit_owe)).setText("360");
        ((EditText) pay.findViewById(R.id.edit_oweUnit)).setText("杭州顺达物流");
        ((EditText) pay.findViewById(R.id.edit_oweUnit_phone)).setText("13900000002");
        // Cash 500 plus 360 left owing is accepted, while cash 800 alone in the other test keeps
        // the sheet open. A lone "." in the WeChat field adds nothing.
        pay.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "结算成功,账单已生成！".equals(ShadowToast.getTextOfLatestToast()));
        // The collected bill G1001 is marked checked, and a cashBook row records the 500 paid in
        // cash.
        assertTrue(server.store.find("charges", "id", "G1001").get("checked").getAsBoolean());
        JsonObject booked = server.store.rows("cashBook").get(0);
        assertEquals("挂账收款", booked.get("billTypeStr").getAsString());
        assertEquals(500, booked.get("amount").getAsDouble(), 0);
        assertEquals(500, booked.getAsJsonObject("pay").get("现金").getAsDouble(), 0);
        // A new unchecked row at index 0 carries the 360 still owed.
        JsonObject left = server.store.rows("charges").get(0);
        assertEquals("360", left.get("amount").getAsString());
        assertFalse(left.get("checked").getAsBoolean());
    }

    @Test
    public void nothingIsCollectedWithoutASelectionOrWithADifference() throws Exception {
        ActivitySalaryReport charges = open();
        charges.findViewById(R.id.tv_money_in).performClick();
        // Without a selection, the toast says no item was chosen.
        assertEquals("没有选择挂账的项目", ShadowToast.getTextOfLatestToast());
        row(charges, R.id.lv_salary_report, 0).performClick();
        charges.findViewById(R.id.tv_money_in).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("800");
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        // No receipt POST reaches the server, and the sheet stays showing.
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("POST api/charg/receipt")));
        assertTrue(pay.isShowing());
    }
}
