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
        private int pageNum;
        private int pageSize;
        private int pages;
        private int total;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }
}
