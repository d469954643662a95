/*
 * Drives the boss's member-card and package-card type screens and checks what the test server's
 * store holds afterwards. Each test logs in as boss, opens a type screen with the boss extra, and
 * follows its add button or a row to the add or edit screen through awaitStart and launch. It then
 * fills the fields, taps submit, and reads both the prompt from dialogText and the stored
 * cardTypes row. newMemberCard and newPackageWithProject hold the shared setup.
 * newPackageWithProject also keeps the package types screen in the types field, so a later test
 * can read that screen's refreshed list.
 */
package cn.melvonor.carrepair.clients;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAddPackage;
import cn.melvonor.carrepair.activity.ActivityAddVipCard;
import cn.melvonor.carrepair.activity.AddProjectListActivity;
import cn.melvonor.carrepair.activity.ActivityPackagesProcessing;
import cn.melvonor.carrepair.activity.ActivityVIPProcessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Defining member-card and package-card types from the boss grid (会员卡 / 套餐卡). */
public class CardTypesTest extends AppTest {

    /**
     * Launches the screen with an Intent aimed at that same class and carrying boss=true, so the
     * Activity gets the flag as its own start intent.
     */
    private static <T extends android.app.Activity> T bossScreen(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("boss", true));
    }

    /** The add-card screen, opened from the member-card types' add button, filled in. */
    private ActivityAddVipCard newMemberCard(String hourDiscount) throws Exception {
        loginAs("boss");
        ActivityVIPProcessing types = bossScreen(ActivityVIPProcessing.class);
        settle();
        // Checks that the seeded 金卡 type is listed before adding, so a loading failure shows up
        // here rather than inside the add flow.
        assertTrue(ClientScreens.rows(types.findViewById(R.id.lv_member_car)).contains("金卡"));
        types.findViewById(R.id.tv_edit).performClick();
        // The tv_edit tap only requests a start: awaitStart returns that Intent and launch builds
        // the add screen from it.
        ActivityAddVipCard add = launch(ActivityAddVipCard.class, awaitStart(ActivityAddVipCard.class));
        type(add, R.id.tv_member_name, "银卡");
        type(add, R.id.tv_money, "500");
        // The discount is the only field the callers vary. 95 is stored as hourPriceDiscount 95,
        // while 5 falls outside the 10 to 100 range that the refusal prompt names.
        type(add, R.id.tv_mount, hourDiscount);
        type(add, R.id.tv_mount_acc, "100");
        type(add, R.id.tv_moneys, "10");
        type(add, R.id.tv_member_date, "180");
        add.findViewById(R.id.tv_submit).performClick();
        // Lets the submit finish, so callers can read the resulting dialog and store.
        settle();
        return add;
    }

    @Test
    public void aNewMemberCardTypeIsStored() throws Exception {
        newMemberCard("95");
        assertEquals("添加会员卡成功", dialogText());
        // The type is looked up by the name typed on the add screen; null would mean the submit
        // never reached the store.
        JsonObject t = server.store.find("cardTypes", "cardName", "银卡");
        assertNotNull(t);
        assertEquals(95, t.get("hourPriceDiscount").getAsInt());
        assertEquals(500, t.get("rechargeAmount").getAsInt());
    }

    @Test
    public void aDiscountBelowTenIsRefused() throws Exception {
        newMemberCard("5");
        assertEquals("请输入工时费折扣\n不能小于 10 或者大于 100", dialogText());
        // The refused discount leaves no 银卡 row at all.
        assertEquals(null, server.store.find("cardTypes", "cardName", "银卡"));
    }

    @Test
    public void aPackageTypeIsEditedFromItsRow() throws Exception {
        loginAs("boss");
        ActivityPackagesProcessing types = bossScreen(ActivityPackagesProcessing.class);
        settle();
        // Row 0 of the package types list is expected to be the seeded 保养套餐, whose edit screen
        // must come prefilled with that name.
        ClientScreens.row(types.findViewById(R.id.lv_member_car), 0).performClick();
        ActivityAddPackage edit = launch(ActivityAddPackage.class, awaitStart(ActivityAddPackage.class));
        settle();
        assertEquals("保养套餐", ((TextView) edit.findViewById(R.id.tv_member_name)).getText().toString());
        type(edit, R.id.tv_money, "499");
        edit.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("修改成功", dialogText());
        // T102 is looked up by id, so the edit must update the existing type in place, and its two
        // projects must survive a price-only change.
        JsonObject t = server.store.find("cardTypes", "id", "T102");
        assertEquals(499, t.get("cardPrice").getAsInt());
        assertEquals(2, t.getAsJsonArray("projects").size());
    }

    /** The add-package screen from the package types' add button, named and priced, 普洗 picked from the project list. */
    private ActivityPackagesProcessing types;

    /**
     * Submits once without a project to check the refusal, then picks 普洗 and returns with one
     * project row whose count is still empty.
     */
    private ActivityAddPackage newPackageWithProject() throws Exception {
        loginAs("boss");
        types = bossScreen(ActivityPackagesProcessing.class);
        settle();
        types.findViewById(R.id.tv_edit).performClick();
        ActivityAddPackage add = launch(ActivityAddPackage.class, awaitStart(ActivityAddPackage.class));
        type(add, R.id.tv_member_name, "洗车套餐");
        type(add, R.id.tv_money, "150");
        type(add, R.id.tv_member_date, "180");
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择该卡券对应的项目", dialogText());
        // Runs the main looper's queued work after the prompt, before the next tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.tv_free).performClick();
        Intent open = awaitStart(AddProjectListActivity.class);
        AddProjectListActivity pick = launch(AddProjectListActivity.class, open);
        settle();
        View first = ClientScreens.row(pick.findViewById(R.id.lv_add_project), 0);
        assertTrue(ClientScreens.text(first).contains("普洗"));
        first.performClick();
        pick.findViewById(R.id.tv_submit).performClick();
        // The picker's result is not delivered by itself, so the result Intent the picker set on
        // submit is handed to the add screen as the reply to the original start Intent.
        shadowOf(add).receiveResult(open, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // Waits until the picked project shows as the single row, whose count field the callers
        // fill in.
        idleUntil(() -> ((ListView) add.findViewById(R.id.list_view)).getChildCount() == 1);
        return add;
    }

    @Test
    public void aNewPackageTypeIsStoredWithItsProjectsAndListed() throws Exception {
        ActivityAddPackage add = newPackageWithProject();
        EditText count = ((ListView) add.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.edit_count);
        // Focuses the count field first, as a user tapping it would, and only then sets 10.
        count.requestFocus();
        count.setText("10");
        add.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("添加成功", dialogText());
        JsonObject t = server.store.find("cardTypes", "cardName", "洗车套餐");
        assertEquals(150, t.get("cardPrice").getAsInt());
        assertEquals(10, t.getAsJsonArray("projects").get(0).getAsJsonObject().get("count").getAsInt());
        // types still holds the package types screen opened in the helper, so this checks that its
        // list now includes the new package.
        assertTrue(ClientScreens.rows(types.findViewById(R.id.lv_member_car)).contains("洗车套餐"));
    }

    /** The use count takes whole numbers: a "." typed after "10" is not taken, and 10 is stored. */
    @Test
    public void aUseCountTakesNoDecimalPoint() throws Exception {
        ActivityAddPackage add = newPackageWithProject();
        EditText count = ((ListView) add.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.edit_count);
        count.requestFocus();
        // The count goes through the Editable in two appends, so any input filter sees the "." as
        // a separate entry after 10.
        count.getText().append("10");
        count.getText().append(".");
        add.findViewById(R.id.tv_submit).performClick();
        settle();
        // Storing 10 shows that the "." was dropped instead of leaving an unparsable count.
        assertEquals(10, server.store.find("cardTypes", "cardName", "洗车套餐").getAsJsonArray("projects").get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void aPickedProjectNeedsAUseCount() throws Exception {
        ActivityAddPackage add = newPackageWithProject();
        // Submits with the picked project's count still empty, which must be refused and must
        // store nothing.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入大于 0 的次数", dialogText());
        assertEquals(null, server.store.find("cardTypes", "cardName", "洗车套餐"));
    }

    /** A count typed into a row goes to the project the row shows, also after the list gave the row's view to another project. */
    @Test
    public void aCountGoesToTheProjectItsRecycledRowShows() throws Exception {
        loginAs("boss");
        types = bossScreen(ActivityPackagesProcessing.class);
        settle();
        ClientScreens.row(types.findViewById(R.id.lv_member_car), 0).performClick();
        ActivityAddPackage edit = launch(ActivityAddPackage.class, awaitStart(ActivityAddPackage.class));
        settle();
        ListView list = edit.findViewById(R.id.list_view);
        // The seeded T102 has two projects, and waiting for both rows ensures that row 0 exists to
        // be reused.
        idleUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        row.findViewById(R.id.edit_count).requestFocus();
        // Passing row 0 as the convertView for position 1 makes the adapter rebind that view, just
        // as ListView reuse does while scrolling.
        list.getAdapter().getView(1, row, list); // 小保养's view now shows 精洗 (5 times)
        ((EditText) row.findViewById(R.id.edit_count)).setText("8");
        edit.findViewById(R.id.tv_submit).performClick();
        settle();
        com.google.gson.JsonArray counts = server.store.find("cardTypes", "id", "T102").getAsJsonArray("projects");
        // Project 0 keeps its count of 2 and project 1 takes the 8, so the typed count followed
        // the project the view now shows.
        assertEquals(2, counts.get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals(8, counts.get(1).getAsJsonObject().get("count").getAsInt());
    }
}
