// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.cache.converter;

/** How cached bodies are stored; this stand-in keeps the raw JSON text. */
public interface IDiskConverter {
}
