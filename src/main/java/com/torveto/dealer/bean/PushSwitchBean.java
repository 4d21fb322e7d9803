/*
 * Stores one push-notification switch as an id, a description and an on/off value. The on/off
 * value stays a raw int with no boolean view, so callers choose what counts as open.
 */
package com.torveto.dealer.bean;

public class PushSwitchBean extends BaseEntity {

    private int swichId;
    private String swichDescription;
    private int isOpen;

    public int getSwichId() {
        return swichId;
    }

    public void setSwichId(int swichId) {
        this.swichId = swichId;
    }

    public String getSwichDescription() {
        return swichDescription;
    }

    public void setSwichDescription(String swichDescription) {
        this.swichDescription = swichDescription;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
