// Stand-in for the carcenter video player (com.carcenter.video): the user-action listener set on all players.
// Written from this app's call sites.
package com.carcenter.video;

public interface XUserAction {

    /** The player's back button was clicked (the app closes the screen on it). */
    int ON_CLICK_BACK = 107;

    void onEvent(int type, Object url, int screen, Object... objects);
}
