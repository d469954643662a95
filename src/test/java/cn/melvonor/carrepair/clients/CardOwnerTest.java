/*
 * Tests the member-card screens. The owner picker and the plate dialog fill the card screen, and
 * adding a plate from a member's detail either registers a new car or moves a known one to the
 * member. Results are read from the card screen's fields and plate grid, and from the server
 * store. The picker's result is handed back to the card screen by hand with receiveResult, since
 * the two activities are launched separately. addPlateToFirstMember holds the shared steps for
 * both plate tests.
 */
package cn.melvonor.carrepair.clients;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityDoCardClientList;
import cn.melvonor.carrepair.activity.AddPlateDialogActivity;
import cn.melvonor.carrepair.activity.VIPAddPlateDialogActivity;
import cn.melvonor.carrepair.activity.VIPListActivity;
import cn.melvonor.carrepair.activity.VIPListDetailActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card screen's owner picker and plate dialog, and adding a plate to a member. */
public class CardOwnerTest extends AppTest {

    /** The texts of the plate grid's cells, one a line. */
    private static String cells(Activity a, int gridId) {
        // Each cell is built through the adapter with no recycled view, so every plate is listed,
        // not just the laid-out ones.
        GridView grid = a.findViewById(gridId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_plate)).getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void theOwnerPickedFromTheClientListFillsTheCardScreen() throws Exception {
        loginAs("reception");
        ActivityAllVIPManager screen = launch(ActivityAllVIPManager.class);
        screen.findViewById(R.id.tv_choose_own).performClick();
        // The intent the card screen started is kept, so its result can be matched to this request
        // below.
        Intent open = awaitStart(ActivityDoCardClientList.class);
        ActivityDoCardClientList picker = launch(ActivityDoCardClientList.class, open);
        settle();
        ((EditText) picker.findViewById(R.id.et_car_search)).setText("刘芳");
        settle();
        String rows = ClientScreens.rows(picker.findViewById(R.id.lv_client));
        // The search must keep the matching owner and drop the other stored owner; rows is also
        // the failure message.
        assertTrue(rows, rows.contains("刘芳") && !rows.contains("张伟"));
        ClientScreens.row(picker.findViewById(R.id.lv_client), 0).performClick();
        assertTrue(picker.isFinishing());
        // Choosing a row finishes the picker with a result. It is delivered here by hand, as the
        // launched activities do not pass it along themselves.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("刘芳", text(screen, R.id.edit_vip_name));
        // The expected phone is read from the store, so the test follows the stored data instead
        // of a fixed number.
        assertEquals(Store.text(server.store.find("cars", "owner", "刘芳").get("ownerPhone")), text(screen, R.id.edit_vip_phone));
        assertEquals("浙A8K888\n", cells(screen, R.id.gv_car_number));
    }

    @Test
    public void anOwnerSearchThatFindsNobodyShowsTheEmptyView() throws Exception {
        loginAs("reception");
        ActivityDoCardClientList picker = launch(ActivityDoCardClientList.class);
        settle();
        ((EditText) picker.findViewById(R.id.et_car_search)).setText("无此人");
        settle();
        android.support.v7.widget.RecyclerView list = picker.findViewById(R.id.lv_client);
        // Reading the rows forces the RecyclerView to bind, so the empty view exists before it is
        // looked for.
        ClientScreens.rows(list);
        assertNotNull(list.findViewById(R.id.tv_empty));
    }

    @Test
    public void aPlateTypedInTheDialogJoinsTheCardScreenWithItsOwner() throws Exception {
        loginAs("reception");
        ActivityAllVIPManager screen = launch(ActivityAllVIPManager.class);
        screen.findViewById(R.id.tv_add_car_number).performClick();
        VIPAddPlateDialogActivity dialog = launch(VIPAddPlateDialogActivity.class, awaitStart(VIPAddPlateDialogActivity.class));
        // Confirming with an empty field shows a prompt and keeps the dialog open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入车牌", dialogText());
        assertFalse(dialog.isFinishing());
        // Drains the main looper before typing, so the prompt's queued work finishes first.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("浙A12345");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(dialog.isFinishing());
        settle();
        // A typed plate that belongs to a stored car also brings that car's owner name and phone
        // onto the screen.
        assertEquals("浙A12345\n", cells(screen, R.id.gv_car_number));
        assertEquals("张伟", text(screen, R.id.edit_vip_name));
        assertEquals("13900000001", text(screen, R.id.edit_vip_phone));
    }

    /** The first member's detail (boss grid 会员管理), its plate grid's add tile tapped and a plate confirmed. */
    private VIPListDetailActivity addPlateToFirstMember(String plate) throws Exception {
        loginAs("boss");
        VIPListActivity list = launch(VIPListActivity.class);
        settle();
        // Opens the first member in the list, whose phone the plate tests expect as the car's new
        // owner phone.
        ClientScreens.row(list.findViewById(R.id.rv_vip), 0).performClick();
        VIPListDetailActivity detail = launch(VIPListDetailActivity.class, awaitStart(VIPListDetailActivity.class));
        settle();
        GridView plates = detail.findViewById(R.id.gv_plate);
        // The grid's last cell is the add tile, so its plate view is the control that opens the
        // dialog.
        plates.getAdapter().getView(plates.getAdapter().getCount() - 1, null, plates).findViewById(R.id.tv_plate).performClick();
        AddPlateDialogActivity dialog = launch(AddPlateDialogActivity.class, awaitStart(AddPlateDialogActivity.class));
        ((EditText) dialog.findViewById(R.id.et_content)).setText(plate);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog finishes only after its request completes, so the test idles until then
        // before settling.
        idleUntil(dialog::isFinishing);
        settle();
        return detail;
    }

    @Test
    public void aNewPlateIsRegisteredToTheMemberAndShownOnTheDetail() throws Exception {
        // A plate with no stored car creates one under the member's phone, and it appears in the
        // detail grid.
        VIPListDetailActivity detail = addPlateToFirstMember("浙A99999");
        JsonObject car = server.store.find("cars", "plateNumber", "浙A99999");
        assertEquals("13900000001", Store.text(car.get("ownerPhone")));
        assertTrue(cells(detail, R.id.gv_plate).contains("浙A99999\n"));
    }

    @Test
    public void aKnownCarIsMovedToTheMembersPhone() throws Exception {
        // A stored car takes the member's phone but keeps its own owner name.
        VIPListDetailActivity detail = addPlateToFirstMember("浙A5D321");
        JsonObject car = server.store.find("cars", "plateNumber", "浙A5D321");
        assertEquals("13900000001", Store.text(car.get("ownerPhone")));
        assertEquals("陈强", Store.text(car.get("owner")));
        assertTrue(cells(detail, R.id.gv_plate).contains("浙A5D321\n"));
    }
}
