// Stand-in for FreeReflection (not served by any registry): lifting the platform's hidden-API
// limits is the host's business, so unseal does nothing and reports success.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    /** Always 0 (success). */
    public static int unseal(Context context) {
        return 0;
    }
}
