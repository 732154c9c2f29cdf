// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.http;

/** Gets the response body as text. */
public class AbStringHttpResponseListener extends AbHttpResponseListener {

    public AbStringHttpResponseListener() {
    }

    public void onSuccess(int statusCode, String content) {
    }
}
