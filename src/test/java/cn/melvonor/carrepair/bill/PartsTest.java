/*
 * Exercises the screens that attach parts to the service items of order 1, running each screen
 * against the in-memory server store and checking the store afterwards. The tests cover several
 * routes: picking from the catalogue, the v2 stock-part screen opened from checkout, and the
 * specification screens that turn stock parts into price tiers. Each test logs in, launches a
 * screen with the extras its real opener supplies, and drives it with Bill's view helpers. Between
 * clicks, settle() and looper idling let the screen's requests and redraws finish before anything
 * is asserted. The parts helper reads back the accessories array that a submit wrote to the store.
 */
package cn.melvonor.carrepair.bill;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddSpecification;
import cn.melvonor.carrepair.activity.ActivityAddSpecificationResults;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.v2.acc.AccessoryAddServiceActivity;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Parts added to a service item of order 1 (小保养, order project id 1; its oil filter is part 2). */
public class PartsTest extends AppTest {

    /**
     * The argument is an index into the order's projects array, not a project id. Extra projectId
     * "2" is read back as parts(1), and "1" as parts(0).
     */
    private JsonArray parts(int project) {
        return server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects")
                .get(project).getAsJsonObject().getAsJsonArray("accessories");
    }

    /** The project lists (e.g. ServiceProjectItemListNewAdapter) open the catalogue with "serviceId" and "projectId". */
    @Test
    public void partsPickedFromTheCatalogueJoinTheItem() throws Exception {
        // The same extras as the project lists send. The second item of order 1 has no parts until
        // a submit adds some.
        loginAs("reception");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddAccessoriesActivity.class)
                .putExtra("serviceId", "1").putExtra("projectId", "2");
        AddAccessoriesActivity add = launch(AddAccessoriesActivity.class, i);
        settle();
        // The row is looked up by the pad's name, and its add control is tapped twice, once per
        // unit.
        View brake = Bill.row(Bill.withText(add.getWindow().getDecorView(), "前刹车片"));
        Bill.click(brake.findViewById(R.id.ll_click_add));
        Bill.click(brake.findViewById(R.id.ll_click_add));
        assertEquals("2", ((TextView) add.findViewById(R.id.tv_count_number)).getText().toString());
        // Two pads total 640.00, so the stored pad costs 320.00 each, and the bar's total is
        // quantity times unit price.
        assertEquals("640.00", ((TextView) add.findViewById(R.id.tv_count_pay)).getText().toString());
        Bill.click(add, R.id.tv_submit);
        settle();
        assertTrue(add.isFinishing());
        // The new part is first in the second project's list, which shows the item held no parts
        // before this submit.
        JsonObject part = parts(1).get(0).getAsJsonObject();
        assertEquals("前刹车片", part.get("name").getAsString());
        assertEquals(2, part.get("quantity").getAsInt());
    }

    @Test
    public void partsPickedBeforeAPullToRefreshKeepTheirCount() throws Exception {
        // Checks that counts picked on screen survive a reload of the list instead of being reset
        // by the fresh rows.
        loginAs("reception");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddAccessoriesActivity.class)
                .putExtra("serviceId", "1").putExtra("projectId", "2");
        AddAccessoriesActivity add = launch(AddAccessoriesActivity.class, i);
        settle();
        // The row is looked up again before each tap, because a redraw can give the list new row
        // views.
        Bill.click(Bill.row(Bill.withText(add.getWindow().getDecorView(), "前刹车片")).findViewById(R.id.ll_click_add));
        Bill.click(Bill.row(Bill.withText(add.getWindow().getDecorView(), "前刹车片")).findViewById(R.id.ll_click_add));
        add.onRefresh();
        // Advances the main looper clock by 1.1 s, so main-thread work that onRefresh posted with
        // a delay runs before settle.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        settle();
        Bill.click(Bill.row(Bill.withText(add.getWindow().getDecorView(), "前刹车片")).findViewById(R.id.ll_click_add));
        // Two picks before the refresh plus one after gives 3; a reset on reload would show 1.
        assertEquals("3", ((TextView) add.findViewById(R.id.tv_count_number)).getText().toString());
        Bill.click(add, R.id.tv_submit);
        settle();
        assertEquals(3, parts(1).get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void nothingPickedSendsNothing() throws Exception {
        // Both part screens must refuse an empty submit with their own toast and send nothing.
        loginAs("reception");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddAccessoriesActivity.class)
                .putExtra("serviceId", "1").putExtra("projectId", "2");
        AddAccessoriesActivity add = launch(AddAccessoriesActivity.class, i);
        settle();
        Bill.click(add, R.id.tv_submit);
        assertEquals("未选择配件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Copying the first intent keeps its serviceId and projectId extras while retargeting it
        // to the v2 screen.
        AccessoryAddServiceActivity v2 = launch(AccessoryAddServiceActivity.class, new Intent(i).setClass(add, AccessoryAddServiceActivity.class));
        settle();
        Bill.click(v2, R.id.tv_add_acc_submit);
        assertEquals("请添加配件后再提交", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        settle();
        // The store is checked only after settle, so a request queued by either submit would
        // already be visible here.
        assertEquals(0, parts(1).size());
    }

    /**
     * The bill's part row (ServiceBillActivity.changeChildPrice) opens the part's specifications with serviceId,
     * projectId, projectName and itemId; stock parts become its price tiers, and the tier used sets its price.
     */
    @Test
    public void stockPartsBecomeTiersAndTheUsedTierPricesThePart() throws Exception {
        // The filter is parts(0).get(1): the second part of the first item, matching itemId "2"
        // below.
        loginAs("reception");
        parts(0).get(1).getAsJsonObject().addProperty("price", -100); // not priced yet
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityAddSpecificationResults.class)
                .putExtra("serviceId", "1").putExtra("projectId", "1").putExtra("projectName", "机油滤清器").putExtra("itemId", "2");
        ActivityAddSpecificationResults results = launch(ActivityAddSpecificationResults.class, i);
        settle();
        // 选择类型 (tv_edit; the screen keeps it hidden) opens the stock list
        Bill.click(results, R.id.tv_edit);
        // Twenty copies are added to the 5 stored parts to make 25. They are added before the
        // stock list opens, so its first load already sees them.
        for (int n = 0; n < 20; n++) { // 25 parts: two pages of 20
            JsonObject copy = server.store.find("accessories", "accessoryId", "3").deepCopy();
            // The ids run from "300" to "3019": each is unique, and none equals the copied part's
            // id "3".
            copy.addProperty("accessoryId", "30" + n);
            copy.addProperty("name", "刹车片" + n);
            server.store.rows("accessories").add(copy);
        }
        ActivityAddSpecification pick = launch(ActivityAddSpecification.class, awaitStart(ActivityAddSpecification.class));
        settle();
        // Loads the second page. The 1.6 s idle then runs delayed main-thread work, so the count
        // below covers both pages.
        pick.onLoadMore();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        settle();
        ListView list = pick.findViewById(R.id.lv_add_specification);
        // Header and footer rows are subtracted, so only part rows are counted.
        assertEquals(25, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        Bill.layout(list);
        View row = Bill.row(Bill.withText(list, "机油滤清器"));
        // Ticks the filter on the first, unfiltered list.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // searched for, the picked part shows ticked; a tap unticks it, and nothing is left to send
        ((EditText) pick.findViewById(R.id.edit_search_accessories)).setText("机油滤清器");
        settle();
        // The search narrows the list to the single filter row, and that row must still show the
        // tick made above.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        row = Bill.row(Bill.withText(list, "机油滤清器"));
        // The first tap unticks the filter, so the submit is refused with not_choose_acc. The
        // second tap ticks it again so the real submit goes through.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Bill.click(pick, R.id.tv_submit);
        assertEquals(pick.getString(R.string.not_choose_acc), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        list.performItemClick(row, list.getPositionForView(row), 0);
        Bill.click(pick, R.id.tv_submit);
        settle();
        assertTrue(pick.isFinishing());

        Bill.layout(results.findViewById(R.id.lv_add_specification));
        // The stock part is now a tier row on the results screen. Its controls are siblings of the
        // name, reached through the name's parent.
        TextView tier = Bill.withText(results.findViewById(R.id.lv_add_specification), "曼牌");
        Bill.click(((View) tier.getParent()).findViewById(R.id.ll_none));
        settle();
        JsonObject filter = parts(0).get(1).getAsJsonObject();
        assertEquals(1, filter.getAsJsonArray("accessory").size());
        assertTrue(filter.getAsJsonArray("accessory").get(0).getAsJsonObject().get("used").getAsBoolean());
        // Using the tier replaces the -100 placeholder with 45, and the part ends with exactly one
        // tier, flagged used.
        assertEquals(45, filter.get("price").getAsInt());
        // the tier's own price is changed on its row (ids of tiers are not those of the order's parts)
        Bill.layout(results.findViewById(R.id.lv_add_specification));
        tier = Bill.withText(results.findViewById(R.id.lv_add_specification), "曼牌");
        Bill.click(((View) tier.getParent()).findViewById(R.id.ll_price_none));
        // The price editor is a dialog, and ShadowDialog returns the most recent one opened.
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_content)).setText("50");
        Bill.click(edit.findViewById(R.id.tv_confirm));
        settle();
        // The change lands on the tier inside the part, compared with zero tolerance as a double.
        assertEquals(50, filter.getAsJsonArray("accessory").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
    }

    /**
     * The checkout's bill details (ServiceOpenBillActivity) show 添加配件 once per item, under its last part, and
     * open the stock parts with serviceId, projectId and carId.
     */
    @Test
    public void aStockPartAndAPartTypedByNameJoinTheItem() throws Exception {
        // Reaches the bill details the way a receptionist does: the hold checkout screen, then its
        // checkout button.
        loginAs("reception");
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHoldCheckOut.class).putExtra("serviceId", "1"));
        settle();
        Bill.click(checkout, R.id.tv_checkout);
        ServiceOpenBillActivity bill = launch(ServiceOpenBillActivity.class, awaitStart(ServiceOpenBillActivity.class));
        settle();
        View list = bill.findViewById(R.id.expandable_list_view);
        Bill.layout(list);
        // The button is absent on the item header and on the item's first part. It appears on the
        // filter row, the item's last part, which shows it is drawn once per item.
        assertNull(Bill.withText(Bill.row(Bill.withText(list, "小保养")), "添加配件"));
        assertNull(Bill.withText(Bill.row(Bill.withText(list, "全合成机油 5W-30")), "添加配件"));
        assertNotNull(Bill.withText(Bill.row(Bill.withText(list, "机油滤清器")), "添加配件"));
        // The second item has no parts yet, so the button that opens the v2 stock screen sits on
        // the item's own row. The extra projectId checked below is "2".
        Bill.click(Bill.withText(Bill.row(Bill.withText(list, "四轮定位")), "添加配件"));
        Intent i = awaitStart(AccessoryAddServiceActivity.class);
        assertEquals("2", i.getStringExtra("projectId"));
        AccessoryAddServiceActivity add = launch(AccessoryAddServiceActivity.class, i);
        settle();
        View brake = Bill.row(Bill.withText(add.findViewById(R.id.acc_add_main_stoke_lv), "前刹车片"));
        Bill.click(brake);
        // The row is tapped and then its check box is tapped. Together they leave the pad at
        // quantity 2, as asserted below.
        Bill.click(brake.findViewById(R.id.iv_acc_add_ck));
        ((EditText) add.findViewById(R.id.et_acc_add_search)).setText("雨刮片");
        settle();
        // tv_show_add adds the searched name as a typed part, even though the stock list has no
        // row for it.
        Bill.click(add, R.id.tv_show_add);
        // The count is 2 while the pad alone has quantity 2, so it counts distinct parts rather
        // than units.
        assertEquals("2", ((TextView) add.findViewById(R.id.tv_acc_add_count)).getText().toString());
        Bill.click(add, R.id.tv_add_acc_submit);
        settle();
        assertTrue(add.isFinishing());
        JsonArray added = parts(1);
        assertEquals("前刹车片", added.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, added.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("雨刮片", added.get(1).getAsJsonObject().get("name").getAsString());
    }
}
