// Stand-in for OkServer (not served by any registry): makes download tasks for OkGo GET requests.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class OkDownload {

    /** A task that saves what request fetches; tag names the task and its progress. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return new DownloadTask(tag, request);
    }
}
