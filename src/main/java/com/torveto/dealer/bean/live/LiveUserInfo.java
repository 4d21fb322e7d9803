/*
 * Carries a single token string that is stored and returned unchanged and stays null until set.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;

public class LiveUserInfo extends BaseEntity {

    private String rongToken;

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }
}
