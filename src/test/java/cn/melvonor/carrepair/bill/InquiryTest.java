package cn.melvonor.carrepair.bill;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityInquiryList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: asking suppliers to price an order's part. The bill's 询价 opens the list with "serviceId" and "carId". */
public class InquiryTest extends AppTest {

    @Test
    public void thePartWaitingForPricesGoesToEverySupplier() throws Exception {
        loginAs("reception");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityInquiryList.class)
                .putExtra("serviceId", "7").putExtra("carId", "3");
        ActivityInquiryList list = launch(ActivityInquiryList.class, i);
        settle();
        Bill.layout(list.findViewById(R.id.inquiry_list_view_universal));
        assertTrue(Bill.text(list).contains("前保险杠"));
        Bill.click(list, R.id.tv_send);
        settle();
        assertEquals(2, server.store.rows("rfqs").size());
    }
}
