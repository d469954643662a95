// Plain stand-in for JAnalytics (an analytics service, not served; not the real thing): records nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void init(Context context) {
    }
}
