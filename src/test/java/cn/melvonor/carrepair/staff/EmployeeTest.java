/*
 * Tests how the boss hires, edits and dismisses employees, and what follows from it. fillNew()
 * opens the add form from the employee list's tv_edit menu and types every field. The hire test
 * then checks the stored record, the uploaded pictures, the chat friend entry and a login with the
 * new account. The dismissal test checks the leave date rule, paging of the leave list,
 * propagation of the edit to the login record, removal from the bill's worker picker and a refused
 * login. The static helpers fromHome, fromMine, later, editReceptionist and row open screens the
 * way the app's own taps do and are reused by the other staff tests.
 */
package cn.melvonor.carrepair.staff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityEmployeeAdd;
import cn.melvonor.carrepair.activity.ActivityEmployeeLeaveList;
import cn.melvonor.carrepair.activity.ActivityEmployeeList;
import cn.melvonor.carrepair.activity.ActivityLogin;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.comms.ChatTest;
import cn.melvonor.carrepair.comms.MessageTest;
import cn.melvonor.carrepair.model.ServiceDetailModel;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boss hires, edits and dismisses employees. */
public class EmployeeTest extends AppTest {

    /** Opens a screen as a tap on the main screen's home grid does (the grid's id, the tile's position). */
    public static <T extends Activity> T fromHome(int gridId, int position, Class<T> screen) {
        // The main screen is launched fresh each time, so the grid's click starts the target, and
        // awaitStart hands back the intent that launch uses.
        MainActivity main = launch(MainActivity.class);
        AdapterView<?> grid = main.findViewById(gridId);
        grid.performItemClick(null, position, 0);
        return launch(screen, awaitStart(screen));
    }

    /** Opens a screen as a tap on a view of the main screen's "我的" tab does. */
    public static <T extends Activity> T fromMine(int viewId, Class<T> screen) {
        MainActivity main = launch(MainActivity.class);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Idling after switching to tab 4 lets the tab's views be built before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(viewId).performClick();
        return launch(screen, awaitStart(screen));
    }

    /** Lets the screen's own delays (postDelayed) run out. */
    public static void later(long millis) {
        // Idling for the given time runs any postDelayed work due within it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** A row of a RecyclerView list. */
    /** Opens 李接待's form from the employee list, as the list's row does. */
    static ActivityEmployeeAdd editReceptionist(ActivityEmployeeList list) {
        idleUntil(() -> screenText(list).contains("李接待"));
        // The receptionist is row 1 of the list; the wait before it makes sure the list has
        // loaded.
        row(list, R.id.lv_employee_list, 1).performClick();
        ActivityEmployeeAdd edit = launch(ActivityEmployeeAdd.class, awaitStart(ActivityEmployeeAdd.class));
        // The form counts as open once the name field shows the loaded employee.
        idleUntil(() -> "李接待".equals(((TextView) edit.findViewById(R.id.edit_employee_name)).getText().toString()));
        return edit;
    }

    public static android.view.View row(Activity a, int listId, int row) {
        RecyclerView list = a.findViewById(listId);
        // Scrolling to the row and then idling makes the recycler create its holder, so the lookup
        // does not return null.
        list.scrollToPosition(row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private ActivityEmployeeAdd fillNew(String account, String password, String confirm) throws Exception {
        loginAs("boss");
        ActivityEmployeeList list = fromHome(R.id.grid_view_index_boss, 0, ActivityEmployeeList.class);
        idleUntil(() -> screenText(list).contains("李接待"));
        list.findViewById(R.id.tv_edit).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ActivityEmployeeAdd add = launch(ActivityEmployeeAdd.class, awaitStart(ActivityEmployeeAdd.class));
        settle();
        type(add, R.id.edit_employee_name, "周学徒");
        type(add, R.id.edit_employee_phone, "13800000009");
        // The join date is typed into a text view, which takes the place of its date picker.
        type(add, R.id.tv_employee_join_date, "2026-12-01");
        type(add, R.id.edit_employee_salary, "3500");
        type(add, R.id.edit_employee_account, account);
        type(add, R.id.edit_employee_password, password);
        type(add, R.id.edit_employee_password_confirm, confirm);
        return add;
    }

    @Test
    public void theBossHiresAnEmployeeWithARoleFromTheList() throws Exception {
        ActivityEmployeeAdd add = fillNew("zhou", "654321", "654321");
        add.findViewById(R.id.iv_employee_avatar).performClick();
        // The avatar comes from tv_choose_photo, which opens the picker in single mode, so no done
        // tap is needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        EmployeeAlbumTest.pickPicture(false);
        // The album's add tile is position 0 on a new form.
        EmployeeAlbumTest.cell(add.findViewById(R.id.recycler_employee), 0).findViewById(R.id.iv_grid_image).performClick();
        EmployeeAlbumTest.pickPicture(true);
        settle();
        add.findViewById(R.id.tv_employee_role).performClick();
        Dialog roles = ShadowDialog.getLatestDialog();
        ListView rows = roles.findViewById(R.id.lv_dialog_construction);
        // Row 4 of the role dialog is the role stored at index 4, and confirming applies it.
        rows.performItemClick(null, 4, 0);
        roles.findViewById(R.id.tv_confirm).performClick();
        add.findViewById(R.id.tv_employee_save).performClick();
        idleUntil(add::isFinishing);
        JsonObject hired = server.store.find("employees", "username", "zhou");
        assertEquals("周学徒", hired.get("name").getAsString());
        assertEquals(Store.text(server.store.rows("roles").get(4).get("roleName")), hired.get("role").getAsString());
        // The avatar URL must return file bytes, so the upload reached the server.
        assertTrue(EmployeeAlbumTest.served(Store.text(hired.get("avatarUrl"))));
        assertEquals(1, hired.getAsJsonArray("pictureUrls").size());
        MainActivity chat = ChatTest.chatTab();
        ((ViewPager) chat.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        RecyclerView friends = chat.findViewById(R.id.rv_friend);
        // Scrolling to the last friend lays out the end of the list before the new name is looked
        // for there.
        friends.scrollToPosition(friends.getAdapter().getItemCount() - 1);
        settle();
        MessageTest.clickRow(chat.getWindow().getDecorView(), "周学徒");
        // The friend row starts a chat whose targetId is derived from the new account.
        assertEquals("u8001_zhou", awaitStart(ChatActivity.class).getStringExtra("targetId"));
        ActivityLogin login = launch(ActivityLogin.class);
        type(login, R.id.edit_account, "zhou");
        type(login, R.id.edit_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // The new password signs in and lands on the reception screen.
        awaitStart(ActivityReception.class);
    }

    @Test
    public void theFormChecksThePasswordsAndTheServerRefusesATakenAccount() throws Exception {
        ActivityEmployeeAdd add = fillNew("boss", "654321", "654320");
        add.findViewById(R.id.tv_employee_save).performClick();
        // Mismatched passwords are caught on the form, before any request.
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_employee_password_confirm, "654321");
        add.findViewById(R.id.tv_employee_save).performClick();
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加员工失败"));
        // The second attempt does reach the server, which refuses the taken account; the reason is
        // appended to the failure toast and the form stays open.
        assertEquals("添加员工失败账号已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void dismissingNeedsALeaveDateAndMovesTheEmployeeToTheLeaveList() throws Exception {
        for (int i = 0; i < 20; i++) { // with 李接待, 22 former staff: two pages
            JsonObject e = server.store.find("employees", "id", "7").deepCopy();
            // The ids are "10" followed by i, which gives "100" to "109" and then "1010" to
            // "1019".
            e.addProperty("id", "10" + i);
            server.store.rows("employees").add(e);
        }
        loginAs("boss");
        ActivityEmployeeList list = fromHome(R.id.grid_view_index_boss, 0, ActivityEmployeeList.class);
        ActivityEmployeeAdd edit = editReceptionist(list);
        settle(); // the role list may come after her details; until then the role tap opens nothing
        edit.findViewById(R.id.tv_employee_role).performClick(); // she also works on cars
        Dialog roles = ShadowDialog.getLatestDialog();
        ((ListView) roles.findViewById(R.id.lv_dialog_construction)).performItemClick(null, 4, 0);
        roles.findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.tv_check_leaved).performClick();
        edit.findViewById(R.id.tv_employee_save).performClick();
        // Ticking tv_check_leaved without a date is refused with a toast.
        assertEquals("请选择离职日期", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.tv_choose_date, "2026-12-20");
        edit.findViewById(R.id.tv_employee_save).performClick();
        idleUntil(() -> server.store.find("employees", "name", "李接待").get("leaved").getAsBoolean());
        // Saving the dismissal leaves sex and password as they were stored.
        assertEquals(1, server.store.find("employees", "name", "李接待").get("sex").getAsInt());
        assertEquals("123456", Store.text(server.store.find("employees", "name", "李接待").get("password")));
        settle();
        assertEquals("员工信息修改成功", dialogText());
        list.findViewById(R.id.tv_edit).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 0);
        ActivityEmployeeLeaveList leaved = launch(ActivityEmployeeLeaveList.class, awaitStart(ActivityEmployeeLeaveList.class));
        idleUntil(() -> screenText(leaved).contains("李接待"));
        assertTrue(screenText(leaved).contains("2026-12-20"));
        // Paging down the leave list, with 600 ms for its delay, loads the second page: 22 rows in
        // all.
        leaved.onLoadMore();
        later(600);
        RecyclerView.Adapter<?> rows = ((ByRecyclerView) leaved.findViewById(R.id.lv_employee_list)).getOriginalAdapter();
        idleUntil(() -> rows.getItemCount() == 22);
        type(edit, R.id.edit_employee_password, "654321");
        type(edit, R.id.edit_employee_name, "李小接");
        edit.findViewById(R.id.tv_employee_save).performClick();
        // A password typed on the form is written to the user record that logins check.
        idleUntil(() -> "654321".equals(Store.text(server.store.find("users", "account", "reception").get("password"))));
        settle();
        assertEquals(20, rows.getItemCount()); // the edit's reload starts again at page 1
        // The new name also reaches the login profile of the user record.
        assertEquals("李小接", server.store.find("users", "account", "reception").getAsJsonObject("login").getAsJsonObject("profile").get("name").getAsString());
        // The two chosen roles are stored joined by 、.
        assertEquals("接待员、施工员", server.store.find("employees", "id", "2").get("role").getAsString());
        // dismissed: no longer offered in the bill's worker picker, and no longer signs in
        ServiceBillActivity bill = launch(ServiceBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceBillActivity.class)
                .putExtra("serviceId", "1").putExtra("billType", 0));
        settle();
        bill.findViewById(R.id.tv_expected_man).performClick();
        ListAdapter pickable = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction)).getAdapter();
        // Only the two workers still employed are offered in the bill's worker picker.
        assertEquals(2, pickable.getCount()); // 孙师傅, 周质检
        for (int i = 0; i < pickable.getCount(); i++) {
            assertFalse("李小接".equals(((ServiceDetailModel.PreflightWorksBean) pickable.getItem(i)).getWorkerName()));
        }
        ActivityLogin login = launch(ActivityLogin.class);
        type(login, R.id.edit_account, "reception");
        type(login, R.id.edit_password, "654321");
        // The toast is reset so that an old toast cannot satisfy the wait below.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || login.isFinishing());
        assertFalse(login.isFinishing());
        // The dismissed employee cannot sign in, even with the new password.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }
}
