package cn.melvonor.carrepair.utils.network;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Finds this device's IP address (the first non-loopback IPv4 address of its network interfaces,
 * or 127.0.0.1) off the main thread and hands it to the caller on the main thread.
 */
public class NetWorkerUtil {
    private static final NetWorkerUtil INSTANCE = new NetWorkerUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetWorkerUtil getInstance() {
        return INSTANCE;
    }

    public void getNetIp(final NetIPAddressResult result) {
        new Thread(() -> {
            final String ip = localIp();
            mainHandler.post(() -> result.ipResult(ip));
        }).start();
    }

    private static String localIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // No interface could be read; fall back to loopback.
        }
        return "127.0.0.1";
    }
}
