// Stand-in for RongCloud IMLib (io.rong.imlib.model.UserInfo): the id, name and portrait of a user
// attached to a message. Written from this app's call sites.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
