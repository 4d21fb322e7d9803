/*
 * A data holder for a page's header-menu settings: a hideMenu flag, one single menu entry and a
 * list of further entries. HeadMenuSigleBean is the entry type that TopMenu renders and hands back
 * to its click listener.
 */
package com.torveto.dealer.ui.view.activity;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

public class WebViewMenuLogic extends BaseEntity {

    /**
     * Stays 0 unless setHideMenu is called. No branching on it appears in this class.
     */
    private int hideMenu = 0;
    private WebViewMenuLogic.HeadMenuSigleBean headMenuSigle;
    /**
     * Can be null until set. TopMenu.addMenuList calls addAll on its argument, so passing this
     * null value there would throw.
     */
    private List<WebViewMenuLogic.HeadMenuSigleBean> headMenuMore;

    public int getHideMenu() {
        return hideMenu;
    }

    public void setHideMenu(int hideMenu) {
        this.hideMenu = hideMenu;
    }

    public WebViewMenuLogic.HeadMenuSigleBean getHeadMenuSigle() {
        return headMenuSigle;
    }

    public void setHeadMenuSigle(WebViewMenuLogic.HeadMenuSigleBean headMenuSigle) {
        this.headMenuSigle = headMenuSigle;
    }

    public List<WebViewMenuLogic.HeadMenuSigleBean> getHeadMenuMore() {
        return headMenuMore;
    }

    public void setHeadMenuMore(List<WebViewMenuLogic.HeadMenuSigleBean> headMenuMore) {
        this.headMenuMore = headMenuMore;
    }

    /**
     * TopMenu's adapter reads only title and icon. url and jumpType are carried for click
     * handlers.
     */
    public static class HeadMenuSigleBean {

        private String title;
        private String url;
        private int jumpType;
        private String icon;

        /**
         * Leaves url null and jumpType 0, which suits display-only entries.
         */
        public HeadMenuSigleBean(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public HeadMenuSigleBean(String title, String url, int jumpType, String icon) {
            this.title = title;
            this.url = url;
            this.jumpType = jumpType;
            this.icon = icon;
        }

        /**
         * Leaves every field null or 0 until the setters are called.
         */
        public HeadMenuSigleBean() {

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }


}
