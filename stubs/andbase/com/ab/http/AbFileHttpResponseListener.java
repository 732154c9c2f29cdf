// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.http;

import java.io.File;

/** Gets the response body saved to a file in the download directory (AbFileUtil). */
public class AbFileHttpResponseListener extends AbHttpResponseListener {

    public AbFileHttpResponseListener() {
    }

    public void onSuccess(int statusCode, File file) {
    }
}
