/*
 * These tests open a car's page (ScannerResultActivity) by plate or by phone, from the search
 * screen, from the home box or from a direct intent. They check what the page shows and which mini
 * program page each tap hands off to. scanResult only launches the given intent; each caller then
 * calls settle and draw itself. forPlate builds the plate lookup intent with the "carPlate" extra,
 * while phone lookups carry "carPhone".
 */
package cn.melvonor.carrepair.reception;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAllSearch;
import cn.melvonor.carrepair.activity.ActivityCarFixList;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ScannerResultActivity;
import cn.melvonor.carrepair.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Looking up a car or its owner, with its cards, balance and history. */
public class CarLookupTest extends ReceptionTest {

    static ScannerResultActivity scanResult(Intent intent) {
        ScannerResultActivity screen = launch(ScannerResultActivity.class, intent);
        return screen;
    }

    static Intent forPlate(String plate) {
        return new Intent(RuntimeEnvironment.getApplication(), ScannerResultActivity.class).putExtra("carPlate", plate);
    }

    @Test
    public void aPlateFoundBySearchShowsOwnerCardsBalanceAndHistory() throws Exception {
        MainActivity main = home("reception");
        main.findViewById(R.id.et_car_plate).performClick();
        ActivityAllSearch search = launch(ActivityAllSearch.class, awaitStart(ActivityAllSearch.class));
        ((EditText) search.findViewById(R.id.search_all_et_car_search)).setText("浙A12345");
        settle();
        clickText(search.getWindow().getDecorView(), "浙A12345");
        ScannerResultActivity result = scanResult(awaitStart(ScannerResultActivity.class));
        settle();
        // The history rows are laid out before the screen text is read.
        draw();
        String text = screenText(result);
        // Each expected value is checked on its own, and the full screen text goes into the
        // failure message.
        for (String shown : new String[]{"浙A12345", "张伟", "13900000001", "会员卡 (1)", "套餐 (1)", "¥800.00", "待报价", "已出厂"}) {
            assertTrue(shown + " in\n" + text, text.contains(shown));
        }
        clickText(result.getWindow().getDecorView(), "已出厂");
        // A finished order opens the bill details for order 5. An order waiting for a quote opens
        // the open order details for order 1.
        assertEquals("pages/bill/details?id=5", miniProgramPage());
        clickText(result.getWindow().getDecorView(), "待报价");
        assertEquals("pages/service/open/details?id=1", miniProgramPage());

        result.findViewById(R.id.tv_more_list).performClick();
        ActivityCarFixList history = launch(ActivityCarFixList.class, awaitStart(ActivityCarFixList.class));
        settle();
        draw();
        // The full history list hands off to the same bill page as the car page does.
        clickText(history.getWindow().getDecorView(), "已出厂");
        assertEquals("pages/bill/details?id=5", miniProgramPage());
    }

    @Test
    public void aPhoneTypedOnTheHomeShowsItsOwnersCar() throws Exception {
        // A booking row for the phone owner's car, with a 230 deposit and an arrival time. The
        // page shows the deposit as ¥230 and the time as DateUtils.formatTimeNotYear prints it.
        JsonObject meeting = new JsonObject();
        meeting.addProperty("plateNumber", "浙A8K888");
        meeting.addProperty("deposit", 230.0);
        meeting.addProperty("arrivalTime", 1797400800000L);
        server.store.rows("meetings").add(meeting);
        MainActivity main = home("reception");
        ((TextView) main.findViewById(R.id.et_car_plate)).setText("13900000002");
        main.findViewById(R.id.tv_search_plate_or_phone).performClick();
        Intent opened = awaitStart(ScannerResultActivity.class);
        // The home box passes the typed digits as "carPhone", not "carPlate".
        assertEquals("13900000002", opened.getStringExtra("carPhone"));
        ScannerResultActivity result = scanResult(opened);
        settle();
        draw();
        String text = screenText(result);
        assertTrue(text, text.contains("浙A8K888") && text.contains("刘芳") && text.contains("¥500.00") && text.contains("施工中"));
        assertTrue(text, text.contains("¥230") && text.contains(DateUtils.formatTimeNotYear(1797400800000L)));
        assertTrue(text, text.contains("会员卡 (1)") && text.contains("银卡"));
        // 维修服务: the car's open order is offered, and 继续开单 opens a new bill for its plate
        result.findViewById(R.id.iv_service_open).performClick();
        // The dialog appears because this car has an open order. 继续开单 still opens a new bill for
        // the car's plate.
        clickText(dialogWith("该车牌号码已存在工单!"), "继续开单");
        assertEquals("pages/service/open?carPlate=浙A8K888", miniProgramPage());
    }

    @Test
    public void textThatIsNeitherPlateNorPhoneIsRefusedOnTheHome() throws Exception {
        MainActivity main = home("reception");
        ((TextView) main.findViewById(R.id.et_car_plate)).setText("1390000000");
        main.findViewById(R.id.tv_search_plate_or_phone).performClick();
        // A ten-digit number is neither a phone nor a plate, so only a toast is shown.
        assertEquals("不是车牌号或者手机号!", ShadowToast.getTextOfLatestToast());
        // No activity was started for the refused text.
        assertNull(nextStarted());
        ((TextView) main.findViewById(R.id.et_car_plate)).setText("浙A12345"); // a plate of seven characters is looked up
        main.findViewById(R.id.tv_search_plate_or_phone).performClick();
        assertEquals("浙A12345", awaitStart(ScannerResultActivity.class).getStringExtra("carPlate"));
    }

    @Test
    public void anUnknownPlateSaysSoAndAnUnknownPhoneOpensANewBill() throws Exception {
        loginAs("reception");
        // An unknown plate only shows a toast and stays on the page.
        scanResult(forPlate("浙Z99999"));
        settle();
        assertEquals("没有该车牌号的相关记录,请选择开单!", ShadowToast.getTextOfLatestToast());

        ScannerResultActivity byPhone = scanResult(new Intent(RuntimeEnvironment.getApplication(), ScannerResultActivity.class)
                .putExtra("carPhone", "13911112222"));
        settle();
        // An unknown phone shows a toast, hands off to the open bill page with a carPlate
        // parameter, and closes the car page.
        assertEquals("没有该车牌记录,请开单!", ShadowToast.getTextOfLatestToast());
        assertTrue(miniProgramPage().startsWith("pages/service/open?carPlate="));
        assertTrue(byPhone.isFinishing());
    }
}
