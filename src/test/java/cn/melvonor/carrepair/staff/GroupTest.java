/*
 * Robolectric tests of the boss's employee-group list. open() logs in as boss, opens item 7 of the
 * boss home grid and waits for the seeded group before anything is clicked. Both tests then drive
 * the screen's popup, dialogs and row buttons, and check the visible list and the fake server's
 * store. enterName always fills whichever dialog was shown last, so it must follow the step that
 * opens the naming dialog.
 */
package cn.melvonor.carrepair.staff;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityGroupList;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The boss keeps the list of business types (employee groups). */
public class GroupTest extends AppTest {

    /**
     * Waiting on the text 管理组 lets the list finish loading from the fake server, so later row(...)
     * lookups find filled rows.
     */
    private ActivityGroupList open() throws Exception {
        loginAs("boss");
        ActivityGroupList groups = fromHome(R.id.grid_view_index_boss, 7, ActivityGroupList.class);
        idleUntil(() -> screenText(groups).contains("管理组"));
        return groups;
    }

    /**
     * Only the newest dialog is used: the name goes into et_content and tv_confirm submits it, so
     * a confirm dialog still on top would receive the text instead.
     */
    private void enterName(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(name);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void theBossAddsAndRenamesAGroup() throws Exception {
        ActivityGroupList groups = open();
        groups.findViewById(R.id.tv_edit).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        enterName("钣喷组");
        idleUntil(() -> screenText(groups).contains("钣喷组"));
        assertEquals("添加成功", dialogText());

        // Renaming row 0 takes two dialogs in turn: a confirm dialog first, then the naming dialog
        // filled by enterName.
        row(groups, R.id.lv_employee_list, 0).findViewById(R.id.ll_group_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        enterName("总经办");
        idleUntil(() -> screenText(groups).contains("总经办"));
        // The new name is checked on group 1 and also on an employee's stored groupName, so the
        // rename must reach employees already in the group.
        assertEquals("总经办", server.store.find("groups", "id", "1").get("groupName").getAsString());
        assertEquals("总经办", server.store.find("employees", "name", "王老板").get("groupName").getAsString());
    }

    @Test
    public void aGroupWithEmployeesIsNotDeleted() throws Exception {
        ActivityGroupList groups = open();
        // Row 0's tv_cancel starts a delete; after confirming, the server refuses because the
        // group still has staff, and group 1 stays in the store.
        row(groups, R.id.lv_employee_list, 0).findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> "错误:该分组下还有员工".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.store.find("groups", "id", "1"));
    }
}
