/*
 * Covers what a worker does from the service bill of an order: issuing a part to himself,
 * returning it, and the stock records this leaves. It also covers notifying reception after he has
 * changed the bill. The order is opened through ServiceBillTest.open, and every step is checked
 * against the server store and the toast or dialog shown. The picking test runs as a sequence: the
 * return step uses the part picked earlier, and the record check needs both moves to have
 * happened.
 */
package cn.melvonor.carrepair.bill;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.ServiceBillActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A worker issues parts of the order to himself (领料) from the service bill, and takes them back (退料). */
public class PickingTest extends AppTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void theWorkerPicksAPartOfTheOrder() throws Exception {
        // The worker is added to order 1's qcWorks before the bill opens, because the pick button
        // only shows for assigned workers.
        loginAs("worker");
        // 领料 shows for the order's assigned workers (its qcWorks) only.
        server.store.find("serviceOrders", "serviceOrderId", "1").add("qcWorks",
                com.google.gson.JsonParser.parseString("[{\"workerId\": \"5\", \"workerName\": \"孙师傅\"}]"));
        ServiceBillActivity bill = ServiceBillTest.open("1");
        settle();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tv_send_ling).getVisibility());

        Bill.click(bill, R.id.tv_send_ling);
        Dialog ling = ShadowDialog.getLatestDialog();
        Bill.layout(ling.findViewById(R.id.expandable_list_view));
        assertTrue(screenText(ling.getWindow().getDecorView()).contains("机油滤清器"));
        // Ticks the first part row in the pick dialog; confirming then issues that one part.
        Bill.find(ling.getWindow().getDecorView(), R.id.ll_item).performClick();
        Bill.click(ling.findViewById(R.id.tv_confirm));
        settle();
        JsonObject oil = server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects")
                .get(0).getAsJsonObject().getAsJsonArray("accessories").get(0).getAsJsonObject();
        assertEquals(1, oil.get("pickedQuantity").getAsInt());
        assertEquals("所选配件领取成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Picking one unit drops the stored stock to 11. Returning it below brings it back to 12.
        assertEquals(11, server.store.find("accessories", "accessoryId", "1").get("stock").getAsInt());

        // 退料: the picked oil can only be returned (not deleted); returning puts it back in stock.
        settle();
        View list = bill.findViewById(R.id.expandable_list_view);
        Bill.layout(list);
        View row = Bill.row(Bill.withText(list, "全合成机油 5W-30"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tui).getVisibility());
        // A picked part may not be deleted: the delete button only brings up a dialog asking for a
        // return first.
        Bill.click(row.findViewById(R.id.tv_delete));
        assertEquals("请先退料再删除", dialogText());
        Bill.click(row.findViewById(R.id.tv_tui));
        settle();
        assertEquals("退回配件成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, oil.get("pickedQuantity").getAsInt());
        assertEquals(12, server.store.find("accessories", "accessoryId", "1").get("stock").getAsInt());

        // The purchaser's 库存记录 lists both moves, with the worker, the car and the item.
        loginAs("buyer");
        // The buyer account opens the accessories manager with flag 4, the records view.
        android.app.Activity records = launch(ActivityAccessoriesManager.class,
                new android.content.Intent(bill, ActivityAccessoriesManager.class).putExtra("flag", 4));
        settle();
        // Waits 1.6 s of main-looper time for delayed loading to finish before the records are
        // read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        settle();
        // Each record shows the operator, the plate and the item on separate lines, in that order.
        assertTrue(screenText(records).contains("操作员:孙师傅\n浙A12345\n小保养"));
    }

    @Test
    public void theWorkerTellsReceptionThatHeChangedTheBill() throws Exception {
        // Order 2 is used here; its car's plate must appear in the message.
        loginAs("worker");
        ServiceBillActivity bill = ServiceBillTest.open("2");
        settle();
        Bill.click(bill, R.id.tv_send_jdy);
        settle();
        // Only the first notification row is checked. It goes to "staff", and the same
        // notify_receptionist text is also shown on screen as a dialog.
        JsonObject n = server.store.rows("notifications").get(0);
        assertEquals("staff", n.get("to").getAsString());
        assertTrue(n.get("message").getAsString().contains("浙A8K888"));
        assertEquals(bill.getString(R.string.notify_receptionist), dialogText());
    }
}
