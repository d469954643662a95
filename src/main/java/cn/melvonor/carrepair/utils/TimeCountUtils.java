package cn.melvonor.carrepair.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down a number of steps on the main thread (e.g. 60 steps of 1000 ms for an SMS code
 * button): doOnCountTime gets the steps left at each step, doAfterCountTime runs at the end.
 */
public class TimeCountUtils {

    public interface onHandleCountTime {
        void doOnCountTime(int time);

        void doAfterCountTime();
    }

    private final int count;
    private final long interval;
    private final onHandleCountTime listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                listener.doAfterCountTime();
                return;
            }
            listener.doOnCountTime(left);
            left--;
            handler.postDelayed(this, interval);
        }
    };

    public TimeCountUtils(int count, long interval, onHandleCountTime listener) {
        this.count = count;
        this.interval = interval;
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the countdown from the full count.
     */
    public void startCountTime() {
        handler.removeCallbacks(tick);
        left = count;
        tick.run();
    }

    /**
     * Stops the countdown without calling doAfterCountTime.
     */
    public void cancelCountTime() {
        handler.removeCallbacks(tick);
    }
}
