/*
 * Tests the attendance punch screen reached from the 我的 tab, and the staff attendance list. open()
 * logs in as the boss, waits for the unpunched state, taps the punch area and confirms the 确定打卡?
 * dialog. With the location permission granted, the punch is posted, stored with latitude 0.0 and
 * followed by the day's times. Without the permission, nothing reaches the server.
 */
package cn.melvonor.carrepair.staff;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAttendancePunch;
import cn.melvonor.carrepair.activity.ActivityEmployeeAttendance;
import cn.melvonor.carrepair.activity.ActivityEmployeePerformanceDetail;
import cn.melvonor.carrepair.application.CarApplication;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clocking in from the "我的" tab; here no position comes, so the punch carries the code's 0/0. */
public class AttendanceTest extends AppTest {

    private ActivityAttendancePunch open() throws Exception {
        loginAs("boss");
        ActivityAttendancePunch punch = fromMine(R.id.tv_attendance, ActivityAttendancePunch.class);
        // The punch area is tapped only after the screen shows 未打卡, that is, once the day's punch
        // state has loaded.
        idleUntil(() -> screenText(punch).contains("未打卡"));
        punch.findViewById(R.id.rl_punch_time).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定打卡?", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        return punch;
    }

    @Test
    public void aClockInIsStoredAndShown() throws Exception {
        // The permission is granted before open(), so the confirm goes straight to the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CarApplication.PERMISSION_LOCAL);
        ActivityAttendancePunch punch = open();
        idleUntil(() -> "打卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored punch belongs to employee 1, the boss, and carries latitude 0.0 because
        // no position came.
        JsonObject stored = server.store.rows("punches").get(0);
        assertEquals("1", stored.get("employeeId").getAsString());
        assertEquals("0.0", stored.get("lat").getAsString());
        idleUntil(() -> screenText(punch).contains("打卡时间:"));
        // The start and end times come from the stored punch rule.
        assertEquals("09:00", text(punch, R.id.tv_time_up));
        assertEquals("18:00", text(punch, R.id.tv_time_down));
    }

    @Test
    public void aOneDigitPresetMinuteGetsALeadingZero() throws Exception {
        // The stored minute is the text "5", which the screen pads to "05" and shows as 09:05.
        server.store.rows("punchRule").get(0).addProperty("lastCheckInDateMin", "5");
        loginAs("boss");
        ActivityAttendancePunch punch = fromMine(R.id.tv_attendance, ActivityAttendancePunch.class);
        idleUntil(() -> "09:05".equals(text(punch, R.id.tv_time_up)));
    }

    @Test
    public void withoutTheLocationPermissionNoPunchIsSent() throws Exception {
        ActivityAttendancePunch punch = open();
        // Empty permission and result arrays count as no grant for request code 1.
        punch.onRequestPermissionsResult(1, new String[0], new int[0]); // the permission request was interrupted
        punch.findViewById(R.id.rl_punch_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        assertTrue(server.store.rows("punches").isEmpty());
        // The server log is checked as well as the store, so not even a failed punch request may
        // go out.
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("POST api/check/in/punch/detail")));
    }

    /** The staff attendance screen: nothing in the app opens it (no extras read); its rows are placeholders. */
    @Test
    public void theStaffAttendanceListOpensTheAttendanceDetailFromARow() throws Exception {
        loginAs("boss");
        ActivityEmployeeAttendance screen = launch(ActivityEmployeeAttendance.class);
        assertEquals("员工考勤", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = screen.findViewById(R.id.lv_employee_list);
        // Ten data rows, with headers and footers left out of the count.
        assertEquals(10, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The first data row sits right after the headers; tapping it must start the performance
        // detail screen.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        awaitStart(ActivityEmployeePerformanceDetail.class);
    }
}
