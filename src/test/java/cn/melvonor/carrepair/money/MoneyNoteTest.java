/*
 * Covers the income page of the cash-book screen. income() opens that screen from the eighth
 * service tile and returns IncomeFragment's view without switching pages. The main test fills
 * plate, customer, amount and handler, then adds two pictures. It checks that saving waits for the
 * uploads, then checks the server's cashBook row. The other test checks that nothing is booked
 * without an amount.
 */
package cn.melvonor.carrepair.money;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMoneyNote;
import cn.melvonor.carrepair.fragment.IncomeFragment;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recording income in the cash book (记一笔). */
public class MoneyNoteTest extends AppTest {

    private View income() throws Exception {
        loginAs("cashier");
        ActivityMoneyNote note = fromHome(R.id.grid_view_index_service, 7, ActivityMoneyNote.class);
        for (Fragment f : note.getSupportFragmentManager().getFragments()) {
            if (f instanceof IncomeFragment) return f.getView();
        }
        throw new AssertionError("no income page");
    }

    @Test
    public void anIncomeForACarIsBookedWithItsPayMethodAndHandler() throws Exception {
        View in = income();
        // radio_e1 is the choice that is booked as vehicle income.
        in.findViewById(R.id.radio_e1).performClick();
        ((TextView) in.findViewById(R.id.et_plate)).setText("浙A12345");
        ((TextView) in.findViewById(R.id.meet_name)).setText("张三");
        in.findViewById(R.id.tv_money_in).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // On this page the sheet hides the owe and discount fields.
        assertFalse(pay.findViewById(R.id.edit_owe).isShown() || pay.findViewById(R.id.edit_less).isShown());
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("150");
        // Cash 150 is the whole amount; reopening the sheet and backing out keeps it.
        pay.findViewById(R.id.tv_confirm).performClick();
        in.findViewById(R.id.tv_money_in).performClick(); // reopened and left by its back row: the 150 stays
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_back).performClick();
        in.findViewById(R.id.et_man).performClick();
        // Waits for a dialog that is not the pay sheet and that holds the people list.
        idleUntil(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction) != null);
        Dialog men = ShadowDialog.getLatestDialog();
        ((ListView) men.findViewById(R.id.lv_dialog_construction)).performItemClick(null, 2, 0);
        men.findViewById(R.id.tv_confirm).performClick();
        ExpenseTest.addPicture(in.findViewById(R.id.recycler_out), "ticket1.jpg", 0);
        settle();
        ExpenseTest.addPicture(in.findViewById(R.id.recycler_out), "ticket2.jpg", 60000);
        in.findViewById(R.id.tv_save).performClick(); // not while the pictures are still on their way
        assertEquals("图片上传中,请稍候!", ShadowToast.getTextOfLatestToast());
        // Once the uploads settle, saving succeeds with a dialog rather than a toast.
        settle();
        in.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> "记账成功！".equals(dialogText()));
        JsonObject b = server.store.rows("cashBook").get(0);
        assertEquals("车辆收入", b.get("billTypeStr").getAsString());
        assertEquals(150, b.get("amount").getAsDouble(), 0);
        assertEquals(150, b.getAsJsonObject("pay").get("现金").getAsDouble(), 0);
        // The stored createdBy is checked as part of the row.
        assertEquals("赵收银", b.get("createdBy").getAsString());
        assertEquals(2, b.getAsJsonArray("images").size());
    }

    @Test
    public void nothingIsBookedWithoutAnAmount() throws Exception {
        View in = income();
        in.findViewById(R.id.tv_money_in).performClick(); // a lone "." is no amount, and the sheet keeps nothing of it
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText(".");
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的金额!", ShadowToast.getTextOfLatestToast());
        // Backing out without a valid amount leaves nothing, so saving asks for the amount.
        pay.findViewById(R.id.ll_back).performClick();
        in.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入记账金额!", ShadowToast.getTextOfLatestToast());
        // The store still holds only its two earlier rows.
        assertEquals(2, server.store.rows("cashBook").size());
    }
}
