package cn.melvonor.carrepair.account;

import android.content.Intent;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.v2.brand.BrandActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandChildDetailActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandChildFamilyActivity;
import cn.melvonor.carrepair.activity.v2.brand.BrandChildGroupActivity;
import cn.melvonor.carrepair.model.v2Model.UVinBrandModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11: picking a car model through the brand catalogue (brand -> series -> generation -> model). */
public class BrandTest extends AppTest {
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
        EventBus.getDefault().register(this);
        try {
            BrandActivity brands = launch(BrandActivity.class);
            settle();
            ListView brandList = list(brands, R.id.lv_choose_car_type);
            assertEquals(server.store.rows("brands").size(), brandList.getAdapter().getCount());
            assertTrue(screenText(brands).contains("大众"));
            brandList.performItemClick(null, 0, 0);

            Intent next = awaitStart(BrandChildFamilyActivity.class);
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
            assertTrue(models.isFinishing() && groups.isFinishing() && families.isFinishing() && brands.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
