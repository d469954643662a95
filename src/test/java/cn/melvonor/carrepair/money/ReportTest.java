/*
 * These tests check the money reports against a day's bookings. bookToday adds two cash-book rows
 * and one project sale to the server store. Each test calls it before signing in, so the report's
 * first load already sees those rows. The tests then open the cashier report, the project report
 * or the balance report and compare the totals drawn on screen with sums of the seeded amounts.
 */
package cn.melvonor.carrepair.money;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityBalanceReport;
import cn.melvonor.carrepair.activity.ActivityProjectReport;
import cn.melvonor.carrepair.activity.ActivitySilverReport;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.later;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cashier, project and balance reports sum what was booked in the period. */
public class ReportTest extends AppTest {

    /** Today's bookings: 500 in by WeChat (service order 5), 120 out in cash; and a project sold today. */
    static void bookToday(server.CarServer server) {
        // One timestamp is shared by all three rows, so they all fall inside the same report
        // period.
        long now = System.currentTimeMillis();
        // Each row holds the in/out flag, the amount, the bill type label and the payment method
        // label. The flag string also decides the orderId below.
        String[][] rows = {{"0", "500", "车辆收入", "微信"}, {"1", "120", "餐费", "现金"}};
        for (String[] r : rows) {
            JsonObject b = new JsonObject(), pay = new JsonObject();
            // Only the incoming row ("0") is tied to service order "5". The outgoing row gets an
            // empty orderId.
            b.addProperty("orderId", r[0].equals("0") ? "5" : "");
            b.addProperty("inOut", Integer.parseInt(r[0]));
            b.addProperty("amount", Double.parseDouble(r[1]));
            b.addProperty("billTypeStr", r[2]);
            b.addProperty("createdOn", now);
            // The pay object is keyed by the payment method label, so each row pays its whole
            // amount by a single method.
            pay.addProperty(r[3], Double.parseDouble(r[1]));
            b.add("pay", pay);
            // Rows are appended to the store's own list, so later reads of "cashBook" see them.
            server.store.rows("cashBook").add(b);
        }
        JsonObject p = new JsonObject();
        p.addProperty("projectName", "钣金喷漆");
        // The hour and accessory prices come back on the project report's last row as "600.0" and
        // "150.0", in double formatting.
        p.addProperty("hourPrice", 600);
        p.addProperty("accessoryPrice", 150);
        p.addProperty("createdOn", now);
        server.store.rows("projectSales").add(p);
    }

    @Test
    public void theCashierReportShowsTodaysTotals() throws Exception {
        bookToday(server);
        loginAs("finance");
        // Position 0 of the home money grid opens the cashier report.
        ActivitySilverReport silver = fromHome(R.id.grid_view_index_money, 0, ActivitySilverReport.class);
        later(500);
        settle();
        // Row 0 of the cashier list is the header row that carries the day's totals.
        View head = row(silver, R.id.lv_silver_report, 0);
        assertEquals("¥500", text(head, R.id.tv_total_in));
        assertEquals("¥120", text(head, R.id.tv_total_out));
        // The net is the income minus the spending: 500 - 120 = 380.
        assertEquals("¥380", text(head, R.id.tv_tatol_money));
    }

    @Test
    public void theProjectReportSumsTheMonthsProjects() throws Exception {
        bookToday(server);
        loginAs("finance");
        ActivityProjectReport projects = fromHome(R.id.grid_view_index_money, 1, ActivityProjectReport.class);
        later(500);
        settle();
        android.support.v7.widget.RecyclerView list = projects.findViewById(R.id.lv_project_report);
        // The sale that bookToday appended to projectSales is read from the list's final row,
        // found from the adapter's item count.
        View last = row(projects, R.id.lv_project_report, list.getAdapter().getItemCount() - 1);
        assertTrue(screenText(projects).contains("钣金喷漆"));
        assertEquals("600.0", text(last, R.id.tv_money));
        assertEquals("150.0", text(last, R.id.tv_money2));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void theBalanceReportSplitsMoneyInAndOut() throws Exception {
        // This is the store's live list, so the copies added below land in the same book that the
        // report reads.
        java.util.List<JsonObject> book = server.store.rows("cashBook");
        // The book is emptied first, so only this test's four rows are counted.
        book.clear();
        bookToday(server);
        // 205 of 705 in and 120 of 414 out: each a share of 29%
        JsonObject wash = book.get(book.size() - 2).deepCopy(), rent = book.get(book.size() - 1).deepCopy();
        wash.addProperty("amount", 205.0);
        wash.addProperty("billTypeStr", "洗车收入");
        // With this row, spending is 120 + 294 = 414. Its own share is 294/414 ≈ 71%, and the meal
        // row's share is 120/414 ≈ 29%.
        rent.addProperty("amount", 294.0);
        rent.addProperty("billTypeStr", "房租");
        book.add(wash);
        book.add(rent);
        loginAs("boss");
        ActivityBalanceReport balance = launch(ActivityBalanceReport.class);
        later(500);
        // The test waits until the spending labels have been drawn before it reads the screen.
        idleUntil(() -> screenText(balance).contains("餐费"));
        assertTrue(screenText(balance).contains("车辆收入"));
        // Splitting with limit -1 keeps every piece, so 3 pieces means exactly two "\n29%"
        // matches. Those are the wash share (205/705) and the meal share (120/414). The other two
        // shares, 500/705 and 294/414, both round to 71%.
        assertEquals(3, screenText(balance).split("\n29%", -1).length);
    }
}
