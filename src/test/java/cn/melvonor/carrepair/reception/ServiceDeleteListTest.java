package cn.melvonor.carrepair.reception;

import android.widget.EditText;

import org.junit.Test;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityServiceDeleteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The boss's list of voided estimates. */
public class ServiceDeleteListTest extends ReceptionTest {

    @Test
    public void theBossGridListsVoidedOrdersAndARowOpensTheBill() throws Exception {
        tapGrid(home("boss"), R.id.grid_view_index_boss, "废估价单");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class, awaitStart(ActivityServiceDeleteList.class));
        settle();
        draw();
        String text = screenText(list);
        assertTrue(text, text.contains("浙A8K888") && text.contains("客户不修了") && text.contains("操作员:李接待"));
        assertFalse(text, text.contains("浙A12345"));
        clickText(list.getWindow().getDecorView(), "浙A8K888");
        assertEquals("pages/bill/details?id=6", miniProgramPage());
    }

    @Test
    public void searchingAPlateOnlyShowsItsVoidedOrders() throws Exception {
        loginAs("boss");
        ActivityServiceDeleteList list = launch(ActivityServiceDeleteList.class);
        settle();
        ((EditText) list.findViewById(R.id.et_car_plate)).setText("浙A5");
        settle();
        draw();
        assertFalse(screenText(list).contains("浙A8K888"));
    }
}
