/*
 * Holds HTTP status codes 404 and 503 as named integer constants.
 */
package cn.melvonor.carrepair.config;

public class NetErrorCode {
    public static final int ERROR_404 = 404;
    public static final int ERROR_503 = 503;
}
