package cn.melvonor.carrepair.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the DIN fonts bundled in assets on figure views.
 */
public class TypeFaceUtil {
    private static final String DIN_BOLD = "fonts/DIN-Bold.ttf";
    private static final String DIN_MEDIUM = "fonts/DIN-Medium.ttf";
    private static Typeface dinBold;
    private static Typeface dinMedium;

    public static void setViewTypeFaceForDinBold(TextView view) {
        if (dinBold == null) {
            dinBold = load(view.getContext().getAssets(), DIN_BOLD);
        }
        view.setTypeface(dinBold);
    }

    public static void setViewTypeFaceForDinMedium(TextView view) {
        if (dinMedium == null) {
            dinMedium = load(view.getContext().getAssets(), DIN_MEDIUM);
        }
        view.setTypeface(dinMedium);
    }

    private static Typeface load(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }
}
