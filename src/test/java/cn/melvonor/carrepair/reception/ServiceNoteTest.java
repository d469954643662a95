/*
 * Exercises ServiceNoteActivity, whose ViewPager holds one tab per order stage. The tests cover
 * listing orders, voiding one from a stage tab and from the plate search, settling a finished car
 * through ActivityHoldCheckOut and moving it to the out tab, and tearing the screen down while
 * requests are still pending. tab() switches the pager and waits for the page's list, voidRow()
 * drives the void dialog, and order() reads the stored record back, so each test can compare the
 * screen with the store. The @Config qualifier gives a tall screen.
 */
package cn.melvonor.carrepair.reception;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ServiceNoteActivity;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentAll;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentFinish;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentOut;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentQuote;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native service list: the service orders by stage, searched, voided with a reason, a finished car settled and
 * driven out. Nothing reachable opens ServiceNoteActivity; it reads no extras, so a plain start is the way in.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ServiceNoteTest extends ReceptionTest {

    /** Opens the stage tab at the given position and returns its page once its list came in. */
    private <T extends Fragment> T tab(ServiceNoteActivity notes, int position, Class<T> type) {
        ((ViewPager) notes.findViewById(R.id.view_pager)).setCurrentItem(position);
        // settle() lets the tab's list reply arrive and draw() lays its rows out before the
        // fragment is returned.
        settle();
        draw();
        // The fragment is found by class among the attached fragments, so the position only drives
        // the pager; if that tab was never created, the helper fails.
        for (Fragment f : notes.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps 作废 on the row, types the reason in the dialog and confirms. */
    private void voidRow(View row, String reason) {
        clickText(row, "作废");
        // The dialog is found by its 确定 button, and the reason goes into its et_content field
        // before confirming.
        View dialog = dialogWith("确定");
        ((EditText) dialog.findViewById(R.id.et_content)).setText(reason);
        clickText(dialog, "确定");
        settle();
        draw();
    }

    private JsonObject order(int id) {
        // The store is searched with the id as text.
        return server.store.find("serviceOrders", "serviceOrderId", String.valueOf(id));
    }

    @Test
    public void anOrderAwaitingItsQuoteIsVoidedFromItsStageTab() throws Exception {
        loginAs("reception");
        ServiceNoteActivity notes = launch(ServiceNoteActivity.class);
        ServiceFragmentAll all = tab(notes, 0, ServiceFragmentAll.class);
        // The all tab lists every stored order.
        assertEquals(server.store.rows("serviceOrders").size(), all.mServiceAllRecyclerAdapter.getItemCount());
        String text = screenText(all.getView());
        assertTrue(text, text.contains("浙A8K888") && text.contains("施工中"));

        // Position 1 is the quote stage: the order awaiting its quote is there, and the
        // in-progress car is not.
        View quote = tab(notes, 1, ServiceFragmentQuote.class).getView();
        text = screenText(quote);
        assertTrue(text, text.contains("浙A12345") && text.contains("待报价"));
        assertFalse(text, text.contains("浙A8K888"));
        voidRow(quote, "客户不修了");

        // Voiding order 1 changes its status text and stores the typed reason as factoryRemark.
        assertEquals("作废单", order(1).get("statusText").getAsString());
        assertEquals("客户不修了", order(1).get("factoryRemark").getAsString());
        assertEquals("订单已作废！", ShadowToast.getTextOfLatestToast());
        // The voided row leaves the quote tab without the tab being reopened.
        assertFalse(screenText(quote).contains("浙A12345"));
    }

    @Test
    public void aFinishedCarIsSettledFromItsTabAndMovesToTheOutTab() throws Exception {
        loginAs("cashier");
        ServiceNoteActivity notes = launch(ServiceNoteActivity.class);
        // Position 4 is the finished tab; it must show neither the quote order nor any 作废 button.
        View finished = tab(notes, 4, ServiceFragmentFinish.class).getView();
        String text = screenText(finished);
        assertTrue(text, text.contains("浙A5D321") && text.contains("已完工"));
        assertFalse(text, text.contains("浙A12345") || text.contains("作废"));

        // the row's 签字结算 opens the checkout, where the car is paid in cash and driven out
        clickText(finished, "签字结算");
        Intent open = awaitStart(ActivityHoldCheckOut.class);
        // The checkout receives the order id as a string extra named serviceId.
        assertEquals("4", open.getStringExtra("serviceId"));
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, open);
        settle();
        checkout.findViewById(R.id.rl_pay_type).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText(order(4).get("chargeAmount").getAsString());
        pay.findViewById(R.id.tv_confirm).performClick();
        ((CheckBox) checkout.findViewById(R.id.tv_check_out)).setChecked(true);
        checkout.findViewById(R.id.tv_notify).performClick();
        settle();
        draw();
        // Status 110 is the stored value that shows as 已出厂; order 5 in the search test carries it
        // too.
        assertEquals(110, order(4).get("status").getAsInt());
        assertFalse(screenText(finished).contains("浙A5D321"));
        // Position 5 is the out tab, where the settled car now appears.
        text = screenText(tab(notes, 5, ServiceFragmentOut.class).getView());
        assertTrue(text, text.contains("浙A5D321") && text.contains("已出厂"));
    }

    @Test
    public void searchingAPlateListsItsOrdersAndAPaidOneCannotBeVoided() throws Exception {
        loginAs("reception");
        ServiceNoteActivity notes = launch(ServiceNoteActivity.class);
        ((EditText) notes.findViewById(R.id.et_car_plate)).setText("浙A12345");
        settle();
        draw();
        // Search results go into their own recycler, search_recyclerview, not into a stage tab.
        View found = notes.findViewById(R.id.search_recyclerview);
        String text = screenText(found);
        assertTrue(text, text.contains("待报价") && text.contains("已出厂"));
        assertFalse(text, text.contains("浙A8K888"));

        // the search rows offer 作废 on every order; the paid one (已出厂) is refused by the shop's backend
        View paid = rowOf(found, "已出厂");
        voidRow(paid, "重复单");
        // The backend's refusal reaches the user as a toast with its error text, and the stored
        // status stays 110.
        assertEquals("错误:已支付的服务单不能作废", ShadowToast.getTextOfLatestToast());
        assertEquals(110, order(5).get("status").getAsInt());
    }

    @Test
    public void aQuoteVoidedAfterPagingDownLeavesEachOpenQuoteListedOnce() throws Exception {
        // Ten copies of order 1, with ids 100 to 109, make 11 orders awaiting a quote.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = order(1).deepCopy();
            copy.addProperty("serviceOrderId", 100 + i);
            server.store.rows("serviceOrders").add(copy);
        }
        loginAs("reception");
        ServiceFragmentQuote quote = tab(launch(ServiceNoteActivity.class), 1, ServiceFragmentQuote.class);
        quote.onLoadMore();
        // One second outlasts the load-more delay, then settle() waits for the second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(11, quote.mServiceAllRecyclerAdapter.getItemCount());
        voidRow(quote.getView(), "客户不修了");
        // After the void the count is exactly 10, so the reload did not add the first page on top
        // of the paged rows.
        assertEquals(10, quote.mServiceAllRecyclerAdapter.getItemCount());
    }

    @Test
    public void leavingTheListsJustAfterAPullOrAPageDownDoesNotCrash() throws Exception {
        loginAs("reception");
        // The controller is kept so that the activity can be paused, stopped and destroyed by
        // hand.
        ActivityController<ServiceNoteActivity> notes = Robolectric.buildActivity(ServiceNoteActivity.class).setup();
        ServiceFragmentAll all = tab(notes.get(), 0, ServiceFragmentAll.class);
        // A pull-to-refresh and a page-down are both in flight when the screen is destroyed.
        all.onRefresh();
        all.onLoadMore();
        notes.pause().stop().destroy();
        // The delayed load-more and the replies then run after destruction; the test passes only
        // if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test
    public void leavingTheFinishedTabAsItsFirstPageArrivesDoesNotCrash() throws Exception {
        loginAs("cashier");
        ActivityController<ServiceNoteActivity> notes = Robolectric.buildActivity(ServiceNoteActivity.class).setup();
        settle();
        ((ViewPager) notes.get().findViewById(R.id.view_pager)).setCurrentItem(4, false);
        // The loop waits up to 2000 × 5 ms, 10 seconds, while the main looper stays idle, and
        // stops as soon as the tab's reply is posted but before it runs.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(5); // the reply is in, not yet shown
        notes.pause().stop().destroy();
        settle();
    }

    /** The list row (a child of the list) that shows the text. */
    private static View rowOf(View list, String text) {
        android.view.ViewGroup rows = (android.view.ViewGroup) list;
        // Only direct children of the list are scanned, so list must be the recycler itself.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (screenText(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }
}
