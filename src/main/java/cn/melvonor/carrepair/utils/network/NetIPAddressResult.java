/*
 * Callback that receives one IP address string through ipResult.
 */
package cn.melvonor.carrepair.utils.network;

/**
 * 获取本机IP地址的返回结果
 */
public interface NetIPAddressResult {
    void ipResult(String ipAddress);
}
