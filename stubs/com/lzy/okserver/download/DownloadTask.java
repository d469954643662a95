// Stand-in for OkServer (not served by any registry): downloads one OkGo request's reply through
// OkGo's OkHttp client into the app's download folder, reporting to the registered listeners on
// the main thread (onStart, onProgress..., then onFinish or onError). An HTTP error status counts as
// a failure.
package com.lzy.okserver.download;

import android.content.Context;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadTask {

    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Nothing to persist: a task lives only while its download runs. */
    public DownloadTask save() {
        return this;
    }

    /**
     * Each register call adds the listener again, so one registered twice hears every event twice;
     * OkServer keys its listeners by their tag, so a second listener with the same tag replaces
     * the first.
     */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    /**
     * Each start fetches the file from its first byte into a new file; OkServer's task can resume
     * a partial download with a Range request.
     */
    public void start() {
        progress.status = Progress.LOADING;
        post(0, null);
        okhttp3.Request okRequest;
        try {
            okRequest = request.generateRequest();
        } catch (RuntimeException e) {
            fail(e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response);
                } catch (IOException e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        File folder = downloadFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
        // The file name comes only from the last segment of the URL's path; OkServer first reads
        // the Content-Disposition header.
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        if (name.isEmpty()) name = "download_" + Integer.toHexString(String.valueOf(progress.tag).hashCode());
        File file = new File(folder, name);
        progress.fileName = name;
        progress.filePath = file.getPath();
        progress.totalSize = response.body().contentLength();
        byte[] buffer = new byte[8192];
        int lastPercent = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize / (float) progress.totalSize;
                    int percent = (int) (progress.fraction * 100);
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        post(1, null);
                    }
                }
            }
        }
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        post(2, file);
    }

    private File downloadFolder() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) return new File(System.getProperty("java.io.tmpdir"), "download");
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    private void fail(Throwable e) {
        progress.exception = e;
        progress.status = Progress.ERROR;
        post(3, null);
    }

    /** what: 0 start, 1 progress, 2 finish, 3 error. */
    private void post(final int what, final File file) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (what == 0) listener.onStart(progress);
                    else if (what == 1) listener.onProgress(progress);
                    else if (what == 2) listener.onFinish(file, progress);
                    else listener.onError(progress);
                }
            }
        });
    }
}
