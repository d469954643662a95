/*
 * Covers the boss's module switches and the reception's more menu. grid logs in, launches the main
 * screen, settles and returns one of its grids; position 12 of the boss grid opens module
 * selection. Each module flag is read back from a given user's login record in the store, so a
 * change seen in another user's record shows it applies to the whole shop. One test points the API
 * at a closed port so a switch fails, restores the server, and checks that the failed change is
 * not sent along with the next one. The more menu has one fixed study cell plus one per server
 * row, opening the web screen or the study screen.
 */
package cn.melvonor.carrepair.account;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMainStudy;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ModuleSelectActivity;
import cn.melvonor.carrepair.activity.MoreMenuActivity;
import cn.melvonor.carrepair.activity.WebActivityDetail;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.config.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Switching the shop's modules (boss grid 模块选择) and the "more" menu (service grid 更多). */
public class ModulesTest extends AppTest {

    private GridView grid(String account, int id) throws Exception {
        loginAs(account);
        MainActivity main = launch(MainActivity.class);
        settle();
        return main.findViewById(id);
    }

    private JsonObject modulesOf(String account) {
        // Reads the modules object stored under the given user's login record, so each check sees
        // that user's copy.
        return server.store.find("users", "account", account).getAsJsonObject("login").getAsJsonObject("modules");
    }

    @Test
    public void turningTheWorkerModuleOffAppliesToTheWholeShop() throws Exception {
        grid("boss", R.id.grid_view_index_boss).performItemClick(null, 12, 12);
        ModuleSelectActivity screen = launch(ModuleSelectActivity.class, awaitStart(ModuleSelectActivity.class));
        screen.findViewById(R.id.iv_start_work).performClick();
        // The switch is seen in the worker's record while the QC module stays on, and the app's
        // cached module JSON shows the same false value.
        idleUntil(() -> !modulesOf("worker").get("useWorkerModule").getAsBoolean());
        settle();
        assertTrue(modulesOf("worker").get("useQcModule").getAsBoolean());
        assertTrue(CarApplication.getInstance().getModules().contains("\"useWorkerModule\":false"));

        idleUntil(() -> true);
        screen.findViewById(R.id.iv_start_p).performClick();
        idleUntil(() -> !modulesOf("boss").get("useQcModule").getAsBoolean());
        // The second switch must not undo the first: the worker module remains off.
        assertFalse(modulesOf("boss").get("useWorkerModule").getAsBoolean());
    }

    @Test
    public void aSwitchThatFailedIsNotSentWithTheOtherOne() throws Exception {
        grid("boss", R.id.grid_view_index_boss).performItemClick(null, 12, 12);
        ModuleSelectActivity screen = launch(ModuleSelectActivity.class, awaitStart(ModuleSelectActivity.class));
        CarApi.setBaseUrl("http://127.0.0.1:1/"); // nothing listens there: the request fails
        screen.findViewById(R.id.iv_start_work).performClick();
        idleUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // The base URL is restored before the second switch, so only the first request fails.
        CarApi.setBaseUrl(server.baseUrl());
        screen.findViewById(R.id.iv_start_p).performClick();
        idleUntil(() -> !modulesOf("boss").get("useQcModule").getAsBoolean());
        // The QC switch succeeds while the worker module, whose change failed, stays on in the
        // store.
        assertTrue(modulesOf("boss").get("useWorkerModule").getAsBoolean());
    }

    @Test
    public void theMoreMenuListsStudyAndTheServersPages() throws Exception {
        GridView service = grid("reception", R.id.grid_view_index_service);
        service.performItemClick(null, service.getAdapter().getCount() - 1, 0);
        MoreMenuActivity menu = launch(MoreMenuActivity.class, awaitStart(MoreMenuActivity.class));
        settle();
        GridView items = menu.findViewById(R.id.grid_view_index_more);
        // One fixed study cell plus one cell per server menu row.
        assertEquals(1 + server.store.rows("moreMenus").size(), items.getAdapter().getCount());
        assertTrue(screenText(menu).contains("学习\n汽修课堂\n"));

        items.performItemClick(null, 1, 1);
        Intent web = awaitStart(WebActivityDetail.class);
        assertEquals("汽修课堂", web.getStringExtra("title"));
        // The page's url is the server's base URL plus page/study.
        assertEquals(server.baseUrl() + "page/study", web.getStringExtra("url"));
        items.performItemClick(null, 0, 0);
        awaitStart(ActivityMainStudy.class);
    }
}
