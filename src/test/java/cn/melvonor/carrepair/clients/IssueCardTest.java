/*
 * Drives a member-card sale end to end through Robolectric. cardScreen logs in as reception, opens
 * the card screen with a plate extra and types the owner's name and phone. pickFirstType taps the
 * first tile of a page's grid. Each test then follows the started detail screen and its payment
 * dialog, and checks what lands in the server's store and on later screens. Tests that pay in full
 * first set cardPrice on T101 to 300, so that the split payments add up to the price.
 */
package cn.melvonor.carrepair.clients;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityBTPrint;
import cn.melvonor.carrepair.activity.ActivityClientDetail;
import cn.melvonor.carrepair.activity.ActivityClientList;
import cn.melvonor.carrepair.activity.ActivityVIPDetail;
import cn.melvonor.carrepair.activity.VIPListActivity;
import cn.melvonor.carrepair.model.FreeAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issuing a member card (办卡) from the service grid's card screen. */
public class IssueCardTest extends AppTest {

    /** The card screen as the service grid opens it (with the home screen's plate), owner filled in. */
    private ActivityAllVIPManager cardScreen(String plate, String name, String phone) throws Exception {
        loginAs("reception");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAllVIPManager.class);
        // The plate extra is how the caller hands a plate to the screen; tests pass an empty
        // string when the owner is found by phone alone.
        intent.putExtra("plate", plate);
        ActivityAllVIPManager screen = launch(ActivityAllVIPManager.class, intent);
        // Lets queued work from the launch finish before the owner's fields are filled.
        settle();
        ((EditText) screen.findViewById(R.id.edit_vip_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_vip_phone)).setText(phone);
        return screen;
    }

    /** Taps the first card type of the shown page's grid. */
    private static void pickFirstType(ActivityAllVIPManager screen, int gridId) {
        GridView grid = screen.findViewById(gridId);
        // getView(0, null, grid) builds a fresh view for position 0 so the click carries a real
        // row; position and id are both 0, the first card type.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    @Test
    public void aNewOwnerGetsTheCardAndHisPlateIsRegistered() throws Exception {
        // Prices T101 at 300 so the split below, 100 cash + 150 cheque + 50 on account, pays it
        // exactly.
        server.store.find("cardTypes", "id", "T101").addProperty("cardPrice", 300);
        ActivityAllVIPManager screen = cardScreen("浙A55555", "赵六", "13900000009");
        pickFirstType(screen, R.id.gv_member_vip);
        // Choosing a type only starts the detail screen; awaitStart takes that intent and launch
        // builds the screen from it.
        Intent detail = awaitStart(ActivityVIPDetail.class);
        ActivityVIPDetail card = launch(ActivityVIPDetail.class, detail);
        assertEquals("金卡", ((TextView) card.findViewById(R.id.tv_member_name)).getText().toString());
        assertEquals("有效期12个月", text(card, R.id.tv_member_date));
        card.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("100");
        ((EditText) pay.findViewById(R.id.edit_check)).setText("150");
        ((EditText) pay.findViewById(R.id.edit_owe)).setText("50");
        // tv_cha_moneys shows what is still unpaid: 300 − (100 + 150 + 50) = 0, shown with two
        // decimals.
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.tv_cha_moneys)).getText().toString());
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        JsonObject vip = server.store.find("vips", "owner", "13900000009");
        assertNotNull(vip);
        // The new card's balacne is asserted as 1000 although 300 was paid, so the balance is not
        // the amount paid.
        assertEquals(1000, vip.get("balacne").getAsInt());
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 12);
        // The expected expiry is taken as now plus 12 months after the sale has run, so a 60 000
        // ms tolerance absorbs the time in between.
        assertEquals(expiry.getTimeInMillis(), vip.get("expriy").getAsLong(), 60_000);
        // The sale also registers the intent's plate to the owner's phone in cars.
        assertEquals("13900000009", server.store.find("cars", "plateNumber", "浙A55555").get("ownerPhone").getAsString());
        assertEquals("会员办理成功", dialogText());
        JsonObject booked = server.store.rows("cashBook").get(0);
        assertEquals("办卡", booked.get("billTypeStr").getAsString());
        // The cash-book row keys the payment by method; only the cash part, 100, is checked here.
        assertEquals(100, booked.getAsJsonObject("pay").get("现金").getAsInt());
        card.findViewById(R.id.tv_print).performClick();
        settle();
        // Printing starts the Bluetooth print screen with a FreeAdd extra that carries the 150
        // cheque part and the single plate.
        FreeAdd ticket = (FreeAdd) awaitStart(ActivityBTPrint.class).getSerializableExtra("freeAdd");
        assertEquals(150, ticket.getChequePay(), 0);
        assertEquals(java.util.Collections.singletonList("浙A55555"), ticket.getPlates());

        ActivityClientList clients = launch(ActivityClientList.class);
        settle();
        // The client list must now include the new owner and plate.
        String rows = ClientScreens.rows(clients.findViewById(R.id.lv_client));
        assertTrue(rows, rows.contains("赵六") && rows.contains("浙A55555"));
        ((EditText) clients.findViewById(R.id.et_car_search)).setText("浙A55555");
        settle();
        // After filtering by the plate, row 0 is the new client; its detail opens with both totals
        // at ¥0.
        ClientScreens.row(clients.findViewById(R.id.lv_client), 0).performClick();
        ActivityClientDetail client = launch(ActivityClientDetail.class, awaitStart(ActivityClientDetail.class));
        settle();
        assertEquals("¥0", text(client, R.id.tv_owner_service));
        assertEquals("¥0", text(client, R.id.tv_owner_ding));
    }

    @Test
    public void anOwnerWhoHasACardAlreadyGetsItRenewedAsTheChosenType() throws Exception {
        // old is the stored vip row itself and is read again after the sale, so the renewal has to
        // land on this row.
        JsonObject old = server.store.find("vips", "owner", "13900000002");
        long expiry = old.get("expriy").getAsLong();
        server.store.find("cardTypes", "id", "T101").addProperty("cardPrice", 300);
        // An empty plate: the owner is found by phone, 13900000002, who already holds a card.
        ActivityAllVIPManager screen = cardScreen("", "刘芳", "13900000002");
        pickFirstType(screen, R.id.gv_member_vip);
        ActivityVIPDetail card = launch(ActivityVIPDetail.class, awaitStart(ActivityVIPDetail.class));
        card.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("300");
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        JsonObject booked = server.store.rows("cashBook").get(0);
        assertEquals("办卡", booked.get("billTypeStr").getAsString());
        // With cardPrice 300, a cash payment of 300 settles the whole sale.
        assertEquals(300, booked.getAsJsonObject("pay").get("现金").getAsInt());
        // Exactly one vips row for the phone shows the renewal did not add a second card.
        assertEquals(1, server.store.where("vips", v -> v.get("owner").getAsString().equals("13900000002")).size());
        Calendar renewed = Calendar.getInstance();
        renewed.setTimeInMillis(expiry);
        renewed.add(Calendar.MONTH, 12);
        // Renewal adds 12 months to the previous expiry, not to now, so the comparison is exact
        // and needs no tolerance.
        assertEquals(renewed.getTimeInMillis(), old.get("expriy").getAsLong());
        assertEquals("会员办理成功", dialogText());
        // the 银卡 holder bought 金卡: 会员管理 shows her card as 金卡 with its rates
        VIPListActivity members = launch(VIPListActivity.class);
        settle();
        // Row 1 of the member list is this owner's card.
        String row = ClientScreens.text(ClientScreens.row(members.findViewById(R.id.rv_vip), 1));
        assertTrue(row, row.contains("13900000002") && row.contains("金卡") && row.contains("工时:9.0折 配件:9.5折"));
    }

    @Test
    public void theCardScreenComesBackWithItsPagesWhenTheSystemRecreatesIt() throws Exception {
        loginAs("reception");
        // Built without the plate extra and taken through setup, then recreated below.
        ActivityController<ActivityAllVIPManager> screen = Robolectric.buildActivity(ActivityAllVIPManager.class).setup();
        settle();
        screen.recreate(); // a rotation: the pages are restored by the system
        settle();
        // A tap on the restored page must still reach the screen's check: with no name typed, it
        // shows the name toast.
        pickFirstType(screen.get(), R.id.gv_member_vip);
        assertTrue(ShadowToast.showedToast("请输入车主姓名"));
    }

    @Test
    public void theOwnerMustBeNamedBeforeACardIsChosen() throws Exception {
        // An empty name with a valid phone: choosing a type is refused with a toast.
        ActivityAllVIPManager screen = cardScreen("", "", "13900000009");
        pickFirstType(screen, R.id.gv_member_vip);
        assertTrue(ShadowToast.showedToast("请输入车主姓名"));
    }
}
