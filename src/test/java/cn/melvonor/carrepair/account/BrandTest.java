package cn.melvonor.carrepair.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivitySendInc;
import cn.melvonor.carrepair.activity.AddNewCarOwnerActivity;
import cn.melvonor.carrepair.activity.ChooseBrandActivity;
import cn.melvonor.carrepair.activity.ChooseChildBrandActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandChildDetailActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandChildFamilyActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandChildGroupActivity;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a car model through the brand catalogue (brand -> series -> generation -> model). */
@Config(qualifiers = "w360dp-h1400dp")
public class BrandTest extends AppTest {
    /**
     * Filled by onPicked while this object is registered on the bus; the catalogue test registers
     * and unregisters it around its steps.
     */
    private final List<UVinBrandModel> picked = new ArrayList<>();

    @Subscribe
    public void onPicked(UVinBrandModel model) {
        picked.add(model);
    }

    private static ListView list(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void aModelPickedDownTheCatalogueGoesBackToTheCaller() throws Exception {
        loginAs("boss");
        // Registering before the first screen opens makes sure the pick posted at the end is
        // received; the finally block unregisters so the bus does not keep this test object.
        EventBus.getDefault().register(this);
        try {
            BrandActivity brands = launch(BrandActivity.class);
            settle();
            ListView brandList = list(brands, R.id.lv_choose_car_type);
            assertEquals(server.store.rows("brands").size(), brandList.getAdapter().getCount());
            assertTrue(screenText(brands).contains("大众"));
            // A null view is enough here: performItemClick runs the list's item listener for
            // position 0 without a row view.
            brandList.performItemClick(null, 0, 0);

            Intent next = awaitStart(BrandChildFamilyActivity.class);
            // The brand in the first row reaches the series screen through the string extra id.
            assertEquals("1", next.getStringExtra("id"));
            BrandChildFamilyActivity families = launch(BrandChildFamilyActivity.class, next);
            settle();
            assertTrue(screenText(families).contains("速腾"));
            list(families, R.id.lv_search_car_type).performItemClick(null, 0, 0);

            BrandChildGroupActivity groups = launch(BrandChildGroupActivity.class, awaitStart(BrandChildGroupActivity.class));
            settle();
            assertTrue(screenText(groups).contains("速腾 第四代"));
            list(groups, R.id.lv_search_car_type).performItemClick(null, 0, 0);

            BrandChildDetailActivity models = launch(BrandChildDetailActivity.class, awaitStart(BrandChildDetailActivity.class));
            settle();
            assertTrue(screenText(models).contains("速腾 2019款 1.4T 自动舒适型"));
            list(models, R.id.lv_search_car_type).performItemClick(null, 0, 0);
            assertEquals("速腾 2019款 1.4T 自动舒适型", picked.get(0).getVehicleName());
            // Picking a model must finish all four catalogue screens, so that the caller is on top
            // again.
            assertTrue(models.isFinishing() && groups.isFinishing() && families.isFinishing() && brands.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The grid of the list's first row (a producer or a model year) that shows the text, clicked at that cell. */
    private static void pickInGrid(ListView rows, String text) {
        // Each cell is built fresh from the grid's adapter instead of being read from the grid's
        // children, so a cell counts even when the grid has not laid it out; the click then runs
        // the grid's item listener with that view and index.
        for (int r = 0; r < rows.getChildCount(); r++) {
            AdapterView<?> grid = rows.getChildAt(r).findViewById(R.id.grid_view_search);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (screenTextOf(cell).contains(text)) {
                    grid.performItemClick(cell, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no cell shows " + text);
    }

    private static String screenTextOf(View v) {
        // A hidden or gone view adds nothing, and neither do its children, so only text a user
        // could see is matched.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView adds its text and a newline, and a ViewGroup then adds its children's text in
        // child order; a visible row holding two labels A and B gives "A\nB\n".
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(screenTextOf(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The older pickers (ChooseBrandActivity -> ChooseChildBrandActivity), opened from the inquiry screen ActivitySendInc. */
    @Test
    public void theOlderPickersFillTheInquirysBrandSeriesYearAndModel() throws Exception {
        loginAs("buyer");
        ActivitySendInc inquiry = launch(ActivitySendInc.class);
        inquiry.findViewById(R.id.tv_arrow1).performClick();
        Intent openBrands = awaitStart(ChooseBrandActivity.class);
        ChooseBrandActivity brands = launch(ChooseBrandActivity.class, openBrands);
        settle();
        ListView brandList = brands.findViewById(R.id.lv_choose_car_type);
        assertEquals(server.store.rows("brands").size(), brandList.getAdapter().getCount());
        // sorted by initial: 本田 (B), 大众 (D), 丰田 (F)
        assertEquals("大众", ((cn.melvonor.carrepair.model.CarTypeModel) brandList.getAdapter().getItem(1)).getBrandName());
        // Position 1 is the second brand in initial order, which the assertion above checks.
        brandList.performItemClick(null, 1, 1);
        settle();
        ListView series = brands.findViewById(R.id.lv_search_car_type);
        assertEquals(View.VISIBLE, series.getVisibility());
        String text = screenTextOf(series);
        assertTrue(text, text.contains("一汽-大众") && text.contains("上汽大众") && text.contains("速腾") && text.contains("朗逸"));
        pickInGrid(series, "速腾");

        Intent openModels = awaitStart(ChooseChildBrandActivity.class);
        // Picking the series opens the model screen with the series id 11 in the CarId extra.
        assertEquals("11", openModels.getStringExtra("CarId"));
        ChooseChildBrandActivity models = launch(ChooseChildBrandActivity.class, openModels);
        settle();
        ListView years = models.findViewById(R.id.lv_search_car_type);
        assertTrue(screenTextOf(years).contains("2019"));
        pickInGrid(years, "速腾 2019款 1.4T 自动舒适型");
        assertTrue(models.isFinishing());

        // Each result is handed on by hand, the innermost first: the model screen's result goes to
        // the brand screen, and brands finishing shows it passed the pick on to the inquiry.
        shadowOf(brands).receiveResult(openModels, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        assertTrue(brands.isFinishing());
        shadowOf(inquiry).receiveResult(openBrands, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        // The inquiry's four fields take the brand, model, year and series from the two results.
        assertEquals("大众", text(inquiry.getWindow().getDecorView(), R.id.tv_brand_model));
        assertEquals("速腾 2019款 1.4T 自动舒适型", text(inquiry.getWindow().getDecorView(), R.id.tv_brand_model1));
        assertEquals("2019", text(inquiry.getWindow().getDecorView(), R.id.tv_brand_model2));
        assertEquals("速腾", text(inquiry.getWindow().getDecorView(), R.id.tv_brand_model3));
    }

    /** A part's series picker (accessory mode): a series ticked, scrolled away and back, then unticked, is not saved. */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void aSeriesUntickedAfterScrollingIsNotSaved() throws Exception {
        loginAs("buyer");
        // With accessory mode set, the ticked series come back in the CarTypeList extra of the
        // result when tv_edit is pressed.
        cn.melvonor.carrepair.application.CarApplication.getInstance().setHasAccessory(true);
        ChooseBrandActivity brands = launch(ChooseBrandActivity.class);
        settle();
        list(brands, R.id.lv_choose_car_type).performItemClick(null, 1, 1);
        settle();
        ListView series = list(brands, R.id.lv_search_car_type);
        pickInGrid(series, "速腾");
        // On the short h320dp screen, scrolling 2000 px down and back makes the list rebind its
        // rows; idling after each scroll lets that run, so the second pick lands on a rebound row
        // and must still untick the series.
        for (int dy : new int[]{2000, -2000}) {
            series.scrollListBy(dy);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        pickInGrid(series, "速腾");
        brands.findViewById(R.id.tv_edit).performClick();
        // One tick and one untick must leave an empty list, not the series that was ticked before
        // the scroll.
        assertEquals(new ArrayList<String>(), shadowOf(brands).getResultIntent().getSerializableExtra("CarTypeList"));
    }

    /** The brand dialog of the order screens (BrandRecyclerAdapter, then the series/generation/model list). */
    @Test
    public void theBrandDialogOfANewCarGoesDownToTheModel() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
        add.findViewById(R.id.tv_brand_model).performClick();
        settle();
        Dialog dialog = Ui.dialogWith(R.id.rv_dialog);
        assertNotNull(dialog);
        // Choosing a brand fills lv_dialog_child with that brand's series only and hides the brand
        // search row.
        click(dialog.findViewById(R.id.rv_dialog), "丰田");
        settle();
        ListView level = dialog.findViewById(R.id.lv_dialog_child);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_brand_search).getVisibility());
        String text = screenTextOf(level);
        assertTrue(text, text.contains("卡罗拉") && text.contains("凯美瑞") && !text.contains("速腾"));
        // Each click goes one level down inside the same ListView (series, then generation, then
        // model), and settling lets the next level's rows load.
        for (String next : new String[]{"凯美瑞", "凯美瑞 第八代", "凯美瑞 2018款 2.0G 豪华版"}) {
            click(level, next);
            settle();
        }
        assertEquals("凯美瑞 2018款 2.0G 豪华版", text(add.getWindow().getDecorView(), R.id.tv_brand_model));
        // Choosing the model writes its name to the owner screen and closes the dialog.
        assertTrue(!dialog.isShowing());
        type(add, R.id.edit_car_plate, "浙D22222");
        type(add, R.id.edit_name, "吴磊");
        add.findViewById(R.id.tv_new_card_owner).performClick();
        idleUntil(() -> server.store.find("cars", "plateNumber", "浙D22222") != null);
        assertEquals("202", server.store.find("cars", "plateNumber", "浙D22222").get("vehicleId").getAsString());
    }

    /** A brand the catalogue lacks is added by hand; its year is required. */
    @Test
    public void aBrandMissingFromTheCatalogueIsTypedInWithItsYear() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity add = launch(AddNewCarOwnerActivity.class);
        add.findViewById(R.id.tv_brand_model).performClick();
        settle();
        Dialog dialog = Ui.dialogWith(R.id.rv_dialog);
        ((EditText) dialog.findViewById(R.id.dialog_et_car_brand)).setText("宝马");
        // The add-now link is waited for because it appears only after the brand is typed, and
        // this brand is not in the catalogue.
        idleUntil(() -> dialog.findViewById(R.id.tv_add_now).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.tv_add_now).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_et_car_input)).setText("X1");
        dialog.findViewById(R.id.tv_add_finish).performClick();
        // Finishing without a year opens a second dialog that asks for it, and the brand dialog
        // stays open.
        assertEquals("请输入年份", text(Ui.dialogWith(R.id.tv_dialog_content).getWindow().getDecorView(), R.id.tv_dialog_content));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_et_car_year)).setText("2018");
        dialog.findViewById(R.id.tv_add_finish).performClick();
        // With a year, the field shows year, brand and model separated by spaces, so 2018, 宝马 and
        // X1 give "2018 宝马 X1".
        assertEquals("2018 宝马 X1", text(add.getWindow().getDecorView(), R.id.tv_brand_model));
    }

    /** Clicks the list's row (or the row of a header grid) that shows exactly the text. */
    private static void click(ViewGroup list, String text) {
        // Waits until a view with exactly this text exists, because the rows of a level may load
        // after the click that opened it.
        idleUntil(() -> label(list, text) != null);
        View v = label(list, text);
        while (v.getParent() != list && !v.hasOnClickListeners()) v = (View) v.getParent();
        // A direct row of a ListView goes through performItemClick at its adapter position so the
        // list's item listener runs; anything else, such as a RecyclerView row or a grid cell,
        // gets an ordinary click.
        if (list instanceof ListView && v.getParent() == list) {
            ListView lv = (ListView) list;
            int pos = lv.getPositionForView(v);
            lv.performItemClick(v, pos, pos);
        } else {
            v.performClick();
        }
    }
}
