package cn.melvonor.carrepair.utils;

import android.widget.TextView;

import cn.melvonor.carrepair.application.CarApplication;

/**
 * Sets the DIN fonts that CarApplication loads from assets (din_b.otf, din_md.otf) on figure
 * views.
 */
public class TypeFaceUtil {

    public static void setViewTypeFaceForDinBold(TextView view) {
        view.setTypeface(CarApplication.getInstance().Din_Bold_Face);
    }

    public static void setViewTypeFaceForDinMedium(TextView view) {
        view.setTypeface(CarApplication.getInstance().Din_Medium_Face);
    }
}
