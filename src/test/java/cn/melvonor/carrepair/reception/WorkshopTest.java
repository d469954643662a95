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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: following the orders by stage (workshop, service list) and opening one. */
public class WorkshopTest extends ReceptionTest {

    @Test
    public void theWorkshopShowsTheCarsInTheShopAndOpensAnOrder() throws Exception {
        tapGrid(home("reception"), R.id.grid_view_index_service, "车间");
        ActivityMainRoom room = launch(ActivityMainRoom.class, awaitStart(ActivityMainRoom.class));
        settle();
        draw();
        String text = screenText(room);
        for (String plate : new String[]{"12345", "8K888", "66P01"}) assertTrue(plate + " in\n" + text, text.contains(plate));
        // the four orders neither voided nor out of the shop; the car without an order is not there
        assertEquals(4, ((ByRecyclerView) room.findViewById(R.id.list_view_car_room)).getOriginalAdapter().getItemCount());
        clickText(room.getWindow().getDecorView(), "8K888");
        assertEquals("pages/service/open/details?id=2", miniProgramPage());

        ((EditText) room.findViewById(R.id.et_car_plate)).setText("浙B");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        draw();
        text = screenText(room);
        assertTrue(text, text.contains("66P01"));
        assertFalse(text, text.contains("12345"));
    }

    @Test
    public void theServiceListAndTodaysArrivalsOpenInTheMiniProgram() throws Exception {
        Activity main = home("reception");
        tapGrid(main, R.id.grid_view_index_service, "服务列表");
        assertEquals("pages/service/list", miniProgramPage());
        main.findViewById(R.id.ll_index_in_factory).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals("pages/service/list?type=0&startTime=" + today + "&endTime=" + today, miniProgramPage());
    }
}
