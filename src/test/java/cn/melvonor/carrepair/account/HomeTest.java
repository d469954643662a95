/*
 * Checks the home tab of the main screen for several roles against the test server. The figures
 * come from store rows the tests insert: service orders, a due charge and a cash-book outflow.
 * Each test logs in, launches the main screen and waits for the report request before reading
 * tiles, so the counts depend on the rows added beforehand. The refresh listener is taken from the
 * swipe layout by reflection and called directly, which is the end point of a real pull gesture.
 * Other tests cover the calendar range and month pickers, the banners, the second home fragment,
 * and which grids and tiles each role sees.
 */
package cn.melvonor.carrepair.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityMainReception;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ModuleSelectActivity;
import cn.melvonor.carrepair.activity.MoreMenuActivity;
import cn.melvonor.carrepair.activity.WebActivityDetail;
import cn.melvonor.carrepair.fragment.MainIndexv2Fragment;
import cn.melvonor.carrepair.model.IndexModel;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab - the role grids, the notices and today's figures. */
public class HomeTest extends AppTest {

    /** The home tab of the role's main screen, once the report (asked for a second after showing) is in. */
    private MainActivity home(String account) throws Exception {
        loginAs(account);
        MainActivity main = launch(MainActivity.class);
        // The tiles stay blank until the report request has been made and answered, so callers
        // must not read figures before the log holds it.
        idleUntil(() -> server.log.contains("GET api/index/report"));
        return main;
    }

    private void serviceOrderToday(long carId, double charge, boolean paid) {
        // Today's order is simply one placed zero days ago.
        serviceOrder(carId, charge, paid, 0);
    }

    private void serviceOrder(long carId, double charge, boolean paid, int daysAgo) {
        JsonObject o = new JsonObject();
        // The order id is 900 plus the car id, so car 71 gives 971; each test uses distinct cars.
        o.addProperty("serviceOrderId", 900 + carId);
        o.addProperty("carId", carId);
        // Back-dated by whole days of 86,400,000 ms, so daysAgo 40 falls outside today and, since
        // no month has 40 days, in an earlier month.
        o.addProperty("timeToShop", System.currentTimeMillis() - daysAgo * 86_400_000L);
        o.addProperty("chargeAmount", charge);
        o.addProperty("isPaid", paid);
        server.store.rows("serviceOrders").add(o);
    }

    @Test
    public void theBossSeesAllGridsNoticesAndTodaysFigures() throws Exception {
        // The seeded orders are cleared so the counts are exact: two orders today give 2 cars, and
        // only the paid one counts as received, 350.00.
        server.store.rows("serviceOrders").clear();
        serviceOrderToday(71, 350, true);
        serviceOrderToday(72, 120, false);
        // A due charge of 260 and a cash-book outflow (inOut 1) of 75, both dated now, feed the
        // charge and expenditure tiles, which show two decimals.
        JsonObject due = new JsonObject(), spent = new JsonObject();
        due.addProperty("amount", "260");
        due.addProperty("chargeDate", System.currentTimeMillis());
        server.store.rows("charges").add(due);
        spent.addProperty("inOut", 1);
        spent.addProperty("amount", 75);
        spent.addProperty("createdOn", System.currentTimeMillis());
        server.store.rows("cashBook").add(spent);
        MainActivity main = home("boss");
        settle();
        assertEquals("260.00", text(main.getWindow().getDecorView(), R.id.tv_totalChargeAmount));
        assertEquals("75.00", text(main.getWindow().getDecorView(), R.id.tv_totalExpenditure));
        assertEquals("平安汽修厂", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_total_car));
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_first_car));
        assertEquals("350.00", text(main.getWindow().getDecorView(), R.id.tv_totalReceived));
        assertEquals("今日总营收 (元)", text(main.getWindow().getDecorView(), R.id.tv_choose_port));
        String shown = screenText(main);
        // The first seeded notice's title must appear somewhere in the screen's text.
        assertTrue(shown, shown.contains(String.valueOf(server.store.rows("notices").get(0).get("title").getAsString())));
        GridView boss = main.findViewById(R.id.grid_view_index_boss);
        // The boss grid has 13 cells; the last, position 12, is clicked at the end to open module
        // selection.
        assertEquals(13, boss.getAdapter().getCount());
        assertTrue(((GridView) main.findViewById(R.id.grid_view_index_service)).getAdapter().getCount() > 0);
        assertTrue(((GridView) main.findViewById(R.id.grid_view_index_money)).getAdapter().getCount() > 0);
        GridView shop = main.findViewById(R.id.grid_view_index_shop);
        // One seeded part is at or below its warning stock; zeroing the stock of accessory 3 below
        // raises the badge to 2 after the refresh.
        assertEquals("1", partsShort(shop));

        // a pull to refresh (the gesture ends in the layout's OnRefreshListener) counts them again
        server.store.find("accessories", "accessoryId", "3").addProperty("stock", 0);
        // The listener sits in the layout's private mListener field, so reflection is needed to
        // fire it without a touch gesture.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(main.findViewById(R.id.swipe_refresh_index))).onRefresh();
        settle();
        assertEquals("2", partsShort(shop));

        boss.performItemClick(null, 12, 12);
        awaitStart(ModuleSelectActivity.class);
    }

    @Test
    public void leavingWithinASecondOfAPullToRefreshDoesNotCrashTheApp() throws Exception {
        loginAs("boss");
        // Built with a controller instead of launch so the test can drive pause, stop and destroy
        // itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> server.log.contains("GET api/index/report"));
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(screen.get().findViewById(R.id.swipe_refresh_index))).onRefresh();
        settle(); // the figures come in, the spinner's reset a second after the pull is still due
        screen.pause().stop().destroy(); // back pressed on the home tab: the bound views are cleared
        // Idling 1100 ms lets the reset the refresh scheduled for one second later run after the
        // screen is destroyed; the test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the refresh's delayed reset comes due
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void theReceptionistSeesOnlyTheServiceGrid() throws Exception {
        MainActivity main = home("reception");
        // Reception gets no boss cells; the last service cell opens the more menu, and the divider
        // line is hidden.
        assertEquals(0, ((GridView) main.findViewById(R.id.grid_view_index_boss)).getAdapter().getCount());
        GridView service = main.findViewById(R.id.grid_view_index_service);
        service.performItemClick(null, service.getAdapter().getCount() - 1, 0);
        awaitStart(MoreMenuActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.v_line_1).getVisibility());
    }

    @Test
    public void theBuyerSeesNeitherTheSearchBoxNorTheFiguresAndAlsoAWorkerOpensHisTasks() throws Exception {
        // Adds a worker role to the seeded buyer's login profile, so the same account also gets
        // the task cell at position 6 of the shop grid.
        server.store.find("users", "account", "buyer").getAsJsonObject("login").getAsJsonObject("profile").getAsJsonArray("role").add("施工员");
        MainActivity main = home("buyer");
        assertFalse(main.findViewById(R.id.et_car_plate).isShown());
        assertFalse(main.findViewById(R.id.ll_money_in).isShown());
        assertFalse(main.findViewById(R.id.tv_totalReceived).isShown());
        GridView shop = main.findViewById(R.id.grid_view_index_shop);
        assertEquals("施工任务", ((IndexModel) shop.getAdapter().getItem(6)).getName());
        shop.performItemClick(null, 6, 6);
        awaitStart(ActivityMainReception.class);
    }

    @Test
    public void theSecondHomeShowsTheBuyerHowManyPartsRunLow() throws Exception {
        MainActivity main = home("buyer");
        MainIndexv2Fragment home = new MainIndexv2Fragment();
        // commitNow attaches the second home fragment synchronously, so its views exist before
        // settle runs its requests.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        ((ByRecyclerView) home.getView().findViewById(R.id.main_index_rv)).scrollToPosition(2);   // the 采购 group
        shadowOf(Looper.getMainLooper()).idle();
        List<View> grids = new ArrayList<>();
        collect(home.getView(), ByRecyclerView.class, grids);
        String shown = "";
        // Only the third child of each item grid with more than two children is read;
        // concatenated, the badges must give exactly "1", so one cell shows 1 and the others are
        // empty.
        for (View grid : grids) if (grid.getId() == R.id.main_item_rv && ((ViewGroup) grid).getChildCount() > 2)
            shown += text(((ViewGroup) grid).getChildAt(2), R.id.tv_count_low);
        assertEquals("1", shown);
    }

    /** The badge of the shop grid's 配件缺货 cell (parts at or below their warning stock), "" when hidden. */
    private static String partsShort(GridView shop) {
        // getView with no view to reuse builds a fresh cell from the adapter's current data, so
        // the badge follows the latest count even if the cell on screen was not redrawn.
        TextView badge = shop.getAdapter().getView(1, null, shop).findViewById(R.id.tv_count_low);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String figure(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first walk that adds the view itself, then matching descendants in child order; the
     * year and month wheels are picked by this order.
     */
    private static void collect(View v, Class<? extends View> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    @Test
    public void theDayRangeAndMonthPickersChangeTheFigures() throws Exception {
        server.store.rows("serviceOrders").clear();
        serviceOrderToday(71, 350, true);
        serviceOrder(72, 120, true, 40);
        MainActivity main = home("boss");
        settle();
        // Only today's order is counted at first, so the car tile shows 1.
        assertEquals("1", figure(main, R.id.tv_total_car));

        // a range from 40 days ago to today in the calendar dialog
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -40);
        // Day cells in the calendar are tagged with yyyy-MM-dd strings; substring(5) later drops
        // the year, leaving MM-dd for the range label.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String from = day.format(before.getTime()), to = day.format(new java.util.Date());
        main.findViewById(R.id.tv_day_select).performClick();
        Dialog calendar = Ui.dialogWith(R.id.calendar_list);
        calendar.findViewById(R.id.calendar_list).findViewWithTag(from).performClick();
        calendar.findViewById(R.id.calendar_list).findViewWithTag(to).performClick();
        calendar.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("区间营收", figure(main, R.id.tv_choose_port));
        assertEquals(from.substring(5) + "/" + to.substring(5), figure(main, R.id.tv_day_select));
        // The range covers both orders: 2 cars and 350 + 120 = 470.00 received.
        assertEquals("2", figure(main, R.id.tv_total_car));
        assertEquals("470.00", figure(main, R.id.tv_totalReceived));

        // the month of the older order in the year/month picker
        main.findViewById(R.id.tv_mount_select).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        ((NumberPicker) wheels.get(0)).setValue(before.get(Calendar.YEAR));
        ((NumberPicker) wheels.get(1)).setValue(before.get(Calendar.MONTH) + 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // That month holds only the back-dated order, so 1 car and 120.00, and the day label falls
        // back to today.
        assertEquals("本月总营收", figure(main, R.id.tv_choose_port));
        assertEquals("今日", figure(main, R.id.tv_day_select));
        assertEquals("1", figure(main, R.id.tv_total_car));
        assertEquals("120.00", figure(main, R.id.tv_totalReceived));

        // a pull to refresh goes back to today, and so does the in-shop tile
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(main.findViewById(R.id.swipe_refresh_index))).onRefresh();
        idleUntil(() -> "今日总营收 (元)".equals(figure(main, R.id.tv_choose_port)));
        main.findViewById(R.id.ll_index_in_factory).performClick();
        // The in-shop tile launches the service list with today as both start and end, which shows
        // that the refresh reset the range.
        assertEquals("pages/service/list?type=0&startTime=" + to + "&endTime=" + to,
                DCUniMPSDK.getLastLaunch().arguments.getString("path"));

        // a day picked and then cancelled leaves the tiles on today
        main.findViewById(R.id.tv_day_select).performClick();
        Dialog cancelled = Ui.dialogWith(R.id.calendar_list);
        cancelled.findViewById(R.id.calendar_list).findViewWithTag(from).performClick();
        cancelled.findViewById(R.id.tv_cancel).performClick();
        // Idles so that anything the cancel posted has run before the tile is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_index_in_factory).performClick();
        assertEquals("pages/service/list?type=0&startTime=" + to + "&endTime=" + to,
                DCUniMPSDK.getLastLaunch().arguments.getString("path"));
    }

    @Test
    public void aBannerWithAPageOpensItAndOneWithoutStaysPut() throws Exception {
        JsonObject page = new JsonObject();
        page.addProperty("id", 2);
        page.addProperty("name", "会员充值送保养");
        page.addProperty("imageUrl", "img/banner2.png");
        page.addProperty("pageUrl", "https://shop.example.com/vip");
        server.store.rows("banners").add(page);
        MainActivity main = home("boss");
        idleUntil(() -> server.log.contains("GET api/banner"));
        settle();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.id_banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        while (nextStarted() != null) ;
        // The banner at index 0 starts nothing; the one added here, at index 1, opens the web
        // screen with its name as title and its pageUrl as url.
        pager.getChildAt(0).performClick();
        assertNull(nextStarted());
        pager.getChildAt(1).performClick();
        Intent opened = awaitStart(WebActivityDetail.class);
        assertEquals("会员充值送保养", opened.getStringExtra("title"));
        assertEquals("https://shop.example.com/vip", opened.getStringExtra("url"));
    }
}
