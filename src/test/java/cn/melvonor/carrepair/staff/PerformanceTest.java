/*
 * Robolectric tests of the boss's staff performance screens. open() logs in as boss, opens item 1
 * of the boss grid and waits until the employee list is loaded. Each test then uses row 4 of that
 * list and takes either its performance button (tv_jixiao) or its attendance button (tv_kaoqing)
 * into the matching screen.
 */
package cn.melvonor.carrepair.staff;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityEmployeePerformance;
import cn.melvonor.carrepair.activity.ActivityEmployeePerformanceDetail;
import cn.melvonor.carrepair.activity.ActivityPerformance;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;

/** The boss checks a worker's performance and attendance for a month. */
public class PerformanceTest extends AppTest {

    private ActivityEmployeePerformance open() throws Exception {
        loginAs("boss");
        ActivityEmployeePerformance list = fromHome(R.id.grid_view_index_boss, 1, ActivityEmployeePerformance.class);
        idleUntil(() -> screenText(list).contains("李接待"));
        return list;
    }

    @Test
    public void theBossStepsToAMonthAndSeesTheCarsAWorkerDid() throws Exception {
        // The performance list puts a header at row 0, showing the employee name, and one row per
        // car from row 1 onward.
        row(open(), R.id.lv_employee_list, 4).findViewById(R.id.tv_jixiao).performClick();
        ActivityPerformance per = launch(ActivityPerformance.class, awaitStart(ActivityPerformance.class));
        settle();
        View head = row(per, R.id.lv_performance, 0);
        assertEquals("孙师傅", text(head, R.id.edit_employee_name));
        assertEquals("浙A8K888", text(row(per, R.id.lv_performance, 1), R.id.tv_client_plate));
        ((TextView) head.findViewById(R.id.tv_date)).setText("2027-01");
        head.findViewById(R.id.iv_left).performClick();
        idleUntil(() -> "3".equals(text(head, R.id.tv_worker_count)));
        assertEquals("2026-12", text(head, R.id.tv_date));
    }

    @Test
    public void attendanceCountsLateArrivalsAndEarlyLeaves() throws Exception {
        // Two punches are added to the fake store for employee id 5 under today's date, keyed as
        // yyyy-MM-dd: one at 09:30 and one at 17:00.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String time : new String[]{"09:30", "17:00"}) {
            JsonObject p = new JsonObject();
            p.addProperty("employeeId", "5");
            p.addProperty("day", today);
            p.addProperty("time", time);
            server.store.rows("punches").add(p);
        }
        row(open(), R.id.lv_employee_list, 4).findViewById(R.id.tv_kaoqing).performClick();
        ActivityEmployeePerformanceDetail detail = launch(ActivityEmployeePerformanceDetail.class, awaitStart(ActivityEmployeePerformanceDetail.class));
        // Each of the three counters reads 1 from these two punches. Waiting on out_day first lets
        // the load finish before the other two are read.
        idleUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.out_day)).getText().toString()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_leaved_day)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_lecount)).getText().toString());
    }
}
