package cn.melvonor.carrepair.bill;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ServiceBeautyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J20: the native quick-wash bill. Its openers (ActivityHold* screens, unreached) put "serviceId" of an existing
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
}
