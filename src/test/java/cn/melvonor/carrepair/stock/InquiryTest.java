/*
 * Robolectric tests of parts inquiries, built on StockScreens. A buyer publishes an inquiry for a
 * VIN with chosen parts, reads the quotes and turns the ticked ones into an order to pay, while a
 * worker reprices quotes for the owner. Screens are reached by launching activities directly,
 * through MainActivity's 询价 tab, or through the Umeng push click handler in fromPush. Checks read
 * the screen text, the latest dialog or toast, or the fake server's store. The two buying flows
 * share invoiceSwitchLeavesNothingToBuy, so each must tick its quote again after calling it.
 */
package cn.melvonor.carrepair.stock;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.activity.ActivitySendIncResults;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.v2.acc.AccessoryAddActivity;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncResultsService;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publishing a parts inquiry by VIN, reading the quotes and buying the chosen ones. */
public class InquiryTest extends StockScreens {

    /** Ticks a quote, then the invoice switch shows the quotes afresh, none ticked: nothing is left to buy. */
    private void invoiceSwitchLeavesNothingToBuy(android.app.Activity screen, String quote) {
        // The quote must be ticked before ll_picket is pressed. The submit then gets the
        // nothing-chosen dialog, which proves the tick was dropped.
        clickIn(screen, quote, R.id.cb_price_check);
        screen.findViewById(R.id.ll_picket).performClick();
        shown();
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        assertEquals("请选择要采购的配件", dialogText(R.id.tv_dialog_content));
        settle();
    }

    /**
     * Opens the results screen for one inquiry as the buyer, with the inquiry id in the "id"
     * extra. anExpiredInquiryIsAskedAgain calls it a second time to reload the screen after the
     * store has changed.
     */
    private ActivitySendIncResults results(String id) throws Exception {
        loginAs("buyer");
        ActivitySendIncResults screen = launch(ActivitySendIncResults.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySendIncResults.class).putExtra("id", id));
        shown();
        return screen;
    }

    @Test
    public void anInquiryForTheChosenPartsOfAVinGoesToTheBrandsShops() throws Exception {
        loginAs("buyer");
        ActivitySendIncPrice send = launch(ActivitySendIncPrice.class);
        // Typing the VIN and settling is enough for the screen to show the resolved vehicle.
        // Sending before any part is chosen is refused with 请选择配件.
        type(send, R.id.et_vin_send_price, "LFV2A2BS7K1234567");
        settle();
        assertTrue(screenText(send).contains("大众速腾2019"));
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择配件", dialogText(R.id.tv_dialog_content));
        settle();

        send.findViewById(R.id.tv_choose_acc).performClick();
        AccessoryAddActivity add = follow(AccessoryAddActivity.class);
        shown();
        assertTrue(screenText(add).contains("常用件"));
        // opening the category 常用件 shows its two groups once
        ListView tree = add.findViewById(R.id.acc_add_expand_lv);
        // Clicking position 0 expands the category, so the count of 3 is the category row plus its
        // two groups.
        tree.performItemClick(null, 0, 0);
        assertEquals(3, tree.getAdapter().getCount());
        type(add, R.id.et_acc_add_search, "刹车");
        shown();
        ListView found = add.findViewById(R.id.acc_add_main_lv);
        // Searching 刹车 lists 2 parts; the first is picked and submitted back to the send screen.
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        add.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();
        // A second visit: the chosen part is taken out, then chosen again (once).
        send.findViewById(R.id.tv_choose_acc).performClick();
        add = follow(AccessoryAddActivity.class);
        shown();
        type(add, R.id.et_acc_add_search, "刹车");
        shown();
        found = add.findViewById(R.id.acc_add_main_lv);
        // The earlier choice arrives still ticked, so the first click drops the count to 0 and the
        // second adds the part back.
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals("0", ((TextView) add.findViewById(R.id.tv_acc_add_count)).getText().toString());
        found.performItemClick(found.getChildAt(0), 0, 0);
        add.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();

        send.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("发布询价成功,等待商家报价", dialogText(R.id.tv_dialog_content));
        // The new inquiry is found by its VIN and the id Q1003. vechileId 101 comes from the
        // resolved vehicle, the single detail entry is the chosen part, and the two shopIds are
        // the shops it was sent to.
        JsonObject inquiry = server.store.where("inquiries", q -> q.get("vin").getAsString().equals("LFV2A2BS7K1234567")
                && q.get("id").getAsString().equals("Q1003")).get(0);
        assertEquals("101", inquiry.get("vechileId").getAsString());
        assertEquals("前刹车片", inquiry.getAsJsonArray("requestForQuotationAccessoryDetailModels").get(0).getAsJsonObject()
                .get("accessoryName").getAsString());
        assertEquals(1, inquiry.getAsJsonArray("requestForQuotationAccessoryDetailModels").size());
        assertEquals(2, inquiry.getAsJsonArray("shopIds").size());
        // A fresh MainActivity on the 询价 tab lists the new inquiry by its part name, and opening
        // it shows the seeded quotes with their prices.
        MainActivity main = launch(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("询价");
        shown();
        row(main, "前刹车片").performClick();
        ActivitySendIncResults results = follow(ActivitySendIncResults.class);
        shown();
        assertTrue(screenText(results).contains("博世\n¥378.0"));
        assertTrue(screenText(results).contains("美孚\n¥357.0"));
    }

    @Test
    public void theQuotesOfAnInquiryAreBoughtAsAnOrderToPay() throws Exception {
        loginAs("buyer");
        MainActivity main = launch(MainActivity.class);
        // The 询价 tab (the tab strip's indicator views are not reachable here; the host is).
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("询价");
        shown();
        // The card text joins the inquiry's part names with a comma, and that joined text is how
        // row(...) finds the card.
        assertTrue(screenText(main).contains("前刹车片,空气滤芯"));
        row(main, "前刹车片,空气滤芯").performClick();
        ActivitySendIncResults screen = follow(ActivitySendIncResults.class);
        shown();
        assertTrue(screenText(screen).contains("XJ202612090001"));
        // For an inquiry still open, ll_xun (the resend used in anExpiredInquiryIsAskedAgain) is
        // hidden and the buy button has text.
        assertFalse(screen.findViewById(R.id.ll_xun).isShown());
        assertFalse(((TextView) screen.findViewById(R.id.tv_add_acc_submit)).getText().toString().isEmpty());
        invoiceSwitchLeavesNothingToBuy(screen, "博世");
        clickIn(screen, "博世", R.id.cb_price_check);
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();
        assertEquals("采购单已生成,请支付", dialogText(R.id.tv_dialog_content));
        // Confirming the order dialog must start ActivityOrderManager with flag 1.
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, awaitStart(ActivityOrderManager.class).getIntExtra("flag", 0));
        // The new order is the one in shopOrders that has a car object and status 0; its shop and
        // total of 260 are then checked.
        JsonObject order = server.store.where("shopOrders", o -> o.has("car") && o.get("car").isJsonObject() && o.get("status").getAsInt() == 0).get(0);
        assertEquals("杭州汽配城", order.get("shopName").getAsString());
        assertEquals(260, order.get("totalAmount").getAsInt());
    }

    @Test
    public void anExpiredInquiryIsAskedAgain() throws Exception {
        // Q1002 is seeded as expired, so the buy button is hidden and only the resend, behind a
        // confirm dialog, is offered.
        ActivitySendIncResults screen = results("Q1002");
        assertFalse(screen.findViewById(R.id.tv_add_acc_submit).isShown());
        screen.findViewById(R.id.ll_xun).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        assertEquals("重新发送询价成功,等待商家报价", dialogText(R.id.tv_dialog_content));
        // The resend clears the expired flag in the store, and reopening the screen through
        // results() shows a quote at 90.0.
        assertFalse(stored("inquiries", "id", "Q1002").get("expired").getAsBoolean());
        assertTrue(screenText(results("Q1002")).contains("博世\n¥90.0"));
    }

    /** The 询价 tab searched for an expired inquiry: its card shows 已失效, not the quote count of the card shown there before. */
    @Test
    public void anExpiredInquiryFoundBySearchShowsNoQuoteCount() throws Exception {
        loginAs("buyer");
        MainActivity main = launch(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("询价");
        shown();
        // et_car_plate sits in the parent of lv_send_inc, so type() is given that parent view;
        // searching a model name filters the cards.
        type((android.view.View) main.findViewById(R.id.lv_send_inc).getParent(), R.id.et_car_plate, "帕萨特");
        shown();
        android.view.View card = row(main, "大众 帕萨特");
        assertTrue(screenText(card).contains("已失效"));
        // An empty string is asserted rather than a missing view, so tv_count must still exist on
        // the expired card.
        assertEquals("", screenText(card.findViewById(R.id.tv_count)));
    }

    /** A service order's inquiry (seeded for order 2) opened as the "go_rfq_index" notification opens it. */
    private ActivitySendIncResultsService fromPush(String account) throws Exception {
        // A notification is built whose extra carries action go_rfq_index and id 2. It is handed
        // to the registered click handler's dealWithCustomAction, just as a tap would, and follow
        // picks up the screen that the handler starts.
        loginAs(account);
        org.json.JSONObject extra = new org.json.JSONObject().put("action", "go_rfq_index").put("id", "2");
        UMessage msg = new UMessage(new org.json.JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new org.json.JSONObject().put("title", "询价回复").put("text", "供应商已报价")).put("extra", extra));
        ((UmengNotificationClickHandler) PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler())
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
        ActivitySendIncResultsService screen = follow(ActivitySendIncResultsService.class);
        shown();
        return screen;
    }

    @Test
    public void aServiceOrdersQuotesArriveByPushAndTheChosenOneIsBought() throws Exception {
        ActivitySendIncResultsService screen = fromPush("buyer");
        // The service-order screen must show the inquiry number and the VIN of the order's car.
        assertTrue(screenText(screen).contains("XJ202612150001"));
        assertTrue(screenText(screen).contains("LFMAP22C0L0654321"));
        invoiceSwitchLeavesNothingToBuy(screen, "丰田原厂");
        clickIn(screen, "丰田原厂", R.id.cb_price_check);
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();
        assertEquals("采购单已生成,请支付", dialogText(R.id.tv_dialog_content));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, awaitStart(ActivityOrderManager.class).getIntExtra("flag", 0));
        // The order is matched by the plate inside its car object. Checking has and isJsonObject
        // first keeps orders without a car from failing getAsJsonObject.
        JsonObject order = server.store.where("shopOrders", o -> o.has("car") && o.get("car").isJsonObject()
                && "浙A8K888".equals(o.getAsJsonObject("car").get("plateNumber").getAsString())).get(0);
        assertEquals("顺达配件", order.get("shopName").getAsString());
        assertEquals(310, order.get("totalAmount").getAsInt());
    }

    @Test
    public void theWorkerSetsTheOwnersPriceAndIsToldToCallTheBuyer() throws Exception {
        ActivitySendIncResultsService screen = fromPush("worker");
        // As worker, tv_change_price on a quote opens a price dialog; 300 typed in et_content must
        // become the first quote's salePrice in Q0901.
        clickIn(screen, "博世", R.id.tv_change_price);
        type(dialog().getWindow().getDecorView(), R.id.et_content, "300");
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("修改价格成功,并报价车主", ShadowToast.getTextOfLatestToast());
        assertEquals(300, stored("inquiries", "id", "Q0901").getAsJsonArray("requestForQuotationAccessoryDetailModels").get(0)
                .getAsJsonObject().getAsJsonArray("accessoryPriceModels").get(0).getAsJsonObject().get("salePrice").getAsInt());
        shown();
        // After the reprice the list is shown afresh with nothing ticked, so a bare submit is
        // refused. The worker's buy then asks them to notify the buyer, and a repeat submit warns
        // that the parts were already bought.
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        assertEquals("请选择要采购的配件", dialogText(R.id.tv_dialog_content));
        settle();
        clickIn(screen, "博世", R.id.cb_price_check);
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();
        assertEquals("采购单已生成\n请通知采购员", dialogText(R.id.tv_dialog_content));
        settle();
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        assertEquals("已经采购过了,是否继续采购?", dialogText(R.id.tv_dialog_content));
    }

    /** Under the quality filter 原厂 only, the quote shown (丰田原厂) is the one repriced. */
    @Test
    public void aQuoteRepricedUnderTheQualityFilterIsTheOneShown() throws Exception {
        ActivitySendIncResultsService screen = fromPush("worker");
        // In the quality popup, positions 0 and then 1 are clicked and confirmed, leaving the
        // filter named in the javadoc, so the quote shown is the second one stored.
        screen.findViewById(R.id.ll_pin).performClick();
        android.view.View pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView qualities = pop.findViewById(R.id.listview);
        qualities.performItemClick(null, 0, 0);
        qualities.performItemClick(null, 1, 0);
        pop.findViewById(R.id.ll_confirm).performClick();
        shown();
        clickIn(screen, "丰田原厂", R.id.tv_change_price);
        type(dialog().getWindow().getDecorView(), R.id.et_content, "500");
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        com.google.gson.JsonArray quotes = stored("inquiries", "id", "Q0901").getAsJsonArray("requestForQuotationAccessoryDetailModels")
                .get(0).getAsJsonObject().getAsJsonArray("accessoryPriceModels");
        // Index 0 keeps 260 and index 1 becomes 500, so the new price goes to the stored quote
        // that was displayed, not to the first stored position.
        assertEquals(260, quotes.get(0).getAsJsonObject().get("salePrice").getAsInt());
        assertEquals(500, quotes.get(1).getAsJsonObject().get("salePrice").getAsInt());
    }
}
