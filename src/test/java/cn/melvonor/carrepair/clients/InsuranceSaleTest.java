/*
 * Drives the insurance sale screen as reception: choosing a company and prices, submitting, and
 * checking the stored policy. It then opens the sales list and its read-only detail. A plate is
 * typed and settled first, so the screen looks the car up before other input. Choices come from
 * the latest dialog, and outcomes are checked through toasts, the policies and cars rows of the
 * store, and whether the screen finishes.
 */
package cn.melvonor.carrepair.clients;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ServiceSalesActivity;
import cn.melvonor.carrepair.activity.ServiceSalesListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a car-insurance sale (保险登记) from the service grid, and its list. */
public class InsuranceSaleTest extends AppTest {

    @Test
    public void aSaleForAKnownCarIsStoredAndListed() throws Exception {
        loginAs("reception");
        ServiceSalesActivity sale = launch(ServiceSalesActivity.class);
        ((EditText) sale.findViewById(R.id.edit_car_plate)).setText("浙A12345");
        settle();
        sale.findViewById(R.id.tv_baoXian).performClick();
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction);
        // Item 1 of the company dialog is expected to be 平安车险, as the check below shows.
        companies.performItemClick(null, 1, 1);
        assertEquals("平安车险", ((TextView) sale.findViewById(R.id.edit_baoXian)).getText().toString());
        // The traffic insurance price goes through the count dialog opened by ll_click_price1, and
        // 950 is stored as trafficInsurance.
        sale.findViewById(R.id.ll_click_price1).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_content)).setText("950");
        price.findViewById(R.id.tv_confirm).performClick();
        ((TextView) sale.findViewById(R.id.tv_business_money)).setText("3200");
        ((TextView) sale.findViewById(R.id.tv_have_start_date)).setText("2026-12-01");
        ((TextView) sale.findViewById(R.id.tv_have_end_date)).setText("2027-11-30");
        sale.findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("保险开单成功!"));
        // isFinishing shows that the screen closed itself after the success toast.
        assertTrue(sale.isFinishing());
        JsonObject p = server.store.rows("policies").get(0);
        assertEquals("浙A12345", p.get("plateNumber").getAsString());
        assertEquals("平安车险", p.get("policyCompany").getAsString());
        assertEquals(950, p.get("trafficInsurance").getAsInt());
        assertEquals(3200, p.get("commercialinsurance").getAsInt());

        ServiceSalesListActivity list = launch(ServiceSalesListActivity.class);
        // Advances the main looper 300 ms so delayed work on the list screen runs before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.lv_sale);
        String text = ClientScreens.rows(rows);
        assertTrue(text, text.contains("浙A12345") && text.contains("平安车险") && text.contains("浙A8K888"));
        ClientScreens.row(rows, 0).performClick();
        ServiceSalesActivity detail = launch(ServiceSalesActivity.class, awaitStart(ServiceSalesActivity.class));
        assertEquals("保险订单详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The detail shows the stored 950 as 950.0.
        assertEquals("950.0", ((TextView) detail.findViewById(R.id.tv_strong_price)).getText().toString());
        // A hidden submit button is what marks the detail as read-only.
        assertTrue(detail.findViewById(R.id.tv_submit).getVisibility() != android.view.View.VISIBLE);
    }

    /** Opening a sale's read-only detail from the list leaves no new service order behind. */
    @Test
    public void aSalesDetailMakesNoServiceOrder() throws Exception {
        loginAs("reception");
        ServiceSalesListActivity list = launch(ServiceSalesListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        // Orders are counted before the detail opens, so the equality below shows that opening it
        // added none.
        int orders = server.store.rows("serviceOrders").size();
        ClientScreens.row(list.findViewById(R.id.lv_sale), 0).performClick();
        ServiceSalesActivity detail = launch(ServiceSalesActivity.class, awaitStart(ServiceSalesActivity.class));
        settle();
        assertEquals("保险订单详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(orders, server.store.rows("serviceOrders").size());
    }

    /** The policy is refused (no company); the plate is changed to a new car and the sale sent again. */
    @Test
    public void aSaleSentAgainForAnotherPlateGoesToThatCar() throws Exception {
        loginAs("reception");
        ServiceSalesActivity sale = launch(ServiceSalesActivity.class);
        ((EditText) sale.findViewById(R.id.edit_car_plate)).setText("浙A12345");
        settle();
        // Submitting without a company is refused, and the policy count stays at 1.
        sale.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(1, server.store.rows("policies").size());
        ((EditText) sale.findViewById(R.id.edit_car_plate)).setText("浙A77777");
        settle();
        sale.findViewById(R.id.tv_baoXian).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_construction)).performItemClick(null, 1, 1);
        sale.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("浙A77777", server.store.rows("policies").get(0).get("plateNumber").getAsString());
        // the owner the screen masked is not written to the new car
        assertEquals("", server.store.find("cars", "plateNumber", "浙A77777").get("owner").getAsString());
    }

    @Test
    public void aSaleWithoutAPlateIsRefused() throws Exception {
        loginAs("reception");
        ServiceSalesActivity sale = launch(ServiceSalesActivity.class);
        sale.findViewById(R.id.tv_submit).performClick();
        // The refusal appears in a dialog's tv_toast_content, not in a system toast, and the
        // policy count stays at 1.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast_content);
        assertEquals("请输入车牌号码！", message.getText().toString());
        assertEquals(1, server.store.rows("policies").size());
    }
}
