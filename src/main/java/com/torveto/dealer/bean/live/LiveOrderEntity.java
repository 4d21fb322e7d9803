/*
 * Holds one page of LiveOrder items plus a PageBean whose pages field carries a page count. Both
 * are plain fields that the setters store and the getters return unchanged.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;
import java.util.List;

public class LiveOrderEntity extends BaseEntity {

    private List<LiveOrder> list;
    private PageBean page;

    public List<LiveOrder> getList() {
        return list;
    }

    public void setList(List<LiveOrder> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean extends BaseEntity {
        /**
         * An int, so it reads 0 until set, the same as an explicit zero.
         */
        private int pages;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
