/*
 * Loads a drawable and sets its bounds to its intrinsic size, which setCompoundDrawables needs
 * because it draws with the bounds as they already are.
 */
package cn.melvonor.carrepair.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Drawables ready for TextView.setCompoundDrawables (bounds set to their own size).
 */
public class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A null drawable is returned unchanged.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
