/*
 * Walks through the project catalogue and the work-bay list reached from the boss grid.
 * fromBossGrid logs in as boss, taps a grid cell, launches the screen that tap started and
 * settles, so its list has loaded. rows and row read only the rows the RecyclerView currently
 * holds as children, matching projects by exact name. Projects are added, found by search, edited
 * and deleted, each change checked in the store. Saving is refused without a name or group, and a
 * bay group that still has projects cannot be deleted.
 */
package cn.melvonor.carrepair.account;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.ActivityProjectManager;
import cn.melvonor.carrepair.activity.ActivityWorkerGroupList;
import cn.melvonor.carrepair.activity.AddNewProjectActivity;
import cn.melvonor.carrepair.activity.MainActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project catalogue (boss grid 项目管理) and the work bays (boss grid 工位管理). */
public class ProjectsTest extends AppTest {

    /**
     * Settles before the tap so the grid exists, and after launch so the opened screen's list is
     * loaded.
     */
    private <T extends Activity> T fromBossGrid(int position, Class<T> screen) throws Exception {
        loginAs("boss");
        MainActivity main = launch(MainActivity.class);
        settle();
        ((GridView) main.findViewById(R.id.grid_view_index_boss)).performItemClick(null, position, position);
        T opened = launch(screen, awaitStart(screen));
        settle();
        return opened;
    }

    /** The list's rows that hold the view. */
    private static List<View> rows(Activity a, int list, int id) {
        // Only rows currently attached to the RecyclerView are checked, so rows scrolled out of
        // view are not returned; rows without the given view are skipped.
        RecyclerView rv = a.findViewById(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(id) != null) out.add(rv.getChildAt(i));
        }
        return out;
    }

    /**
     * Returns the first attached row whose project name equals the given text exactly, or null if
     * none does.
     */
    private static View row(Activity a, String name) {
        for (View r : rows(a, R.id.lv_add_project, R.id.tv_project_name)) {
            if (text(r, R.id.tv_project_name).equals(name)) return r;
        }
        return null;
    }

    private static Dialog confirmDialog() {
        // The dialog may appear only after a server reply, so the wait precedes the lookup.
        idleUntil(() -> Ui.dialogWith(R.id.tv_dialog_content) != null);
        return Ui.dialogWith(R.id.tv_dialog_content);
    }

    @Test
    public void aProjectIsAddedEditedAndDeleted() throws Exception {
        // Position 4 of the boss grid opens the project list, whose first seeded row is priced at
        // 20.
        ActivityProjectManager list = fromBossGrid(4, ActivityProjectManager.class);
        View first = rows(list, R.id.lv_add_project, R.id.tv_project_name).get(0);
        assertEquals("普洗", text(first, R.id.tv_project_name));
        assertEquals("20", text(first, R.id.tv_project_money));

        list.findViewById(R.id.tv_edit).performClick();
        AddNewProjectActivity add = launch(AddNewProjectActivity.class, awaitStart(AddNewProjectActivity.class));
        settle();
        type(add, R.id.edit_project_name, "发动机清洗");
        type(add, R.id.edit_project_money, "150");
        add.findViewById(R.id.tv_project_group).performClick();
        Dialog groups = Ui.dialogWith(R.id.lv_dialog_construction);
        ((ListView) groups.findViewById(R.id.lv_dialog_construction)).performItemClick(null, 1, 1);
        groups.findViewById(R.id.tv_confirm).performClick();
        assertEquals("维修", text(add.getWindow().getDecorView(), R.id.tv_project_group));
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("添加成功", text(confirmDialog().getWindow().getDecorView(), R.id.tv_dialog_content));
        confirmDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        // the list shows the added project too
        assertEquals(server.store.rows("projects").size(), ((ByRecyclerView) list.findViewById(R.id.lv_add_project)).getOriginalAdapter().getItemCount());
        JsonObject added = server.store.find("projects", "name", "发动机清洗");
        assertEquals("2", Store.text(added.get("groupId")));
        assertEquals(150.0, added.get("hourPrice").getAsDouble(), 0);

        type(list, R.id.et_car_plate, "发动机");
        // Typing filters the list; the wait ends when only the new project's row remains.
        idleUntil(() -> rows(list, R.id.lv_add_project, R.id.tv_project_name).size() == 1 && row(list, "发动机清洗") != null);
        row(list, "发动机清洗").findViewById(R.id.ll_item).performClick();
        AddNewProjectActivity edit = launch(AddNewProjectActivity.class, awaitStart(AddNewProjectActivity.class));
        settle();
        assertEquals("维修", text(edit.getWindow().getDecorView(), R.id.tv_project_group));
        type(edit, R.id.edit_project_money, "180");
        edit.findViewById(R.id.tv_save).performClick();
        // A successful edit finishes the edit screen, so its closing marks the save as done.
        idleUntil(edit::isFinishing);
        assertEquals("项目修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(180.0, server.store.find("projects", "name", "发动机清洗").get("hourPrice").getAsDouble(), 0);
        // the edit reloads the whole list; search again once it has arrived
        idleUntil(() -> ((ByRecyclerView) list.findViewById(R.id.lv_add_project)).getOriginalAdapter().getItemCount() > 1);
        type(list, R.id.et_car_plate, "发动机");
        idleUntil(() -> rows(list, R.id.lv_add_project, R.id.tv_project_name).size() == 1 && row(list, "发动机清洗") != null);

        row(list, "发动机清洗").findViewById(R.id.tv_delete).performClick();
        // The delete must be confirmed in the dialog before the request is sent.
        confirmDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> "删除发动机清洗项目成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store.find("projects", "name", "发动机清洗"));
    }

    @Test
    public void aProjectNeedsANameAndAGroup() throws Exception {
        loginAs("boss");
        AddNewProjectActivity add = launch(AddNewProjectActivity.class);
        add.findViewById(R.id.tv_save).performClick();
        // The empty name is checked first and then the group, and neither save reaches the store.
        assertEquals("项目名称不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_project_name, "发动机清洗");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择项目分组", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("projects", "name", "发动机清洗"));
    }

    @Test
    public void aWorkBayIsAddedAndAGroupInUseIsNotDeleted() throws Exception {
        ActivityWorkerGroupList bays = fromBossGrid(8, ActivityWorkerGroupList.class);
        // Position 8 opens the work bays, three of them seeded.
        assertEquals(3, rows(bays, R.id.lv_employee_list, R.id.tv_construction).size());

        bays.findViewById(R.id.tv_edit).performClick();
        // The add menu is a popup window; its first entry opens the name dialog.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        first(popup, ListView.class).performItemClick(null, 0, 0);
        Dialog name = Ui.dialogWith(R.id.et_content);
        ((android.widget.EditText) name.findViewById(R.id.et_content)).setText("4号工位");
        name.findViewById(R.id.tv_confirm).performClick();
        assertEquals("添加成功", text(confirmDialog().getWindow().getDecorView(), R.id.tv_dialog_content));
        idleUntil(() -> rows(bays, R.id.lv_employee_list, R.id.tv_construction).size() == 4);
        assertTrue(screenText(bays).contains("4号工位"));

        List<View> shown = rows(bays, R.id.lv_employee_list, R.id.tv_construction);
        // Deleting the first bay is refused because its group still has projects, and the store
        // keeps all four groups.
        shown.get(0).findViewById(R.id.tv_cancel).performClick();
        confirmDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> "错误:该分组下还有项目,不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.store.rows("projectGroups").size());
    }
}
