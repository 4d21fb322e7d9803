/*
 * Carries one daily task's display strings, with no checks and no defaults other than null.
 */
package com.torveto.dealer.bean;

/**
 * One daily points task of TASK_LIST_POINT: name, instructions, icon, and the button text with the
 * link it routes to.
 */
public class DailyRewardEntity extends BaseEntity {

    private String name;
    private String instructions;
    /**
     * The icon is kept as text, not as a loaded image.
     */
    private String icon;
    /**
     * linkDes is the label and link is the target that goes with it, so set both together to keep
     * the button text in step with where it leads.
     */
    private String linkDes;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkDes() {
        return linkDes;
    }

    public void setLinkDes(String linkDes) {
        this.linkDes = linkDes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
