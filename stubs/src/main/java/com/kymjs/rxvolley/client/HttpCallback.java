// Stand-in for RxVolley (com.kymjs.rxvolley.client.HttpCallback): the result of a request, told on
// the main thread; both methods do nothing unless overridden. Written from this app's call sites.
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    /** The response body of a 2xx answer. */
    public void onSuccess(String t) {
    }

    /** HTTP status of a refused request, or -1 when there was no answer; with a readable text. */
    public void onFailure(int errorNo, String strMsg) {
    }
}
