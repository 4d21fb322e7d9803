package com.torveto.dealer.ui.live;

import android.view.View;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One video slot of the live screen: the video view, its name label, and the user it is handed
 * to. A used slot shows the user's name; a freed one hides the label.
 */
public class RoomVideoView {

    private final TXCloudVideoView view;
    private final TextView titleView;
    private String userID;
    private boolean isUsed;

    /**
     * @param userID the user holding the slot from the start, or null for a free slot
     */
    public RoomVideoView(TXCloudVideoView view, TextView titleView, String userID) {
        this.view = view;
        this.titleView = titleView;
        this.userID = userID;
        setUsed(userID != null);
    }

    public TXCloudVideoView getView() {
        return view;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
        if (titleView != null) {
            if (used) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setName(String name) {
        if (titleView != null) {
            titleView.setText(name);
        }
    }
}
