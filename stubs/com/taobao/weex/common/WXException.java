// Plain stand-in for the weex registration error (not the real thing).
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
