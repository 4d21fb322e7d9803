/*
 * Describes a web page to open: its URL, title, source tag, type, share data and back-button
 * behaviour. Static factories build it from a remote URL, optionally tagged with a source, or from
 * a packaged asset file, and setters adjust the remaining fields afterwards.
 */
package com.torveto.dealer.bean;

import com.just.agentweb.AgentWeb;
import com.torveto.dealer.widget.ShareBean;

import java.io.Serializable;

public class WebBean implements Serializable {
    private static final String TITLE = "详情";
    public static final int TYPE_PROTOCOL = 1;
    public static final int TYPE_WEB = 2;


    private String url;
    private String title;
    private String from;
    /**
     * Stays 0 unless setType is called, so a fresh bean matches neither TYPE_PROTOCOL nor
     * TYPE_WEB.
     */
    private int type;
    private AgentWeb agentWeb;
    private ShareBean shareBean;
    private boolean isBackClose=true;

    /**
     * Every factory goes through this constructor, so each bean starts with the TITLE default
     * until setTitle replaces it.
     */
    public WebBean(String url) {
        this.url = url;
        this.title = TITLE;
    }

    public static WebBean getWebPage(String url) {
        return new WebBean(url);
    }

    public static WebBean getLocalFile(String file, String title) {
        WebBean bean = new WebBean("file:///android_asset/" + file);
        bean.setTitle(title);
        return bean;
    }
    public static WebBean getWebPage(String url,String from) {
        WebBean bean = new WebBean(url);
        bean.setFrom(from);
        return bean;
    }

    public boolean isBackClose() {
        return isBackClose;
    }

    public void setBackClose(boolean backClose) {
        isBackClose = backClose;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
