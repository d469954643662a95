// Stand-in for LitePal (not served by any registry): runs an update or delete on a background
// thread and hands the row count to the listener on the main thread (also when listen() comes
// after the work finished).
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor {

    private UpdateOrDeleteCallback callback;
    private boolean done;
    private int rows;

    public UpdateOrDeleteExecutor(final Callable<Integer> work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int n;
                try {
                    n = work.call();
                } catch (Exception e) {
                    android.util.Log.e("LitePal", "async update/delete failed", e);
                    n = 0;
                }
                finish(n);
            }
        }, "litepal-async").start();
    }

    private synchronized void finish(int n) {
        rows = n;
        done = true;
        if (callback != null) notifyListener(callback, rows);
    }

    public synchronized void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        if (done && callback != null) notifyListener(callback, rows);
    }

    private static void notifyListener(final UpdateOrDeleteCallback callback, final int rows) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(rows);
            }
        });
    }
}
