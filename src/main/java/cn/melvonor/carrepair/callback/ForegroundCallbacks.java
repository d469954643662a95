/*
 * A single instance, created and registered by init, counts activities between onActivityStarted
 * and onActivityStopped. It calls every listener when that count goes from 0 to 1 or back to 0.
 * get throws until init has run, and the other lifecycle callbacks do nothing.
 */
package cn.melvonor.carrepair.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and when it
 * goes to the background (its last started activity stops).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks sInstance;
    /**
     * CopyOnWriteArrayList lets a listener be added while a notify loop is iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static ForegroundCallbacks init(Application application) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static ForegroundCallbacks get() {
        if (sInstance == null) throw new IllegalStateException("ForegroundCallbacks.init was not called");
        return sInstance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: opening B from A starts B before A stops, so the count goes 1, 2, 1 and no
        // listener fires.
        if (started++ == 0) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps the count from going negative when an activity stops whose
        // start was not counted.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
