/*
 * Robolectric tests of appointments as the receptionist sees them. newMeeting fills the add form
 * with a fixed plate, phone and time range and a 200 deposit entered through the payment dialog,
 * but does not save, so each test can change or save the form itself. list() opens the appointment
 * list and waits for the seeded plate 浙A12345 before any row is touched. Results are checked in
 * the fake server's store and, after a short delay, on the reloaded list.
 */
package cn.melvonor.carrepair.staff;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddMeeting;
import cn.melvonor.carrepair.activity.ActivityMeetingList;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.later;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking, changing and deleting customer appointments. */
public class MeetingTest extends AppTest {

    /**
     * An empty name is passed through unchanged; theCustomersNameIsRequired relies on that to
     * reach the name check.
     */
    private ActivityAddMeeting newMeeting(String name) throws Exception {
        loginAs("reception");
        ActivityAddMeeting add = fromHome(R.id.grid_view_index_service, 8, ActivityAddMeeting.class);
        type(add, R.id.meet_car_plate, "浙A55555");
        type(add, R.id.meet_name, name);
        type(add, R.id.meet_phone, "13900000005");
        // Times are typed straight into the fields in the yyyy-MM-dd HH:mm shape that the list
        // later shows.
        type(add, R.id.tv_meet_start_time, "2026-12-16 09:00");
        type(add, R.id.tv_meet_end_time, "2026-12-18 14:30");
        // The deposit field opens a payment dialog; entering 200 under edit_wechat and confirming
        // sets the deposit that the store check later expects.
        add.findViewById(R.id.et_meet_money).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_wechat)).setText("200");
        pay.findViewById(R.id.tv_confirm).performClick();
        return add;
    }

    @Test
    public void theReceptionistBooksAnAppointmentWithADeposit() throws Exception {
        ActivityAddMeeting add = newMeeting("郑先生");
        // a lone "." is refused and not kept
        add.findViewById(R.id.et_meet_money).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText(".");
        pay.findViewById(R.id.tv_confirm).performClick();
        // ll_back closes the dialog after the refused entry; reopening it shows edit_cash empty,
        // which proves the lone "." was not kept.
        pay.findViewById(R.id.ll_back).performClick();
        add.findViewById(R.id.et_meet_money).performClick();
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_cash)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_back).performClick();
        // Saving finishes the screen. The record is found by the plate set in newMeeting, and its
        // deposit is still 200 because the cash entry was refused.
        add.findViewById(R.id.tv_meet_save).performClick();
        idleUntil(add::isFinishing);
        assertEquals(add.getString(R.string.add_meeting_success), ShadowToast.getTextOfLatestToast());
        JsonObject m = server.store.find("meetings", "plateNumber", "浙A55555");
        assertEquals("郑先生", m.get("customerName").getAsString());
        assertEquals(200, m.get("deposit").getAsDouble(), 0);
        // Item 9 of the service grid opens the list; later(300) and idleUntil wait for its load
        // before rows are read.
        ActivityMeetingList list = fromHome(R.id.grid_view_index_service, 9, ActivityMeetingList.class);
        later(300);
        idleUntil(() -> screenText(list).contains("浙A12345"));
        // The new booking lands at row 1, after the seeded appointment at row 0, and shows the
        // start time typed in newMeeting.
        assertTrue(screenText(row(list, R.id.lv_meeting, 1)).contains("2026-12-16 09:00"));
    }

    @Test
    public void theCustomersNameIsRequired() throws Exception {
        ActivityAddMeeting add = newMeeting("");
        add.findViewById(R.id.tv_meet_save).performClick();
        assertEquals(add.getString(R.string.insert_name), ShadowToast.getTextOfLatestToast());
        // The toast alone does not prove a refusal; isFinishing being false shows the screen
        // stayed open.
        assertFalse(add.isFinishing());
    }

    private ActivityMeetingList list() throws Exception {
        loginAs("reception");
        ActivityMeetingList list = fromHome(R.id.grid_view_index_service, 9, ActivityMeetingList.class);
        later(300);
        idleUntil(() -> screenText(list).contains("浙A12345"));
        return list;
    }

    @Test
    public void anAppointmentIsChangedFromTheListAndKeepsItsDeposit() throws Exception {
        // Appointment 1 gets deposit 230 in the store before the list loads, so the edit screen
        // starts from that value.
        server.store.find("meetings", "id", "1").addProperty("deposit", 230);
        ActivityMeetingList list = list();
        row(list, R.id.lv_meeting, 0).findViewById(R.id.ll_click).performClick();
        // Clicking ll_click on row 0 starts ActivityAddMeeting; the intent it was started with is
        // captured and launched, so the screen carries that appointment.
        ActivityAddMeeting edit = launch(ActivityAddMeeting.class, awaitStart(ActivityAddMeeting.class));
        type(edit, R.id.meet_name, "张三丰");
        // The payment dialog closed without confirming leaves the deposit as it was.
        edit.findViewById(R.id.et_meet_money).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_back).performClick();
        edit.findViewById(R.id.tv_meet_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("张三丰", server.store.find("meetings", "id", "1").get("customerName").getAsString());
        // The unchanged 230 shows that closing the payment dialog with ll_back leaves the deposit
        // as stored.
        assertEquals(230, server.store.find("meetings", "id", "1").get("deposit").getAsDouble(), 0);
        later(300);
        idleUntil(() -> screenText(list).contains("张三丰"));
    }

    @Test
    public void anAppointmentIsDeletedWithAReason() throws Exception {
        ActivityMeetingList list = list();
        // Deleting asks for a reason in et_content. The meetings table must be empty afterwards,
        // so the seed holds only this one appointment, and the list then drops its plate.
        row(list, R.id.lv_meeting, 0).findViewById(R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_content)).setText("客户取消");
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> "删除预约成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.rows("meetings").isEmpty());
        later(300);
        idleUntil(() -> !screenText(list).contains("浙A12345"));
    }
}
