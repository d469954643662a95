// Plain stand-in for the weex annotation (as hosted by the uni-app runtime; not the real thing): marks a
// module method that a mini-program page may call. WXSDKInstance.callModuleMethod calls only these.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;
}
