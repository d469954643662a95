/*
 * Exercises the worker and QC home screen, whose lists load from the store and reload 500 ms after
 * a change. home() and pump() open it and wait out those reloads. row() then finds a car's list
 * row by its plate, so buttons are clicked inside that car's row. Each test changes order statuses
 * in the store and checks toasts, counters, stored statuses and the mini program path opened. Push
 * handling, paging and the boss's task grid are covered too.
 */
package cn.melvonor.carrepair.workflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMainReception;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.comms.MessageTest;
import cn.melvonor.carrepair.fragment.DataStatFragment;
import cn.melvonor.carrepair.fragment.ReceptionIndexFragment;
import cn.melvonor.carrepair.model.IndexModel;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worker / QC home (ActivityReception): construction and QC task lists and their buttons. */
public class WorkerTasksTest extends AppTest {

    /**
     * Launched with the splash extra set to true.
     */
    private ActivityReception home(String account) throws Exception {
        loginAs(account);
        ActivityReception home = launch(ActivityReception.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityReception.class).putExtra("splash", true));
        pump();
        return home;
    }

    /** Replies, then the lists' delayed (500 ms) reloads and their replies. */
    void pump() {
        // A one-second idle covers the 500 ms delayed reload; the second settle lets that reload's
        // reply be drawn.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The shown list row of the car with this plate. */
    static View row(Activity screen, String plate) {
        // The search starts at the window's decor view, so it covers every visible part of the
        // screen.
        View v = find(screen.getWindow().getDecorView(), plate);
        // On a miss, the message carries the screen's text to show what was listed instead.
        assertNotNull("no row for " + plate + " in\n" + screenText(screen), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static View find(View v, String text) {
        // Any view that is not VISIBLE is skipped with its whole subtree, so a plate in a hidden
        // tab does not match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * Read fresh from the store on each call.
     */
    JsonObject order(int id) {
        return server.store.find("serviceOrders", "serviceOrderId", id);
    }

    @Test
    public void aWorkerFinishesHisTaskAndTheQcInspectorPassesIt() throws Exception {
        ActivityReception home = home("worker");
        View task = row(home, "浙A8K888");
        // Order 2 is already under construction, so no start button shows.
        assertFalse(screenText(home).contains("开始施工"));
        task.findViewById(R.id.tv_finish).performClick();
        pump();
        assertEquals("施工单已完工!", ShadowToast.getTextOfLatestToast());
        assertEquals(80, order(2).get("status").getAsInt());
        // The counter reads 2 once order 2 waits for QC next to order 3, the two cars the QC tab
        // then lists.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_count_number1)).getText().toString());

        // The QC tab lists both cars now; QC passes one.
        home.findViewById(R.id.ll_click2).performClick();
        pump();
        row(home, "浙A8K888");
        // tv_checkout3 on order 3's row passes QC, moving it to status 100.
        row(home, "浙B66P01").findViewById(R.id.tv_checkout3).performClick();
        pump();
        assertEquals("服务单已提交到完成状态!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, order(3).get("status").getAsInt());

        // A row opens the order's details in the mini program, in QC mode.
        row(home, "浙A8K888").performClick();
        // A row tap opens the order's details in the mini program with qc=true.
        assertEquals("pages/service/open/details?id=2&qc=true", DCUniMPSDK.getLastLaunch().arguments.getString("path"));
    }

    @Test
    public void aPushToTheQcInspectorReloadsTheQcListAndThenPagesStayOnce() throws Exception {
        ActivityReception home = home("qc");
        home.findViewById(R.id.ll_click2).performClick();
        pump();
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_count_number1)).getText().toString());
        // The worker finishes order 2 on his phone; the QC inspector's phone gets the push.
        order(2).addProperty("status", 80);
        MessageTest.push("待质检", "浙A8K888 已完工", "go_order_detail", "2", "80");
        pump();
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_count_number1)).getText().toString());
        row(home, "浙A8K888");

        // 12 cars waiting: two pages; passing one on the second page reloads from the first.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = order(3).deepCopy();
            copy.addProperty("serviceOrderId", 100 + i);
            server.store.rows("serviceOrders").add(copy);
        }
        // The QC list fragment is a child of the reception index fragment; qc stays null if none
        // is found.
        DataStatFragment qc = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceptionIndexFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof DataStatFragment) qc = (DataStatFragment) c;
            }
        }
        // Refresh loads the first page and load-more the second, so all 12 rows are listed.
        qc.onRefresh();
        pump();
        qc.onLoadMore();
        pump();
        assertEquals(12, qc.mServiceAllRecyclerAdapter.getItemCount());
        row(home, "浙B66P01").findViewById(R.id.tv_checkout3).performClick();
        pump();
        assertEquals("服务单已提交到完成状态!", ShadowToast.getTextOfLatestToast());
        // After the pass, 11 cars are left, yet only 10 show: the list reloads from its first page
        // alone, which holds 10.
        assertEquals(10, qc.mServiceAllRecyclerAdapter.getItemCount());
    }

    @Test
    public void theBossOpensTheTaskListsFromTheServiceGrid() throws Exception {
        loginAs("boss");
        MainActivity main = launch(MainActivity.class);
        GridView grid = main.findViewById(R.id.grid_view_index_service);
        int at = 0;
        while (!"施工任务".equals(((IndexModel) grid.getAdapter().getItem(at)).getName())) at++;
        grid.performItemClick(null, at, at);
        Intent opened = awaitStart(ActivityMainReception.class);
        ActivityMainReception tasks = launch(ActivityMainReception.class, opened);
        pump();
        // Its tab bar is hidden; the task lists show.
        assertEquals(View.GONE, tasks.findViewById(android.R.id.tabhost).getVisibility());
        row(tasks, "浙A8K888");
        assertTrue(screenText(tasks).contains("施工任务"));
    }

    @Test
    public void startingATaskNeedsItsStockPartsPicked() throws Exception {
        // Order 1 (浙A12345) quoted and waiting for construction; its oil and filter are in stock, not picked.
        order(1).addProperty("status", 60);
        ActivityReception home = home("worker");
        row(home, "浙A12345").findViewById(R.id.tv_checkout).performClick();
        pump();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请先领取配件后开始施工", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the dialog opens the order's details in the mini program in worker mode, and
        // the status stays 60.
        assertEquals("pages/service/open/details?id=1&worker=true", DCUniMPSDK.getLastLaunch().arguments.getString("path"));
        assertEquals(60, order(1).get("status").getAsInt());

        // Once picked, the task starts.
        for (JsonElement p : order(1).getAsJsonArray("projects")) {
            // Every accessory of every project is marked picked in the store.
            for (JsonElement a : p.getAsJsonObject().getAsJsonArray("accessories")) a.getAsJsonObject().addProperty("picked", true);
        }
        row(home, "浙A12345").findViewById(R.id.tv_checkout).performClick();
        pump();
        assertEquals("接单成功!", ShadowToast.getTextOfLatestToast());
        // Starting the task moves order 1 to status 61.
        assertEquals(61, order(1).get("status").getAsInt());
    }

    @Test
    public void finishingATaskTheOfficeVoidedShowsTheRefusal() throws Exception {
        ActivityReception home = home("worker");
        // The status is changed after the list has loaded, so the row still shows while the server
        // refuses to finish it.
        order(2).addProperty("status", -5);
        row(home, "浙A8K888").findViewById(R.id.tv_finish).performClick();
        pump();
        assertEquals("错误:服务单不在施工或质检阶段", ShadowToast.getTextOfLatestToast());
        // The refusal comes from the server's reply to the finish request that was sent.
        assertTrue(server.log.contains("PUT api/consturn/finish/2"));
    }
}
