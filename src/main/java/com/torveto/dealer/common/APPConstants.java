/*
 * Groups fixed app-wide values with two pieces of shared static state: an AgentWeb reference and
 * the list of news tabs. getDefaultNewsTab builds a fixed list of six tabs and assigns it to
 * newsTabs. newsTabs stays null until that method or other code assigns it.
 */
package com.torveto.dealer.common;

import com.just.agentweb.AgentWeb;
import com.torveto.dealer.Config;
import com.torveto.dealer.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

public class APPConstants {

    public static final String UM_KEY="YOUR_UM_KEY";

    public static final String APP_ID= "YOUR_APP_ID";

    public static final String APP_SECRET= "YOUR_APP_SECRET";

    public static final String APP_SP_NAME= "autobusiness";

    public static final String APP_VERSION= Config.APP_VERSION;
    /**
     * Mutable and static with no initializer, so it reads null until some code assigns it. Every
     * user of the class shares the same reference.
     */
    public static AgentWeb agentWeb;

    public static List<NewsTab> newsTabs;

    public static final int STATISTICS_INIT_TOTAL = 5;      //初始化
    public static final int STATISTICS_EVENT_TOTAL = 50;      //事件
    public static final int STATISTICS_ADV_TOTAL = 100;      //广告
    public static final int STATISTICS_HDCARPK_TOTAL = 50;      //活动


    /**
     * The root flags are the Strings "1" and "0", not booleans, so callers compare them with
     * equals.
     */
    public static final String STATISTICS_HAVEROOT = "1";      //root
    public static final String STATISTICS_NOROOT = "0";      //非root


    public static class app_language{
        public static final String STATISTICS_LANGUAGE_SIMPLE = "1";      //简体
        public static final String STATISTICS_LANGUAGE_FANTI = "2";      //繁体
        public static final String STATISTICS_LANGUAGE_ENGLISH = "3";      //英文
    }
    public static class net_provider{
        public static final String STATISTICS_PROVIDER_YIDONG = "1";      //移动
        public static final String STATISTICS_PROVIDER_LIANTONG = "2";      //联通
        public static final String STATISTICS_PROVIDER_DIANXIN = "3";      //电信
    }

    public static class net_type{
        public static final String STATISTICS_NETWORK_2G_3G = "1";      //2G，3G
        public static final String STATISTICS_NETWORK_WIFI = "2";      //wifi
        public static final String STATISTICS_NETWORK_CELLNETWORK = "3";      //蜂窝网络
        public static final String STATISTICS_NETWORK_NO = "4";      //无网络
    }


/**
 * Each call builds a new ArrayList with ids 0 to 5 in display order. Lists handed out earlier
 * through newsTabs keep their old contents.
 */
public static void getDefaultNewsTab(){

        List<NewsTab> Tabs = new ArrayList<>();
        Tabs.add(new NewsTab(0,"全部"));
        Tabs.add(new NewsTab(1,"汽车资讯"));
        Tabs.add(new NewsTab(2,"店内咨询"));
        Tabs.add(new NewsTab(3,"汽车生活"));
        Tabs.add(new NewsTab(4,"生活资讯"));
        Tabs.add(new NewsTab(5,"问答"));
        // The list is filled first and assigned last, so newsTabs moves from the previous list to
        // the complete new one in a single assignment.
        newsTabs = Tabs;
    }
}
