/*
 * Robolectric tests of the boss's tool management. open() logs in as boss, opens item 2 of the
 * boss grid and waits until a holder's name shows. One test adds a tool through
 * AddNewToolsActivity, with a picture from EmployeeAlbumTest's album helper, and follows it into
 * the store and the holder's own tool list. The other expands a group row, lays out its nested
 * RecyclerView by hand and deletes the first tool in it.
 */
package cn.melvonor.carrepair.staff;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMyTools;
import cn.melvonor.carrepair.activity.ActivityToolsManager;
import cn.melvonor.carrepair.activity.AddNewToolsActivity;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.fromMine;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boss keeps the workshop's tools and who holds them. */
public class ToolsTest extends AppTest {

    private ActivityToolsManager open() throws Exception {
        loginAs("boss");
        ActivityToolsManager tools = fromHome(R.id.grid_view_index_boss, 2, ActivityToolsManager.class);
        idleUntil(() -> screenText(tools).contains("孙师傅"));
        return tools;
    }

    @Test
    public void aNewToolNeedsAHolderAndThenShowsAmongTheHoldersTools() throws Exception {
        ActivityToolsManager tools = open();
        server.store.delete("tools", "id", "2"); // the newest tool is gone: its id is not handed out again
        tools.findViewById(R.id.tv_edit).performClick();
        // tv_edit starts AddNewToolsActivity; the captured start intent is launched to get the
        // form.
        AddNewToolsActivity add = launch(AddNewToolsActivity.class, awaitStart(AddNewToolsActivity.class));
        type(add, R.id.edit_tools_name, "千斤顶");
        type(add, R.id.tv_tools_count, "1");
        add.findViewById(R.id.iv_camera_tool).performClick();
        EmployeeAlbumTest.pickPicture(false);
        settle();
        // Every field except the holder is filled, so this submit tests only the holder check and
        // must be refused with the toast.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("管理人员不能为空!", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_tools_manager).performClick();
        // The holder dialog appears only after a load, so the wait checks that a dialog exists and
        // that it holds lv_dialog_construction before position 0 is picked.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction) != null);
        Dialog holders = ShadowDialog.getLatestDialog();
        ((ListView) holders.findViewById(R.id.lv_dialog_construction)).performItemClick(null, 0, 0);
        add.findViewById(R.id.tv_submit).performClick();
        idleUntil(add::isFinishing);
        idleUntil(() -> screenText(tools).contains("王老板"));
        assertEquals("王老板", server.store.find("tools", "toolName", "千斤顶").get("employeeName").getAsString());
        // With tool 2 deleted, the new tool still gets id 3 rather than reusing 2.
        assertEquals("3", server.store.find("tools", "toolName", "千斤顶").get("id").getAsString());
        // The stored pictureUrl must be one that EmployeeAlbumTest.served accepts, which ties the
        // picked picture to the saved record.
        assertTrue(EmployeeAlbumTest.served(server.store.find("tools", "toolName", "千斤顶").get("pictureUrl").getAsString()));

        // The logged-in boss was picked as holder, so the boss's own tool list opened from the
        // mine page must show the new tool.
        ActivityMyTools mine = fromMine(R.id.tv_tools, ActivityMyTools.class);
        idleUntil(() -> screenText(mine).contains("千斤顶"));
    }

    @Test
    public void aToolIsDeletedAfterConfirming() throws Exception {
        ActivityToolsManager tools = open();
        View group = row(tools, R.id.tool_list_view, 0);
        group.findViewById(R.id.tv_project_name).performClick();
        // The expand click is handled on the main looper. Idling it and then fetching row 0 again
        // picks up the rebuilt row view rather than the old one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        group = row(tools, R.id.tool_list_view, 0);
        RecyclerView items = group.findViewById(R.id.recycler_item);
        // The RecyclerView is measured at width 320 with unbounded height and then laid out; this
        // creates its item views, so findViewHolderForAdapterPosition(0) returns a holder.
        items.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        items.layout(0, 0, 320, items.getMeasuredHeight());
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idleUntil(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The first tool of the first group is the one stored as 扭力扳手, and it must be gone from
        // the store.
        assertNull(server.store.find("tools", "toolName", "扭力扳手"));
    }
}
