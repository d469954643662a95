/*
 * Scan screen that routes two views to one click handler and releases the camera when it is
 * destroyed. Clicking the switch view checks the camera permission, then replaces this screen with
 * ActivityScannerCode; without that permission it only shows a toast.
 */
package cn.melvonor.carrepair.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.preview_view)
    SurfaceView mVideoView;
    @BindView(R.id.btn_capture)
    TextView mBtnCapture;
    @BindView(R.id.tv_change_code)
    TextView mBackCode;
    @BindView(R.id.tv_result)
    TextView mResult;

    private SurfaceHolder mHolder = null;
    private Camera mCamera = null;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initData() {
        mBtnCapture.setOnClickListener(this);
        mBackCode.setOnClickListener(this);
        setTitle(getString(R.string.scan_it));
        setOnClickBack(true);
    }


    @Override
    protected void onDestroy() {
        // The preview is stopped before release, and the field is cleared afterwards so no later
        // code uses the released camera.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_code:
                // The boolean from getPermissions for CAMERA decides whether the scanner opens.
                boolean camera = getPermissions(new String[]{Manifest.permission.CAMERA});
                if (camera) {
                    startActivity(new Intent(this, ActivityScannerCode.class));
                    // Finishing here means Back from the scanner does not return to this screen.
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.permission_need));
                }
                break;
        }
    }


    @Override
    public void success(int id, String result) {

    }

    @Override
    public void fail(int id, String result, String mes) {

    }
}
