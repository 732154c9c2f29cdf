// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the cookies (name to value) received by AbHttpUtil's requests. */
public class AbHttpClient {

    private static final Map<String, Object> cookieContiner = new ConcurrentHashMap<>();

    public static Map<String, Object> getCookieContiner() {
        return cookieContiner;
    }
}
