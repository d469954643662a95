/*
 * Overwrites DisplayMetrics density values so that dp and sp sizes scale with the screen width.
 * setDensity computes the target values once from the application's metrics and writes them into
 * those metrics through apply. It then registers lifecycle callbacks whose onActivityCreated
 * writes the same captured values into each new activity's metrics. Only creation is handled; the
 * other callbacks are empty, and the values are not recomputed later.
 */
package cn.melvonor.carrepair.utills;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density so that the screen is designWidthDp dp wide, for the
 * application and for every activity created after this call.
 */
public class Density {

    public static void setDensity(final Application application, float designWidthDp) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Example: widthPixels 1080 with designWidthDp 360 gives density 3.0, and then densityDpi
        // 480, since 160 is the baseline dpi for density 1. A fractional product is truncated by
        // the int cast.
        final float targetDensity = appMetrics.widthPixels / designWidthDp;
        // Multiplying by the old scaledDensity/density ratio keeps the user's font scale: a ratio
        // of 1.15 turns density 3.0 into scaledDensity 3.45. This is read before apply overwrites
        // both fields.
        final float targetScaledDensity = targetDensity * (appMetrics.scaledDensity / appMetrics.density);
        final int targetDensityDpi = (int) (160 * targetDensity);
        apply(appMetrics, targetDensity, targetScaledDensity, targetDensityDpi);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity.getResources().getDisplayMetrics(), targetDensity, targetScaledDensity, targetDensityDpi);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
