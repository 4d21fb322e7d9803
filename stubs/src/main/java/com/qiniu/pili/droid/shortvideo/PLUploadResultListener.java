// Stand-in for PLDroidShortVideo (com.qiniu.pili.droid.shortvideo.PLUploadResultListener): outcome of
// an upload, told on the main thread. Written from this app's call sites.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {

    /** The upload host's JSON answer. */
    void onUploadVideoSuccess(JSONObject response);

    /**
     * HTTP status or the backend's non-zero code of a refused upload, or -1 when it never got an
     * answer; with a readable text (the backend's message).
     */
    void onUploadVideoFailed(int statusCode, String error);
}
