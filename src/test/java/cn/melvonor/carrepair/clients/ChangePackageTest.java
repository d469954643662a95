/*
 * Opens a member's package card on ChangePackgerDetailActivity, going through the VIP list and the
 * member detail. It then changes the uses left on the card's projects and checks the stored card's
 * statistics. openPackage walks the screens and rowView builds a project row straight from the
 * list adapter. enter types a count into the latest dialog and confirms it, and use reads one
 * project's entry from the stored card. The tests check toasts alongside the stored surplus
 * values.
 */
package cn.melvonor.carrepair.clients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AddProjectListActivity;
import cn.melvonor.carrepair.activity.ChangePackgerDetailActivity;
import cn.melvonor.carrepair.activity.VIPListActivity;
import cn.melvonor.carrepair.activity.VIPListDetailActivity;
import cn.melvonor.carrepair.model.ProjectModel;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adjusting a member's package card (remaining uses, projects) from the member detail. */
public class ChangePackageTest extends AppTest {

    /** The package screen of the first member's first package card (小保养 1 left, 精洗 5 left). */
    private ChangePackgerDetailActivity openPackage() throws Exception {
        return openPackage(0);
    }

    /**
     * card picks the row in the member's rv_card list. The member is always the first row of the
     * VIP list.
     */
    private ChangePackgerDetailActivity openPackage(int card) throws Exception {
        loginAs("boss");
        VIPListActivity list = launch(VIPListActivity.class);
        settle();
        ClientScreens.row(list.findViewById(R.id.rv_vip), 0).performClick();
        VIPListDetailActivity member = launch(VIPListDetailActivity.class, awaitStart(VIPListDetailActivity.class));
        settle();
        ClientScreens.row(member.findViewById(R.id.rv_card), card).performClick();
        return launch(ChangePackgerDetailActivity.class, awaitStart(ChangePackgerDetailActivity.class));
    }

    /** A view of the project's row (0 小保养, 1 精洗). */
    private static View rowView(ChangePackgerDetailActivity screen, int row, int id) {
        ListView rows = screen.findViewById(R.id.list_view);
        // Asks the adapter for a fresh view with no convertView, so the test does not depend on
        // the ListView having laid out its children; taps on the view run the adapter's own
        // listeners.
        return rows.getAdapter().getView(row, null, rows).findViewById(id);
    }

    /** The project's uses on the stored card (read under the stand-in's lock, as its handlers write). */
    private JsonObject use(String project) {
        return use("P1001", project);
    }

    /**
     * card is the packCards id; this form lets a test read a second card such as P1002.
     */
    private JsonObject use(String card, String project) {
        synchronized (server.store) {
            return useOf(card, project);
        }
    }

    private JsonObject useOf(String card, String project) {
        // Scans the card's statistics array and returns the first entry whose projectName matches.
        for (JsonElement e : server.store.find("packCards", "id", card).getAsJsonArray("statistics")) {
            if (e.getAsJsonObject().get("projectName").getAsString().equals(project)) return e.getAsJsonObject();
        }
        // null means the project is no longer on the card, which the removal test relies on.
        return null;
    }

    /**
     * Acts on the latest dialog only, so it must follow the tap that opens the count prompt.
     */
    private static void enter(String count) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(count);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void usesAreTakenOffTheProject() throws Exception {
        ChangePackgerDetailActivity screen = openPackage();
        rowView(screen, 1, R.id.tv_delete).performClick();
        enter("3");
        settle();
        assertTrue(ShadowToast.showedToast("删除成功"));
        // 精洗 starts with 5 uses; taking off 3 leaves 2.
        assertEquals(2, use("精洗").get("surplus").getAsInt());
    }

    @Test
    public void theUsesLeftAreSetFromTheCountCell() throws Exception {
        ChangePackgerDetailActivity screen = openPackage();
        // The count cell's prompt replaces the uses left outright: 小保养 goes from 1 to 4, not to 5.
        rowView(screen, 0, R.id.edit_count).performClick();
        enter("4");
        settle();
        assertEquals(4, use("小保养").get("surplus").getAsInt());
    }

    @Test
    public void theCountCellSetsTheShownCardOfTwoHoldingTheProject() throws Exception {
        // P1002 is a deep copy of P1001 with only the id changed, so both cards hold 小保养 with 1
        // left. The copy is added before the screens load.
        JsonObject second = server.store.find("packCards", "id", "P1001").deepCopy();
        second.addProperty("id", "P1002");
        server.store.rows("packCards").add(second);
        ChangePackgerDetailActivity screen = openPackage(1);
        rowView(screen, 0, R.id.edit_count).performClick();
        enter("4");
        settle();
        // Only the card opened at row 1 changes while P1001 keeps its 1, so the update goes to the
        // shown card, not the first card holding the project.
        assertEquals(4, use("P1002", "小保养").get("surplus").getAsInt());
        assertEquals(1, use("小保养").get("surplus").getAsInt());
    }

    @Test
    public void theLastUseLeftRemovesTheProjectAfterAConfirmation() throws Exception {
        ChangePackgerDetailActivity screen = openPackage();
        // 小保养 has only 1 use left, so its delete button asks for confirmation instead of a count.
        rowView(screen, 0, R.id.tv_delete).performClick();
        assertEquals("确定删除该项目?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        ListView rows = screen.findViewById(R.id.list_view);
        // The row count dropping from 2 to 1 marks the removal as done before the store is read.
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertNull(use("小保养"));
    }

    @Test
    public void aPickedProjectIsAddedWithItsUses() throws Exception {
        ChangePackgerDetailActivity screen = openPackage();
        screen.findViewById(R.id.tv_free).performClick();
        Intent pick = awaitStart(AddProjectListActivity.class);
        // Builds the picker's reply directly, as a freeAdd list holding one project with id 4.
        ProjectModel.DataBean project = new ProjectModel.DataBean();
        project.setProjectId("4");
        project.setName("四轮定位");
        ArrayList<ProjectModel.DataBean> picked = new ArrayList<>();
        picked.add(project);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("freeAdd", picked));
        // The count prompt opens once the result arrives, and 2 becomes the new project's surplus.
        enter("2");
        settle();
        assertTrue(ShadowToast.showedToast("添加项目成功"));
        assertEquals(2, use("四轮定位").get("surplus").getAsInt());
    }

    @Test
    public void moreUsesThanAreLeftCannotBeTakenOff() throws Exception {
        ChangePackgerDetailActivity screen = openPackage();
        rowView(screen, 1, R.id.tv_delete).performClick();
        // 6 is more than 精洗's 5 uses, so it is refused and the store keeps 5.
        enter("6");
        settle();
        assertTrue(ShadowToast.showedToast("不能大于可用次数"));
        assertEquals(5, use("精洗").get("surplus").getAsInt());
    }
}
