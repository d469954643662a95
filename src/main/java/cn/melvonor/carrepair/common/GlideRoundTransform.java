/*
 * A Glide bitmap transformation that first centre-crops to the requested size and then rounds the
 * corners by a radius fixed at construction. equals, hashCode and updateDiskCacheKey all derive
 * from that radius, so Glide caches each radius separately.
 */
package cn.melvonor.carrepair.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Centre-crops a picture and rounds its corners (4dp unless given).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "cn.melvonor.carrepair.common.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // The radius uses the system display density. For example, 4dp at density 2.625 is 10.5,
        // which rounds to 11 pixels.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping comes first, so the rounded corners land on the final output size rather than
        // on the source bitmap.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when their radii match, which lets Glide reuse cached
        // results across new instances.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID plus the radius forms the disk-cache key, so changing how the radius is computed
        // also changes the cached entries. CHARSET is Glide's key charset.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
