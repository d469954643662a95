/*
 * These tests drive the car details screen (ActivityImproveInfo) and the new car and owner screen
 * through their views. They then check the cars and serviceOrders rows in the server store. The
 * details screen is reached from a car's page, directly with a "carId" extra, and from a service
 * bill with "serviceId"; the tests cover each of these ways. The car helper finds the stored car
 * by plate, so each save can be checked field by field.
 */
package cn.melvonor.carrepair.reception;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllSearch;
import cn.melvonor.carrepair.activity.ActivityAllVIPManager;
import cn.melvonor.carrepair.activity.ActivityImproveInfo;
import cn.melvonor.carrepair.activity.AddNewCarOwnerActivity;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ScannerResultActivity;
import cn.melvonor.carrepair.activity.ServiceBillActivity;
import cn.melvonor.carrepair.money.ExpenseTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Completing a car's details, and registering a new car and owner. */
public class CarInfoTest extends ReceptionTest {

    /**
     * This is a linear scan that returns the first row whose plateNumber matches, or null when
     * none does.
     */
    private JsonObject car(String plate) {
        for (JsonObject c : server.store.rows("cars")) if (plate.equals(c.get("plateNumber").getAsString())) return c;
        return null;
    }

    @Test
    public void completingTheInfoFromTheCarsPageSavesTheCar() throws Exception {
        loginAs("reception");
        // The page opened for 浙C11111 hands carId "5" to the details screen.
        ScannerResultActivity page = CarLookupTest.scanResult(CarLookupTest.forPlate("浙C11111"));
        settle();
        page.findViewById(R.id.iv_improve).performClick();
        Intent opened = awaitStart(ActivityImproveInfo.class);
        assertEquals("5", opened.getStringExtra("carId"));
        ActivityImproveInfo info = launch(ActivityImproveInfo.class, opened);
        settle();
        // The fields are filled from the stored car before anything is typed.
        assertEquals("周敏", ((EditText) info.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("8000", ((EditText) info.findViewById(R.id.edit_car_mileage)).getText().toString());

        type(info, R.id.edit_address, "温州市鹿城区五马街 1 号");
        // The mileage goes from 8000 to 9100. The stored value is then read back as an int.
        type(info, R.id.edit_car_mileage, "9100");
        info.findViewById(R.id.tv_edit).performClick();
        settle();
        assertNotNull(dialogWith("信息保存成功"));
        JsonObject saved = car("浙C11111");
        assertEquals("温州市鹿城区五马街 1 号", saved.get("address").getAsString());
        assertEquals(9100, saved.get("mileage").getAsInt());
        // The owner name was not touched, so it keeps its loaded value.
        assertEquals("周敏", saved.get("owner").getAsString());
    }

    /** Back on the untouched screen just closes it; after a typed name it first asks whether to save. */
    @Test
    public void backAfterTypingIntoTheInfoAsksToSave() throws Exception {
        loginAs("reception");
        // One intent serves both launches, so both screens open car 5.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityImproveInfo.class).putExtra("carId", "5");
        ActivityImproveInfo untouched = launch(ActivityImproveInfo.class, open);
        settle();
        untouched.findViewById(R.id.ll_back).performClick();
        // Nothing was typed, so back closes the screen at once.
        assertTrue(untouched.isFinishing());
        ActivityImproveInfo info = launch(ActivityImproveInfo.class, open);
        settle();
        type(info, R.id.edit_name, "周小敏");
        info.findViewById(R.id.ll_back).performClick();
        // After a typed name, back keeps the screen open and shows the save question instead.
        assertFalse(info.isFinishing());
        assertNotNull(dialogWith("是否需要保存数据?"));
    }

    /** No-plate cars (无牌: a new car at each registration) found by the owner: saving 完善信息 reloads the car shown. */
    @Test
    public void completingTheInfoOfANoPlateCarReloadsThatCar() throws Exception {
        MainActivity main = home("reception");
        // Both cars get the plate 无牌, so only the owner name and phone tell them apart.
        for (String[] owner : new String[][]{{"钱进", "13900000011"}, {"孙丽", "13900000012"}}) {
            AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
            type(add, R.id.edit_car_plate, "无牌");
            type(add, R.id.edit_name, owner[0]);
            type(add, R.id.edit_phone_number, owner[1]);
            add.findViewById(R.id.tv_new_card_owner).performClick();
            settle();
        }
        main.findViewById(R.id.et_car_plate).performClick();
        ActivityAllSearch search = launch(ActivityAllSearch.class, awaitStart(ActivityAllSearch.class));
        ((EditText) search.findViewById(R.id.search_all_et_car_search)).setText("孙丽");
        settle();
        // The second owner's search hit is clicked, which opens that owner's car page.
        clickText(search.getWindow().getDecorView(), "孙丽");
        ScannerResultActivity page = CarLookupTest.scanResult(awaitStart(ScannerResultActivity.class));
        settle();
        assertEquals("13900000012", text(page, R.id.tv_owner_phone_number));
        page.findViewById(R.id.iv_improve).performClick();
        ActivityImproveInfo info = launch(ActivityImproveInfo.class, awaitStart(ActivityImproveInfo.class));
        settle();
        type(info, R.id.edit_address, "温州市鹿城区五马街 2 号");
        info.findViewById(R.id.tv_edit).performClick();
        settle();
        assertNotNull(dialogWith("信息保存成功"));
        // After the save, the page still shows the second owner's phone. So the car that was
        // reloaded is that owner's car and not the other 无牌 car.
        assertEquals("13900000012", text(page, R.id.tv_owner_phone_number));
    }

    /** The native bill's 完善信息 (tv_edit) opens the screen with "serviceId" and the order's mileage, which the chosen maintenance interval adds to; saving without a date keeps the arrival time. */
    @Test
    public void completingAnOrdersInfoKeepsItsArrivalTime() throws Exception {
        loginAs("reception");
        ServiceBillActivity bill = launch(ServiceBillActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ServiceBillActivity.class).putExtra("serviceId", "1").putExtra("billType", 0));
        settle();
        bill.findViewById(R.id.tv_edit).performClick();
        ActivityImproveInfo info = launch(ActivityImproveInfo.class, awaitStart(ActivityImproveInfo.class));
        settle();
        info.findViewById(R.id.tv_recommended_mill).performClick();
        View miles = dialogWith("选择保养里程");
        ((ListView) miles.findViewById(R.id.lv_dialog_construction)).performItemClick(null, 1, 1);
        miles.findViewById(R.id.tv_confirm).performClick();
        assertEquals("50200", text(info, R.id.tv_recommended_mill));
        // a picture picked on each of two visits to the add tile (the picker keeps the first ticked)
        ExpenseTest.addPicture(info.findViewById(R.id.picture_recycler), "a.jpg", 0);
        settle();
        ExpenseTest.addPicture(info.findViewById(R.id.picture_recycler), "b.jpg", 60000);
        settle();
        info.findViewById(R.id.tv_edit).performClick();
        settle();
        assertNotNull(dialogWith("信息保存成功"));
        // No date was picked, so timeToShop still holds the order's stored arrival time.
        assertEquals(1797298200000L, server.store.find("serviceOrders", "serviceOrderId", 1).get("timeToShop").getAsLong());
        // Both pictures are stored. The second visit to the add tile adds a picture and does not
        // replace the first.
        assertEquals(2, server.store.find("serviceOrders", "serviceOrderId", 1).getAsJsonArray("pictures").size());
        // opened again, 完善信息 shows both pictures: its grid loads each one from the stand-in
        bill.findViewById(R.id.tv_edit).performClick();
        RecyclerView grid = launch(ActivityImproveInfo.class, awaitStart(ActivityImproveInfo.class)).findViewById(R.id.picture_recycler);
        // Three grid items are the two saved pictures plus the add tile.
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Giving the grid a size and a layout makes the RecyclerView bind its rows, and binding is
        // what starts each picture's load.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (JsonElement p : server.store.find("serviceOrders", "serviceOrderId", 1).getAsJsonArray("pictures")) {
            // The test waits for one GET per stored picture name.
            idleUntil(() -> server.log.contains("GET files/" + p.getAsString()));
        }
    }

    @Test
    public void aNewCarAndOwnerAreRegisteredAndGoOnToTheCards() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
        type(add, R.id.edit_car_plate, "浙D22222");
        type(add, R.id.edit_name, "吴磊");
        type(add, R.id.edit_phone_number, "13900000009");
        add.findViewById(R.id.tv_new_card_owner).performClick();
        settle();
        assertEquals("吴磊", car("浙D22222").get("owner").getAsString());
        // Confirming the success dialog starts the card manager with the new plate and phone as
        // extras.
        dialogWith("信息保存成功").findViewById(R.id.tv_dialog_confirm).performClick();
        Intent cards = awaitStart(ActivityAllVIPManager.class);
        assertEquals("浙D22222", cards.getStringExtra("plate"));
        assertEquals("13900000009", cards.getStringExtra("phone"));
    }

    /** The customer source and the date picked for a new owner are saved with the car. */
    @Test
    public void aNewOwnersSourceAndDateAreSaved() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
        type(add, R.id.edit_car_plate, "浙D22222");
        // This opens the customer source dialog. Item 0 is saved as 朋友介绍.
        add.findViewById(R.id.tv_choose_from).performClick();
        ((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_from)).performItemClick(null, 0, 0);
        // The date is typed straight into tv_choose_date. The expected timeToShop is the start of
        // that day in the default time zone, parsed the same way.
        type(add, R.id.tv_choose_date, "2026-12-16");
        add.findViewById(R.id.tv_new_card_owner).performClick();
        settle();
        assertEquals("朋友介绍", car("浙D22222").get("source").getAsString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-16").getTime(), car("浙D22222").get("timeToShop").getAsLong());
    }

    @Test
    public void aKnownPlateRegisteredAgainOnlyGetsWhatItLacks() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
        // 浙A12345 is already in the store with owner 张伟 and no remark.
        type(add, R.id.edit_car_plate, "浙A12345");
        type(add, R.id.edit_name, "******");
        type(add, R.id.edit_remarks, "常来");
        add.findViewById(R.id.tv_new_card_owner).performClick();
        settle();
        // The typed name does not replace the existing owner, but the remark the car lacked is
        // filled in.
        assertEquals("张伟", car("浙A12345").get("owner").getAsString());
        assertEquals("常来", car("浙A12345").get("remark").getAsString());
    }

    @Test
    public void aNewCarNeedsItsPlate() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
        // Only a name is typed; the plate stays empty.
        type(add, R.id.edit_name, "吴磊");
        int before = server.log.size();
        add.findViewById(R.id.tv_new_card_owner).performClick();
        settle();
        assertNotNull(dialogWith("请输入车牌"));
        // The check stops the save before any request is sent, so the log size is unchanged.
        assertEquals(before, server.log.size());
        assertFalse(add.isFinishing());
        // No car with an empty plate was stored.
        assertNull(car(""));
    }
}
