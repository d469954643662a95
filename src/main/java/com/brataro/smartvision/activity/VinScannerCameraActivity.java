/*
 * Runs a full-screen camera screen that scans a VIN (type 1) or a second recognition type (type 2)
 * through a VinCameraPreView, draws a viewfinder frame with an animated scan line, and overlays
 * back, flash, capture and mode-switch controls. Nothing is built until the permissions in
 * PERMISSION are held: onCreate, permission() or the mPermissionGrant callback then call
 * setContentView, initView and layoutView in that order, because layoutView reads mPoint,
 * currentType and the views that initView sets up. layoutView measures the display, decides
 * portrait or landscape, and rebuilds the frame, scan line and controls; it runs again on
 * configuration changes and on type switches. Lifecycle calls and clicks are forwarded to the
 * preview, and the plate button hands over to PlateScannerActivity.
 */
package com.brataro.smartvision.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataro.base.BaseActivity;
import com.brataro.common.CXLScanServer;
import com.brataro.platelib.activity.PlateScannerActivity;
import com.brataro.platelib.controller.CommonTools;
import com.brataro.platelib.view.ViewfinderView;
import com.brataro.smartvision.ocr.OCRConfigParams;
import com.brataro.smartvision.ocr.OcrTypeHelper;
import com.brataro.smartvision.utils.PermissionUtils;
import com.brataro.smartvision.view.VinCameraPreView;
import com.kernal.smartvision.R;
import com.kernal.smartvisionocr.utils.SharedPreferencesHelper;

import java.lang.reflect.Field;

/**
 * Acts as its own click listener for both the layout views and the views created in code, and as
 * the callback target for runtime permission results.
 */
public class VinScannerCameraActivity extends BaseActivity implements
        View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * relativeLayout receives every view added in code (viewfinder, icons, hint, switch row);
     * relativeLayout_bg is the strip holding the type labels, laid along the bottom in portrait
     * and along the right side in landscape.
     */
    private RelativeLayout relativeLayout, relativeLayout_bg;
    private FrameLayout surfaceContainer;
    /**
     * Created in initView, so it stays null until permissions are granted; onResume, onPause and
     * onKeyDown check for null for that reason.
     */
    private VinCameraPreView vinCameraPreView;

    private ImageButton imbtn_takepic;
    /**
     * Screen size from CommonTools; the portrait layout takes all its proportions from it.
     */
    private Point mPoint;
    private ImageView iv_camera_back, iv_camera_flash;
    private ImageView scanHorizontalLineImageView;
    private Animation verticalAnimation;
    private CommonTools commonTools;
    private int screenWidth;
    private boolean isScreenPortrait = true;
    /**
     * These two constants are passed to OcrTypeHelper to pick the frame geometry for each
     * orientation.
     */
    private static final int ScreenHorizontal = 2;
    private static final int ScreentVertical = 1;
    private ViewfinderView rectFindView;
    private DisplayMetrics dm;
    private OcrTypeHelper ocrTypeHelper;
    int statusHeight;
    /**
     * Current torch state; it drives both the icon and operateFlash, and is read again when the
     * icon is rebuilt so a new icon shows the same state.
     */
    private boolean isOpenFlash = false;
    private int scan_line_width;
    /**
     * 1 or 2, persisted under the preference key "currentType" and passed to the preview and to
     * OcrTypeHelper.
     */
    private int currentType;
    private TextView text_view_phone, text_view_vin;
    /**
     * Size for an unselected type label; the selected label gets this plus 5, i.e. 17.
     */
    private int defaultTextSize = 12;
    /**
     * Configured type: 0 lets the user switch between both types, 1 or any other value fixes the
     * type.
     */
    private int OcrType;
    private LinearLayout linearLayout_bg;
    private TextView plateBtn;
    private TextView vinBtn;
    /**
     * Read from the launching intent; decides whether the plate/VIN switch row is visible.
     */
    private boolean isOpenBtn;
    boolean isResmue = false;
    private int screenHeight;
    /**
     * Real display size set by setScreenSize; layoutNormalView compares it with
     * screenWidth/screenHeight from DisplayMetrics to tell whether system bars take up part of the
     * screen.
     */
    private int srcWidth;
    private int srcHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 permissions are checked at run time, so the screen is built only once they
        // are held; below that level it is built straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission();
        } else {
            setContentView(R.layout.smartvition_camrea);
            initView();
            layoutView();
        }
    }

    private void initView() {
        relativeLayout = (RelativeLayout) findViewById(R.id.camera_re);
        relativeLayout_bg = (RelativeLayout) findViewById(R.id.re_bottom_bg);
        scanHorizontalLineImageView = (ImageView) findViewById(R.id.camera_scanHorizontalLineImageView);

         // Must be read before layoutView, since layoutNormalView uses it to show or hide the
         // switch row.
         isOpenBtn = getIntent().getBooleanExtra(CXLScanServer.ISOPENBTN, false);
        imbtn_takepic = (ImageButton) findViewById(R.id.imbtn_takepic);
        imbtn_takepic.setOnClickListener(this);

        text_view_vin = (TextView) findViewById(R.id.camera_tv_vin);
        text_view_vin.setOnClickListener(this);

        text_view_phone = (TextView) findViewById(R.id.camera_tv_phone);
        text_view_phone.setOnClickListener(this);

        surfaceContainer = (FrameLayout) findViewById(R.id.camera_container);
        // The preview is added to the layout container in code, not declared in the layout XML.
        vinCameraPreView = new VinCameraPreView(this);
        surfaceContainer.addView(vinCameraPreView);

        commonTools = new CommonTools();
        mPoint = commonTools.getScreenSize(this);

        //VIN类型字体大小设置
        text_view_vin.setTextSize(defaultTextSize);
        text_view_phone.setTextSize(defaultTextSize);



        linearLayout_bg = (LinearLayout) findViewById(R.id.ocr_linear_type);

        OcrType = OCRConfigParams.getOcrType(this);
        // Default 1 when nothing is stored; only case 0 keeps the stored choice, while the other
        // cases overwrite it.
        currentType = SharedPreferencesHelper.getInt(this, "currentType", 1);
        // OcrType 0 keeps both labels and the stored type; 1 hides the type-2 label and fixes type
        // 1; any other value hides the VIN label and uses that value as the type. E.g. OcrType 2
        // gives currentType 2, which is also stored.
        switch (OcrType) {
            case 0:
                currentType = SharedPreferencesHelper.getInt(this, "currentType", 1);
                break;
            case 1:
                text_view_phone.setVisibility(View.GONE);
                currentType = OcrType;
                SharedPreferencesHelper.putInt(this, "currentType", currentType);
                break;
            default:
                text_view_vin.setVisibility(View.GONE);
                currentType = OcrType;
                SharedPreferencesHelper.putInt(this, "currentType", currentType);
                break;
        }

        // Highlights the active label in the selected colour at 17; a currentType other than 1 or
        // 2 leaves both labels plain.
        if (currentType == 1) {
            text_view_vin.setTextColor(getResources().getColor(R.color.typeIsSelected));
            text_view_vin.setTextSize(defaultTextSize + 5);
        } else if (currentType == 2) {
            text_view_phone.setTextColor(getResources().getColor(R.color.typeIsSelected));
            text_view_phone.setTextSize(defaultTextSize + 5);
        }

        vinCameraPreView.setCurrentType(currentType);

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("onResume123","onResume");
        // Immersive flags are set here only above API 19, while onWindowFocusChanged applies the
        // same flags from API 19.
        if (Build.VERSION.SDK_INT > 19) {
           getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        isResmue = true;
        // Null when permissions were still pending, since initView has not run yet.
        if (vinCameraPreView != null)
            vinCameraPreView.cameraOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResmue = false;
        if (vinCameraPreView != null)
            vinCameraPreView.cameraOnPause();
    }

    private void layoutView() {
        // Must run first: both layout methods below read srcWidth and srcHeight.
        setScreenSize(this);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        statusHeight = getStatusBarHeight();
        // Rotation 0 or 2 (0° or 180°) counts as portrait; 90° or 270° counts as landscape.
        int orientation = getWindowManager().getDefaultDisplay()
                .getRotation();
        if (orientation == 0 || orientation == 2) {// 竖屏
            isScreenPortrait = true;
        } else {
            isScreenPortrait = false;
        }
        // The viewfinder is added before layoutNormalView, so controls that are rebuilt in the
        // same pass are drawn over it.
        layoutRectAndScanLineView();
        layoutNormalView();
    }

    private void layoutRectAndScanLineView() {
        // Each branch drops the old viewfinder, gets frame proportions for currentType and
        // orientation from OcrTypeHelper, adds a fresh ViewfinderView and restarts a 1700 ms,
        // endlessly repeating scan-line sweep.
        if (isScreenPortrait) {
            if (rectFindView != null) {
                // RemoveView also clears the old line animation before the new one starts.
                RemoveView();
            }
            // Rect 大小
            ocrTypeHelper = new OcrTypeHelper(currentType, ScreentVertical).getOcr();
            rectFindView = new ViewfinderView(this, mPoint, true, false);
            relativeLayout.addView(rectFindView);
            // Line 大小
            scan_line_width = (int) (ocrTypeHelper.width * screenWidth);
            RelativeLayout.LayoutParams lineparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Line sits at 17% of screen height, e.g. 326 px for a height of 1920.
            lineparams.topMargin = (int) (mPoint.y * 0.17);
            scanHorizontalLineImageView.setLayoutParams(lineparams);
            // TranslateAnimation offsets are in pixels from the line's laid-out spot: X stays 0,
            // and Y runs from 0.01·y − 55 to 0.3·y + 10, e.g. from −35.8 to 586 when y is 1920.
            verticalAnimation = new TranslateAnimation(
                    0,
                    0,
                    0.01f * mPoint.y - 55,
                    mPoint.y * 0.3f + 10);
            verticalAnimation.setDuration(1700);
            verticalAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            scanHorizontalLineImageView.startAnimation(verticalAnimation);

        } else {
            if (rectFindView != null) {
                RemoveView();
            }
            // Rect 大小

            ocrTypeHelper = new OcrTypeHelper(currentType, ScreenHorizontal).getOcr();
            rectFindView = new ViewfinderView(this, mPoint, true, false);

            relativeLayout.addView(rectFindView);
            // Line 大小
            scan_line_width = (int) (ocrTypeHelper.width * screenWidth);
            RelativeLayout.LayoutParams lineparams = new RelativeLayout.LayoutParams(
                    scan_line_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineparams.leftMargin = 0;

            scanHorizontalLineImageView.setLayoutParams(lineparams);
            // X is held at the frame's left edge and Y sweeps from the frame top
            // (leftPointY·srcHeight) to its bottom ((leftPointY+height)·srcHeight). The offsets
            // depend on whether bars take width and on srcHeight above 1280; e.g. leftPointY 0.2,
            // height 0.5, srcHeight 1080 and no bar give 166 to 746.
            if (screenWidth < srcWidth) {
                verticalAnimation = new TranslateAnimation(
                        ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointX * srcWidth,
                        ocrTypeHelper.leftPointY * srcHeight - 5f,
                        (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 5f);
            } else {
                if (srcHeight > 1280) {
                    verticalAnimation = new TranslateAnimation(
                            ocrTypeHelper.leftPointX * srcWidth,
                            ocrTypeHelper.leftPointX * srcWidth,
                            ocrTypeHelper.leftPointY * srcHeight - 50f,
                            (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight);

                } else {
                    verticalAnimation = new TranslateAnimation(
                            ocrTypeHelper.leftPointX * srcWidth,
                            ocrTypeHelper.leftPointX * srcWidth,
                            ocrTypeHelper.leftPointY * srcHeight - 50f,
                            (ocrTypeHelper.leftPointY + ocrTypeHelper.height) * srcHeight - 10f);
                }
            }
            verticalAnimation.setDuration(1700);
            verticalAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            scanHorizontalLineImageView.startAnimation(verticalAnimation);
        }

    }


    /**
     * 去除addView添加的view
     */
    private void RemoveView() {
        // Setting the field to null turns later calls into no-ops until a new viewfinder is added.
        if (rectFindView != null) {
            rectFindView.destroyDrawingCache();
            relativeLayout.removeView(rectFindView);
            scanHorizontalLineImageView.clearAnimation();
            rectFindView = null;
        }
    }

    /**
     * The portrait layout takes sizes from mPoint; the landscape layout takes them from the real
     * size srcWidth/srcHeight and subtracts any width taken by bars.
     */
    private void layoutNormalView() {
        // A first pass in landscape builds the controls here too; the landscape part then places them.
        if (isScreenPortrait || iv_camera_back == null) {
            // The back and flash icons, the hint and the switch row of an earlier pass were added
            // one after another; they go before the new ones are added.
            if (iv_camera_back != null) {
                relativeLayout.removeViews(relativeLayout.indexOfChild(iv_camera_back), 4);
            }

            iv_camera_back = new ImageView(this);
            iv_camera_back.setOnClickListener(this);
            iv_camera_back.setImageResource(R.drawable.icon_back_orc);
            // A square 10% of screen width, e.g. 108 px with 54 px left margin on a 1080 px wide
            // screen.
            RelativeLayout.LayoutParams iv_camera_back_params = new RelativeLayout.LayoutParams(
                    (int) (mPoint.x * 0.1), (int) (mPoint.x * 0.1));
            iv_camera_back_params.leftMargin = (int) (mPoint.x * 0.05);
            iv_camera_back_params.topMargin = (int) (mPoint.y * 0.05);
            iv_camera_back.setLayoutParams(iv_camera_back_params);
            relativeLayout.addView(iv_camera_back);

            iv_camera_flash = new ImageView(this);
            iv_camera_flash.setOnClickListener(this);
            // Shows the current torch state, so a rebuild after a rotation or type switch keeps
            // the right icon.
            iv_camera_flash.setImageResource(isOpenFlash ? R.drawable.flash_on : R.drawable.flash_off);
            RelativeLayout.LayoutParams iv_camera_flash_params = new RelativeLayout.LayoutParams(
                    (int) (mPoint.x * 0.1), (int) (mPoint.x * 0.1));
            iv_camera_flash_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv_camera_flash_params.rightMargin = (int) (mPoint.x * 0.05);
            // Right-aligned at 70% of the height, the same top margin as the switch row below.
            iv_camera_flash_params.topMargin = (int) (mPoint.y * 0.7);
            iv_camera_flash.setLayoutParams(iv_camera_flash_params);
            relativeLayout.addView(iv_camera_flash);
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.shadow_range_black);
            textView.setText("请将VIN对准此取景框即可自动扫描");
            textView.setPadding(20, 6, 20, 6);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = (int) (mPoint.y * 0.63);
            textView.setLayoutParams(layoutParams);
            relativeLayout.addView(textView);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundResource(R.drawable.shadow_radis_gay);
            plateBtn = new TextView(this);
            plateBtn.setText("扫车牌");
            plateBtn.setOnClickListener(this);
            plateBtn.setTextColor(Color.parseColor("#FFFFFF"));
            plateBtn.setPadding(20, 15, 20, 15);
            // Both buttons share these params; only vinBtn gets the highlight background, which
            // marks VIN scanning as the current mode.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams.setMargins(20, 8, 8, 8);
            plateBtn.setLayoutParams(btnParams);

            vinBtn = new TextView(this);
            vinBtn.setText("扫车架");
            vinBtn.setOnClickListener(this);
            vinBtn.setPadding(20, 15, 20, 15);
            vinBtn.setTextColor(Color.parseColor("#FFFFFF"));
            vinBtn.setBackgroundResource(R.drawable.shadow_radis_gay_plate);
            vinBtn.setLayoutParams(btnParams);
            linearLayout.addView(plateBtn);
            linearLayout.addView(vinBtn);
            linearLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutaParams.topMargin = (int) (mPoint.y * 0.7);
            linearLayout.setLayoutParams(layoutaParams);
            relativeLayout.addView(linearLayout);
            if (isOpenBtn) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            //竖屏设置拍照按钮位置
            if (srcHeight == screenHeight) {
                // Equal heights mean no bar takes vertical space. For a 1080×1920 screen the
                // button is 96 px square at left 928 and top 796 (0.415 because 1920 > 1280). If
                // srcHeight is below screenHeight, the button keeps its earlier params.
                RelativeLayout.LayoutParams imbtnParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
                imbtnParams.leftMargin = (int) (srcWidth * 0.86);
                if (srcHeight > 1280) {
                    imbtnParams.topMargin = (int) (srcHeight * 0.415);
                } else {
                    imbtnParams.topMargin = (int) (srcHeight * 0.4);
                }
                imbtn_takepic.setLayoutParams(imbtnParams);
            } else if (srcHeight > screenHeight) {
                RelativeLayout.LayoutParams imbtnParams = new RelativeLayout.LayoutParams((int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
                imbtnParams.leftMargin = (int) (srcWidth * 0.86);
                imbtnParams.topMargin = (int) (srcHeight * 0.415);
                imbtn_takepic.setLayoutParams(imbtnParams);

            }
            //vin类型底色设置
            RelativeLayout.LayoutParams re_layoutParams1 = new RelativeLayout.LayoutParams(srcWidth, (int) (srcHeight * 0.085));
            re_layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout_bg.setLayoutParams(re_layoutParams1);
            linearLayout_bg.setOrientation(LinearLayout.HORIZONTAL);

        }
        if (!isScreenPortrait) {


            // This branch only repositions iv_camera_back and iv_camera_flash, which the part
            // above created on the first pass.
            RelativeLayout.LayoutParams iv_camera_back_params = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            // Square icons 5% of the real width, e.g. 96 px on a 1920 px wide screen.
            iv_camera_back_params.leftMargin = (int) (srcWidth * 0.05);
            iv_camera_back_params.topMargin = (int) (srcHeight * 0.05);
            iv_camera_back.setLayoutParams(iv_camera_back_params);


            RelativeLayout.LayoutParams iv_camera_flash_params = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            // Shifted left by the width the bars take; e.g. srcWidth 2160 and screenWidth 2016
            // give 1620 − 144 = 1476.
            iv_camera_flash_params.leftMargin = (int) (srcWidth * 0.75) - (srcWidth - screenWidth);
            iv_camera_flash_params.topMargin = (int) (srcHeight * 0.05);
            iv_camera_flash.setLayoutParams(iv_camera_flash_params);

            // Same bar test as in portrait, made on width; with no bar and srcWidth 1920 the
            // button sits at left 1344 and top 0.415·srcHeight.
            if (srcWidth == screenWidth) {
                RelativeLayout.LayoutParams imbtnParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
                imbtnParams.leftMargin = (int) (srcWidth * 0.7);

                if (srcWidth > 1280) {
                    imbtnParams.topMargin = (int) (srcHeight * 0.415);
                } else {
                    imbtnParams.topMargin = (int) (srcHeight * 0.4);
                }
                imbtn_takepic.setLayoutParams(imbtnParams);
            } else if (srcWidth > screenWidth) {
                RelativeLayout.LayoutParams imbtnParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
                imbtnParams.leftMargin = (int) (srcWidth * 0.64);
                imbtnParams.topMargin = (int) (srcHeight * 0.43);
                imbtn_takepic.setLayoutParams(imbtnParams);
            }


            // Side strip 15% of the real width and full height, aligned right, with the type
            // labels stacked vertically.
            RelativeLayout.LayoutParams re_layoutParams1 = new RelativeLayout.LayoutParams((int) (srcWidth * 0.15), srcHeight);
            re_layoutParams1.leftMargin = (int) (srcWidth * 0.85) - (srcWidth - screenWidth);
            re_layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout_bg.setLayoutParams(re_layoutParams1);
            linearLayout_bg.setOrientation(LinearLayout.VERTICAL);
        }


    }

    /**
     * Resets both labels to the unselected colour and size 12, then marks only btn as selected at
     * size 17.
     */
    private void ChangeButtonView(TextView btn) {
        text_view_vin.setTextColor(getResources().getColor(R.color.typeIsNotSelected));
        text_view_phone.setTextColor(getResources().getColor(R.color.typeIsNotSelected));
        text_view_vin.setTextSize(defaultTextSize);
        text_view_phone.setTextSize(defaultTextSize);

        btn.setTextColor(getResources().getColor(R.color.typeIsSelected));
        btn.setTextSize(defaultTextSize + 5);
    }

    /**
     * 设置界面的实际宽高
     *
     * @param context 上下文
     */
    public void setScreenSize(Context context) {
        // From API 17, getRealSize includes the areas of system bars; from 13 to 16, getSize
        // leaves them out; older levels use the deprecated getWidth/getHeight.
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int realWidth = 0, realHeight = 0;
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                d.getRealSize(size);
                realWidth = size.x;
                realHeight = size.y;
            } else {
                d.getSize(size);
                realWidth = size.x;
                realHeight = size.y;
            }
        } else {
            realWidth = d.getWidth();
            realHeight = d.getHeight();
        }
        srcWidth = realWidth;
        srcHeight = realHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the frame, scan line and controls for the new orientation and size.
        layoutView();
    }

    // 获取焦点时虚拟键处理机制
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window gains focus, from API 19.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views created in code have no id and are matched by reference; layout views are matched
        // by resource id.
        if (v == iv_camera_back) {
            // Recognition is stopped before the activity finishes.
            vinCameraPreView.finishRecognize();
            VinScannerCameraActivity.this.finish();
        } else if (v == iv_camera_flash) {
            if (isOpenFlash) {
                isOpenFlash = false;
                iv_camera_flash.setImageResource(R.drawable.flash_off);
            } else {
                isOpenFlash = true;
                iv_camera_flash.setImageResource(R.drawable.flash_on);
            }
            vinCameraPreView.operateFlash(isOpenFlash);
        } else if (id == R.id.imbtn_takepic) {
            vinCameraPreView.setTakePicture();
        } else if (id == R.id.camera_tv_vin) {
            // A switch happens only for a new type: layoutView rebuilds the frame for the new
            // geometry, the labels are restyled, zoom is off for type 1 and on for type 2, and the
            // preview is told. The choice is stored either way.
            if (currentType != 1) {
                currentType = 1;
                layoutView();
                ChangeButtonView(text_view_vin);
                vinCameraPreView.setZoom(false);
                vinCameraPreView.setCurrentType(currentType);
            }
            SharedPreferencesHelper.putInt(this, "currentType", currentType);
        } else if (id == R.id.camera_tv_phone) {
            if (currentType != 2) {
                currentType = 2;
                layoutView();
                ChangeButtonView(text_view_phone);
                vinCameraPreView.setZoom(true);
                vinCameraPreView.setCurrentType(currentType);
            }
            SharedPreferencesHelper.putInt(this, "currentType", currentType);
        } else if (v == vinBtn) {
            // 已在车架扫描界面，无需处理
        } else if(v==plateBtn){
            // Opens the plate scanner with its switch row enabled, then finishes this screen so
            // the two scanners do not stack.
            Intent intent = new Intent(this, PlateScannerActivity.class);
            intent.putExtra(CXLScanServer.ISOPENBTN, true);
            this.startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, so this activity reports all keys as handled; back acts
        // only on its first event, so a held key does not repeat the finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getRepeatCount() == 0) {
                    if (vinCameraPreView != null)
                        vinCameraPreView.finishRecognize();
                    this.finish();
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    private void permission() {

        boolean hasPermission = true;
        // Stops at the first permission not granted; an empty PERMISSION array would count as all
        // granted.
        for (int i = 0; i < PERMISSION.length; i++) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(VinScannerCameraActivity.this, PERMISSION[i])) {
                // 用户已经同意该权限
                hasPermission = true;
            } else {
                hasPermission = false;
                break;
            }
        }

        if (!hasPermission) {
            // The screen is built later, from mPermissionGrant, once the request succeeds.
            PermissionUtils.requestMultiPermissions(VinScannerCameraActivity.this, mPermissionGrant);

        } else {
            setContentView(R.layout.smartvition_camrea);
            initView();
            layoutView();
        }

    }

    /**
     * Builds the screen only for request code 100; any other code is ignored.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 100:
                    setContentView(R.layout.smartvition_camrea);
                    initView();
                    layoutView();
                    break;
            }
        }
    };

    /**
     * All three must be granted before the camera screen is built.
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,    //写内存权限
            Manifest.permission.READ_EXTERNAL_STORAGE, // 读内存权限
            Manifest.permission.CAMERA,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils processes the result and may call mPermissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the status_bar_height id from the internal R$dimen class by reflection, then converts
     * it to pixels; any exception is printed and 0 is returned.
     */
    private int getStatusBarHeight() {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
