/*
 * Entity pairing a command string with a UserInfo payload through plain getters and setters with
 * no validation.
 */
package com.torveto.dealer.ui.live;

import com.torveto.dealer.bean.BaseEntity;

public class TextHeadMsg extends BaseEntity {
    /**
     * Fields are package-private, so classes in this package can also set them directly.
     */
    String cmd;
    UserInfo data;
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
