// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.http;

/** Base of the response listeners; every callback runs on the main thread. */
public abstract class AbHttpResponseListener {

    public AbHttpResponseListener() {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    /** Bytes sent (uploads) or received (file downloads) so far, of totalSize. */
    public void onProgress(int bytesWritten, int totalSize) {
    }
}
