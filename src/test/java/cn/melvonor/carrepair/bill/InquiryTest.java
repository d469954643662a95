/*
 * Tests asking suppliers to price a part and buying the quote that is chosen. aPartWaitsForPrices
 * adds an unstocked part to order 1 and must run before sendInquiry, which checks that the part is
 * listed and then sends the inquiry. Quotes are chosen on the new results screen and on the older
 * one, and the buyer then finds the purchase order in the order list. Checks read the server's
 * "rfqs", "shopOrders" and "serviceOrders" rows. The have-parts adapter is built directly, because
 * no screen opens it.
 */
package cn.melvonor.carrepair.bill;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityInquiryList;
import cn.melvonor.carrepair.activity.ActivityInquiryResults;
import cn.melvonor.carrepair.activity.ActivityInquiryResultsNew;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.adapter.v2.HaveAccExpandableListViewAdapter;
import cn.melvonor.carrepair.model.InquiryModel;
import cn.melvonor.carrepair.utils.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking suppliers to price an order's part. The bill's 询价 opens the list with "serviceId" and "carId". */
public class InquiryTest extends AppTest {

    /** Order 1's wheel alignment needs a part the shop does not stock (a row as the parts screens add it). */
    private void aPartWaitsForPrices() {
        // Appends the part to the second project of stored order 1, so the next fetch of that
        // order lists it.
        server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").get(1).getAsJsonObject()
                .getAsJsonArray("accessories").add(GsonUtils.fromJson("{id: '80', name: '前保险杠', model: '雅阁 2021', type: 1,"
                        + " price: -100, quantity: 1, buyType: 0, buyTypeStr: '平台采购', rfqStatuStr: '待询价', hasStock: false,"
                        + " hasRfq: false, picked: false, rfq: false, isOwnerAccesstory: false, accessory: []}", JsonObject.class));
    }

    /**
     * Opens the list with the same two extras the bill's button puts. It sends the inquiry, waits
     * for the reply and returns the list screen.
     */
    private ActivityInquiryList sendInquiry() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityInquiryList.class)
                .putExtra("serviceId", "1").putExtra("carId", "1");
        ActivityInquiryList list = launch(ActivityInquiryList.class, i);
        settle();
        // Lays out the list so its rows exist before screenText reads them.
        Bill.layout(list.findViewById(R.id.inquiry_list_view_universal));
        assertTrue(screenText(list).contains("前保险杠"));
        Bill.click(list, R.id.tv_send);
        settle();
        return list;
    }

    /** A part kind (type 1) goes to every supplier; a stock part (type 0) after it only to those selling its brand. */
    @Test
    public void eachPartWaitingForPricesGoesToTheSuppliersThatCanQuoteIt() throws Exception {
        loginAs("reception");
        aPartWaitsForPrices();
        // A second part with a brand and type 0 is appended after the first.
        server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").get(1).getAsJsonObject()
                .getAsJsonArray("accessories").add(GsonUtils.fromJson("{id: '81', name: '空气滤芯', model: 'C2029', brand: '曼牌',"
                        + " type: 0, price: -100, quantity: 1, buyType: 0, hasStock: false, hasRfq: false, accessory: []}", JsonObject.class));
        sendInquiry();
        StringBuilder shops = new StringBuilder();
        // Writes "typeId:shopId " for each stored rfq, in store order.
        for (JsonObject q : server.store.rows("rfqs")) shops.append(q.get("accessoryTypeId").getAsString()).append(':').append(q.get("shopId").getAsString()).append(' ');
        // Part 80 went to shops 1 and 2; part 81 went only to shop 1.
        assertEquals("80:1 80:2 81:1 ", shops.toString());
    }

    /** The bill's 询价结果 (tv_quote_results) opens the results with "serviceId" and "phone"; a ticked quote is bought. */
    @Test
    public void aTickedQuoteIsChosenAndBought() throws Exception {
        loginAs("reception");
        aPartWaitsForPrices();
        sendInquiry();
        ServiceBillActivity bill = ServiceBillTest.open("1");
        settle();
        Bill.click(bill, R.id.tv_quote_results);
        // awaitStart returns the intent the bill built, with its "serviceId" and "phone".
        ActivityInquiryResultsNew results = launch(ActivityInquiryResultsNew.class, awaitStart(ActivityInquiryResultsNew.class));
        settle();
        View list = results.findViewById(R.id.dc_inquiry_results);
        Bill.layout(list);
        assertTrue(screenText(list).contains("1、前保险杠"));
        // Ticks the first quote's buy area.
        Bill.click(Bill.find(list, R.id.ll_buy));
        Bill.click(results, R.id.tv_buy);
        settle();
        assertEquals("采购单已生成,请通知采购员", dialogText());
        JsonObject rfq = server.store.rows("rfqs").get(0);
        // The newest shopOrders row is the one this purchase created.
        JsonObject bought = server.store.rows("shopOrders").get(server.store.rows("shopOrders").size() - 1);
        assertEquals(rfq.get("shopId").getAsString(), bought.get("shopId").getAsString());
        JsonObject item = bought.getAsJsonArray("items").get(0).getAsJsonObject();
        // The bought item and the order's part both take the chosen quote's price.
        assertEquals(rfq.get("price").getAsDouble(), item.get("price").getAsDouble(), 0.001);
        JsonObject part = server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").get(1)
                .getAsJsonObject().getAsJsonArray("accessories").get(0).getAsJsonObject();
        assertEquals(rfq.get("price").getAsDouble(), part.get("price").getAsDouble(), 0.001);
        // the purchaser finds it among the unpaid orders of 订单列表
        loginAs("buyer");
        ActivityOrderManager orders = launch(ActivityOrderManager.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderManager.class).putExtra("flag", 1));
        settle();
        // Advances the main looper clock by 1600 ms, so delayed posts run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        assertTrue(screenText(orders).contains(bought.get("orderNumber").getAsString()));
    }

    @Test
    public void buyingNeedsATickedQuote() throws Exception {
        loginAs("reception");
        aPartWaitsForPrices();
        sendInquiry();
        // Started with "serviceId" only.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityInquiryResultsNew.class).putExtra("serviceId", "1");
        ActivityInquiryResultsNew results = launch(ActivityInquiryResultsNew.class, i);
        settle();
        Bill.click(results, R.id.tv_buy);
        assertEquals("请选择要采购的配件", dialogText());
        settle();
        // Still 3 shop orders: the refusal created none.
        assertEquals(3, server.store.rows("shopOrders").size());
    }

    /** The have-parts list (HaveAccExpandableListViewAdapter, opened by nothing): a part's quote rows show their shops. */
    @Test
    public void aQuoteRowOfThePartsListShowsItsShop() {
        // One group, "前保险杠", with two quote rows.
        HaveAccExpandableListViewAdapter list = new HaveAccExpandableListViewAdapter(RuntimeEnvironment.getApplication(),
                GsonUtils.jsonToArrayList("[{name: '前保险杠', value: [{shopName: '杭州汽配城'}, {shopName: '宁波配件行'}]}]", InquiryModel.class));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Child 0 is built without a view to reuse; child 1 reuses it, which checks that a reused
        // row is rebound to the second shop.
        View row = list.getChildView(0, 0, false, null, parent);
        assertEquals("杭州汽配城", text(row, R.id.tv_name));
        assertEquals("宁波配件行", text(list.getChildView(0, 1, true, row, parent), R.id.tv_name));
    }

    /** The older results screen (opened by nothing; started with the "serviceId" it reads): tapping a quote chooses it. */
    @Test
    public void aQuoteTappedOnTheOldResultsPricesThePart() throws Exception {
        loginAs("reception");
        aPartWaitsForPrices();
        sendInquiry();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityInquiryResults.class).putExtra("serviceId", "1");
        ActivityInquiryResults results = launch(ActivityInquiryResults.class, i);
        settle();
        ListView list = results.findViewById(R.id.lv_inquiry_results);
        Bill.layout(list);
        ListView first = (ListView) Bill.find(list, R.id.list_inquiry1);
        // The rfq row at index 1 is the one tapped below, at list position 1.
        JsonObject rfq = server.store.rows("rfqs").get(1);
        // The price shows without a trailing ".0", so 350.0 is looked for as "350".
        assertTrue(screenText(first).contains(rfq.get("price").getAsString().replace(".0", "")));
        first.performItemClick(first.getChildAt(1), 1, 1);
        settle();
        // Tapping the quote marks the rfq selected and prices the order's part with it.
        assertTrue(rfq.get("selected").getAsBoolean());
        JsonObject part = server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").get(1)
                .getAsJsonObject().getAsJsonArray("accessories").get(0).getAsJsonObject();
        assertEquals(rfq.get("price").getAsDouble(), part.get("price").getAsDouble(), 0.001);
    }
}
