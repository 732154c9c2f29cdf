// Stand-in for RxEasyHttp (com.zhouyou.http), written from this project's callers.
package com.zhouyou.http.cache.converter;

public class GsonDiskConverter implements IDiskConverter {
}
