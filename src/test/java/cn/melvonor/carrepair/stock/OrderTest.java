/*
 * Robolectric tests for buying parts, following shop orders through payment and receipt, and
 * returning parts, all run against the test server's store. An order's status is read back from
 * its shopOrders row: the assertions below show 0 while unpaid, -1 once cancelled, 4 once received
 * and 5 once its parts are put in stock. Several tests set a status in the store before opening a
 * screen, so the screen starts at that step. The orders, details, pay, returning and send helpers
 * each run one step of these flows as the buyer.
 */
package cn.melvonor.carrepair.stock;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.ActivityBuyAccessory;
import cn.melvonor.carrepair.activity.ActivityOrderDetails;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.activity.ActivityOrderReturnDetails;
import cn.melvonor.carrepair.activity.ActivityOrderReturnManager;
import cn.melvonor.carrepair.activity.AfterSaleActivity;
import cn.melvonor.carrepair.activity.PayActivity;
import cn.melvonor.carrepair.activity.PayBankActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying in the parts mall, following parts orders, paying for them, returning parts. */
public class OrderTest extends StockScreens {

    /**
     * The flag extra picks the opening tab: the tests use 1 for an unpaid order's row and 3 for a
     * shipped one.
     */
    private ActivityOrderManager orders(int tab) throws Exception {
        loginAs("buyer");
        ActivityOrderManager screen = launch(ActivityOrderManager.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderManager.class).putExtra("flag", tab));
        shown();
        return screen;
    }

    /** An order's details opened by its id (as the order push and the mini program open them). */
    private ActivityOrderDetails details(String id) throws Exception {
        // Logging in again before each launch lets the helper be called again within the same
        // test.
        loginAs("buyer");
        ActivityOrderDetails screen = launch(ActivityOrderDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetails.class).putExtra("orderId", id));
        shown();
        return screen;
    }

    private int status(String id) {
        // The status is read from the store, not from the screen, so it shows what the server
        // kept.
        return stored("shopOrders", "id", id).get("status").getAsInt();
    }

    @Test
    public void aCartFromTheMallBecomesAnUnpaidOrder() throws Exception {
        ActivityAccessoriesManager mall = parts(0);
        // the first category's two products (机油滤清器, 全合成机油), not every product
        assertEquals(2, ((cn.melvonor.carrepair.TRecyclerView.ByRecyclerView) mall.findViewById(R.id.lv_stock_list)).getOriginalAdapter().getItemCount());
        clickIn(mall, "机油滤清器", R.id.ib_btn_add);
        // Another category and back: the product picked before is picked again, not a second time.
        ListView menu = mall.findViewById(R.id.lv_stock_menu);
        // The second category is chosen and then the first again; the header count is added
        // because the menu's positions include its headers.
        menu.performItemClick(null, menu.getHeaderViewsCount() + 1, 1);
        shown();
        menu.performItemClick(null, menu.getHeaderViewsCount(), 0);
        shown();
        // The second click on the same product must not add another line: the order checked below
        // has a single item.
        clickIn(mall, "机油滤清器", R.id.ib_btn_add);
        mall.findViewById(R.id.tv_submit).performClick();
        ActivityOrderDetails order = follow(ActivityOrderDetails.class);
        shown();
        // Orders are found by their total, and the has check keeps rows without a totalAmount out
        // of the match.
        JsonObject stored = server.store.where("shopOrders", o -> o.has("totalAmount") && o.get("totalAmount").getAsDouble() == 76).get(0);
        assertEquals(1, stored.getAsJsonArray("items").size());
        assertEquals("杭州汽配城", stored.get("shopName").getAsString());
        assertTrue(screenText(order).contains(stored.get("orderNumber").getAsString()));
        assertTrue(screenText(order).contains("待付款"));
        assertFalse(order.findViewById(R.id.tv_vin).isShown());
        // Paid, sent and received outside the app: its parts go into stock under the product's brand.
        stored.addProperty("status", 4);
        ActivityOrderDetails received = details(stored.get("id").getAsString());
        received.findViewById(R.id.tv_all_select).performClick();
        received.findViewById(R.id.tv_submit).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        // The stock records show the part under the product's brand (博世), where the records in the
        // inventory tests show 机油滤清器 under 曼牌.
        assertTrue(screenText(parts(4)).contains("机油滤清器  博世"));
    }

    /**
     * The old native mall screen: opened by nothing, started as it is (its optional "data" extra is left out).
     * Its reply is read as a Boolean while the reachable mall reads the new order ids, so only the store is checked.
     */
    @Test
    public void theOldBuyScreenOrdersTheChosenProducts() throws Exception {
        loginAs("buyer");
        ActivityBuyAccessory buy = launch(ActivityBuyAccessory.class);
        shown();
        // Submitting with nothing picked is refused with a toast.
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("未选择配件", ShadowToast.getTextOfLatestToast());
        clickIn(buy, "机油滤清器", R.id.ll_click_add);
        clickIn(buy, "机油滤清器", R.id.ll_click_add);
        // Two clicks on the same product give a count of 2.
        assertEquals("2", ((android.widget.TextView) buy.findViewById(R.id.tv_count_number)).getText().toString());
        settle();
        buy.findViewById(R.id.tv_submit).performClick();
        settle();
        JsonObject order = server.store.where("shopOrders", o -> o.has("totalAmount") && o.get("totalAmount").getAsDouble() == 76).get(0);
        // The old screen's order is stored as unpaid (status 0).
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void theOldBuyScreenKeepsAPickWhenAnotherCategoryIsShown() throws Exception {
        loginAs("buyer");
        ActivityBuyAccessory buy = launch(ActivityBuyAccessory.class);
        shown();
        clickIn(buy, "机油滤清器", R.id.ll_click_add);
        ListView menu = buy.findViewById(R.id.lv_stock_menu);
        menu.performItemClick(null, menu.getHeaderViewsCount() + 1, 1);
        shown();
        clickIn(buy, "前刹车片", R.id.ll_click_add);
        // The pick from the first category is still counted after the second category is shown,
        // which makes 2 with the new pick.
        assertEquals("2", ((android.widget.TextView) buy.findViewById(R.id.tv_count_number)).getText().toString());
    }

    @Test
    public void aShippedOrderIsReceivedFromItsDetails() throws Exception {
        // Status 3 is set so that the order shows up with its 确认收货 button.
        stored("shopOrders", "id", "O1002").addProperty("status", 3); // the shop sent it
        ActivityOrderManager screen = orders(3);
        clickIn(screen, "确认收货", R.id.tv_go_pay);
        ActivityOrderDetails order = follow(ActivityOrderDetails.class);
        shown();
        order.findViewById(R.id.tv_receipt).performClick();
        settle();
        assertEquals("收货成功", dialogText(R.id.tv_dialog_content));
        // Receiving moves the order from 3 to 4.
        assertEquals(4, status("O1002"));
    }

    @Test
    public void receivedPartsArePutInStockAndTheOrderIsDone() throws Exception {
        ActivityOrderDetails order = details("O1003");
        order.findViewById(R.id.tv_all_select).performClick();
        order.findViewById(R.id.tv_submit).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        // Receiving with every item ticked puts them in stock and finishes the order with status
        // 5.
        assertEquals("收货成功,并自动入库", dialogText(R.id.tv_dialog_content));
        assertEquals(8, stock("空调滤芯"));
        assertEquals(4, stock("火花塞"));
        assertEquals(5, status("O1003"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromTheList() throws Exception {
        ActivityOrderManager screen = orders(1);
        // An unpaid order's row hides the VIN view.
        assertFalse(row(screen, "取消订单").findViewById(R.id.tv_vin).isShown());
        clickIn(screen, "取消订单", R.id.tv_checkout);
        assertEquals("确定取消订单吗", dialogText(R.id.tv_dialog_content));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        assertEquals("订单取消成功", dialogText(R.id.tv_dialog_content));
        // A cancelled order is stored with status -1.
        assertEquals(-1, status("O1001"));
    }

    @Test
    public void payingStartsWeChatOrTheBankPageAndTheOrderStaysUnpaid() throws Exception {
        ActivityOrderDetails order = details("O1001");
        order.findViewById(R.id.tv_pay).performClick();
        // The pay dialog has to show a confirm text before it is pressed.
        assertFalse(dialogText(R.id.tv_pay_ok).isEmpty());
        dialog().findViewById(R.id.tv_pay_ok).performClick();
        idleUntil(() -> order.getString(R.string.use_wx_pay).equals(ShadowToast.getTextOfLatestToast()));
        // The looper runs before the pay button takes its second click.
        settle();
        order.findViewById(R.id.tv_pay).performClick();
        dialog().findViewById(R.id.ll_bank).performClick();
        dialog().findViewById(R.id.tv_pay_ok).performClick();
        Intent bank = awaitStart(PayBankActivity.class);
        // The bank page gets the payment data as a query string; the second attempt in this test
        // carries PAY1002.
        assertTrue(bank.getStringExtra("payData").startsWith("mercOrdNo=PAY1002&trAmt=15200"));
        // Starting WeChat leaves its payment NOTPAY, and the order stays unpaid.
        assertEquals("NOTPAY", stored("payments", "channel", "wechat").get("state").getAsString());
        assertEquals(0, status("O1001"));
    }

    /** Pays the unpaid order O1001 with the way of paying whose row has that id. */
    private ActivityOrderDetails pay(int way) throws Exception {
        ActivityOrderDetails order = details("O1001");
        order.findViewById(R.id.tv_pay).performClick();
        // The pay dialog is read only after the looper has run, so the way of paying is looked up
        // on the shown dialog.
        settle();
        dialog().findViewById(way).performClick();
        dialog().findViewById(R.id.tv_pay_ok).performClick();
        return order;
    }

    @Test
    public void alipayAnswersUnpaidAndItsWebChannelOpensThePayPage() throws Exception {
        ActivityOrderDetails order = pay(R.id.ll_new_ali_pay);
        idleUntil(() -> dialog().findViewById(R.id.tv_dialog_content) != null
                && order.getString(R.string.pay_fail).equals(dialogText(R.id.tv_dialog_content)));
        // The unpaid answer is kept in the store as a NOTPAY payment on the bank-D channel.
        assertEquals("bank-D", stored("payments", "state", "NOTPAY").get("channel").getAsString());
        assertEquals(0, status("O1001"));
        settle();
        order.findViewById(R.id.tv_pay).performClick();
        dialog().findViewById(R.id.ll_ali).performClick();
        dialog().findViewById(R.id.tv_pay_ok).performClick();
        // The second way to pay by Alipay opens PayActivity, not the bank page, and its payment
        // data names bank-H.
        assertTrue(awaitStart(PayActivity.class).getStringExtra("payData").startsWith("mercOrdNo=PAY1002&trAmt=15200&payTyp=bank-H"));
    }

    @Test
    public void theWalletBalanceIsShownAndPaysOnTheBankPage() throws Exception {
        ActivityOrderDetails order = pay(R.id.ll_balance);
        Intent bank = awaitStart(PayBankActivity.class);
        // Paying from the balance also goes through the bank page, with payTyp=balance and the
        // first payment's number.
        assertEquals("mercOrdNo=PAY1001&trAmt=15200&payTyp=balance", bank.getStringExtra("payData"));
        assertEquals(0, status("O1001"));
        order.findViewById(R.id.tv_pay).performClick();
        settle();
        // Reopening the pay dialog shows the wallet balance next to that way of paying.
        assertEquals("(余额: ¥12500.00)", dialogText(R.id.tv_balance_pay_less));
    }

    @Test
    public void aBalanceBelowTheOrderIsRefusedAndNoWalletHidesTheChoice() throws Exception {
        // The wallet amount is lowered until it no longer covers the order, so this payment is
        // refused.
        server.store.rows("wallet").get(0).addProperty("amt", 10000);
        ActivityOrderDetails order = pay(R.id.ll_balance);
        idleUntil(() -> "提示:余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused balance payment leaves no payment row behind.
        assertEquals(0, server.store.rows("payments").size());
        server.store.rows("wallet").clear();
        // The refused dialog is closed before the pay dialog is opened again, this time with no
        // wallet rows.
        dialog().cancel();
        settle();
        order.findViewById(R.id.tv_pay).performClick();
        settle();
        // With no wallet at all, both the balance row and its check box are hidden.
        assertFalse(dialog().findViewById(R.id.ll_balance).isShown());
        assertFalse(dialog().findViewById(R.id.check_balance_pay).isShown());
    }

    /** Ticks an item of the received order O1003 and asks to return it. */
    private AfterSaleActivity returning(int item) throws Exception {
        ActivityOrderDetails order = details("O1003");
        ListView items = order.findViewById(R.id.lv_order_detail_list);
        // The row's view, its position and its id are all given the item's index, with no header
        // count added.
        items.performItemClick(items.getChildAt(item), item, item);
        order.findViewById(R.id.tv_pay_back).performClick();
        return follow(AfterSaleActivity.class);
    }

    private void send(AfterSaleActivity after, String reason) {
        type(after, R.id.edit_remarks, reason);
        after.findViewById(R.id.tv_re_back).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The looper runs so that the server's answer is shown in the result dialog.
        settle();
    }

    @Test
    public void chosenPartsOfAReceivedOrderAreReturnedWithAReason() throws Exception {
        AfterSaleActivity after = returning(1);
        after.findViewById(R.id.tv_re_back).performClick();
        // Sending without a reason is refused with this prompt.
        assertEquals("请先填写退货说明!", dialogText(R.id.tv_dialog_content));
        settle();
        send(after, "买错型号");
        assertEquals(after.getString(R.string.reback_shop_success), dialogText(R.id.tv_dialog_content));
        JsonObject ret = stored("shopReturns", "message", "买错型号");
        assertEquals("退货申请", ret.get("statusStr").getAsString());
        // Item 1 of O1003 is 火花塞, so the return holds that part.
        assertEquals("火花塞", ret.getAsJsonArray("items").get(0).getAsJsonObject().get("accessoryName").getAsString());
        assertEquals(4, ret.get("holdExpressed").getAsInt());
    }

    @Test
    public void partsAlreadyAskedBackCannotBeReturnedTwice() throws Exception {
        AfterSaleActivity after = returning(0);
        send(after, "漏发");
        // Item 0 (空调滤芯) is already covered by an earlier return request, so the server refuses the
        // new one and no row is stored.
        assertEquals(after.getString(R.string.reback_shop_fail) + "空调滤芯 退货数量超过可退数量", dialogText(R.id.tv_dialog_content));
        assertNull(stored("shopReturns", "message", "漏发"));
    }

    @Test
    public void anAskedReturnIsCancelledAndItsPartsCanBeReturnedAgain() throws Exception {
        loginAs("buyer");
        ActivityOrderReturnManager returns = launch(ActivityOrderReturnManager.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderReturnManager.class).putExtra("flag", 2));
        shown();
        row(returns, "TH202612060001").performClick();
        ActivityOrderReturnDetails ret = follow(ActivityOrderReturnDetails.class);
        assertTrue(screenText(ret).contains("退货原因:型号不符"));
        // Neither the return's row nor its details show the VIN view.
        assertFalse(row(returns, "TH202612060001").findViewById(R.id.tv_vin).isShown());
        assertFalse(ret.findViewById(R.id.tv_vin).isShown());
        ret.findViewById(R.id.tv_quote_results).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        assertEquals("取消成功", dialogText(R.id.tv_dialog_content));
        // Cancelling deletes the return row R1001 and removes it from the list once the list is
        // shown again.
        assertNull(stored("shopReturns", "id", "R1001"));
        shown();
        assertNull(row(returns, "TH202612060001"));
        // The cancelled quantity goes back to the order's first item, which can then be returned 3
        // more times.
        assertEquals(3, server.store.find("shopOrders", "id", "O1003").getAsJsonArray("items").get(0).getAsJsonObject().get("canReturn").getAsInt());
        send(returning(0), "漏发");
        JsonObject again = stored("shopReturns", "message", "漏发");
        assertEquals("R1002", again.get("id").getAsString());
        // The new return gets the next id, R1002, and an order number other than the cancelled
        // return's.
        assertFalse(again.get("orderNumber").getAsString().equals("TH202612060001"));
    }
}
