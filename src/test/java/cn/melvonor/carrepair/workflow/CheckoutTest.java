/*
 * Drives the finish and checkout screens against the fake server's store. Each test logs in as a
 * role, opens a screen with the order's serviceId from Screens.forOrder, and calls settle() after
 * every click that sends a request, so the reply is drawn before anything is checked. Payment
 * always goes through the pay-type dialog opened from rl_pay_type: its confirm writes the chosen
 * split into the checkout screen, and only the tv_notify tap sends it. Results are read back both
 * from the screen and from the stored rows. Some tests edit an order row in the store before
 * logging in, so the screen loads the changed bill.
 */
package cn.melvonor.carrepair.workflow;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityCapitalFlowOnlyAllActivity;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.activity.ActivityImproveInfo;
import cn.melvonor.carrepair.activity.ActivitySalaryReport;
import cn.melvonor.carrepair.activity.ScannerResultActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivityDetail;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.adapter.projectAdapter.FinishProjectItemListNewAdapter;
import cn.melvonor.carrepair.clients.ClientScreens;
import cn.melvonor.carrepair.model.PackgeMapModel;
import cn.melvonor.carrepair.utils.DateUtils;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static cn.melvonor.carrepair.staff.EmployeeTest.fromHome;
import static cn.melvonor.carrepair.staff.EmployeeTest.later;
import static cn.melvonor.carrepair.staff.EmployeeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Finish (ActivityHoldFinish) and checkout (ActivityHoldCheckOut): started with the extras their code
 * reads (serviceId; isPayed). Paid only by the test's own settle tap, in cash and on account (挂账); the
 * capital flow and the 挂账 list then show it.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class CheckoutTest extends AppTest {

    /**
     * Reads the live store row on each call, so a call made after settle() sees what the last
     * request wrote; the tests call it again rather than keep an older result.
     */
    private JsonObject order(int id) {
        return server.store.find("serviceOrders", "serviceOrderId", id);
    }

    @Test
    public void aFinishedOrderIsSettledInCashAndOnAccountAndTheCarLeaves() throws Exception {
        loginAs("cashier");
        // Order 4 has a single project, 精洗, billed at 30, which the asserts below check on both
        // screens.
        ActivityHoldFinish finish = launch(ActivityHoldFinish.class, Screens.forOrder(ActivityHoldFinish.class, 4));
        settle();
        assertTrue(screenText(finish).contains(finish.getString(R.string.has_finish)));
        assertEquals("[精洗]", Screens.projects(finish).toString());
        finish.findViewById(R.id.tv_notify).performClick();
        // The finish screen's notify button only asks for the checkout screen; awaitStart takes
        // that intent, so checkout opens with the extras the finish screen put in.
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, awaitStart(ActivityHoldCheckOut.class));
        settle();
        assertEquals("30", text(checkout, R.id.tv_pay_is));

        checkout.findViewById(R.id.rl_pay_type).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Until an on-account amount is typed, neither the debtor's phone field nor the half-cash
        // field is shown.
        assertFalse(pay.findViewById(R.id.edit_oweUnit_phone).isShown() || pay.findViewById(R.id.edit_half_cash).isShown());
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("20");
        ((EditText) pay.findViewById(R.id.edit_owe)).setText("10");
        // Typing an on-account amount is what makes the debtor's phone field appear.
        assertTrue(pay.findViewById(R.id.edit_oweUnit_phone).isShown());
        ((EditText) pay.findViewById(R.id.edit_oweUnit)).setText("西湖物流");
        ((EditText) pay.findViewById(R.id.edit_oweUnit_phone)).setText("13900000008");
        // The difference is worked out as it is typed: 30 billed − 20 cash − 10 on account = 0.
        assertEquals("0", ((TextView) pay.findViewById(R.id.tv_cha_moneys)).getText().toString());
        pay.findViewById(R.id.tv_confirm).performClick();
        // Confirming writes the split into tv_check_type, with the on-account part listed before
        // cash; nothing is sent yet.
        assertEquals("挂账: (10) 现金: (20) ", text(checkout, R.id.tv_check_type));

        ((android.widget.CheckBox) checkout.findViewById(R.id.tv_check_out)).setChecked(true);
        // With tv_check_out ticked, settling also lets the car leave: the dialog reads 已结算并出车 and
        // the stored status becomes 110, not just paid.
        checkout.findViewById(R.id.tv_notify).performClick();
        settle();
        assertEquals("已结算并出车！", dialogText());
        assertTrue(order(4).get("isPaid").getAsBoolean());
        assertEquals(20, order(4).getAsJsonObject("paymethods").get("cashPay").getAsInt());
        assertEquals(110, order(4).get("status").getAsInt());
        assertEquals("已结算", text(checkout, R.id.tv_notify));
        // The newest projectSales row is the one this settle added, carrying the project's name
        // and its 30 price.
        JsonObject sale = server.store.rows("projectSales").get(server.store.rows("projectSales").size() - 1);
        assertEquals("精洗", sale.get("projectName").getAsString());
        assertEquals(30, sale.get("hourPrice").getAsInt());

        // The boss reads the same store, so the 20 in cash appears as "+ 20" in the capital flow
        // and the on-account debtor in the report list.
        loginAs("boss");
        ActivityCapitalFlowOnlyAllActivity flow = fromHome(R.id.grid_view_index_money, 2, ActivityCapitalFlowOnlyAllActivity.class);
        later(500);
        // Polls until the text is drawn, because the flow list loads after a delay.
        idleUntil(() -> screenText(flow).contains("+ 20"));
        row(flow, R.id.lv_flow, 0).performClick();
        // Tapping the first flow row opens the bill details page of order 4 in the mini program.
        assertEquals("pages/bill/details?id=4", DCUniMPSDK.getLastLaunch().arguments.getString("path"));
        ActivitySalaryReport charges = fromHome(R.id.grid_view_index_money, 3, ActivitySalaryReport.class);
        idleUntil(() -> screenText(charges).contains("西湖物流"));
    }

    @Test
    public void settlingNeedsAPayTypeThatCoversTheBill() throws Exception {
        loginAs("cashier");
        // Checkout is opened directly here, without going through the finish screen.
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, Screens.forOrder(ActivityHoldCheckOut.class, 4));
        settle();
        // With no pay type chosen, settling stops at a dialog and sends nothing.
        checkout.findViewById(R.id.tv_notify).performClick();
        assertEquals("请选择结算支付方式!", dialogText());

        checkout.findViewById(R.id.rl_pay_type).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("20");
        // 20 in cash against a bill of 30 leaves 存在差额:¥10, and the dialog refuses to confirm.
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals("存在差额:¥10", dialogText());
        assertFalse(order(4).get("isPaid").getAsBoolean());
        // server.log holds each request line; no "pay/price" entry shows the payment was never
        // sent, and the order stays unpaid.
        assertFalse(server.log.toString().contains("pay/price"));
    }

    @Test
    public void aSplitInTenthsThatAddsUpToTheBillIsTaken() throws Exception {
        // Changing the fixture before login makes order 4's only project cost 30.3.
        order(4).getAsJsonArray("projects").get(0).getAsJsonObject().addProperty("hourPrice", 30.3);
        loginAs("cashier");
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, Screens.forOrder(ActivityHoldCheckOut.class, 4));
        settle();
        assertEquals("30.3", text(checkout, R.id.tv_pay_is));
        checkout.findViewById(R.id.rl_pay_type).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText("20.4"); // 20.4 + 9.9 is 30.299999999999997 in doubles
        ((EditText) pay.findViewById(R.id.edit_wechat)).setText("9.9");
        // 20.4 + 9.9 misses 30.3 by a rounding error alone, yet the split is accepted and the
        // settle goes through.
        pay.findViewById(R.id.tv_confirm).performClick();
        checkout.findViewById(R.id.tv_notify).performClick();
        settle();
        assertEquals("服务单已结算！", dialogText());
        assertTrue(order(4).get("isPaid").getAsBoolean());
    }

    @Test
    public void aMembersCardDiscountIsTakenOffTheBill() throws Exception {
        // Order 3 (浙B66P01) belongs to 张伟, whose gold card gives 10% off labour and 5% off parts.
        loginAs("cashier");
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, Screens.forOrder(ActivityHoldCheckOut.class, 3));
        settle();
        Screens.draw();
        settle();
        // If the card takes 10% off labour and 5% off parts, the 265 splits into 180 labour and 85
        // parts: 18 + 4.25 = 22.25 off, leaving 265 − 22.25 = 242.75 to pay.
        assertEquals("265", text(checkout, R.id.tv_total_pay_out));
        assertEquals("22.25", text(checkout, R.id.tv_rebate));
        assertEquals("242.75", text(checkout, R.id.tv_pay_is));
        assertTrue(text(checkout, R.id.tv_check_detail).contains("金卡"));

        checkout.findViewById(R.id.rl_pay_type).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Paying the whole bill from the card balance: afterwards the stored balance is 557.25,
        // which is 242.75 below the 800 it held before.
        pay.findViewById(R.id.cb_balance).performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        checkout.findViewById(R.id.tv_notify).performClick();
        settle();
        assertEquals("服务单已结算！", dialogText());
        assertEquals(557.25, server.store.find("vips", "id", "V1001").get("balacne").getAsDouble(), 0);
    }

    @Test
    public void aPackageCountPaysForItsProjectAndShowsTodayAsItsUseDate() throws Exception {
        // Order 1 (浙A12345, 张伟): its 小保养 is taken from his 保养套餐, the rest paid in cash.
        loginAs("cashier");
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, Screens.forOrder(ActivityHoldCheckOut.class, 1));
        settle();
        Screens.draw();
        settle();
        // the car's info completed from the bill details (the checkout reloads the order): the owner's cards show once
        android.support.v7.widget.RecyclerView cards = checkout.findViewById(R.id.recycler_member_package);
        // The number of the owner's cards shown before the round trip through the bill details and
        // the info screen.
        int shown = cards.getAdapter().getItemCount();
        checkout.findViewById(R.id.tv_checkout).performClick();
        launch(ServiceOpenBillActivity.class, awaitStart(ServiceOpenBillActivity.class)).findViewById(R.id.tv_edit).performClick();
        ActivityImproveInfo info = launch(ActivityImproveInfo.class, awaitStart(ActivityImproveInfo.class));
        settle();
        // Saving the info makes the checkout reload the order; the assert two lines below checks
        // the owner's cards are listed once, not added again.
        info.findViewById(R.id.tv_edit).performClick();
        settle();
        Screens.draw();
        assertEquals(shown, cards.getAdapter().getItemCount());
        // Choosing the second card deducts its package from the bill, which tv_check_detail then
        // names.
        ClientScreens.row(checkout.findViewById(R.id.recycler_member_package), 1).performClick();
        settle();
        assertTrue(text(checkout, R.id.tv_check_detail).contains("小保养套餐抵扣"));
        checkout.findViewById(R.id.rl_pay_type).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.edit_cash)).setText(text(checkout, R.id.tv_pay_is));
        pay.findViewById(R.id.tv_confirm).performClick();
        checkout.findViewById(R.id.tv_notify).performClick();
        settle();
        assertTrue(order(1).get("isPaid").getAsBoolean());

        // The scanner result screen looks the car up by its plate alone.
        ScannerResultActivity car = launch(ScannerResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannerResultActivity.class).putExtra("carPlate", "浙A12345"));
        settle();
        ClientScreens.row(car.findViewById(R.id.recycler_member_package), 1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView projects = popup.findViewById(R.id.lv_dialog_parent);
        // The popup lists two projects; if the first is not 小保养, the second is taken as it.
        int small = ((PackgeMapModel) projects.getAdapter().getItem(0)).getProjectName().equals("小保养") ? 0 : 1;
        projects.performItemClick(null, small, small);
        ListView uses = popup.findViewById(R.id.lv_dialog_construction);
        // The first 10 characters of the formatted current time, compared as a prefix of the new
        // use's date.
        String today = DateUtils.formatTimeMin(System.currentTimeMillis()).substring(0, 10);
        // The first use keeps the fixture's earlier timestamp; the second, the one just paid, is
        // dated today.
        assertEquals(DateUtils.formatTimeMin(1781920800000L), text(uses.getAdapter().getView(0, null, uses), R.id.tv_use_date));
        assertTrue(text(uses.getAdapter().getView(1, null, uses), R.id.tv_use_date).startsWith(today));
    }

    @Test
    public void aReasonWrittenOnAFinishedProjectStaysWhenItsRowIsDrawnAgain() throws Exception {
        loginAs("cashier");
        ActivityHoldFinish finish = launch(ActivityHoldFinish.class, Screens.forOrder(ActivityHoldFinish.class, 4));
        settle();
        // A new adapter over the screen's own models and serviceId, so one row can be bound and
        // redrawn directly.
        FinishProjectItemListNewAdapter adapter = new FinishProjectItemListNewAdapter(finish, Screens.models(finish), finish.serviceId);
        assertEquals("已精洗", Screens.reasonRedrawn(adapter, finish.findViewById(R.id.expandable_list_view), "已精洗"));
    }

    @Test
    public void aPaidOrderCannotBeSettledAgain() throws Exception {
        loginAs("cashier");
        ActivityHoldFinish finish = launch(ActivityHoldFinish.class,
                Screens.forOrder(ActivityHoldFinish.class, 5).putExtra("isPayed", true));
        settle();
        assertFalse(finish.findViewById(R.id.tv_notify).isEnabled());
        assertEquals(finish.getString(R.string.has_check), text(finish, R.id.tv_notify));

        // Checkout, opened without that extra, still shows order 5 as settled and disables its
        // button.
        ActivityHoldCheckOut checkout = launch(ActivityHoldCheckOut.class, Screens.forOrder(ActivityHoldCheckOut.class, 5));
        settle();
        assertEquals("已结算", text(checkout, R.id.tv_notify));
        assertFalse(checkout.findViewById(R.id.tv_notify).isEnabled());

        // its details: the project rows keep their worker picker hidden
        checkout.findViewById(R.id.tv_checkout).performClick();
        ServiceBillActivityDetail detail = launch(ServiceBillActivityDetail.class, awaitStart(ServiceBillActivityDetail.class));
        settle();
        Screens.draw();
        android.view.ViewGroup list = detail.findViewById(R.id.expandable_list_view);
        assertTrue(screenText(list).contains("小保养"));
        // The first project row keeps its add-worker button hidden on a paid order.
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_add_construction).isShown());
    }
}
