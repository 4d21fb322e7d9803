package com.torveto.dealer.bean;

import java.util.List;

/**
 * A titled group of "吃米线" tasks, as TASK_LIST returns them in its list.
 */
public class NoodlesOutterBean extends BaseEntity {

    private String title;
    private List<NoodlesBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NoodlesBean> getList() {
        return list;
    }

    public void setList(List<NoodlesBean> list) {
        this.list = list;
    }
}
