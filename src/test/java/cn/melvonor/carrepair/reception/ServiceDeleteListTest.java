/*
 * Drives the boss's voided-estimate screen, ActivityServiceDeleteList, against the test server's
 * store. The tests check which rows it shows, how a plate search filters them, that the row count
 * stays right when the search changes after paging, and that a late search reply cannot overwrite
 * a cleared search. Each test launches the screen, then alternates settle() and draw() so that
 * replies land and the recycler lays out before its text is read. pageDown is the shared paging
 * step.
 */
package cn.melvonor.carrepair.reception;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityServiceDeleteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boss's list of voided estimates. */
public class ServiceDeleteListTest extends ReceptionTest {

    @Test
    public void theBossGridListsVoidedOrdersAndARowOpensTheBill() throws Exception {
        // Entering through the boss grid tile proves the tile starts this screen; awaitStart hands
        // back the intent that launch then uses.
        tapGrid(home("boss"), R.id.grid_view_index_boss, "废估价单");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class, awaitStart(ActivityServiceDeleteList.class));
        settle();
        draw();
        String text = screenText(list);
        // A voided order shows its plate, its reason and its operator, while an order that is not
        // voided must stay off the list.
        assertTrue(text, text.contains("浙A8K888") && text.contains("客户不修了") && text.contains("操作员:李接待"));
        assertFalse(text, text.contains("浙A12345"));
        clickText(list.getWindow().getDecorView(), "浙A8K888");
        // A row tap opens the bill page with the order's id 6 in the path.
        assertEquals("pages/bill/details?id=6", miniProgramPage());
    }

    @Test
    public void searchingAPlateOnlyShowsItsVoidedOrders() throws Exception {
        loginAs("boss");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class);
        settle();
        ((EditText) list.findViewById(R.id.et_car_plate)).setText("浙A5");
        settle();
        draw();
        assertFalse(screenText(list).contains("浙A8K888"));
    }

    @Test
    public void searchingOrClearingTheSearchAfterPagingDownListsEachOrderOnce() throws Exception {
        // Twenty copies of order 6, with ids 100 to 119, make 21 voided orders, which is more than
        // one page holds.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = server.store.find("serviceOrders", "serviceOrderId", 6).deepCopy();
            copy.addProperty("serviceOrderId", 100 + i);
            server.store.rows("serviceOrders").add(copy);
        }
        loginAs("boss");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class);
        settle();
        pageDown(list);
        // After the first page and one page down, the adapter holds 20 of the 21 orders.
        assertEquals(20, list.mServiceAllRecyclerAdapter.getItemCount());
        EditText plate = list.findViewById(R.id.et_car_plate);
        plate.setText("浙A8");
        settle();
        pageDown(list);
        // All 21 plates match the prefix, so the search pages up to 21 rows, with each order
        // listed once.
        assertEquals(21, list.mServiceAllRecyclerAdapter.getItemCount());
        plate.setText("");
        settle();
        pageDown(list);
        // Clearing the search brings back the count of the first page plus one page down, so the
        // search's rows were replaced rather than added to.
        assertEquals(20, list.mServiceAllRecyclerAdapter.getItemCount());
    }

    @Test
    public void scrollingToTheEndOfTheLastPageTakesTheLoadingRowAway() throws Exception {
        loginAs("boss");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class);
        settle();
        draw();
        RecyclerView rows = list.findViewById(R.id.service_recyclerview);
        rows.smoothScrollBy(0, 10);
        rows.stopScroll(); // the scroll ends at the last row: load-more starts
        // One second of idling outlasts the load-more delay, so the fetch has gone out before
        // settle() waits for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        draw();
        // When every row is already loaded, load-more finds nothing more and the loading footer
        // has to disappear.
        assertFalse(screenText(list).contains("正在加载..."));
    }

    @Test
    public void clearingThePlateWhileItsSearchIsAnsweredShowsTheWholeList() throws Exception {
        loginAs("boss");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class);
        settle();
        // The future completes by itself after 10 seconds, so a held reply cannot hang the test
        // forever.
        CompletableFuture<Void> cleared = new CompletableFuture<Void>().completeOnTimeout(null, 10, TimeUnit.SECONDS);
        intercept(chain -> {
            okhttp3.Response reply = chain.proceed(chain.request());
            // Only keyword requests are held, so the plain list request sent by the clear answers
            // first.
            if (chain.request().url().queryParameter("keyword") != null) cleared.join(); // the search answers last
            return reply;
        });
        EditText plate = list.findViewById(R.id.et_car_plate);
        plate.setText("浙A5");
        // Clearing right after typing sends the search and then the unfiltered request, one after
        // the other.
        plate.setText("");
        settle();
        // The search reply is released only after the full list has been shown; the full list must
        // still be there afterwards.
        cleared.complete(null);
        settle();
        draw();
        assertTrue(screenText(list).contains("浙A8K888"));
    }

    /** Scrolls to the end: load-more waits 500 ms, then fetches. */
    private void pageDown(ActivityServiceDeleteList list) {
        // Calls load-more directly instead of scrolling; the one-second idle lets its 500 ms delay
        // run out.
        list.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }
}
