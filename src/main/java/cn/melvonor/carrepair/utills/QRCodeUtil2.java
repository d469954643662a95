/*
 * Renders a QR code as an ARGB bitmap with ZXing. createQRCodeBitmap encodes the text into a bit
 * matrix using optional charset, error-correction and margin hints. It then colours each pixel
 * from a flat colour or from a foreground image, and can pass the result to addLogo, which draws a
 * scaled logo over the centre. Empty content, a negative size or a WriterException gives null.
 */
package cn.melvonor.carrepair.utills;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil2 {

    /**
     * 生成二维码Bitmap
     * @param content       内容
     * @param widthPix      图片宽度
     * @param heightPix     图片高度
     * @param characterSet 编码方式（一般使用UTF-8）
     * @param errorCorrection 容错率 L：7% M：15% Q：25% H：35%
     * @param margin        空白边距（二维码与边框的空白区域）
     * @param colorBlack    黑色色块
     * @param colorWhite    白色色块
     * @param logoBitmap    logo图片（传null时，表示不生成logo）
     * @param logoPercent   logo所占比例，【0-1】
     * @param foregroundBitmap  前景图  需要前景图的时候再传入，注意一下前景图除了中心黑色背景其余地方必须是透明底图  传null无前景图
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String characterSet, String errorCorrection,
                                      String margin, int colorBlack, int colorWhite, Bitmap logoBitmap, float logoPercent
            , Bitmap foregroundBitmap) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (widthPix >= 0 && heightPix >= 0) {
            // Only WriterException is caught here; any other exception reaches the caller.
            try {
                /** 1.设置二维码相关配置 */
                Hashtable<EncodeHintType, String> hst = new Hashtable<>();
                // 字符转码格式设置
                if (!TextUtils.isEmpty(characterSet)) {
                    hst.put(EncodeHintType.CHARACTER_SET, characterSet);
                }
                // 容错级别设置
                if (!TextUtils.isEmpty(errorCorrection)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }
                // 空白边距设置
                if (!TextUtils.isEmpty(margin)) {
                    // ZXing measures the margin in modules, not pixels, and uses its default quiet
                    // zone when this hint is absent.
                    hst.put(EncodeHintType.MARGIN, margin);
                }
                /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

                /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
                if(foregroundBitmap != null) {
                    // Scaled to the output size so that getPixel(x, y) below stays inside the
                    // image for every pixel.
                    foregroundBitmap = Bitmap.createScaledBitmap(foregroundBitmap, widthPix, heightPix, false);
                }
                // Row-major layout, so pixel (x, y) sits at index y * widthPix + x. For example,
                // with width 200, pixel (5, 2) lands at 405.
                int[] pixels = new int[widthPix * heightPix];

                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {

                        if (matrix.get(x, y)) {
                            // Dark modules take the foreground image's colour at the same spot.
                            // Light modules always take colorWhite, so the image shows only
                            // through dark modules.
                            if(foregroundBitmap != null){
                                pixels[y * widthPix + x] = foregroundBitmap.getPixel(x,y);
                            }else {
                                pixels[y * widthPix + x] = colorBlack;
                            }
                        }else {
                            pixels[y * widthPix + x] = colorWhite;
                        }

                    }
                }

                /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                // A stride of widthPix matches the row-major array, so rows line up with no
                // padding.
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

                if (logoBitmap != null) {
                    return addLogo(bitmap, logoBitmap, logoPercent);
                }

                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 在位图中添加logo
     *
     * @param src         原位图
     * @param logo        logo图片
     * @param logoPercent logo所占比例，【0-1】
     * @return 已经添加logo的位图
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        // 比例不在[0,1]内时默认为20%
        if (logoPercent<0F || logoPercent>1F){
            logoPercent = 0.2F;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Draws onto a fresh bitmap, so src itself is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(src, 0, 0, null);
        // Scales each axis about the centre so the logo spans logoPercent of that side, and its
        // aspect ratio can change. For example, a 400×400 code with a 100×100 logo and 0.2 gives
        // 400 × 0.2 / 100 = 0.8, so the logo covers 80×80.
        canvas.scale(srcWidth * logoPercent / logoWidth,srcHeight * logoPercent / logoHeight,srcWidth / 2, srcHeight / 2);
        // The logo is placed centred at its own size, and the scale about the centre keeps it
        // centred.
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }
}
