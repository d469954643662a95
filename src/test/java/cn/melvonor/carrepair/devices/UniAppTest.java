/*
 * Drives the app's bridge to the uni-app mini program under Robolectric. Each test calls a
 * cxlCarModule method through a WXSDKInstance, plays out the screen, activity result or dialog
 * that the call starts, and then asserts on what the module passed back. The page callback records
 * those answers in a shared list, and DCUniMPSDK records each mini program launch. The setup
 * clears those records and the scan server's lastClick before every test, so no launch or click
 * state carries over between tests.
 */
package cn.melvonor.carrepair.devices;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brataro.base.ScanOrcActivity;
import com.brataro.common.CXLScanServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityOrderDetails;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.imagePreview.ImagPicturePreviewActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The uni-app mini program is opened at its pages and calls back the app's native module. */
public class UniAppTest extends AppTest {
    /**
     * Answers the module sent back, in call order; a test reads index 0 for its first answer and
     * index 1 for its second.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Stands in for the page's callback: each invoke appends its value to answers, so no real page
     * is needed.
     */
    private final JSCallback page = answers::add;

    @Before
    public void clearUniApp() {
        // Clearing first makes getLastLaunch return only a launch made by the current test.
        DCUniMPSDK.clearRecords();
        // lastClick is a static field, so without this reset its value from an earlier test would
        // still be set here.
        CXLScanServer.lastClick = 0;
    }

    @Test
    public void openingAServiceBillStartsTheMiniProgramWhichOpensAnOrderNatively() throws Exception {
        String token = loginAs("boss").getToken();
        MainActivity main = launch(MainActivity.class);
        ((GridView) main.findViewById(R.id.grid_view_index_service)).performItemClick(null, 0, 0);
        DCUniMPSDK.Launch launch = DCUniMPSDK.getLastLaunch();
        assertEquals("pages/service/open", launch.arguments.getString("path"));
        assertEquals(token, launch.arguments.getString("token"));

        // The page calls "navitageTo" (spelled as the module spells it) with order id 5, which
        // must start the order details screen marked as coming from uniApp.
        new WXSDKInstance(main).callModuleMethod("cxlCarModule", "navitageTo", "5");
        Intent open = awaitStart(ActivityOrderDetails.class);
        assertEquals("5", open.getStringExtra("orderId"));
        assertEquals("uniApp", open.getStringExtra("uniApp"));
    }

    @Test
    public void aPlateScanIsAnsweredToThePage() throws Exception {
        loginAs("reception");
        MainActivity main = launch(MainActivity.class);
        WXSDKInstance instance = new WXSDKInstance(main);
        // The scan is expected to start ScanOrcActivity for a result, with IS_PLATE set.
        instance.callModuleMethod("cxlCarModule", "startScan", true, 1, page);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanOrcActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra(CXLScanServer.IS_PLATE, false));

        // The scanner's answer once the engine reads a plate (it has no licence here, so only a test gives one).
        instance.onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent().putExtra("Plates", new String[]{"浙A12345"}));
        // The result passed to the instance reaches the callback as a JSONObject whose plateNumber
        // is the first entry of the Plates array.
        assertEquals("浙A12345", ((JSONObject) answers.get(0)).getString("plateNumber"));
    }

    @Test
    public void picturesPreviewedNativelyGoBackToThePage() throws Exception {
        loginAs("reception");
        MainActivity main = launch(MainActivity.class);
        WXSDKInstance instance = new WXSDKInstance(main);
        // Two picture names, starting at index 1.
        instance.callModuleMethod("cxlCarModule", "preViewImage", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")), 1, page);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The preview is started from the intent the module built, so it reads exactly the extras
        // the module sent.
        ImagPicturePreviewActivity preview = launch(ImagPicturePreviewActivity.class, open.intent);
        assertTrue(screenText(preview).contains("2"));
        // Leaving by the back row sets the preview's result. The next lines hand its code and
        // intent to the instance by hand, as the module would receive them.
        preview.findViewById(R.id.left_back).performClick();
        ShadowActivity shadow = shadowOf(preview);
        instance.onActivityResult(open.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        // The page gets back the same two names, in the same order.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), answers.get(0));

        // With an empty list, nothing is started for a result.
        instance.callModuleMethod("cxlCarModule", "preViewImage", new ArrayList<String>(), 0, page);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aSecondCarTypedInTheBrandPickerIsAnsweredWithItsOwnName() throws Exception {
        String token = loginAs("reception").getToken();
        MainActivity main = launch(MainActivity.class);
        WXSDKInstance instance = new WXSDKInstance(main);
        JSONObject params = new JSONObject();
        params.put("token", token);
        instance.callModuleMethod("cxlCarModule", "startBrandSelector", params, page);
        // Pending work runs before the latest dialog is read as the picker.
        settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A brand typed in by hand goes through the add-now path, and the year and model are typed
        // next.
        type(picker, R.id.dialog_et_car_brand, "红旗");
        settle();
        picker.findViewById(R.id.tv_add_now).performClick();
        type(picker, R.id.dialog_et_car_year, "2020");
        type(picker, R.id.dialog_et_car_input, "H5");
        picker.findViewById(R.id.tv_add_finish).performClick();
        // vehicleName joins year, brand and model with single spaces.
        assertEquals("2020 红旗 H5", ((JSONObject) answers.get(0)).getString("vehicleName"));

        // The next car: brand 大众 from the list, its model typed.
        instance.callModuleMethod("cxlCarModule", "startBrandSelector", params, page);
        settle();
        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView brands = second.findViewById(R.id.rv_dialog);
        // A RecyclerView only binds rows after it is measured and laid out, so the dialog gets a
        // 1080x1920 size before a row label is looked up.
        second.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        second.layout(0, 0, 1080, 1920);
        ((View) label(brands, "大众").getParent()).performClick();
        settle();
        type(second, R.id.dialog_et_car_year, "2019");
        type(second, R.id.dialog_et_car_input, "速腾");
        second.findViewById(R.id.tv_add_confirm).performClick();
        JSONObject car = (JSONObject) answers.get(1);
        // A brand picked from the list comes back with its code, and the name is built the same
        // way as for the typed brand.
        assertEquals("VW", car.getString("brandCode"));
        assertEquals("2019 大众 速腾", car.getString("vehicleName"));
    }
}
