/*
 * Robolectric tests that drive the parts inventory screens against a test server, then check both
 * the screen text and the rows in that server's store. Each test opens a screen through the
 * inherited StockScreens helpers, clicks views, and lets the looper run or waits for a toast
 * before asserting. The act and count helpers chain a part's action dialog to the quick count
 * dialog, which is used with strict inventory off. With strict inventory on, 入库 opens the
 * InOutManagerActivity form instead. Rows edited in the store before a screen is launched are what
 * that screen loads, so several tests set a row first to start in a given state.
 */
package cn.melvonor.carrepair.stock;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.AddAccessoriesActivity;
import cn.melvonor.carrepair.activity.AddNewAccessoriesActivity;
import cn.melvonor.carrepair.activity.InOutManagerActivity;
import cn.melvonor.carrepair.activity.OpenStrongerManagerActivity;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesInventoryList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The inventory (delete, strict mode), stock in and out, low stock and the stock records. */
public class InventoryTest extends StockScreens {

    /** The action dialog of a part in the inventory: 入库 (confirm), 出库 (cancel), edit, delete. */
    private void act(ActivityAccessoriesManager screen, String part, int button) {
        // The part's code view opens its action dialog, so the button can only be looked up on the
        // dialog once this click has run.
        clickIn(screen, part, R.id.tv_code);
        dialog().findViewById(button).performClick();
    }

    /** The quick count dialog (strict mode off). */
    private void count(String n) {
        // The count field sits in the dialog's window, so it is typed through the decor view
        // rather than through an activity.
        type(dialog().getWindow().getDecorView(), R.id.et_content, n);
        dialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void theInventoryListsThePartsAndDeletesOne() throws Exception {
        ActivityAccessoriesManager screen = parts(3);
        assertTrue(screenText(screen).contains("全合成机油 5W-30"));
        act(screen, "轮胎 205/55R16", R.id.tv_delete);
        assertEquals("是否删除配件“轮胎 205/55R16”?", dialogText(R.id.tv_dialog_content));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Deleting finishes with a toast rather than a dialog, so the test waits for that exact
        // text before reading the store.
        idleUntil(() -> "删除配件 “轮胎 205/55R16” 成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored("accessories", "name", "轮胎 205/55R16"));
        // The list is only redrawn after the deletion, so the screen text is read again once it is
        // shown.
        shown();
        assertFalse(screenText(screen).contains("轮胎 205/55R16"));
        // A part typed by name on a bill's item joins the list, without brand or model.
        loginAs("reception");
        AddAccessoriesActivity add = launch(AddAccessoriesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddAccessoriesActivity.class).putExtra("serviceId", "1").putExtra("projectId", "2"));
        settle();
        type(add, R.id.edit_search_accessories, "玻璃水");
        settle();
        add.findViewById(R.id.tv_edit).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        // The new part joins the list with a count of 0, and its name, its action label and its
        // count appear as separate lines in the screen text.
        assertTrue(screenText(parts(3)).contains("玻璃水\n操作\n0/件"));
    }

    @Test
    public void strictInventoryIsSwitchedWithThePasswordAndThenStockGoesThroughTheForm() throws Exception {
        loginAs("buyer");
        OpenStrongerManagerActivity strict = launch(OpenStrongerManagerActivity.class);
        settle();
        type(strict, R.id.et_pwd, "wrong");
        strict.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("开启失败密码错误", dialogText(R.id.tv_dialog_content));
        type(strict, R.id.et_pwd, "123456");
        strict.findViewById(R.id.tv_submit).performClick();
        settle();
        // Switching on is checked in the store's stockSettings row as well as on the button label
        // below.
        assertTrue(stored("stockSettings", "code", "8001").get("strict").getAsBoolean());
        assertEquals("(已开启)点击关闭", ((android.widget.TextView) strict.findViewById(R.id.tv_submit)).getText().toString());

        ActivityAccessoriesManager screen = parts(3);
        // With strict inventory on, 入库 opens the full form instead of the quick count dialog.
        act(screen, "前刹车片", R.id.tv_dialog_confirm);
        InOutManagerActivity form = follow(InOutManagerActivity.class);
        assertEquals("成本价", ((android.widget.TextView) form.findViewById(R.id.tv_price_type)).getText().toString());
        type(form, R.id.edit_account, "6");
        form.findViewById(R.id.tv_save_in_or_out).performClick();
        // The first save has a count but no price, so it is refused with this prompt.
        assertEquals("请输入价格", dialogText(R.id.tv_dialog_content));
        settle(); // a bound button takes the next click once the looper ran
        type(form, R.id.edit_price, "250");
        form.findViewById(R.id.tv_save_in_or_out).performClick();
        settle();
        assertEquals("入库成功", dialogText(R.id.tv_dialog_content));
        // The 6 typed above is added to what was in stock: 10 - 6 shows that 前刹车片 held 4 before.
        assertEquals(10, stock("前刹车片"));
        // The price typed on the form is stored as the part's estimatedPrice.
        assertEquals(250, stored("accessories", "name", "前刹车片").get("estimatedPrice").getAsInt());
    }

    /** Nothing in the app opens this screen and it reads no extras: it is started as it is. */
    @Test
    public void strictInventoryIsSwitchedOffOnlyWithTheAccountsPassword() throws Exception {
        // The setting is turned on in the store before launch, so the screen opens in its
        // switched-on state.
        stored("stockSettings", "code", "8001").addProperty("strict", true);
        loginAs("buyer");
        OpenStrongerManagerActivity strict = launch(OpenStrongerManagerActivity.class);
        settle();
        android.widget.TextView submit = strict.findViewById(R.id.tv_submit);
        assertEquals("(已开启)点击关闭", submit.getText().toString());
        submit.performClick();
        // Pressing the button with an empty password only prompts, and the setting is not touched.
        assertEquals("请输入密码", dialogText(R.id.tv_dialog_content));
        // The looper has to run before the same button takes its next click.
        settle();
        type(strict, R.id.et_pwd, "wrong");
        submit.performClick();
        settle();
        assertTrue(dialogText(R.id.tv_dialog_content).startsWith("关闭失败"));
        // A wrong password leaves the stored setting switched on.
        assertTrue(stored("stockSettings", "code", "8001").get("strict").getAsBoolean());
        type(strict, R.id.et_pwd, "123456");
        submit.performClick();
        settle();
        assertEquals("库存强管理已关闭", dialogText(R.id.tv_dialog_content));
        assertFalse(stored("stockSettings", "code", "8001").get("strict").getAsBoolean());
        assertEquals("(未开启)点击开启", submit.getText().toString());
    }

    @Test
    public void aQuickStockInAndOutChangeTheStockAndAreRecorded() throws Exception {
        ActivityAccessoriesManager screen = parts(3);
        // A search typed and cleared again: the stock changes below reload the whole list.
        android.view.View list = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentAccessoriesInventoryList).findFirst().get().getView();
        type(list, R.id.edit_search_accessories, "刹车");
        shown();
        type(list, R.id.edit_search_accessories, "");
        shown();
        act(screen, "机油滤清器", R.id.tv_dialog_confirm);
        count("5");
        idleUntil(() -> "入库成功".equals(ShadowToast.getTextOfLatestToast()));
        act(screen, "机油滤清器", R.id.tv_dialog_cancel);
        count("2");
        idleUntil(() -> "出库成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5 in and then 2 out leave 11, so the part held 8 before: 8 + 5 - 2 = 11.
        assertEquals(11, stock("机油滤清器"));
        shown();
        assertTrue(screenText(screen).contains("11/件"));

        java.util.List<JsonObject> moves = server.store.rows("stockHistory");
        // The stock out was recorded last, so it is the last row of stockHistory; its remark is
        // replaced by a plate alone to check how the records show it.
        moves.get(moves.size() - 1).addProperty("remark", "浙A12345"); // the stock out: a plate alone
        ActivityAccessoriesManager records = parts(4);
        // The records show the part's name, two spaces, then its brand.
        assertTrue(screenText(records).contains("机油滤清器  曼牌"));
        assertTrue(screenText(records).contains("操作员:钱采购"));
        assertTrue(screenText(records).contains("浙A12345"));
    }

    @Test
    public void takingOutMoreThanIsInStockIsRefused() throws Exception {
        ActivityAccessoriesManager screen = parts(3);
        act(screen, "空调滤芯", R.id.tv_dialog_cancel);
        count("9");
        // Asking for 9 out of 5 is refused with a toast that names the part and what is left.
        idleUntil(() -> "错误:库存不足: 空调滤芯 仅剩 5".equals(ShadowToast.getTextOfLatestToast()));
        // A refused stock out leaves the stock unchanged.
        assertEquals(5, stock("空调滤芯"));
    }

    @Test
    public void theOutboundPageTakesTheChosenPartsOut() throws Exception {
        ActivityAccessoriesManager screen = parts(6);
        // A part picked and taken back out in the cart leaves the selection.
        clickIn(screen, "机油滤清器", R.id.ll_click_add);
        screen.findViewById(R.id.iv_have_accessories).performClick();
        shown();
        row(screen.findViewById(R.id.lv_dialog_have_accessories), "机油滤清器").findViewById(R.id.ib_btn_less).performClick();
        clickIn(screen, "全合成机油 5W-30", R.id.ll_click_add);
        clickIn(screen, "全合成机油 5W-30", R.id.ll_click_add);
        screen.findViewById(R.id.tv_submit).performClick();
        // The toast counts distinct parts: two picks of the same oil make one item.
        idleUntil(() -> "出库完成,共：1项目".equals(ShadowToast.getTextOfLatestToast()));
        // Two were taken out, so the oil held 12 before this test.
        assertEquals(10, stock("全合成机油 5W-30"));
    }

    @Test
    public void aNewPartNeedsItsBrandAndIsPutInStockWithItsCount() throws Exception {
        loginAs("buyer");
        AddNewAccessoriesActivity add = launch(AddNewAccessoriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewAccessoriesActivity.class).putExtra("name", "雨刮片"));
        // The upper limit field stays hidden on a new part until the low stock alarm is ticked.
        assertFalse(add.findViewById(R.id.edit_accessory_top).isShown());
        type(add, R.id.edit_accessory_price, "60");
        type(add, R.id.edit_accessory_spe, "24寸");
        type(add, R.id.edit_accessory_number, "6");
        add.findViewById(R.id.tv_confirm).performClick();
        // Saving with price, spec and count but no brand is refused with this toast.
        assertEquals("请输入品牌!", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_accessory_brand, "博世");
        add.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "配件已自动入库!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject part = stored("accessories", "name", "雨刮片");
        // The count typed on the form becomes the part's stock.
        assertEquals(6, part.get("stock").getAsInt());
        assertEquals("博世", part.get("brand").getAsString());
    }

    @Test
    public void editingAPartWithALowStockAlarmPutsItOnTheShortageList() throws Exception {
        ActivityAccessoriesManager screen = parts(3);
        act(screen, "前刹车片", R.id.tv_edit_acc);
        AddNewAccessoriesActivity edit = follow(AddNewAccessoriesActivity.class);
        settle();
        assertEquals("320", ((android.widget.TextView) edit.findViewById(R.id.edit_accessory_price)).getText().toString());
        // An edited part shows no count field, so its stock can't be changed from here.
        assertFalse(edit.findViewById(R.id.edit_accessory_number).isShown());
        ((android.widget.CheckBox) edit.findViewById(R.id.check_accessory_report)).setChecked(true);
        type(edit, R.id.edit_accessory_top, "20");
        type(edit, R.id.edit_accessory_low, "5");
        type(edit, R.id.edit_accessory_spe, "BP5678");
        edit.findViewById(R.id.tv_confirm).performClick();
        idleUntil(edit::isFinishing);
        // Saving is awaited by waiting for the edit screen to finish before the store is read.
        assertTrue(stored("accessories", "name", "前刹车片").get("minStockAlarm").getAsBoolean());

        ActivityAccessoriesManager low = parts(2);
        assertNotNull(row(low, "前刹车片"));
        // The shortage list shows the brand and the new spec joined with no space.
        assertTrue(screenText(low).contains("博世BP5678")); // the edited spec, as the list shows it
        // 轮胎 205/55R16 is on the shortage list, and 机油滤清器 is not.
        assertNotNull(row(low, "轮胎 205/55R16"));
        assertFalse(screenText(low).contains("机油滤清器"));
    }

    /** A vehicle typed in the brand dialog while editing a part is what the part's applicable models become. */
    @Test
    public void aVehiclePickedWhileEditingAPartIsSaved() throws Exception {
        ActivityAccessoriesManager screen = parts(3);
        act(screen, "前刹车片", R.id.tv_edit_acc);
        AddNewAccessoriesActivity edit = follow(AddNewAccessoriesActivity.class);
        settle();
        edit.findViewById(R.id.tv_arrow_brand).performClick();
        settle();
        android.app.Dialog brands = dialog();
        ((android.widget.EditText) brands.findViewById(R.id.dialog_et_car_brand)).setText("宝马");
        // The add button only becomes visible after the typed brand has been handled, so the test
        // waits for it instead of clicking at once.
        idleUntil(() -> brands.findViewById(R.id.tv_add_now).getVisibility() == android.view.View.VISIBLE);
        brands.findViewById(R.id.tv_add_now).performClick();
        type(brands.getWindow().getDecorView(), R.id.dialog_et_car_year, "2018");
        type(brands.getWindow().getDecorView(), R.id.dialog_et_car_input, "X1");
        brands.findViewById(R.id.tv_add_finish).performClick();
        // The picked vehicle is shown as year, brand and model joined with no spaces, and the same
        // string is saved as the part's applicableModels.
        assertEquals("2018宝马X1", ((android.widget.TextView) edit.findViewById(R.id.tv_arrow_brand2)).getText().toString());
        edit.findViewById(R.id.tv_confirm).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("2018宝马X1", stored("accessories", "name", "前刹车片").get("applicableModels").getAsString());
    }
}
