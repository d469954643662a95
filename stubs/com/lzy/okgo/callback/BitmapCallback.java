// Stand-in for OkGo (not served by any registry): decodes the reply into a Bitmap no larger than
// the given size (aspect ratio kept).
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapCallback(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        if (response.body() == null) throw new IOException("empty reply");
        byte[] bytes = response.body().bytes();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((maxWidth > 0 && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth)
                || (maxHeight > 0 && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) throw new IOException("reply is not an image");
        float scale = 1f;
        if (maxWidth > 0) scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
        if (maxHeight > 0) scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
