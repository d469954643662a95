/*
 * Shows the store name and a QR code, both built from values read from the app cache. If the
 * cached code text is empty, it shows a confirm dialog instead of drawing an image.
 */
package cn.melvonor.carrepair.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.utills.QRCodeUtil2;
import cn.melvonor.carrepair.utils.AppCacheUtils;

public class ActivityQRCode extends BaseActivity {
    @BindView(R.id.iv_my_qrcode)
    ImageView mQRCODE;
    @BindView(R.id.tv_factory_name)
    TextView mName;
    private Bitmap qrcode_bitmap;

    @Override
    protected void initData() {
        setTitle("门店二维码");
        setOnClickBack(true);
        // Both cache reads default to the empty string, so a missing name leaves the label blank.
        String factoryName = (String) AppCacheUtils.get(this, "factoryname", "");
        mName.setText(factoryName);
        String qrcode = (String) AppCacheUtils.get(this, "qrcode", "");
        if (!TextUtils.isEmpty(qrcode)) {
            generateQrcodeAndDisplay(qrcode);
        } else {
            showConfirmDialog("没有二维码名称");
        }

    }

    //生成二维码并显示
    private void generateQrcodeAndDisplay(String OrderNo) {
        // Draws a 650 by 650 bitmap in black on white; the other arguments go unchanged to
        // QRCodeUtil2.
        qrcode_bitmap = QRCodeUtil2.createQRCodeBitmap(OrderNo, 650, 650, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                null, 0.2F, null);
        mQRCODE.setImageBitmap(qrcode_bitmap);

    }

    @Override
    public void fail(int requestCode, String msg, String rspCode) {

    }

    @Override
    public void success(int requestCode, String rspJson) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_qrcode;
    }
}
