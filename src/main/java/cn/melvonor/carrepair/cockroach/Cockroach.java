package cn.melvonor.carrepair.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * Keeps the app alive when a background thread crashes: uncaught exceptions go to the app's
 * {@link ExceptionHandler} instead of ending the process. A crash of the main thread cannot be
 * survived and is reported as a possible black screen.
 */
public final class Cockroach {

    private static boolean sInstalled;

    private Cockroach() {
    }

    public static synchronized void install(Context context, final ExceptionHandler handler) {
        if (sInstalled) return;
        sInstalled = true;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                if (thread == Looper.getMainLooper().getThread()) {
                    handler.onMayBeBlackScreen(throwable);
                } else {
                    handler.onUncaughtExceptionHappened(thread, throwable);
                }
            } catch (Throwable e) {
                handler.onBandageExceptionHappened(e);
            }
        });
        handler.onEnterSafeMode();
    }
}
