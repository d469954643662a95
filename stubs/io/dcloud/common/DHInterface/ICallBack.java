// Plain stand-in for the DCloud runtime's callback type (not the real thing).
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object pArgs);
}
