// Stand-in for PLDroidShortVideo (com.qiniu.pili.droid.shortvideo.PLUploadResultListener): outcome of
// an upload, told on the main thread. Written from this app's call sites.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {

    /** The upload host's JSON answer. */
    void onUploadVideoSuccess(JSONObject response);

    /** HTTP status of a refused upload, or -1 when it never got an answer; with a readable text. */
    void onUploadVideoFailed(int statusCode, String error);
}
