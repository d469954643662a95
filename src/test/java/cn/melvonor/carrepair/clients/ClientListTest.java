/*
 * Checks the client list screen as the boss: its rows and counts, the call dialog, searching, the
 * new and lost typed lists, paging and pull-to-refresh. Each test seeds or edits the server store,
 * launches ActivityClientList and lets its requests finish. It then reads the rows as text through
 * ClientScreens, which lays the recycler out before collecting. Started Activities are caught as
 * Intents through nextStarted or awaitStart and are only run where launch is called on them.
 */
package cn.melvonor.carrepair.clients;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityClientDetail;
import cn.melvonor.carrepair.activity.ActivityClientList;
import cn.melvonor.carrepair.activity.ActivityTypeClientList;
import cn.melvonor.carrepair.config.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing clients (all, by search, new / lost) and calling one. */
public class ClientListTest extends AppTest {

    @Test
    public void theListShowsClientsAndCountsAndARowCallsTheOwner() throws Exception {
        loginAs("boss");
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        String text = ClientScreens.rows(screen.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("张伟") && text.contains("浙A12345") && text.contains("刘芳"));
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_count_client)).getText().toString());

        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.lv_client);
        // Granting CALL_PHONE lets the dialog's confirm go straight to an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ClientScreens.row(list, 0).findViewById(R.id.tv_client_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.tv_dialog_content)).getText().toString());
        call.findViewById(R.id.tv_dialog_confirm).performClick();
        // nextStarted takes the next Intent the app started, here the call to the owner shown in
        // the dialog.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        ClientScreens.row(list, 1).performClick();
        Intent detail = awaitStart(ActivityClientDetail.class);
        // The detail is started with the tapped client in the client extra.
        assertTrue(detail.hasExtra("client"));
    }

    @Test
    public void searchingByNameOrPlateNarrowsTheList() throws Exception {
        loginAs("boss");
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        ((EditText) screen.findViewById(R.id.et_car_search)).setText("刘芳");
        settle();
        String text = ClientScreens.rows(screen.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("刘芳") && !text.contains("张伟"));
        ((EditText) screen.findViewById(R.id.et_car_search)).setText("浙B66P01");
        settle();
        text = ClientScreens.rows(screen.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("张伟") && !text.contains("刘芳"));
    }

    @Test
    public void aSearchThatFindsNobodyShowsTheEmptyView() throws Exception {
        loginAs("boss");
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        ((EditText) screen.findViewById(R.id.et_car_search)).setText("无此人");
        settle();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.lv_client);
        // rows is called only to lay the recycler out, so the empty view exists as a child when it
        // is looked up.
        ClientScreens.rows(list);
        assertNotNull(list.findViewById(R.id.tv_empty));
    }

    @Test
    public void theNewAndLostRowsOpenTheTypedListsWithTheirCounts() throws Exception {
        loginAs("boss");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        // 刘芳's car (2) last came 200 days ago, the others yesterday; 周敏's car (5) never came after it was registered.
        for (JsonObject o : server.store.rows("serviceOrders")) {
            // timeToShop is in epoch milliseconds: orders of car 2 get now minus 200 days, and all
            // others get now minus one day.
            o.addProperty("timeToShop", now - (o.get("carId").getAsInt() == 2 ? 200 : 1) * day);
        }
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        // Lost count 2: 刘芳 (200 days) and 周敏 (no orders) count, while 张伟 (1 day) does not.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_lea_client)).getText().toString());
        screen.findViewById(R.id.ll_lees_client).performClick();
        Intent lost = awaitStart(ActivityTypeClientList.class);
        // type 2 is the extra that selects the lost list on the typed screen.
        assertEquals(2, lost.getIntExtra("type", 0));
        ActivityTypeClientList typed = launch(ActivityTypeClientList.class, lost);
        settle();
        String text = ClientScreens.rows(typed.findViewById(R.id.lv_client));
        assertTrue(text, text.contains("刘芳") && text.contains("周敏") && !text.contains("张伟"));
        ClientScreens.row(typed.findViewById(R.id.lv_client), 0).findViewById(R.id.tv_client_phone).performClick();
        // Row 0 of the lost list dials 13900000002, so each row's phone button uses that row's
        // owner.
        assertEquals("13900000002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void aPageOfClientsThatFailedToLoadComesWithTheNextLoadMore() throws Exception {
        loginAs("boss");
        // 25 clients: the list asks for pages of 10, the second page starts with 车主6.
        JsonObject seeded = server.store.rows("cars").get(0);
        // Twenty copies of the first car, with owners 车主1 to 车主20 and distinct ids and plates,
        // join the seeded cars.
        for (int i = 1; i <= 20; i++) {
            JsonObject car = seeded.deepCopy();
            car.addProperty("id", "C9" + (10 + i));
            car.addProperty("owner", "车主" + i);
            car.addProperty("plateNumber", "浙C900" + (10 + i));
            server.store.rows("cars").add(car);
        }
        ActivityClientList screen = launch(ActivityClientList.class);
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.lv_client);
        // 车主5 appearing means the first page is in.
        idleUntil(() -> ClientScreens.rows(list).contains("车主5"));
        CarApi.setBaseUrl("http://127.0.0.1:1/"); // nothing listens there: the request fails
        // Resetting toasts lets the next wait see only the toast from the failed page.
        ShadowToast.reset();
        screen.onLoadMore();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        CarApi.setBaseUrl(server.baseUrl());
        // With the base URL restored, the next load more must ask again for the page that failed.
        screen.onLoadMore();
        // Waits for 车主6 or 车主16 as a whole line. The assertion then requires 6 and not 16, because
        // a skipped page would show as 车主16 arriving first.
        idleUntil(() -> ClientScreens.rows(list).matches("(?s).*车主(6|16)\\n.*"));
        String text = ClientScreens.rows(list);
        assertTrue(text, text.contains("车主6\n") && !text.contains("车主16"));
    }

    @Test
    public void pullingDownFromARowReloadsTheList() throws Exception {
        loginAs("boss");
        ActivityClientList screen = launch(ActivityClientList.class);
        settle();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.lv_client);
        // Laying out row 0 first gives the recycler its size and children before the touches.
        ClientScreens.row(list, 0);
        JsonObject car = server.store.rows("cars").get(0).deepCopy();
        car.addProperty("id", "C999");
        car.addProperty("owner", "新车主");
        car.addProperty("plateNumber", "浙C99999");
        server.store.rows("cars").add(car);
        long t = SystemClock.uptimeMillis();
        int[] ys = {50, 250, 450, 450}; // down on the first row, drag 400 px, let go
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t and are 50 ms apart, with x fixed at 100.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 100, ys[i], 0));
        }
        // 新车主 appearing shows that the drag reloaded the list from the store.
        idleUntil(() -> ClientScreens.rows(list).contains("新车主"));
    }
}
