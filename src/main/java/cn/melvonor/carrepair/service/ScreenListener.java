/*
 * Registers a broadcast receiver on the given context for screen-on, screen-off and user-present
 * broadcasts, and turns each one into the matching call on the listener passed to begin. Each call
 * to begin registers another receiver, so each registered listener gets its own callbacks.
 */
package cn.melvonor.carrepair.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on or off and the user unlocking the device.
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /**
     * The receiver is registered without a handler, so onReceive and the listener calls run on the
     * main thread.
     */
    public void begin(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }
}
