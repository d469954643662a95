/*
 * Covers the pre-check screen for one service order: a ticked check item is saved and the bill for
 * the same order opens, and saving is refused when no check list came for the order. open starts
 * the screen with only "serviceId", the one extra its opener puts. Results are read from the
 * server's store and request log.
 */
package cn.melvonor.carrepair.bill;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.BasicCheckActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The basic pre-check of a car. Its opener is a row of the worker's task list (ServiceConRecyclerAdapter,
 * button tv_checkout2), which puts only "serviceId"; the screen is started with that extra.
 */
public class BasicCheckTest extends AppTest {

    /**
     * Builds the intent directly from the application context; no calling screen is involved.
     */
    static BasicCheckActivity open(String serviceId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BasicCheckActivity.class).putExtra("serviceId", serviceId);
        return launch(BasicCheckActivity.class, i);
    }

    @Test
    public void aTickedItemIsSavedAndTheBillOpensForTheSameOrder() throws Exception {
        loginAs("worker");
        BasicCheckActivity screen = open("2");
        settle();
        // The expandable list is laid out so that its rows exist before its text is read and a
        // checkbox is found.
        Bill.layout(screen.findViewById(R.id.basic_expandable_list_view));
        assertTrue(screenText(screen).contains("1、漆面划痕"));
        // The first checkbox in the list, that is, the first item of the first group.
        Bill.find(screen.getWindow().getDecorView(), R.id.checkbox).performClick();
        screen.findViewById(R.id.tv_basic_save).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("保存成功!", ((TextView) done.findViewById(R.id.tv_dialog_content)).getText().toString());
        done.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the save dialog opens the bill with the same order id and finishes the check
        // screen.
        assertEquals("2", awaitStart(ServiceBillActivity.class).getStringExtra("serviceId"));
        assertTrue(screen.isFinishing());
        // The first item of the first pre-check group in the stored order; it is the one ticked
        // above.
        JsonObject first = server.store.find("serviceOrders", "serviceOrderId", "2").getAsJsonArray("preflight")
                .get(0).getAsJsonObject().getAsJsonArray("itemData").get(0).getAsJsonObject();
        assertTrue(first.get("selected").getAsBoolean());
    }

    @Test
    public void savingBeforeTheListArrivedIsRefused() throws Exception {
        loginAs("worker");
        // Order 999 has no check list on the server, so nothing arrives to save.
        BasicCheckActivity screen = open("999");
        settle();
        screen.findViewById(R.id.tv_basic_save).performClick();
        assertEquals("无法保存,请退出重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No pre-check update request reached the server.
        assertFalse(server.log.toString().contains("update/service/preflight"));
    }
}
