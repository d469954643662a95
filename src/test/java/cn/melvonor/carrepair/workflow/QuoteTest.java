/*
 * Checks the quote screen and the price dialogs around it. open() logs in at reception and loads
 * order 1, then lets the list draw its rows. Tests then check the totals, the notice sent to the
 * owner, the start of construction, and that an empty price dialog changes nothing. server.log
 * sizes taken before and after a confirm show whether any request was sent.
 */
package cn.melvonor.carrepair.workflow;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.adapter.AccessoryReportAdapter;
import cn.melvonor.carrepair.adapter.AddProjectItemListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.QuoteProjectItemListNewAdapter;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.utils.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Quoting an order (ActivityHoldQuote, opened by nothing reachable: started with its serviceId). */
@Config(qualifiers = "w360dp-h1400dp")
public class QuoteTest extends AppTest {

    /**
     * Draws after settling so the expandable list has laid out its project rows before tests read
     * them.
     */
    private ActivityHoldQuote open() throws Exception {
        loginAs("reception");
        ActivityHoldQuote quote = launch(ActivityHoldQuote.class, Screens.forOrder(ActivityHoldQuote.class, 1));
        settle();
        Screens.draw();
        return quote;
    }

    @Test
    public void theQuoteGoesToTheOwnerByWechatAndSms() throws Exception {
        ActivityHoldQuote quote = open();
        assertTrue(screenText(quote).contains("浙A12345"));
        assertEquals("[小保养, 四轮定位]", Screens.projects(quote).toString());
        // The two subtotals add up to the third: 200.00 + 313.00 = 513.00.
        assertEquals("200.00", text(quote, R.id.tv_money_1));
        assertEquals("313.00", text(quote, R.id.tv_money_2));
        assertEquals("513.00", text(quote, R.id.tv_money_3));

        quote.findViewById(R.id.tv_quote).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        // The send dialog fills in the owner's phone from the order.
        assertEquals("13900000001", ((TextView) send.findViewById(R.id.tv_phone_number)).getText().toString());
        ((TextView) send.findViewById(R.id.edit_remarks)).setText("保养共513元");
        send.findViewById(R.id.tv_send_message).performClick();
        settle();
        // Expects this send to be the store's first notification row, addressed to the owner, with
        // both SMS and WeChat set.
        JsonObject sent = server.store.rows("notifications").get(0);
        assertEquals("owner", sent.get("to").getAsString());
        assertEquals("保养共513元", sent.get("message").getAsString());
        assertTrue(sent.get("sendSms").getAsBoolean() && sent.get("sendWechat").getAsBoolean());
        assertEquals(quote.getString(R.string.notify_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void aReasonWrittenOnAQuotedProjectStaysWhenItsRowIsDrawnAgain() throws Exception {
        ActivityHoldQuote quote = open();
        QuoteProjectItemListNewAdapter adapter = new QuoteProjectItemListNewAdapter(quote, Screens.models(quote), quote.serviceId);
        assertEquals("车主要求", Screens.reasonRedrawn(adapter, quote.findViewById(R.id.expandable_list_view), "车主要求"));
    }

    @Test
    public void constructionStartsOnlyWithWorkersOnTheProjects() throws Exception {
        ActivityHoldQuote quote = open();
        quote.findViewById(R.id.tv_construction).performClick();
        // With no worker on any project, starting construction stops at a dialog, and no request
        // to the wait-for-work endpoint is logged.
        assertEquals("请选择施工员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        assertFalse(server.log.toString().contains("update/to/wait/work"));

        // With a worker on a project (the bill screen assigns them), the order goes on to construction.
        JsonObject worker = new JsonObject();
        // A worker object is appended to the first project's works in the store; open() then
        // reloads the order with it.
        worker.addProperty("workerId", "5");
        worker.addProperty("employeeId", "worker");
        worker.addProperty("name", "孙师傅");
        server.store.find("serviceOrders", "serviceOrderId", 1).getAsJsonArray("projects").get(0).getAsJsonObject()
                .getAsJsonArray("works").add(worker);
        quote = open();
        quote.findViewById(R.id.tv_construction).performClick();
        settle();
        assertEquals("服务单已进入待施工阶段！", ShadowToast.getTextOfLatestToast());
        // Starting construction now moves order 1 to status 60 and closes the quote.
        assertEquals(60, server.store.find("serviceOrders", "serviceOrderId", 1).get("status").getAsInt());
        assertTrue(quote.isFinishing());
    }

    /** The part price dialog opens empty, the price only its hint: confirming it so keeps the price. */
    @Test
    public void confirmingThePartPriceDialogEmptyKeepsThePrice() throws Exception {
        ActivityHoldQuote quote = open();
        // A single price tier built from JSON, priced at 268.
        ProjectModelExpanda.AccessoriesBean.AccessoryBean tier = GsonUtils.fromJson(
                "{\"id\":\"1\",\"name\":\"原厂\",\"price\":\"268\"}", ProjectModelExpanda.AccessoriesBean.AccessoryBean.class);
        // The row is bound with no parent view.
        View row = new AccessoryReportAdapter(quote, java.util.Collections.singletonList(tier), "1").getView(0, null, null);
        row.findViewById(R.id.tv_item_money).performClick();
        // The log size before confirming, so the final assert proves confirm sent no request.
        int sent = server.log.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        // Confirming with the field left empty keeps the 268 shown.
        assertEquals("268", text(row, R.id.tv_item_money));
        assertEquals(sent, server.log.size());
    }

    /** The same on the project list's part row (AddProjectItemActivity, opened by nothing reachable). */
    @Test
    public void confirmingTheProjectPartPriceDialogEmptyKeepsThePrice() throws Exception {
        loginAs("reception");
        AddProjectItemActivity add = launch(AddProjectItemActivity.class, Screens.forOrder(AddProjectItemActivity.class, 1));
        settle();
        ProjectModelExpanda project = GsonUtils.fromJson("{\"id\":\"1\",\"works\":[],\"accessories\":[{\"id\":\"1\","
                + "\"name\":\"机油\",\"accessory\":[{\"id\":\"1\",\"price\":\"268\"}]}]}", ProjectModelExpanda.class);
        // Child 0 of group 0 is the row of the only accessory of the only project.
        View row = new AddProjectItemListAdapter(add, java.util.Collections.singletonList(project)).getChildView(0, 0, true, null, null);
        row.findViewById(R.id.tv_accessories_price).performClick();
        int sent = server.log.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("268", text(row, R.id.tv_accessories_price));
        assertEquals(sent, server.log.size());
    }

    /** A worker sees the owner's phone masked on the bill details; telling the owner saves the car with the real one. */
    @Test
    public void aWorkerTellingTheOwnerKeepsTheOwnersPhone() throws Exception {
        loginAs("worker");
        // The bill details screen for order 1, as a worker sees it.
        ServiceOpenBillActivity bill = launch(ServiceOpenBillActivity.class, Screens.forOrder(ServiceOpenBillActivity.class, 1));
        settle();
        bill.findViewById(R.id.tv_notify_car).performClick();
        settle();
        assertTrue(server.log.toString().contains("PUT"));
        // The stored car keeps the owner's real phone after the PUT, not the masked one the worker
        // sees.
        assertEquals("13900000001", server.store.find("cars", "id", "1").get("ownerPhone").getAsString());
    }
}
