// Stand-in for PLDroidShortVideo (com.qiniu.pili.droid.shortvideo.PLUploadSetting): the uploader's
// settings; the app only uses the defaults. Written from this app's call sites.
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {

    public PLUploadSetting() {
    }
}
