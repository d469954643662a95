package cn.melvonor.carrepair.bill;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AddProjectListActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J19/J22: the native service bill. Its openers (BasicCheckActivity, the ActivityHold* screens) put "serviceId"
 * (and "billType"); the screen is started with those extras.
 */
public class ServiceBillTest extends AppTest {

    static ServiceBillActivity open(String serviceId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ServiceBillActivity.class)
                .putExtra("serviceId", serviceId).putExtra("billType", 0);
        return launch(ServiceBillActivity.class, i);
    }

    @Test
    public void theReceptionistFillsTheBillAddsAProjectAndSaves() throws Exception {
        loginAs("reception");
        ServiceBillActivity bill = open("1");
        settle();
        type(bill, R.id.edit_car_plate, "浙A12345");
        type(bill, R.id.edit_name, "张伟伟");
        type(bill, R.id.edit_phone_number, "13900000009");
        type(bill, R.id.edit_fix_mileage, "46000");
        type(bill, R.id.edit_remarks, "顺便打蜡");

        Bill.click(bill, R.id.rl_add_project);
        AddProjectListActivity pick = launch(AddProjectListActivity.class, awaitStart(AddProjectListActivity.class));
        settle();
        Bill.row(Bill.withText(pick.getWindow().getDecorView(), "打蜡")).performClick();
        pick.findViewById(R.id.tv_submit).performClick();
        settle();
        System.out.println("PICK " + screenText(pick) + " LOG " + server.log + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isFinishing());
        Bill.layout(bill.findViewById(R.id.expandable_list_view));
        assertTrue(screenText(bill).contains("打蜡"));
        assertEquals("¥613.00", ((TextView) bill.findViewById(R.id.tv_money_3)).getText().toString());

        Bill.click(bill, R.id.tv_submit);
        settle();
        JsonObject car = server.store.find("cars", "id", "1");
        assertEquals("张伟伟", car.get("owner").getAsString());
        assertEquals("13900000009", car.get("ownerPhone").getAsString());
        assertEquals(3, server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").size());
        assertEquals(bill.getString(R.string.service_quote_status2), dialogText());
        assertEquals("待报价", ((TextView) bill.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("46000", ((EditText) bill.findViewById(R.id.edit_fix_mileage)).getText().toString());
        assertEquals("顺便打蜡", server.store.find("serviceOrders", "serviceOrderId", "1").get("remark").getAsString());
    }

    @Test
    public void savingNeedsAPlateAndAProject() throws Exception {
        loginAs("reception");
        ServiceBillActivity bill = open("1");
        Bill.click(bill, R.id.tv_submit);
        assertEquals(bill.getString(R.string.insert_plate), dialogText());
        type(bill, R.id.edit_car_plate, "浙A12345");
        Bill.click(bill, R.id.tv_submit);
        assertEquals(bill.getString(R.string.choose_project), dialogText());
        settle();
        assertEquals("[POST api/auth/login]", server.log.toString());
    }
}
