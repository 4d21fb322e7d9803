/*
 * Holds a single option's value, group, text and selection flag. The group has no setter, so it is
 * fixed at construction.
 */
package com.torveto.dealer.ui.base;

/**
 * 筛选面板里的一个选项：id 为提交给接口的值，categlory 为所在的组（1..4），text 为显示文字，
 * choose 为是否选中。同一组里由 PopupFilterAdapter 保证只有一个选中。
 */
public class TabOneFilter {

    private int id;
    private int categlory;
    private String text;
    /**
     * Set at construction and changed only through setChoose.
     */
    private boolean choose;

    public TabOneFilter(int id, int categlory, String text, boolean choose) {
        this.id = id;
        this.categlory = categlory;
        this.text = text;
        this.choose = choose;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCateglory() {
        return categlory;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
