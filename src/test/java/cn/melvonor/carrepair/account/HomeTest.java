package cn.melvonor.carrepair.account;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ModuleSelectActivity;
import cn.melvonor.carrepair.activity.MoreMenuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J08: the home tab - the role grids, the notices and today's figures. */
public class HomeTest extends AppTest {

    /** The home tab of the role's main screen, once the report (asked for a second after showing) is in. */
    private MainActivity home(String account) throws Exception {
        loginAs(account);
        MainActivity main = launch(MainActivity.class);
        idleUntil(() -> server.log.contains("GET api/index/report"));
        return main;
    }

    private void serviceOrderToday(long carId, double charge, boolean paid) {
        JsonObject o = new JsonObject();
        o.addProperty("serviceOrderId", 900 + carId);
        o.addProperty("carId", carId);
        o.addProperty("timeToShop", System.currentTimeMillis());
        o.addProperty("chargeAmount", charge);
        o.addProperty("isPaid", paid);
        server.store.rows("serviceOrders").add(o);
    }

    @Test
    public void theBossSeesAllGridsNoticesAndTodaysFigures() throws Exception {
        server.store.rows("serviceOrders").clear();
        serviceOrderToday(71, 350, true);
        serviceOrderToday(72, 120, false);
        MainActivity main = home("boss");
        settle();
        assertEquals("平安汽修厂", Ui.text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2", Ui.text(main.getWindow().getDecorView(), R.id.tv_total_car));
        assertEquals("2", Ui.text(main.getWindow().getDecorView(), R.id.tv_first_car));
        assertEquals("350.00", Ui.text(main.getWindow().getDecorView(), R.id.tv_totalReceived));
        assertEquals("今日总营收 (元)", Ui.text(main.getWindow().getDecorView(), R.id.tv_choose_port));
        String shown = screenText(main);
        assertTrue(shown, shown.contains(String.valueOf(server.store.rows("notices").get(0).get("title").getAsString())));
        GridView boss = main.findViewById(R.id.grid_view_index_boss);
        assertEquals(13, boss.getAdapter().getCount());
        assertTrue(((GridView) main.findViewById(R.id.grid_view_index_service)).getAdapter().getCount() > 0);
        assertTrue(((GridView) main.findViewById(R.id.grid_view_index_money)).getAdapter().getCount() > 0);

        boss.performItemClick(null, 12, 12);
        awaitStart(ModuleSelectActivity.class);
    }

    @Test
    public void theReceptionistSeesOnlyTheServiceGrid() throws Exception {
        MainActivity main = home("reception");
        assertEquals(0, ((GridView) main.findViewById(R.id.grid_view_index_boss)).getAdapter().getCount());
        GridView service = main.findViewById(R.id.grid_view_index_service);
        service.performItemClick(null, service.getAdapter().getCount() - 1, 0);
        awaitStart(MoreMenuActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.v_line_1).getVisibility());
    }
}
