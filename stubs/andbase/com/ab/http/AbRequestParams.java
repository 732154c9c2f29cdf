// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.http;

import java.io.File;
import java.util.LinkedHashMap;

/** Request parameters: text values, files (sent as multipart) and headers. */
public class AbRequestParams {

    final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();
    final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public AbRequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public void putHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }
}
