/*
 * Sells a package card through the card screen's second page. pickPackage logs in as reception,
 * opens the screen with a plate, types the owner and switches the pager to page 1. It then taps
 * the first type in the package fragment's grid and opens the detail that starts. The tests pay
 * through the detail's payment dialog and check the packCards, cashBook, cars and charges rows in
 * the server's store, and the printed ticket. A payment that leaves money unpaid keeps the dialog
 * open until the rest is put on account.
 */
package cn.melvonor.carrepair.clients;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityBTPrint;
import cn.melvonor.carrepair.activity.ActivityPackageDetail;
import cn.melvonor.carrepair.fragment.FragmentPackProcessing;
import cn.melvonor.carrepair.model.FreeAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Selling a package card (套餐卡) from the card screen's second page. */
public class PackageCardTest extends AppTest {

    /** The detail of the first package type, picked on the card screen's 套餐卡 page for the owner. */
    private ActivityPackageDetail pickPackage(String plate, String name, String phone) throws Exception {
        loginAs("reception");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAllVIPManager.class);
        intent.putExtra("plate", plate);
        ActivityAllVIPManager screen = launch(ActivityAllVIPManager.class, intent);
        ((EditText) screen.findViewById(R.id.edit_vip_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_vip_phone)).setText(phone);
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Settles after switching pages so the package fragment's view exists before it is
        // searched.
        settle();
        // The grid lives in FragmentPackProcessing, not in the activity, so the fragments are
        // searched; the loop taps the first tile in each such fragment it finds.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FragmentPackProcessing)) continue;
            GridView grid = f.getView().findViewById(R.id.gv_member_vip);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        }
        ActivityPackageDetail detail = launch(ActivityPackageDetail.class, awaitStart(ActivityPackageDetail.class));
        settle();
        return detail;
    }

    @Test
    public void aPackagePaidByCashChequeAndOnAccountGoesToTheOwnerWithItsProjects() throws Exception {
        ActivityPackageDetail detail = pickPackage("浙A55555", "赵六", "13900000009");
        assertEquals("保养套餐", ((TextView) detail.findViewById(R.id.tv_member_name)).getText().toString());
        // The first package type is priced at 599.00.
        assertEquals("599.00元", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("有效期12个月", text(detail, R.id.tv_member_time));
        ((TextView) detail.findViewById(R.id.edit_name)).setText("赵先生");
        detail.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The balance option is hidden for this sale.
        assertFalse(pay.findViewById(R.id.cb_balance).isShown());
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("300");
        ((EditText) pay.findViewById(R.id.edit_check)).setText("200");
        ((EditText) pay.findViewById(R.id.edit_owe)).setText("99");
        // 300 + 200 + 99 = 599 pays the whole price.
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        JsonObject card = server.store.find("packCards", "owner", "13900000009");
        assertNotNull(card);
        // The card carries two entries in statistics, the package's projects.
        assertEquals(2, card.getAsJsonArray("statistics").size());
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 12);
        // Expiry is now plus 12 months, within 60 000 ms to allow for the time the sale took.
        assertEquals(expiry.getTimeInMillis(), card.get("expiryOn").getAsLong(), 60_000);
        assertEquals(300, server.store.rows("cashBook").get(0).getAsJsonObject("pay").get("现金").getAsInt());
        // The cash-book row carries the plate from the intent.
        assertEquals("浙A55555", server.store.rows("cashBook").get(0).get("plateNumber").getAsString());
        assertEquals("13900000009", server.store.find("cars", "plateNumber", "浙A55555").get("ownerPhone").getAsString());
        assertEquals("赵先生", server.store.find("cars", "plateNumber", "浙A55555").get("owner").getAsString());
        assertEquals("卡券办理成功保养套餐", dialogText());
        detail.findViewById(R.id.tv_print).performClick();
        settle();
        FreeAdd ticket = (FreeAdd) awaitStart(ActivityBTPrint.class).getSerializableExtra("freeAdd");
        // The print ticket carries the 200 cheque part.
        assertEquals(200, ticket.getChequePay(), 0);
    }

    @Test
    public void anUnpaidDifferenceKeepsThePaymentOpenTillItGoesOnAccount() throws Exception {
        ActivityPackageDetail detail = pickPackage("浙A55555", "赵六", "13900000009");
        // Tapping the price opens a dialog that replaces it; here 599 becomes 560.
        detail.findViewById(R.id.tv_money).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_content)).setText("560");
        price.findViewById(R.id.tv_confirm).performClick();
        detail.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("500");
        // Cash 500 against a price of 560 leaves 60 unpaid, so this confirm is refused.
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        // The dialog stays open and no package card exists yet for the phone.
        assertTrue(pay.isShowing());
        assertEquals(0, server.store.where("packCards", p -> p.get("owner").getAsString().equals("13900000009")).size());
        ((EditText) pay.findViewById(R.id.edit_owe)).setText("60");
        // Putting the remaining 60 on account makes 500 + 60 = 560, so this confirm goes through.
        pay.findViewById(R.id.tv_confirm).performClick();
        settle();
        // The on-account part becomes a charges row in the owner's name for 60, and no cheque is
        // booked.
        JsonObject charge = server.store.rows("charges").get(0);
        assertEquals("赵六", charge.get("holder").getAsString());
        assertEquals(60, charge.get("amount").getAsDouble(), 0);
        assertEquals(0, server.store.rows("cashBook").get(0).getAsJsonObject("pay").get("支票").getAsInt());
    }
}
