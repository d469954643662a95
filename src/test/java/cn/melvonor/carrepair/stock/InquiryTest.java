package cn.melvonor.carrepair.stock;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityOrderManager;
import cn.melvonor.carrepair.activity.ActivitySendIncResults;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.v2.acc.AccessoryAddActivity;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J37-J38: publishing a parts inquiry by VIN, reading the quotes and buying the chosen ones. */
public class InquiryTest extends StockScreens {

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
        type(send, R.id.et_vin_send_price, "LFV2A2BS7K1234567");
        settle();
        assertTrue(screenText(send).contains("大众速腾2019"));
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择配件", dialogText(R.id.tv_dialog_content));
        settle();

        send.findViewById(R.id.tv_choose_acc).performClick();
        AccessoryAddActivity add = follow(AccessoryAddActivity.class);
        type(add, R.id.et_acc_add_search, "刹车");
        shown();
        ListView found = add.findViewById(R.id.acc_add_main_lv);
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        add.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();

        send.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("发布询价成功,等待商家报价", dialogText(R.id.tv_dialog_content));
        JsonObject inquiry = server.store.where("inquiries", q -> q.get("vin").getAsString().equals("LFV2A2BS7K1234567")
                && q.get("id").getAsString().equals("Q1003")).get(0);
        assertEquals("101", inquiry.get("vechileId").getAsString());
        assertEquals("前刹车片", inquiry.getAsJsonArray("requestForQuotationAccessoryDetailModels").get(0).getAsJsonObject()
                .get("accessoryName").getAsString());
        assertEquals(2, inquiry.getAsJsonArray("shopIds").size());
    }

    @Test
    public void theQuotesOfAnInquiryAreBoughtAsAnOrderToPay() throws Exception {
        loginAs("buyer");
        MainActivity main = launch(MainActivity.class);
        // The 询价 tab (the tab strip's indicator views are not reachable here; the host is).
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("询价");
        shown();
        assertTrue(screenText(main).contains("前刹车片,空气滤芯"));
        row(main, "前刹车片,空气滤芯").performClick();
        ActivitySendIncResults screen = follow(ActivitySendIncResults.class);
        shown();
        assertTrue(screenText(screen).contains("XJ202612090001"));
        clickIn(screen, "博世", R.id.cb_price_check);
        screen.findViewById(R.id.tv_add_acc_submit).performClick();
        settle();
        assertEquals("采购单已生成,请支付", dialogText(R.id.tv_dialog_content));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, awaitStart(ActivityOrderManager.class).getIntExtra("flag", 0));
        JsonObject order = server.store.where("shopOrders", o -> o.has("car") && o.get("car").isJsonObject() && o.get("status").getAsInt() == 0).get(0);
        assertEquals("杭州汽配城", order.get("shopName").getAsString());
        assertEquals(260, order.get("totalAmount").getAsInt());
    }

    @Test
    public void anExpiredInquiryIsAskedAgain() throws Exception {
        ActivitySendIncResults screen = results("Q1002");
        screen.findViewById(R.id.ll_xun).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        assertEquals("重新发送询价成功,等待商家报价", dialogText(R.id.tv_dialog_content));
        assertFalse(stored("inquiries", "id", "Q1002").get("expired").getAsBoolean());
    }
}
