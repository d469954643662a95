/*
 * Covers the expense page of the cash-book screen, the fragment on the second ViewPager page.
 * expense() opens the screen from the eighth service tile, switches the page and returns
 * OutComeFragment's view. amounts() fills cash and WeChat in the payment sheet. addPicture()
 * writes a small real JPEG to the public pictures folder and ticks it in the picture selector;
 * MoneyNoteTest reuses it. Tests either book an expense and check the server's cashBook row, or
 * check the messages that block saving.
 */
package cn.melvonor.carrepair.money;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.ui.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMoneyNote;
import cn.melvonor.carrepair.fragment.OutComeFragment;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recording an expense in the cash book (记一笔, its 支出 page). */
public class ExpenseTest extends AppTest {

    /**
     * Set by expense() so tests can check whether the screen finished.
     */
    private ActivityMoneyNote note;

    private View expense() throws Exception {
        loginAs("cashier");
        note = fromHome(R.id.grid_view_index_service, 7, ActivityMoneyNote.class);
        ((ViewPager) note.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        for (Fragment f : note.getSupportFragmentManager().getFragments()) {
            if (f instanceof OutComeFragment) return f.getView();
        }
        throw new AssertionError("no expense page");
    }

    private static void amounts(View page, String cash, String wechat) {
        // Tapping the amount field opens the payment sheet.
        page.findViewById(R.id.tv_money).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText(cash);
        ((EditText) pay.findViewById(R.id.edit_wechat)).setText(wechat);
        pay.findViewById(R.id.tv_confirm).performClick();
    }

    /** Taps the picture grid's add tile and ticks, in the picker, a new picture made the newest (the earlier stay ticked). */
    public static void addPicture(RecyclerView grid, String name, long newer) throws Exception {
        // The grid must be measured and laid out before its holders exist. The last adapter
        // position is the add tile.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_grid_image).performClick();
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        picture.getParentFile().mkdirs();
        // A real 8x8 JPEG, so the picker finds an actual image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // newer, in milliseconds, pushes the file's time forward so it sorts first and item 0 is
        // the new picture. Passing 60000 makes the second picture one minute newer than the first.
        picture.setLastModified(System.currentTimeMillis() + newer);
        PictureSelectorActivity picker = launch(PictureSelectorActivity.class, awaitStart(PictureSelectorActivity.class));
        // Ticks the first list's item 0, then presses the first button to confirm.
        first(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        first(picker.getWindow().getDecorView(), Button.class).performClick();
    }

    @Test
    public void anElectricityBillIsBookedAsSpendingSplitOverItsPayMethods() throws Exception {
        View out = expense();
        out.findViewById(R.id.tv_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction)).performItemClick(null, 1, 0);
        // Item 1 of the kind list is the utilities kind.
        assertEquals("水电", ((TextView) out.findViewById(R.id.tv_type)).getText().toString());
        // 80 in cash plus 20.5 by WeChat gives the 100.5 total.
        amounts(out, "80", "20.5");
        assertEquals("100.5", ((TextView) out.findViewById(R.id.tv_money)).getText().toString());
        out.findViewById(R.id.tv_money).performClick(); // reopened and left by its back row: the total stays
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_back).performClick();
        ((TextView) out.findViewById(R.id.et_man)).setText("赵收银");
        ((TextView) out.findViewById(R.id.et_remark)).setText("六月电费");
        // Pictures are added one at a time, with settling in between.
        addPicture(out.findViewById(R.id.recycler_out), "receipt1.jpg", 0);
        settle();
        addPicture(out.findViewById(R.id.recycler_out), "receipt2.jpg", 60000);
        settle();
        out.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> "记账成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save finishes the screen.
        assertTrue(note.isFinishing());
        JsonObject b = server.store.rows("cashBook").get(0);
        assertEquals("水电", b.get("billTypeStr").getAsString());
        // inOut is 1 for this spending row.
        assertEquals(1, b.get("inOut").getAsInt());
        assertEquals(100.5, b.get("amount").getAsDouble(), 0);
        assertEquals(20.5, b.getAsJsonObject("pay").get("微信").getAsDouble(), 0);
        assertEquals("六月电费", b.get("remark").getAsString());
        // Both pictures are stored with the row.
        assertEquals(2, b.getAsJsonArray("images").size());
    }

    @Test
    public void anExpenseNeedsItsKindAndWhoHandledIt() throws Exception {
        View out = expense();
        amounts(out, ".", ""); // a lone "." is no amount: the sheet stays open
        assertEquals("请输入正确的金额!", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_back).performClick();
        amounts(out, "50", "");
        out.findViewById(R.id.tv_save).performClick();
        // Saving with an amount but no kind is refused first.
        assertEquals("请选择记账类型!", ShadowToast.getTextOfLatestToast());
        out.findViewById(R.id.tv_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction)).performItemClick(null, 0, 0);
        settle();
        out.findViewById(R.id.tv_save).performClick();
        // With a kind but no handler, saving is refused next.
        assertEquals("请输入经手人!", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
        // The store still holds only its two earlier rows, so nothing new was booked.
        assertEquals(2, server.store.rows("cashBook").size());
    }
}
