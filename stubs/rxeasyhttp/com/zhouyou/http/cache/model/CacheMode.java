// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    /** Answer from the cache when it holds the key, else from the network. */
    FIRSTCACHE,
    /** Answer from the network, else from the cache when the network fails. */
    FIRSTREMOTE,
    /** Answer from the cache first, then from the network when its body differs. */
    CACHEANDREMOTEDISTINCT
}
