/*
 * Checks the boss's member screens. firstMember opens the member list, checks its count and first
 * row, and opens that member's detail. records opens the detail's popup menu, picks an entry and
 * returns the intent for the recharge or spending list it starts. One test drives
 * MemberListAdapter directly with rows parsed by Gson, and another filters the member list by an
 * owner that does not exist.
 */
package cn.melvonor.carrepair.clients;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityRechargeList;
import cn.melvonor.carrepair.activity.ActivityRechargeOutList;
import cn.melvonor.carrepair.activity.VIPListActivity;
import cn.melvonor.carrepair.activity.VIPListDetailActivity;
import cn.melvonor.carrepair.adapter.MemberListAdapter;
import cn.melvonor.carrepair.model.CarTypeModel;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Looking up members, their plates, package cards, recharges and spending. */
public class MemberLookupTest extends AppTest {

    /** The member list (boss grid 会员管理) and the detail of its first member. */
    private VIPListDetailActivity firstMember() throws Exception {
        loginAs("boss");
        VIPListActivity list = launch(VIPListActivity.class);
        settle();
        // The fixture holds two vips; the first row shows a 金卡 with ¥800.00.
        assertEquals("会员总数:2", ((TextView) list.findViewById(R.id.tv_vip_count)).getText().toString());
        String rows = ClientScreens.rows(list.findViewById(R.id.rv_vip));
        assertTrue(rows, rows.contains("金卡") && rows.contains("13900000001") && rows.contains("¥800.00"));
        ClientScreens.row(list.findViewById(R.id.rv_vip), 0).performClick();
        VIPListDetailActivity detail = launch(VIPListDetailActivity.class, awaitStart(VIPListDetailActivity.class));
        settle();
        return detail;
    }

    /** Opens the detail's record menu and picks an entry (0 recharges, 1 spending). */
    private static Intent records(VIPListDetailActivity detail, int entry, Class<? extends android.app.Activity> screen) {
        detail.findViewById(R.id.tv_edit).performClick();
        // The menu is the latest popup the application showed, and its content view is the
        // ListView of entries.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        // Passes entry as both position and id; no row view is needed for the click.
        items.performItemClick(null, entry, entry);
        return awaitStart(screen);
    }

    @Test
    public void aMemberShowsPlatesPackagesAndSpendingThatOpensTheBill() throws Exception {
        // Ties the first spending row to service order 5, so the click below can be traced in the
        // mini-program path.
        server.store.rows("vipConsumption").get(0).addProperty("serviceOrderId", "5");
        VIPListDetailActivity detail = firstMember();
        GridView plates = detail.findViewById(R.id.gv_plate);
        assertEquals("浙A12345", ((TextView) plates.getAdapter().getView(0, null, plates).findViewById(R.id.tv_plate)).getText().toString());
        String packs = ClientScreens.rows(detail.findViewById(R.id.rv_card));
        // The package card reports 6 uses left.
        assertTrue(packs, packs.contains("保养套餐") && packs.contains("剩余: 6 次"));

        ActivityRechargeOutList spent = launch(ActivityRechargeOutList.class, records(detail, 1, ActivityRechargeOutList.class));
        settle();
        RecyclerView rows = spent.findViewById(R.id.rv_vip);
        String text = ClientScreens.rows(rows);
        assertTrue(text, text.contains("¥ 200") && text.contains("浙A12345"));
        // Clears earlier mini-program launches so getLastLaunch reflects only the row click.
        DCUniMPSDK.clearRecords();
        ClientScreens.row(rows, 0).performClick();
        // The spending row opens the bill in the mini program; its path ends with ?id=5, the
        // serviceOrderId set above.
        assertTrue(DCUniMPSDK.getLastLaunch().arguments.optString("path").endsWith("?id=5"));
    }

    @Test
    public void theRechargeRecordsListTheTopUps() throws Exception {
        VIPListDetailActivity detail = firstMember();
        ActivityRechargeList recharges = launch(ActivityRechargeList.class, records(detail, 0, ActivityRechargeList.class));
        settle();
        String text = ClientScreens.rows(recharges.findViewById(R.id.rv_vip));
        // The top-up list includes the fixture's 1000 recharge.
        assertTrue(text, text.contains("1000"));
    }

    @Test
    public void theLetterListShowsEachRowsNameAlsoOnARecycledRow() {
        // Two brand rows built from JSON, each with a name and a first letter.
        List<CarTypeModel> rows = new Gson().fromJson("[{brandName:'奥迪',firstChar:'A'},{brandName:'宝马',firstChar:'B'}]",
                new TypeToken<List<CarTypeModel>>() { }.getType());
        MemberListAdapter adapter = new MemberListAdapter(RuntimeEnvironment.getApplication(), rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertEquals("奥迪", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Passing the first row back as convertView checks that a recycled row shows the second
        // row's name, 宝马, not the old 奥迪.
        assertEquals("宝马", ((TextView) adapter.getView(1, row, parent).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void searchingByAnUnknownOwnerEmptiesTheList() throws Exception {
        loginAs("boss");
        VIPListActivity list = launch(VIPListActivity.class);
        settle();
        ((EditText) list.findViewById(R.id.et_car_plate)).setText("13800");
        settle();
        String rows = ClientScreens.rows(list.findViewById(R.id.rv_vip));
        assertTrue(rows, !rows.contains("13900000001"));
    }
}
