/*
 * Runs a camera scanning screen that reads either licence plates or VINs, with isPlate choosing
 * the mode. onCreate reads the launch flags and, on API 23+, waits for storage and camera
 * permissions before it inflates the layout. initView then puts a PlateidSurfaceView preview into
 * the container, and layoutRectAndScanLineView adds the matching scan frame, the animated scan
 * line and, through layoutView, the overlay controls. The mode buttons flip isPlate and rebuild
 * the whole overlay, and each pause leads to a full rebuild on the next resume. Results leave
 * through getResultFinish for plates or finishRecogEvent for VINs: each either routes to another
 * screen through ARouter when the "notifyIn" extra is true, or returns them to the caller.
 */
package com.brataro.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brataro.common.CXLScanServer;
import com.brataro.platelib.CoreSetup;
import com.brataro.platelib.controller.CameraManager;
import com.brataro.platelib.controller.CommonTools;
import com.brataro.platelib.view.PlateidSurfaceView;
import com.brataro.platelib.view.ViewfinderView;
import com.brataro.smartvision.activity.PictureRecogActivity;
import com.brataro.smartvision.utils.PermissionUtils;
import com.brataro.smartvision.view.RectFindView;
import com.kernal.smartvision.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import kernal.sun.misc.BASE64Decoder;
import kernal.sun.misc.BASE64Encoder;

public class ScanOrcActivity extends BaseActivity implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, OnSeekBarChangeListener {

    private RelativeLayout mParentLayout;//全局父容器
    private ImageView iv_camera_flash;//闪光灯
    private ImageView iv_camera_back;//返回
    private TextView tipText;//说明
    private LinearLayout mChangeLayout;//车牌与vin切换
    private TextView plateBtn;//车牌
    private TextView vinBtn;//车架
    private SeekBar seekBar;//调焦
    private TextView seekText;//调焦说明
    private TextView mPicChooseView;//车架选择图片说明

    private PlateidSurfaceView plateCameraPreView;
    private ViewfinderView myView;
    private RectFindView rectFindView;
    private ImageView imbtn_takepic;
    private FrameLayout surfaceContainer;
    private CameraManager cameraManager;
    /**
     * Screen size from CommonTools. Every overlay size and margin below is a fraction of this
     * point, so it must be set before initView runs.
     */
    private Point mPoint;//获取屏幕尺寸点
    private CoreSetup coreSetup;
    private ImageView scanHorizontalLineImageView;//扫描线
    private Animation verticalAnimation;//竖向
    private CommonTools commonTools;

    /**
     * Filled by setScreenSize from the display's real size, which includes the system bars.
     */
    private int srcWidth; //屏幕物理分辨率宽
    private int srcHeight; //屏幕物理分辨率高
    /**
     * Chooses plate mode (true) or VIN mode (false). It starts from the intent, is flipped by the
     * mode buttons and is passed to the preview.
     */
    private boolean isPlate;//是否默认车牌
    /**
     * When false, the plate/VIN switch is added to the layout but hidden.
     */
    private boolean isOpenBtn;//是否开启切换按钮

    /**
     * Mirrors the flash icon only. initView resets it to false because it creates a new
     * CameraManager.
     */
    private boolean isOpenFlash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commonTools = new CommonTools();
        mPoint = commonTools.getScreenSize(this);
        // Created once and reused by every preview that initView builds later.
        if (coreSetup == null) {
            coreSetup = new CoreSetup();
        }
        // Both extras default to false, which means no mode switch and VIN mode.
        isOpenBtn = getIntent().getBooleanExtra(CXLScanServer.ISOPENBTN, false);
        isPlate = getIntent().getBooleanExtra(CXLScanServer.IS_PLATE, false);
        // From API 23 the layout waits until permission() finds every permission granted, or until
        // the grant callback fires.
        if (Build.VERSION.SDK_INT >= 23) {
            permission();
        } else {
            setContentView(R.layout.scanner_orc_camrea);
            initView();
        }
        Log.e("----onCreate", "--start");
    }

    /**
     * Starts true, so the first onResume after onCreate does not rebuild. onPause clears it, so
     * every later resume rebuilds the preview and overlays.
     */
    private boolean isResume = true;

    private void initView() {
        // initView also runs on resume, so the old overlays are removed first. On the first call
        // every overlay field is still null and nothing is touched.
        RemoveView();
        mParentLayout = (RelativeLayout) findViewById(R.id.camera_re);
        scanHorizontalLineImageView = (ImageView) findViewById(R.id.camera_scanHorizontalLineImageView);
        imbtn_takepic = (ImageView) findViewById(R.id.iv_pic_take);
        imbtn_takepic.setOnClickListener(this);
        surfaceContainer = (FrameLayout) findViewById(R.id.camera_container);
        // Keeps exactly one preview surface in the container when the view is rebuilt.
        if (plateCameraPreView != null) {
            surfaceContainer.removeView(plateCameraPreView);
        }
        isOpenFlash = false;
        cameraManager = new CameraManager(this);
        plateCameraPreView = new PlateidSurfaceView(this, mPoint, cameraManager, coreSetup, isPlate);
        surfaceContainer.addView(plateCameraPreView);
        setScreenSize(this);
        // Needs mParentLayout and scanHorizontalLineImageView, both looked up above.
        layoutRectAndScanLineView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mParentLayout check skips the rebuild when the layout was never inflated, for
        // example while permissions are still pending.
        if (!isResume && mParentLayout != null) {
            commonTools.hiddenVirtualButtons(getWindow().getDecorView());
            initView();
            Log.e("----onResume", "--start");
        }
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        // Only pauses the camera. The preview itself is replaced by initView on the next resume.
        if (plateCameraPreView != null) {
            plateCameraPreView.cameraOnPause();
        }
    }

    /**
     * 填充车牌,车架布局
     */
    private void layoutView() {
        //闪光灯
        iv_camera_flash = new ImageView(this);
        iv_camera_flash.setOnClickListener(this);
        iv_camera_flash
                .setImageDrawable(getResources().getDrawable(isOpenFlash ? R.drawable.flash_on : R.drawable.flash_off));
        // The icon is a square 10% of screen width. On a 1080x1920 screen that is 108px, with a
        // 54px right margin and a top margin of 1920*0.7 = 1344px.
        RelativeLayout.LayoutParams layoutParams_flash = new RelativeLayout.LayoutParams(
                (int) (mPoint.x * 0.1), (int) (mPoint.x * 0.1));
        layoutParams_flash.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_flash.rightMargin = (int) (mPoint.x * 0.05);
        layoutParams_flash.topMargin = (int) (mPoint.y * 0.7);
        iv_camera_flash.setLayoutParams(layoutParams_flash);
        mParentLayout.addView(iv_camera_flash);

        //返回
        iv_camera_back = new ImageView(this);
        iv_camera_back.setOnClickListener(this);
        iv_camera_back.setImageResource(R.drawable.icon_back_orc);
        RelativeLayout.LayoutParams layoutParams_back = new RelativeLayout.LayoutParams((int) (mPoint.x * 0.1), (int) (mPoint.x * 0.1));
        layoutParams_back.leftMargin = (int) (mPoint.x * 0.05);
        layoutParams_back.topMargin = (int) (mPoint.y * 0.05);
        iv_camera_back.setLayoutParams(layoutParams_back);
        mParentLayout.addView(iv_camera_back);

        //说明
        tipText = new TextView(this);
        tipText.setBackgroundResource(R.drawable.shadow_range_black);
        // The tip text comes from string resources that match the current mode.
        if (isPlate) {
            tipText.setText(getResources().getString(R.string.plate_tip));
        } else {
            tipText.setText(getResources().getString(R.string.vin_tip));
        }
        tipText.setPadding(40, 10, 40, 10);
        tipText.setTextColor(Color.parseColor("#FFFFFF"));
        tipText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams laytou = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        laytou.addRule(RelativeLayout.CENTER_HORIZONTAL);
        laytou.topMargin = (int) (mPoint.y * 0.63);
        tipText.setLayoutParams(laytou);
        mParentLayout.addView(tipText);


        //车牌车架切换
        mChangeLayout = new LinearLayout(this);
        mChangeLayout.setBackgroundResource(R.drawable.shadow_radis_gay);
        plateBtn = new TextView(this);
        plateBtn.setText("扫车牌");
        plateBtn.setOnClickListener(this);
        // Only the button for the active mode gets the highlighted background.
        if (isPlate) {
            plateBtn.setBackgroundResource(R.drawable.shadow_radis_gay_plate);
        }
        plateBtn.setTextColor(Color.parseColor("#FFFFFF"));
        plateBtn.setPadding(20, 15, 20, 15);
        // One params object is shared by both buttons, so both get the same margins.
        LinearLayout.LayoutParams btnLaytou = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLaytou.setMargins(20, 8, 8, 8);
        plateBtn.setLayoutParams(btnLaytou);


        vinBtn = new TextView(this);
        vinBtn.setText("扫车架");
        vinBtn.setOnClickListener(this);
        vinBtn.setPadding(20, 15, 20, 15);
        vinBtn.setTextColor(Color.parseColor("#FFFFFF"));
        if (!isPlate) {
            vinBtn.setBackgroundResource(R.drawable.shadow_radis_gay_plate);
        }
        vinBtn.setLayoutParams(btnLaytou);

        mChangeLayout.addView(plateBtn);
        mChangeLayout.addView(vinBtn);
        mChangeLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams changelaytou = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changelaytou.addRule(RelativeLayout.CENTER_HORIZONTAL);
        changelaytou.topMargin = (int) (mPoint.y * 0.70);
        mChangeLayout.setLayoutParams(changelaytou);
        mParentLayout.addView(mChangeLayout);
        // The switch is always built, and isOpenBtn only decides whether it is shown.
        if (isOpenBtn) {
            mChangeLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeLayout.setVisibility(View.GONE);
        }

        seekBar = new SeekBar(this);
        seekBar.setThumb(getResources().getDrawable(R.drawable.icon_plate_click));
        // From API 29 a custom progress drawable and height bounds are used. Older versions tint
        // the default progress drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            seekBar.setProgressDrawable(getDrawable(R.drawable.seek_bg));
            seekBar.setMaxHeight(18);
            seekBar.setMinHeight(15);
        } else {
            seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FFEEEEEE"), PorterDuff.Mode.SRC_ATOP);
        }
        seekBar.setThumbOffset(0);
        seekBar.setOnSeekBarChangeListener(this);
        // The zoom bar is 90% of screen width and sits at 85% of screen height, which is 1632px on
        // a 1920px screen.
        RelativeLayout.LayoutParams seekLaytou = new RelativeLayout.LayoutParams((int) (mPoint.x * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        seekLaytou.addRule(RelativeLayout.CENTER_HORIZONTAL);
        seekLaytou.topMargin = (int) (mPoint.y * 0.85);
        seekBar.setLayoutParams(seekLaytou);
        mParentLayout.addView(seekBar);
        // The zoom bar and its caption are shown only in plate mode.
        if (isPlate) {
            seekBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
        }

        seekText = new TextView(this);
        seekText.setText(getResources().getString(R.string.seek_tip));
        if (isPlate) {
            seekText.setVisibility(View.VISIBLE);
        } else {
            seekText.setVisibility(View.GONE);
        }
        seekText.setTextColor(Color.parseColor("#FFDDDDDD"));
        seekText.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textlaytou = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textlaytou.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textlaytou.topMargin = (int) (mPoint.y * 0.9);
        seekText.setLayoutParams(textlaytou);
        mParentLayout.addView(seekText);

        //车架选择图片
        mPicChooseView = new TextView(this);
        mPicChooseView.setOnClickListener(this);
        mPicChooseView.setText(getResources().getString(R.string.choose_pic_tip));
        // The picture chooser is shown only in VIN mode. It shares the zoom bar's 0.85 top margin,
        // and only one of the two is visible at a time.
        if (isPlate) {
            mPicChooseView.setVisibility(View.GONE);
        } else {
            mPicChooseView.setVisibility(View.VISIBLE);
        }
        mPicChooseView.setTextColor(Color.parseColor("#FFDDDDDD"));
        mPicChooseView.setGravity(Gravity.CENTER_HORIZONTAL);
        mPicChooseView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.car_pick_picture), null, null);
        mPicChooseView.setCompoundDrawablePadding(10);
        RelativeLayout.LayoutParams textPicChooseLaytou = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textPicChooseLaytou.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textPicChooseLaytou.topMargin = (int) (mPoint.y * 0.85);
        mPicChooseView.setLayoutParams(textPicChooseLaytou);
        mParentLayout.addView(mPicChooseView);
    }

    /**
     * 填充扫描线和边框
     */
    private void layoutRectAndScanLineView() {
        // Either frame being present triggers the full removal, so the mode buttons can call this
        // method to rebuild everything.
        if (rectFindView != null) {
            RemoveView();
        }
        if (myView != null) {
            RemoveView();
        }
        if (isPlate) {
            //扫描框
            myView = new ViewfinderView(this, mPoint);
            mParentLayout.addView(myView);
            //扫描线
            verticalAnimation = new TranslateAnimation(0, 0, mPoint.y * 0.16f, mPoint.y * 0.475f);
            verticalAnimation.setDuration(1300);
            verticalAnimation.setRepeatMode(Animation.REVERSE);
            verticalAnimation.setRepeatCount(Animation.INFINITE);
            scanHorizontalLineImageView.startAnimation(verticalAnimation);
        } else {
            //扫描框
            rectFindView = new RectFindView(this);
            mParentLayout.addView(rectFindView);
            //扫描线
            verticalAnimation = new TranslateAnimation(0, 0, mPoint.y * 0.31f, mPoint.y * 0.418f);
            verticalAnimation.setDuration(900);
            verticalAnimation.setRepeatMode(Animation.REVERSE);
            verticalAnimation.setRepeatCount(Animation.INFINITE);
            scanHorizontalLineImageView.startAnimation(verticalAnimation);
        }
        // The controls are added after the frame, so they are drawn on top of it.
        layoutView();
    }

    /**
     * 清空所有View
     */
    private void RemoveView() {
        // The scan line animation is cleared only when one of the frames is removed, because each
        // frame is added together with its own animation.
        if (rectFindView != null) {
            rectFindView.destroyDrawingCache();
            mParentLayout.removeView(rectFindView);
            scanHorizontalLineImageView.clearAnimation();
            rectFindView = null;
        }
        if (myView != null) {
            myView.destroyDrawingCache();
            mParentLayout.removeView(myView);
            scanHorizontalLineImageView.clearAnimation();
            myView = null;
        }
        // Control fields are not nulled here. layoutView overwrites them with new views on the
        // next build.
        if (iv_camera_flash != null) {
            iv_camera_flash.destroyDrawingCache();
            mParentLayout.removeView(iv_camera_flash);
        }
        if (iv_camera_back != null) {
            iv_camera_back.destroyDrawingCache();
            mParentLayout.removeView(iv_camera_back);
        }
        if (tipText != null) {
            tipText.destroyDrawingCache();
            mParentLayout.removeView(tipText);
        }
        if (mChangeLayout != null) {
            mChangeLayout.destroyDrawingCache();
            mParentLayout.removeView(mChangeLayout);
        }
        if (seekBar != null) {
            seekBar.destroyDrawingCache();
            mParentLayout.removeView(seekBar);
        }
        if (seekText != null) {
            seekText.destroyDrawingCache();
            mParentLayout.removeView(seekText);
        }
        if (mPicChooseView != null) {
            mPicChooseView.destroyDrawingCache();
            mParentLayout.removeView(mPicChooseView);
        }
    }

    /**
     * 设置屏幕尺寸
     *
     * @param context 连接对象
     */
    public void setScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        // getRealSize counts the status and navigation bars, unlike getSize.
        display.getRealSize(screenSize);

        srcWidth = screenSize.x;
        srcHeight = screenSize.y;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive full-screen flags are applied again each time the window regains focus, for
        // example after a dialog closes.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        int viewid = view.getId();
        if (view == iv_camera_back) {
            finish();
        }
        if (view == iv_camera_back) {//返回
            finish();
        } else if (view == iv_camera_flash) {//手电筒
            // isOpenFlash flips on each tap to choose the icon, independent of the state the
            // preview reports.
            plateCameraPreView.controlFlash();
            if (isOpenFlash) {
                isOpenFlash = false;
                iv_camera_flash.setImageDrawable(getResources()
                        .getDrawable(R.drawable.flash_off));
            } else {
                isOpenFlash = true;
                iv_camera_flash.setImageDrawable(getResources()
                        .getDrawable(R.drawable.flash_on));
            }
        } else if (viewid == R.id.iv_pic_take) {//拍照识别
            plateCameraPreView.isTakePicOnclick(true);
        } else if (view == vinBtn) {
            // A tap on the mode already active does nothing.
            if (!isPlate) {
                return;
            }
            isPlate = false;
            tipText.setText(CXLScanServer.VIN_TIP);
            plateBtn.setBackground(null);
            vinBtn.setBackgroundResource(R.drawable.shadow_radis_gay_plate);
            plateCameraPreView.setIsPlate(isPlate);
            // The rebuild creates a new frame, tip, buttons, zoom bar and chooser from the updated
            // isPlate.
            layoutRectAndScanLineView();
        } else if (view == plateBtn) {
            if (isPlate) {
                return;
            }
            isPlate = true;
            tipText.setText(CXLScanServer.PLATE_TIP);
            vinBtn.setBackground(null);
            plateBtn.setBackgroundResource(R.drawable.shadow_radis_gay_plate);
            plateCameraPreView.setIsPlate(isPlate);
            layoutRectAndScanLineView();
        } else if (view == mPicChooseView) {
            // Request code 100 is the code onActivityResult checks.
            startActivityForResult(new Intent(this, PictureRecogActivity.class), 100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen, so held-key repeats are ignored.
        // Returning true marks every key event as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }

        return true;
    }

    /**
     * These are checked in order by permission(), and the first missing one triggers a request for
     * all of them.
     */
    public static final String[] PERMISSION =
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};//所需权限

    private void permission() {
        boolean flag = true;
        for (int i = 0; i < PERMISSION.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSION[i]) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            // The layout is built later, from mPermissionGrant, once PermissionUtils reports a
            // grant.
            PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
        } else {
            setContentView(R.layout.scanner_orc_camrea);
            initView();
        }
    }

    /**
     * 申请权限结果返回处理
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The layout is built only when the grant arrives with code 100. Any other code leaves
            // the screen empty.
            switch (requestCode) {
                case 100:
                    setContentView(R.layout.scanner_orc_camrea);
                    initView();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Hands the raw result to PermissionUtils, which calls mPermissionGrant on success.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and then the preview's resources. Both are null if the layout was
        // never built.
        if (cameraManager != null) {
            cameraManager.removeCamera();
        }
        if (plateCameraPreView != null) {
            plateCameraPreView.onDestroyServer();
        }
    }

    private int getStatusBarHeight() {
        Class<?> c;
        int x;
        int statusBarHeight = 0;
        try {
            // Reads the internal status_bar_height dimension id by reflection and turns it into
            // pixels. Any failure leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return statusBarHeight;

    }

    /**
     * 接收扫牌结果
     *
     * @param results  结果集
     * @param ret      屏幕方向
     * @param filepath 保存路径
     */
    public void getResultFinish(String[] results, int ret, String filepath) {
        Intent intent = new Intent();
        intent.putExtra("Plates", results);
        intent.putExtra("savePicturePath", filepath);
        intent.putExtra("screenDirection", ret);
        // With "notifyIn" set, the first plate opens the result screen. If results are null or
        // empty, nothing happens and this screen stays open.
        boolean isNotifyIn = getIntent().getBooleanExtra("notifyIn", false);
        if (isNotifyIn) {
            if (results != null && results.length > 0) {
                final String carPlate = results[0];
                ARouter.getInstance().build("/act/ScannerResultActivity").withString("carPlate", carPlate).navigation();
                ScanOrcActivity.this.finish();
            }
        } else {
            // -1 is the value of RESULT_OK, so the caller receives the plates, the picture path
            // and the screen direction.
            setResult(-1, intent);
            this.finish();
        }
    }

    /**
     * 处理车架识别后的结果
     *
     * @param recogResult 结果集
     * @param resultPic   保存路径
     */
    public void finishRecogEvent(String recogResult, String resultPic, String picPath) {
        Intent intent = new Intent();
        intent.putExtra("vinCode", recogResult);
        Log.e("vin--code", recogResult);
        intent.putExtra("ocrType", 0);
        intent.putExtra("resultPic", resultPic);
        // The picture is sent inline as Base64 next to its path. This extra is null if the file
        // cannot be read.
        intent.putExtra("PicBytes", encodeBase64File(resultPic));
        intent.putExtra("uploadPicPath", picPath);
        boolean isNotifyIn = getIntent().getBooleanExtra("notifyIn", false);
        if (isNotifyIn) {
            // In routed mode only the VIN string is forwarded, and the other extras are not sent.
            ARouter.getInstance().build("/act/ActivitySendIncPrice").withString("vin", recogResult).navigation();

            ScanOrcActivity.this.finish();
        } else {
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * 文件转Base64字符串
     *
     * @param path 图片路径
     * @return Base64字符串，失败时为null
     */
    public String encodeBase64File(String path) {
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized to the whole file and filled in one read. Any exception returns
            // null instead of throwing.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return new BASE64Encoder().encode(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 将一段字符串转换成图片并且保存到指定路径下
     *
     * @param base64Code 字符串
     * @param savePath   图片路径
     */
    public void decoderBase64File(String base64Code, String savePath) {
        try {
            // Decoding or write errors are only printed, so the caller cannot tell that no file
            // was written.
            byte[] buffer = new BASE64Decoder().decodeBuffer(base64Code);
            FileOutputStream out = new FileOutputStream(savePath);
            out.write(buffer);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Focus is scaled linearly by progress, with a default range of 0 to 100. If getFocus()
        // gave 0.5, a progress of 40 would pass 20. This also runs for changes made in code.
        cameraManager.setFocusLength((int) (cameraManager.getFocus() * i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that used another request code, is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String recogResult = data.getStringExtra("RecogResult");
            // An empty result returns quietly. The failure marker from the picture screen shows a
            // retry toast instead.
            if (TextUtils.isEmpty(recogResult)) {
                return;
            }
            if (recogResult.equals("识别失败")) {
                Toast.makeText(this, "识别失败,请重试", Toast.LENGTH_LONG).show();
                return;
            }
            String resultPic = data.getStringExtra("resultPic");
            String picPath = data.getStringExtra("uploadPicPath");
            // A picture-based VIN takes the same exit path as one read from the camera.
            finishRecogEvent(recogResult, resultPic, picPath);
            Log.e("-onActivityResult---", "recogResult=" + recogResult);
        }
    }
}
