package cn.melvonor.carrepair.bill;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityInquiryList;
import cn.melvonor.carrepair.utils.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: asking suppliers to price an order's part. The bill's 询价 opens the list with "serviceId" and "carId". */
public class InquiryTest extends AppTest {

    @Test
    public void thePartWaitingForPricesGoesToEverySupplier() throws Exception {
        loginAs("reception");
        // Order 1's wheel alignment needs a part the shop does not stock (a row as the parts screens add it).
        server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").get(1).getAsJsonObject()
                .getAsJsonArray("accessories").add(GsonUtils.fromJson("{id: '80', name: '前保险杠', model: '雅阁 2021', type: 1,"
                        + " price: -100, quantity: 1, buyType: 0, buyTypeStr: '平台采购', rfqStatuStr: '待询价', hasStock: false,"
                        + " hasRfq: false, picked: false, rfq: false, isOwnerAccesstory: false, accessory: []}", JsonObject.class));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityInquiryList.class)
                .putExtra("serviceId", "1").putExtra("carId", "1");
        ActivityInquiryList list = launch(ActivityInquiryList.class, i);
        settle();
        Bill.layout(list.findViewById(R.id.inquiry_list_view_universal));
        assertTrue(Bill.text(list).contains("前保险杠"));
        Bill.click(list, R.id.tv_send);
        settle();
        assertEquals(2, server.store.rows("rfqs").size());
    }
}
