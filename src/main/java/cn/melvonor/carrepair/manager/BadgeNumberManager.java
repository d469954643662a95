/*
 * Forwards a badge number to a helper picked once per process from Build.MANUFACTURER. A caller
 * builds a wrapper with from(context), which only stores the context, then calls setBadgeNumber;
 * that goes through the one shared static strategy, which passes context and number to the Huawei,
 * vivo or OPPO helper class. For any other manufacturer the fallback strategy does nothing.
 */
package cn.melvonor.carrepair.manager;

import android.content.Context;
import android.os.Build;

public class BadgeNumberManager {

    /**
     * Assigned once in the static initializer and shared by every instance; nothing here reassigns
     * it later.
     */
    private static Impl IMPL;

    static {
        // Matching ignores case, so "HUAWEI" and "huawei" both pick the Huawei helper; any other
        // value falls through to ImplBase.
        String mImpl = Build.MANUFACTURER;
        if (mImpl.equalsIgnoreCase("Huawei")) {
            IMPL = new ImplHuaWei();
        } else if (mImpl.equalsIgnoreCase("vivo")) {
            IMPL = new ImplVIVO();
        } else if (mImpl.equalsIgnoreCase("oppo")) {
            IMPL = new ImplOPPO();
        } else {
            IMPL = new ImplBase();
        }
    }

    private Context mContext;

    private BadgeNumberManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns a new wrapper on each call; the context is kept as given, with no null check.
     */
    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /**
     * Uses whichever strategy the static block chose; the number is passed on unchanged, including
     * zero or negative values.
     */
    public void setBadgeNumber(int num) {
        IMPL.setBadgeNumber(mContext, num);
    }

    interface Impl {
        void setBadgeNumber(Context context, int num);
    }

    static class ImplMI implements Impl {
        @Override
        public void setBadgeNumber(Context context, int num) {

        }
    }

    static class ImplHuaWei implements Impl {
        @Override
        public void setBadgeNumber(Context context, int num) {
            BadgeNumberManagerHuaWei.setBadgeNumber(context, num);
        }
    }

    static class ImplVIVO implements Impl {
        @Override
        public void setBadgeNumber(Context context, int num) {
            BadgeNumberManagerVIVO.setBadgeNumber(context, num);
        }
    }

    static class ImplOPPO implements Impl {
        @Override
        public void setBadgeNumber(Context context, int num) {
            BadgeNumberManagerOPPO.setBadgeNumber(context, num);
        }
    }

    static class ImplBase implements Impl {
        @Override
        public void setBadgeNumber(Context context, int num) {

        }
    }

}
