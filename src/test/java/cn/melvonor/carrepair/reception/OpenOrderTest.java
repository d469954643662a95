/*
 * These tests cover the repair and quick wash buttons on the home grid and on a car's page,
 * checking the path handed to the mini program. ReceptionTest clears the launch records before
 * each test, so a null page means nothing was launched in that test. A car with an open order gets
 * a warning dialog first; its two choices either show the existing order or open another bill.
 */
package cn.melvonor.carrepair.reception;

import org.junit.Test;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ScannerResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Opening a repair or a quick wash order, from the home grid or a car's page. */
public class OpenOrderTest extends ReceptionTest {

    @Test
    public void theHomeGridOpensTheRepairAndTheQuickBills() throws Exception {
        android.app.Activity main = home("reception");
        // tapGrid finds the item by its label rather than its position, and fails if the label is
        // missing.
        tapGrid(main, R.id.grid_view_index_service, "维修开单");
        assertEquals("pages/service/open", miniProgramPage());
        tapGrid(main, R.id.grid_view_index_service, "洗美快修");
        assertEquals("pages/service/open/quick", miniProgramPage());
    }

    @Test
    public void aCarWithoutAnOpenOrderOpensTheBillsForItsPlate() throws Exception {
        loginAs("reception");
        // 浙C11111 has no open order, so each button passes the plate straight to the page path.
        ScannerResultActivity car = CarLookupTest.scanResult(CarLookupTest.forPlate("浙C11111"));
        settle();
        car.findViewById(R.id.iv_service_open).performClick();
        assertEquals("pages/service/open?carPlate=浙C11111", miniProgramPage());
        car.findViewById(R.id.iv_service_quick).performClick();
        assertEquals("pages/service/open/quick?carPlate=浙C11111", miniProgramPage());
    }

    @Test
    public void aCarWithAnOpenOrderWarnsAndShowsItOrOpensAnother() throws Exception {
        loginAs("reception");
        // 浙A12345 has open order 1, so both buttons warn first.
        ScannerResultActivity car = CarLookupTest.scanResult(CarLookupTest.forPlate("浙A12345"));
        settle();
        car.findViewById(R.id.iv_service_open).performClick();
        String warning = screenText(dialogWith("该车牌号码已存在工单!"));
        assertTrue(warning, warning.contains("维修服务"));
        // Showing the warning does not launch anything by itself.
        assertNull(miniProgramPage());
        clickText(dialogWith("查看详情"), "查看详情");
        assertEquals("pages/service/open/details?id=1", miniProgramPage());
        // Viewing the existing order leaves the car page open.
        assertFalse(car.isFinishing());

        car.findViewById(R.id.iv_service_quick).performClick();
        assertTrue(screenText(dialogWith("该车牌号码已存在工单!")).contains("洗美快修"));
        clickText(dialogWith("继续开单"), "继续开单");
        assertEquals("pages/service/open/quick?carPlate=浙A12345", miniProgramPage());
        // Opening another bill closes the car page.
        assertTrue(car.isFinishing());
    }
}
