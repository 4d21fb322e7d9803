package com.torveto.dealer.bean;

/**
 * One headline tab: the material source id sent as "source" to the news list, and its title.
 */
public class NewsTab extends BaseEntity {

    private int source;
    private String title;

    public NewsTab() {
    }

    public NewsTab(int source, String title) {
        this.source = source;
        this.title = title;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
