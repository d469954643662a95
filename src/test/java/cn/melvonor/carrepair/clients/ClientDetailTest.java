/*
 * Opens a client's ActivityClientDetail from the client list as the boss and checks what it shows,
 * saves and launches. openClient can first delete cars by plate from the store, after the list has
 * loaded but before the row tap. The detail screen then asks for a car that the list still shows
 * but the store no longer has. The tests read views, tap card rows and their dialogs, and check
 * the store, toasts or DCUniMPSDK's launch records.
 */
package cn.melvonor.carrepair.clients;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityClientDetail;
import cn.melvonor.carrepair.activity.ActivityClientList;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A client's car, cards and balance, edited and saved. */
public class ClientDetailTest extends AppTest {

    /**
     * The detail screen of a client of the list (row 0: 浙A12345, owner 13900000001), opened from the list; the cars
     * of the plates given are deleted before the tap.
     */
    private ActivityClientDetail openClient(int row, String... gone) throws Exception {
        loginAs("boss");
        ActivityClientList list = launch(ActivityClientList.class);
        settle();
        // Deleting after the list has settled keeps the row on screen while its car is gone from
        // the store.
        for (String plate : gone) server.store.delete("cars", "plateNumber", plate);
        ClientScreens.row(list.findViewById(R.id.lv_client), row).performClick();
        ActivityClientDetail screen = launch(ActivityClientDetail.class, awaitStart(ActivityClientDetail.class));
        settle();
        return screen;
    }

    @Test
    public void theDetailShowsCardsAndBalanceAndSavesTheEditedOwner() throws Exception {
        ActivityClientDetail screen = openClient(0);
        assertEquals("浙A12345", text(screen, R.id.edit_car_plate));
        assertEquals("¥800.00", text(screen, R.id.tv_owner_balance));
        assertEquals("会员卡 (1)", text(screen, R.id.tv_member_count));
        assertEquals("套餐 (1)", text(screen, R.id.tv_pager_count));
        // Row 1 of the card recycler is expected to be the package card with 6 uses left.
        String cards = ClientScreens.text(ClientScreens.row(screen.findViewById(R.id.recycler_member_package), 1));
        assertTrue(cards, cards.contains("保养套餐") && cards.contains("剩余: 6 次"));

        ((EditText) screen.findViewById(R.id.edit_name)).setText("张三丰");
        screen.findViewById(R.id.tv_save_infor).performClick();
        // Waits until a dialog shows after the save tap and then settles, before the stored car is
        // read.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle();
        JsonObject car = server.store.find("cars", "plateNumber", "浙A12345");
        assertEquals("张三丰", car.get("owner").getAsString());
        // The VIN must come back unchanged, so the save has to keep the car's other fields
        // alongside the new owner.
        assertEquals("LSVAU2180K2123456", car.get("vin").getAsString());
        // A fresh list screen confirms that the server now returns the new owner name.
        ActivityClientList list = launch(ActivityClientList.class);
        settle();
        assertTrue(ClientScreens.rows(list.findViewById(R.id.lv_client)).contains("张三丰"));
    }

    @Test
    public void aPackageEntryOpensBillingForItsProjectUnlessItIsUsed() throws Exception {
        ActivityClientDetail screen = openClient(0);
        // Clears the launch records, so getLastLaunch can only report a launch made by the taps
        // below.
        DCUniMPSDK.clearRecords();
        RecyclerView cards = screen.findViewById(R.id.recycler_member_package);
        ClientScreens.row(cards, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("保养套餐", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ListView projects = dialog.findViewById(R.id.lv_dialog_parent);
        // Finds 小保养's index from the adapter item rather than relying on the dialog's project
        // order.
        int small = ((cn.melvonor.carrepair.model.PackgeMapModel) projects.getAdapter().getItem(0)).getProjectName().equals("小保养") ? 0 : 1;
        projects.performItemClick(null, small, small);
        ListView uses = dialog.findViewById(R.id.lv_dialog_construction);
        // Use 0 is already written off, so tapping it only toasts. Use 1 is open and launches
        // billing with the plate and project id 3 in the path.
        uses.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.showedToast("此次已核销"));
        uses.performItemClick(null, 1, 1);
        assertTrue(DCUniMPSDK.getLastLaunch().arguments.toString(),
                DCUniMPSDK.getLastLaunch().arguments.optString("path").endsWith("carPlate=浙A12345&projectId=3"));
    }

    @Test
    public void aClientWhoseCarTheShopNoLongerKnowsIsToldToOpenABill() throws Exception {
        // Row 1's car 浙A8K888 is deleted first, so the screen keeps the plate from the list, but
        // the lookup finds no record and shows the open-a-bill hint.
        ActivityClientDetail screen = openClient(1, "浙A8K888");
        assertEquals("浙A8K888", text(screen, R.id.edit_car_plate));
        assertTrue(ShadowToast.showedToast("没有该车牌号的相关记录,请选择开单!"));
    }
}
