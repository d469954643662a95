/*
 * Exercises the camera scanners when the recognition engines read nothing, feeding results in
 * through the callbacks the engines would call. Plates come through getResultFinish, and VINs come
 * through finishRecogEvent or a vinCode activity result. Before each test, the listed permissions
 * are granted and CXLScanServer.lastClick is reset to 0; a test that starts the scanner twice
 * resets it again between the clicks. Other tests cover a refused camera permission, the VIN
 * camera's relayout and back icon, the driving-licence scanner ending with no result, and stock-in
 * by typed part codes.
 */
package cn.melvonor.carrepair.devices;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.base.ScanOrcActivity;
import com.brataro.common.CXLScanServer;
import com.brataro.idcard.CardsCameraActivity;
import com.brataro.smartvision.activity.PictureRecogActivity;
import com.brataro.smartvision.activity.VinScannerCameraActivity;
import com.brataro.smartvision.utils.PermissionUtils;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AddNewCarOwnerActivity;
import cn.melvonor.carrepair.activity.ActivityScannerCode;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.ScannerResultActivity;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera scanners. The OCR engines have no licence here, so they recognise nothing. */
public class ScanTest extends AppTest {

    @Before
    public void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        // lastClick is a static field, so its value would carry over from one test into the next
        // without this reset.
        CXLScanServer.lastClick = 0;
    }

    /** The scanner as the app started it, for the screen that asked. */
    static ScanOrcActivity scanner(Intent started) {
        // Brings up the started intent as a live screen, keeping the extras that the asking screen
        // set.
        return launch(ScanOrcActivity.class, started);
    }

    @Test
    public void theScanTabScansAPlateAndOpensTheCarsRecords() throws Exception {
        loginAs("boss");
        MainActivity main = launch(MainActivity.class);
        ((View) withText(main.getWindow().getDecorView(), "扫一扫").getParent()).performClick();
        Intent started = awaitStart(ScanOrcActivity.class);
        // The scan tab starts the scanner in plate mode.
        assertTrue(started.getBooleanExtra(CXLScanServer.IS_PLATE, false));
        ScanOrcActivity scan = scanner(started);
        assertTrue(screenText(scan).contains(scan.getString(R.string.plate_tip)));
        scan.findViewById(R.id.iv_pic_take).performClick();
        settle();
        assertFalse("no licence: nothing recognised", scan.isFinishing());

        scan.getResultFinish(new String[]{"粤B12345"}, 0, "");   // what the engine reports once it reads a plate
        // A plate result starts ScannerResultActivity with the plate in carPlate and finishes the
        // scanner.
        assertEquals("粤B12345", awaitStart(ScannerResultActivity.class).getStringExtra("carPlate"));
        assertTrue(scan.isFinishing());

        // Reset again so the second tab click starts a scanner like the first click did.
        CXLScanServer.lastClick = 0;
        ((View) withText(main.getWindow().getDecorView(), "扫一扫").getParent()).performClick();
        ScanOrcActivity vinScan = scanner(awaitStart(ScanOrcActivity.class));
        // Switching to frame mode and then reporting a VIN opens the price inquiry screen. After
        // settling, that screen shows the model decoded from the VIN.
        withText(vinScan.getWindow().getDecorView(), "扫车架").performClick();
        vinScan.finishRecogEvent("LFV2A2BS1K4123456", "", "");
        ActivitySendIncPrice inquiry = launch(ActivitySendIncPrice.class, awaitStart(ActivitySendIncPrice.class));
        settle();
        assertEquals("大众速腾2019", ((TextView) inquiry.findViewById(R.id.tv_brand_model)).getText().toString());
    }

    @Test
    public void aScannerRefusedTheCameraComesBackWithoutCrashing() throws Exception {
        loginAs("boss");
        MainActivity main = launch(MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ((View) withText(main.getWindow().getDecorView(), "扫一扫").getParent()).performClick();
        // The controller is kept so the test can pause and resume the screen the way a system
        // dialog would.
        ActivityController<ScanOrcActivity> scan = Robolectric.buildActivity(ScanOrcActivity.class, awaitStart(ScanOrcActivity.class)).setup();
        // the system's permission dialog pauses the screen; the user refuses and is back on it
        scan.pause();
        // The refusal is delivered with PermissionUtils.CODE_MULTI_PERMISSION as the request code,
        // while the screen is paused.
        scan.get().onRequestPermissionsResult(PermissionUtils.CODE_MULTI_PERMISSION, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        scan.resume();
        assertFalse(scan.get().isFinishing());
    }

    @Test
    public void aScannedVinIsDecodedToTheCarModel() throws Exception {
        loginAs("boss");
        ActivitySendIncPrice inquiry = launch(ActivitySendIncPrice.class);
        inquiry.findViewById(R.id.ll_vin_scan).performClick();
        Intent started = awaitStart(ScanOrcActivity.class);
        ScanOrcActivity scan = scanner(started);
        assertTrue(screenText(scan).contains(scan.getString(R.string.vin_tip)));
        // Choosing a picture starts PictureRecogActivity. Its canceled result must leave the
        // scanner open.
        withText(scan.getWindow().getDecorView(), scan.getString(R.string.choose_pic_tip)).performClick();
        Intent pick = awaitStart(PictureRecogActivity.class);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_CANCELED, null);   // the engine refuses: no licence
        assertFalse(scan.isFinishing());

        Intent vin = new Intent().putExtra("vinCode", "LFV2A2BS1K4123456");   // what the engine returns once it reads one
        // The result is given to the inquiry screen under the intent that screen started, so it
        // matches the scan request.
        shadowOf(inquiry).receiveResult(started, Activity.RESULT_OK, vin);
        settle();
        assertEquals("大众速腾2019", ((TextView) inquiry.findViewById(R.id.tv_brand_model)).getText().toString());
    }

    @Test
    public void switchingTheVinCamerasTypeKeepsOneSetOfControlsAndTheFlash() {
        VinScannerCameraActivity camera = launch(VinScannerCameraActivity.class);
        ViewGroup overlay = camera.findViewById(R.id.camera_re);
        // This is the child count before the type switch. The relayout after the switch must leave
        // it unchanged, with no second set of controls.
        int controls = overlay.getChildCount();
        overlay.getChildAt(2).performClick();   // the flash icon, after the finder frame and the back icon
        camera.findViewById(R.id.camera_tv_phone).performClick();   // the other type: the screen is laid out again
        assertEquals(controls, overlay.getChildCount());
        // After the relayout, the flash icon must still be drawn from flash_on, so the flash state
        // survives the switch.
        assertEquals(R.drawable.flash_on, shadowOf(((ImageView) overlay.getChildAt(2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theVinCameraOpensHeldSidewaysAndItsBackIconCloses() {
        // Sets display rotation 90, the device held sideways, before the camera opens.
        shadowOf(((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        VinScannerCameraActivity camera = launch(VinScannerCameraActivity.class);
        ((ViewGroup) camera.findViewById(R.id.camera_re)).getChildAt(1).performClick();   // the back icon, after the finder frame
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theDrivingLicenceScannerIsRefusedAndFillsNothing() throws Exception {
        loginAs("reception");
        AddNewCarOwnerActivity owner = launch(AddNewCarOwnerActivity.class);
        owner.findViewById(R.id.iv_scan_driving).performClick();
        Intent started = awaitStart(CardsCameraActivity.class);
        ActivityController<CardsCameraActivity> camera = Robolectric.buildActivity(CardsCameraActivity.class, started).setup();
        // This camera finishes as soon as it is set up, with RESULT_CANCELED and no result intent.
        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera.get()).getResultCode());
        assertNull(shadowOf(camera.get()).getResultIntent());
        // The owner screen receives that canceled result and must stay open.
        shadowOf(owner).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(owner.isFinishing());
    }

    @Test
    public void partsScannedAtStockInAreStocked() throws Exception {
        loginAs("buyer");
        MainActivity main = launch(MainActivity.class);
        GridView shop = main.findViewById(R.id.grid_view_index_shop);
        // Item 4 of the shop grid opens the code scanner used for stock-in.
        shop.performItemClick(null, 4, 4);
        ActivityScannerCode scan = launch(ActivityScannerCode.class, awaitStart(ActivityScannerCode.class));
        // The same code is entered twice. Each confirm clears the field, and idleUntil waits for
        // that before the next entry.
        for (int i = 0; i < 2; i++) {
            ((EditText) scan.findViewById(R.id.et_scan_code)).setText("W712/75");
            scan.findViewById(R.id.tv_scan_confirm).performClick();
            idleUntil(() -> ((EditText) scan.findViewById(R.id.et_scan_code)).length() == 0);
        }
        assertTrue(screenText(scan).contains("机油滤清器"));
        scan.findViewById(R.id.rl_in_ku).performClick();
        // Waits for the 入库成功 toast before reading the store, because stocking finishes after the
        // click.
        idleUntil(() -> "入库成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the stock-in, the test store must hold a stock of 10 for accessory 2.
        assertEquals(10, server.store.find("accessories", "accessoryId", "2").get("stock").getAsInt());
    }
}
