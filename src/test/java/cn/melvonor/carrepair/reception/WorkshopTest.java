/*
 * Checks the workshop screen, ActivityMainRoom, whose first fragment is MainCarRoomFragment. It
 * lists the cars in the shop, pages down, filters by plate, and opens an order in the mini
 * program. It also checks two home entries that open mini-program list pages. backTo() stands in
 * for coming back from the mini program by calling the tab's onResume, and the test reads the
 * reload that this triggers.
 */
package cn.melvonor.carrepair.reception;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityMainRoom;
import cn.melvonor.carrepair.fragment.MainCarRoomFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following the orders by stage (workshop, service list) and opening one. */
public class WorkshopTest extends ReceptionTest {

    @Test
    public void theWorkshopShowsTheCarsInTheShopAndOpensAnOrder() throws Exception {
        // The workshop is reached through the 车间 tile on the reception home grid.
        tapGrid(home("reception"), R.id.grid_view_index_service, "车间");
        ActivityMainRoom room = launch(ActivityMainRoom.class, awaitStart(ActivityMainRoom.class));
        settle();
        draw();
        String text = screenText(room);
        // Plates are matched by their tail only.
        for (String plate : new String[]{"12345", "8K888", "66P01"}) assertTrue(plate + " in\n" + text, text.contains(plate));
        // the four orders neither voided nor out of the shop; the car without an order is not there
        assertEquals(4, ((ByRecyclerView) room.findViewById(R.id.list_view_car_room)).getOriginalAdapter().getItemCount());
        clickText(room.getWindow().getDecorView(), "8K888");
        assertEquals("pages/service/open/details?id=2", miniProgramPage());

        // 12 cars in the shop: the second page loaded, a car opened and closed again, the list holds each car once
        for (int i = 0; i < 8; i++) {
            com.google.gson.JsonObject copy = server.store.find("serviceOrders", "serviceOrderId", 2).deepCopy();
            copy.addProperty("serviceOrderId", 100 + i);
            server.store.rows("serviceOrders").add(copy);
        }
        backTo(room);
        ByRecyclerView list = room.findViewById(R.id.list_view_car_room);
        roomTab(room).onLoadMore();
        // 600 ms of idling lets the load-more delay run out before the second page is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
        assertEquals(12, list.getOriginalAdapter().getItemCount());
        backTo(room);
        // After a resume the list holds 10 rows again, so the reload starts over at the first page
        // instead of adding to the 12.
        assertEquals(10, list.getOriginalAdapter().getItemCount());

        ((EditText) room.findViewById(R.id.et_car_plate)).setText("浙B");
        // 1100 ms lets any delayed search posted by the typing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        draw();
        // Once the screen has resumed, the plate filter still holds: the 浙B car is shown and the
        // others are not.
        backTo(room);
        text = screenText(room);
        assertTrue(text, text.contains("66P01"));
        assertFalse(text, text.contains("12345"));
    }

    /** Back on the screen from another one (the mini program's order details): the tab resumes. */
    private void backTo(ActivityMainRoom room) {
        roomTab(room).onResume();
        settle();
        draw();
    }

    private static MainCarRoomFragment roomTab(ActivityMainRoom room) {
        // The workshop tab is taken as the first fragment in the manager's list.
        return (MainCarRoomFragment) room.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theServiceListAndTodaysArrivalsOpenInTheMiniProgram() throws Exception {
        Activity main = home("reception");
        tapGrid(main, R.id.grid_view_index_service, "服务列表");
        assertEquals("pages/service/list", miniProgramPage());
        main.findViewById(R.id.ll_index_in_factory).performClick();
        // Today's date, formatted yyyy-MM-dd in the US locale, must be both startTime and endTime
        // of the arrivals page.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals("pages/service/list?type=0&startTime=" + today + "&endTime=" + today, miniProgramPage());
    }
}
