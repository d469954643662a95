/*
 * Drives the native service bill through its main paths. A receptionist edits the owner and order
 * fields, adds a project and saves. Saving is refused without a plate or a project. A worker
 * reaches the bill from his task row and picks a QC inspector. It also checks that the
 * project-list adapters keep a typed reason when a row is redrawn. open and pickQc are static so
 * other bill tests can start the screen and choose the inspector the same way.
 */
package cn.melvonor.carrepair.bill;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.AddProjectItemActivity;
import cn.melvonor.carrepair.activity.AddProjectListActivity;
import cn.melvonor.carrepair.activity.BasicCheckActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.adapter.AddProjectItemListAdapter;
import cn.melvonor.carrepair.adapter.projectAdapter.ServiceProjectItemListNewAdapter;
import cn.melvonor.carrepair.workflow.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The native service bill. Its openers (BasicCheckActivity, the ActivityHold* screens) put "serviceId"
 * (and "billType"); the screen is started with those extras.
 */
public class ServiceBillTest extends AppTest {

    /**
     * Passes the same extras as the screen's openers, with billType 0. Called by PickingTest too.
     */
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
        // On opening, order 1 must load without any dialog popping up.
        assertNull(dialogText());
        assertEquals("浙A12345", text(bill, R.id.edit_car_plate));
        assertEquals("张伟", text(bill, R.id.edit_name));
        type(bill, R.id.edit_name, "张伟伟");
        type(bill, R.id.edit_phone_number, "13900000009");
        type(bill, R.id.edit_fix_mileage, "46000");
        type(bill, R.id.edit_remarks, "顺便打蜡");
        // An inspector is picked before saving, so the later confirm can show that re-confirming
        // does not add a second entry.
        pickQc(bill);

        Bill.click(bill, R.id.rl_add_project);
        AddProjectListActivity pick = launch(AddProjectListActivity.class, awaitStart(AddProjectListActivity.class));
        settle();
        Bill.row(Bill.withText(pick.getWindow().getDecorView(), "打蜡")).performClick();
        pick.findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(pick.isFinishing());
        Bill.layout(bill.findViewById(R.id.expandable_list_view));
        assertTrue(screenText(bill).contains("打蜡"));
        // The bill total must already include the added project before anything is saved.
        assertEquals("¥613.00", ((TextView) bill.findViewById(R.id.tv_money_3)).getText().toString());

        Bill.click(bill, R.id.tv_submit);
        settle();
        JsonObject car = server.store.find("cars", "id", "1");
        assertEquals("张伟伟", car.get("owner").getAsString());
        assertEquals("13900000009", car.get("ownerPhone").getAsString());
        // Saving writes the owner's new name and phone to the car, and the added project to the
        // order, which ends with three projects.
        assertEquals(3, server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("projects").size());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待报价", ((TextView) bill.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("46000", ((EditText) bill.findViewById(R.id.edit_fix_mileage)).getText().toString());
        assertEquals("顺便打蜡", server.store.find("serviceOrders", "serviceOrderId", "1").get("remark").getAsString());
        // the owner told (the order reloads): the picker, confirmed again, keeps the one inspector
        Bill.click(bill, R.id.tv_notify_car);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_message).performClick();
        settle();
        Bill.click(bill, R.id.tv_expected_man);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("周质检", text(bill, R.id.tv_expected_man));
        assertEquals(1, server.store.find("serviceOrders", "serviceOrderId", "1").getAsJsonArray("qcWorks").size());
    }

    /** The QC picker (tv_expected_man): 周质检 ticked and confirmed. */
    static void pickQc(ServiceBillActivity bill) {
        Bill.click(bill, R.id.tv_expected_man);
        Dialog qc = ShadowDialog.getLatestDialog();
        ListView workers = qc.findViewById(R.id.lv_dialog_construction);
        Bill.layout(workers);
        View inspector = Bill.row(Bill.withText(workers, "周质检"));
        // The child index is passed as the adapter position. That only holds while the list has no
        // header views and is scrolled to its top.
        workers.performItemClick(inspector, workers.indexOfChild(inspector), 0);
        qc.findViewById(R.id.tv_confirm).performClick();
    }

    /** The bill's project list (AddProjectItemActivity, started with "serviceId"): a reason written on a row stays on a redraw. */
    @Test
    public void aReasonWrittenOnABillProjectStaysWhenItsRowIsDrawnAgain() throws Exception {
        loginAs("reception");
        // Screens.forOrder builds the start intent for order 1. The two adapters below are built
        // over the same models and drawn into the screen's list.
        AddProjectItemActivity list = launch(AddProjectItemActivity.class, Screens.forOrder(AddProjectItemActivity.class, 1));
        settle();
        ViewGroup parent = list.findViewById(R.id.expandable_list_view);
        assertEquals("换机油", Screens.reasonRedrawn(new ServiceProjectItemListNewAdapter(list, Screens.models(list)), parent, "换机油"));
        assertEquals("加机滤", Screens.reasonRedrawn(new AddProjectItemListAdapter(list, Screens.models(list)), parent, "加机滤"));
    }

    @Test
    public void savingNeedsAPlateAndAProject() throws Exception {
        loginAs("reception");
        // Emptying the order's projects lets the second check reach the project rule.
        server.store.find("serviceOrders", "serviceOrderId", "1").add("projects", new JsonArray());
        ServiceBillActivity bill = open("1");
        settle();
        // The checks run in order: with no plate, the plate prompt comes first. Once the plate is
        // back, the missing project is reported.
        type(bill, R.id.edit_car_plate, "");
        Bill.click(bill, R.id.tv_submit);
        assertEquals(bill.getString(R.string.insert_plate), dialogText());
        type(bill, R.id.edit_car_plate, "浙A12345");
        Bill.click(bill, R.id.tv_submit);
        assertEquals(bill.getString(R.string.choose_project), dialogText());
        settle();
        // No PUT may appear in the server log. The log is also the failure message, so a failure
        // shows every request made.
        assertFalse(server.log.toString(), server.log.toString().contains("PUT"));
    }

    /** The worker's way in: his task row's 基本检测, saved and confirmed, opens the bill of that order (施工中). */
    @Test
    public void theWorkerSeesHisTaskOrderAndPicksItsQcInspector() throws Exception {
        // a purchaser who is also a QC inspector is one of the inspectors
        server.store.find("users", "account", "buyer").getAsJsonObject("login").getAsJsonObject("profile").getAsJsonArray("role").add("质检员");
        loginAs("worker");
        ActivityReception home = launch(ActivityReception.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityReception.class).putExtra("splash", true));
        // The home list loads asynchronously, so the test idles until the second car's plate
        // appears before tapping that row.
        idleUntil(() -> Bill.withText(home.getWindow().getDecorView(), "浙A8K888") != null);
        Bill.row(Bill.withText(home.getWindow().getDecorView(), "浙A8K888")).findViewById(R.id.tv_checkout2).performClick();
        BasicCheckActivity check = launch(BasicCheckActivity.class, awaitStart(BasicCheckActivity.class));
        settle();
        check.findViewById(R.id.tv_basic_save).performClick();
        settle();
        // Confirming the save dialog is what starts the bill, which is why awaitStart follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        ServiceBillActivity bill = launch(ServiceBillActivity.class, awaitStart(ServiceBillActivity.class));
        settle();
        assertEquals("浙A8K888", text(bill, R.id.edit_car_plate));
        assertEquals("刘芳", text(bill, R.id.edit_name));
        Bill.layout(bill.findViewById(R.id.expandable_list_view));
        assertTrue(screenText(bill).contains("更换前刹车片"));
        // Workers cannot save the bill: its submit button is hidden.
        assertEquals(View.GONE, bill.findViewById(R.id.tv_submit).getVisibility());

        Bill.click(bill, R.id.tv_expected_man);
        Dialog qc = ShadowDialog.getLatestDialog();
        ListView workers = qc.findViewById(R.id.lv_dialog_construction);
        Bill.layout(workers);
        assertEquals(3, workers.getAdapter().getCount());
        View inspector = Bill.row(Bill.withText(workers, "周质检"));
        workers.performItemClick(inspector, workers.indexOfChild(inspector), 0);
        qc.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("周质检", text(bill, R.id.tv_expected_man));
        JsonObject order = server.store.find("serviceOrders", "serviceOrderId", "2");
        assertEquals("周质检", order.getAsJsonArray("qcWorks").get(0).getAsJsonObject().get("workerName").getAsString());
        // Besides storing the inspector, confirming the picker moves order 2 to status 61.
        assertEquals(61, order.get("status").getAsInt());

        // the worker sees the owner's phone masked; telling the owner saves the car with the stored number
        Bill.click(bill, R.id.tv_notify_car);
        settle();
        // The phone on screen is masked for workers, yet notifying must save the car with the
        // number already stored, not the masked text.
        assertEquals("13900000002", server.store.find("cars", "id", "2").get("ownerPhone").getAsString());
    }
}
