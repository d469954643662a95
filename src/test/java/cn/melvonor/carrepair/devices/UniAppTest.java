package cn.melvonor.carrepair.devices;

import android.app.Activity;
import android.content.Intent;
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

/** J77: the uni-app mini program is opened at its pages and calls back the app's native module. */
public class UniAppTest extends AppTest {
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback page = answers::add;

    @Before
    public void clearUniApp() {
        DCUniMPSDK.clearRecords();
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
        instance.callModuleMethod("cxlCarModule", "startScan", true, 1, page);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanOrcActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra(CXLScanServer.IS_PLATE, false));

        // The scanner's answer once the engine reads a plate (it has no licence here, so only a test gives one).
        instance.onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent().putExtra("Plates", new String[]{"浙A12345"}));
        assertEquals("浙A12345", ((JSONObject) answers.get(0)).getString("plateNumber"));
    }

    @Test
    public void picturesPreviewedNativelyGoBackToThePage() throws Exception {
        loginAs("reception");
        MainActivity main = launch(MainActivity.class);
        WXSDKInstance instance = new WXSDKInstance(main);
        instance.callModuleMethod("cxlCarModule", "preViewImage", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")), 1, page);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        ImagPicturePreviewActivity preview = launch(ImagPicturePreviewActivity.class, open.intent);
        assertTrue(screenText(preview).contains("2"));
        preview.findViewById(R.id.left_back).performClick();
        ShadowActivity shadow = shadowOf(preview);
        instance.onActivityResult(open.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), answers.get(0));

        instance.callModuleMethod("cxlCarModule", "preViewImage", new ArrayList<String>(), 0, page);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
