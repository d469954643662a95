package cn.melvonor.carrepair;

import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.application.CarApplication;

/**
 * The host's part of starting the app under Robolectric. On a device, ARouter finds its route roots by
 * scanning the installed dex files; here there are none, so the list it would find is put in ARouter's own
 * cache before the app starts. This host has no network beyond this machine: a library that reaches for an
 * outside server (crash reports, push) is pointed at a closed local port. Everything else is CarApplication as it is.
 */
public class HostApplication extends CarApplication {
    static {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = String.valueOf(uri.getHost());
                boolean local = host.equals("127.0.0.1") || host.equals("localhost");
                return Collections.singletonList(local ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Override
    public void onCreate() {
        // A device starts the app in a fresh process; this JVM starts one application per test, so what the
        // screens of earlier tests left in static places (event subscribers, the open-screen stack, a click guard) goes first.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field stack = AppManager.class.getDeclaredField("activities");
            stack.setAccessible(true);
            ((java.util.List<?>) stack.get(AppManager.getAppManager())).clear();
            // ButterKnife takes clicks again once its posted runnable runs; the looper of an ended test drops it
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String routes = "com.alibaba.android.arouter.routes.";
        SharedPreferences sp = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE);
        sp.edit().putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "ARouter$$Root$$app",
                        routes + "ARouter$$Root$$arouterapi", routes + "ARouter$$Providers$$arouterapi")))
                .putString("LAST_VERSION_NAME", "1.0").putInt("LAST_VERSION_CODE", 1).commit();
        super.onCreate();
        // A device starts the app once per process; this JVM starts one application per test, and ARouter
        // keeps the first one (its init runs once), so it is told of the current one.
        for (String type : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            try {
                Field context = Class.forName(type).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
