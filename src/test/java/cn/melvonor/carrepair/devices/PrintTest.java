/*
 * Drives printing through the startPrint method of the cxlCarModule weex module, passing an order
 * id, a ticket kind and the login token. Kind 0, the intake ticket, and kind 1, the settlement
 * ticket, both lead to ActivityBTPrint; kind 7 sends no api/print request. In the first test no
 * printer is paired, so the printer screen's search ends in the not-found dialog. The second test
 * saves a paired printer first, so the print waits on the permission request instead.
 */
package cn.melvonor.carrepair.devices;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityBTPrint;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.model.BlueModel;
import cn.melvonor.carrepair.model.PrintModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing a service order's ticket; no printer is paired, and none is found. */
public class PrintTest extends AppTest {

    static void print(MainActivity main, String orderId, int kind, String token) throws Exception {
        // Calls the module through a new WXSDKInstance bound to the main screen, with orderId as a
        // string and kind as an int.
        new WXSDKInstance(main).callModuleMethod("cxlCarModule", "startPrint", orderId, kind, token);
    }

    @Test
    public void theIntakeTicketGoesToThePrinterScreenWhichFindsNoPrinter() throws Exception {
        String token = loginAs("reception").getToken();
        MainActivity main = launch(MainActivity.class);
        // Order 2 was signed: its ticket carries the signature, and the next order's does not.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The 4x4 PNG is stored base64-encoded as upload sign2.png, which is the file that order
        // 2's signImage URL points to.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        com.google.gson.JsonObject sign = new com.google.gson.JsonObject();
        sign.addProperty("name", "sign2.png");
        sign.addProperty("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        server.store.rows("uploads").add(sign);
        // Only order 2 gets a signImage, so only its start intent may carry signBitmap.
        server.store.find("serviceOrders", "serviceOrderId", 2).addProperty("signImage", server.baseUrl() + "img/sign2.png");
        print(main, "2", 0, token);
        assertNotNull(awaitStart(ActivityBTPrint.class).getParcelableExtra("signBitmap"));
        print(main, "1", 0, token);
        Intent open = awaitStart(ActivityBTPrint.class);
        assertNull(open.getParcelableExtra("signBitmap"));
        PrintModel ticket = (PrintModel) open.getSerializableExtra("printModel");
        assertEquals("浙A12345", ticket.getPlateNumber());
        assertEquals("S20261215001", ticket.getOrderNumber());
        // The default of true makes a missing extra fail the check, and the intake ticket must set
        // it to false.
        assertFalse(open.getBooleanExtra("pay", true));

        ActivityBTPrint printers = launch(ActivityBTPrint.class, open);
        // Advances the main looper nine seconds of virtual time so the Bluetooth search runs out
        // and its dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(printers.getString(R.string.not_scan_blue),
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void aPrintAwaitingTheBluetoothPermissionClosesItsProgressDialog() throws Exception {
        new BlueModel("00:11:22:33:44:55").save();   // a printer paired before: no printer screen
        String token = loginAs("reception").getToken();
        MainActivity main = launch(MainActivity.class);
        print(main, "1", 0, token);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null);   // the user has not answered yet
        // The progress dialog opened for the print must already be closed while the permission
        // request is pending.
        assertFalse(progress.isShowing());
    }

    @Test
    public void theSettlementTicketAlsoReadsTheCardBalanceAndOtherKindsPrintNothing() throws Exception {
        String token = loginAs("cashier").getToken();
        MainActivity main = launch(MainActivity.class);
        print(main, "1", 7, token);
        settle();
        // After kind 7 and a settle, the server log must hold no api/print call.
        assertFalse(server.log.toString().contains("api/print"));

        print(main, "1", 1, token);
        Intent open = awaitStart(ActivityBTPrint.class);
        // The default of false makes a missing extra fail the check, and the settlement ticket
        // sets pay to true.
        assertTrue(open.getBooleanExtra("pay", false));
        // The settlement ticket also makes the server call for the card balance.
        assertTrue(server.log.toString().contains("api/user/phone/balance"));
        // nextStarted must return null after the printer screen's intent has been taken.
        assertNull(nextStarted());
    }
}
