/*
 * Operations a live-room host exposes: its LiveRoom, global log display and printf-style logging,
 * its own user ID and name, and the title.
 */
package com.torveto.dealer.ui.live;

public interface LiveRoomActivityInterface {
    LiveRoom getLiveRoom();
    void showGlobalLog(boolean enable);
    void printGlobalLog(String format, Object... args);
    String getSelfUserID();
    String getSelfUserName();
    void setTitle(String title);
}
