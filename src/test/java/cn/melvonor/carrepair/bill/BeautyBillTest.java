package cn.melvonor.carrepair.bill;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ServiceBeautyActivity;
import cn.melvonor.carrepair.utils.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The native quick-wash bill. Its openers (ActivityHold* screens, unreached) put "serviceId" of an existing
 * order; without it the screen asks the backend for a new order, which is how it is started here.
 */
public class BeautyBillTest extends AppTest {

    @Test
    public void aNewWashBillForAKnownCarGoesToTheWorkshop() throws Exception {
        loginAs("reception");
        ServiceBeautyActivity bill = launch(ServiceBeautyActivity.class);
        settle();
        JsonObject order = server.store.rows("serviceOrders").get(server.store.rows("serviceOrders").size() - 1);
        assertEquals("新开单", order.get("statusText").getAsString());
        // the plate finds the car (car/infot) and fills in its owner
        ((EditText) bill.findViewById(R.id.edit_car_plate)).setText("浙A12345");
        settle();
        assertEquals("张伟", text(bill, R.id.edit_name));
        assertEquals("13900000001", text(bill, R.id.edit_phone_number));

        Bill.click(Bill.withText(bill.findViewById(R.id.is_recycler), "普洗 ¥20"));
        settle();
        Bill.layout(bill.findViewById(R.id.expandable_list_view));
        assertTrue(screenText(bill).contains("普洗"));
        assertFalse(Bill.find(bill.findViewById(R.id.expandable_list_view), R.id.tv_add_construction).isShown());

        Bill.click(bill, R.id.tv_submit);
        settle();
        assertEquals(bill.getString(R.string.connection_status), dialogText());
        assertEquals("1", order.get("carId").getAsString());
        assertEquals("待施工", order.get("statusText").getAsString());
        assertEquals("普洗", order.getAsJsonArray("projects").get(0).getAsJsonObject().get("projectName").getAsString());
    }

    @Test
    public void withoutAPlateNothingIsChosenOrSaved() throws Exception {
        loginAs("reception");
        ServiceBeautyActivity bill = launch(ServiceBeautyActivity.class);
        settle();
        int before = server.log.size();
        Bill.click(Bill.withText(bill.findViewById(R.id.is_recycler), "普洗 ¥20"));
        assertEquals(bill.getString(R.string.insert_plate), dialogText());
        Bill.click(bill, R.id.tv_submit);
        settle();
        assertEquals(before, server.log.size());
        // a plate the shop does not know leaves the owner to be typed in
        ((EditText) bill.findViewById(R.id.edit_car_plate)).setText("浙Z00000");
        settle();
        assertEquals("", text(bill, R.id.edit_name));
    }

    /** A part quoted only under a brand name, moved up into a deleted part's row, shows no price of that part. */
    @Test
    public void aQuotedPartMovedUpByADeleteShowsNoPriceOfTheDeletedPart() throws Exception {
        loginAs("reception");
        ServiceBeautyActivity bill = launch(ServiceBeautyActivity.class);
        settle();
        // the new order gets order 6's tyre item, order 1's stock oil put before its tyre, which has a quote under 米其林 only
        JsonObject tyres = server.store.find("serviceOrders", "serviceOrderId", "6").getAsJsonArray("projects").remove(0).getAsJsonObject();
        JsonArray parts = tyres.getAsJsonArray("accessories");
        JsonObject tyre = parts.remove(0).getAsJsonObject();
        tyre.getAsJsonArray("accessory").add(GsonUtils.fromJson("{id: 990, name: '米其林', price: '520', used: false}", JsonObject.class));
        parts.add(server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("accessories").remove(0));
        parts.add(tyre);
        server.store.rows("serviceOrders").get(server.store.rows("serviceOrders").size() - 1).getAsJsonArray("projects").add(tyres);
        ((EditText) bill.findViewById(R.id.edit_car_plate)).setText("浙A12345");
        settle();
        Bill.click(Bill.withText(bill.findViewById(R.id.is_recycler), "普洗 ¥20"));
        settle();
        View list = bill.findViewById(R.id.expandable_list_view);
        Bill.click(Bill.row(Bill.withText(list, "全合成机油 5W-30")).findViewById(R.id.tv_delete));
        Bill.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        settle();
        assertEquals(1, parts.size());
        assertNull(Bill.withText(Bill.row(Bill.withText(list, "轮胎 205/55R16")), "268.0"));
    }
}
