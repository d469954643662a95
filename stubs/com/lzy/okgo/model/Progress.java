// Stand-in for OkGo (not served by any registry): the state of one download, handed to the OkServer
// listeners.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    /** Share done, 0 to 1; stays 0 while the total size is unknown. */
    public float fraction;
    /** Bytes expected, -1 when the server did not say. */
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public int priority;
    public Serializable extra1;
    public Throwable exception;
}
