package cn.melvonor.carrepair;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

import cn.melvonor.carrepair.application.CarApplication;

/**
 * The host's part of starting the app under Robolectric. On a device, ARouter finds its route roots by
 * scanning the installed dex files; here there are none, so the list it would find is put in ARouter's own
 * cache before the app starts. Everything else is CarApplication as it is.
 */
public class HostApplication extends CarApplication {
    @Override
    public void onCreate() {
        String routes = "com.alibaba.android.arouter.routes.";
        SharedPreferences sp = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE);
        sp.edit().putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "ARouter$$Root$$app",
                        routes + "ARouter$$Root$$arouterapi", routes + "ARouter$$Providers$$arouterapi")))
                .putString("LAST_VERSION_NAME", "1.0").putInt("LAST_VERSION_CODE", 1).commit();
        super.onCreate();
    }
}
