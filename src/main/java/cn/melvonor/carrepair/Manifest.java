/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package cn.melvonor.carrepair;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.melvonor.carrepair.permission.JPUSH_MESSAGE";
    }
}
