/*
 * Logs each step of an OkGo download task to logcat, passing the progress or finished file through
 * unchanged; subclasses override single steps and keep the logging of the rest.
 */
package cn.melvonor.carrepair.interfaces;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * A download listener that logs each step; callers override the steps they act on.
 */
public class LogDownloadListener extends DownloadListener {
    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        // TAG is also the tag the base listener is created with.
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.d(TAG, "onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        Log.d(TAG, "onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        // Errors are logged at error level, the other steps at debug.
        Log.e(TAG, "onError: " + progress);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.d(TAG, "onFinish: " + file);
    }

    @Override
    public void onRemove(Progress progress) {
        Log.d(TAG, "onRemove: " + progress);
    }
}
