// Plain stand-in for the weex script callback (not the real thing): the host hands one to a module
// method; invoke passes the module's answer back to the page.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
