// Stand-in for OkGo (not served by any registry): the cache modes the app names.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; the only mode the app uses. */
    NO_CACHE
}
