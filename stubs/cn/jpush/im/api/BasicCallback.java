// Plain stand-in for the JMessage (Jiguang IM) result callback (cloud service, not served; not the real
// thing): code 0 is success, anything else a failure described by desc.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
