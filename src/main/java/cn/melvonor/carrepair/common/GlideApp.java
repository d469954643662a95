package cn.melvonor.carrepair.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide for the app (written by hand; no annotation processor generates it here).
 * Glide 4.9's RequestBuilder already carries the options the app chains (error, placeholder,
 * transform), so this hands out Glide's own RequestManager.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
