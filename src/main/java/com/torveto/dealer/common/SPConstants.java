/*
 * Holds string keys and fixed code values shared across the app, with no state of its own. Nested
 * classes group keys for common location, session, city and device data, for user data, and for
 * one-time guide screens. Top-level fields hold keys for push and statistics settings, the string
 * codes those statistics settings take, and a built-in JSON list of clue categories.
 */
package com.torveto.dealer.common;

public class SPConstants {

    public static class CommonCons{
        public static final String SP_LOC_LONGITUDE = "loc_longitude";//经度
        public static final String SP_LOC_LATITUDE  = "loc_latitude"; //纬度
        public static final String SP_STATISTICS_SESSIONID = "sp_sessionid";//数据统计会话id
        public static final String SP_CITYID = "cityid"; //城市id
        public static final String SP_DEVICEID = "deviceId"; //设备id

        public final static String CITY_INFO = "CITY_INFO"; //当前城市信息
    }

    public static class UserCons{
        public static final String SP_USERID = "UserId"; //用户id
        public static final String USER_INFO = "USER_INFO"; //用户信息

    }

    //推送配置
    public static final String PUSH_CONFIG = "PUSH_CONFIG";

    //数据统计配置属性
    public static final String SP_STATISTICS_CONFIG_SENDTYPE = "SendType";// 发送方式
    public static final String SP_STATISTICS_CONFIG_SENDINTERVAL = "SendInterval";//发送间隔
    public static final String SP_STATISTICS_CONFIG_SENDNETCONDITION = "SendNetCondition";//发送的网络条件 1:2g/3g 2:wifi 3:cellnetwork 4:no
    public static final String SP_STATISTICS_CONFIG_SESSIONTIMEOUT = "SessionTimeOut";//会话超时

    //数据统计上传网络条件
    public static final String STATISTICS_NETWORK_2G_3G = "1";
    /**
     * Network codes are strings, not ints, so comparisons need equals; 2G/3G ("1") and cell
     * network ("3") are separate codes.
     */
    public static final String STATISTICS_NETWORK_WIFI = "2";
    public static final String STATISTICS_NETWORK_CELLNETWORK = "3";
    public static final String STATISTICS_NETWORK_NO = "4";

    //数据统计上传网络方式
    public static final String STATISTICS_SEND_ONLYWIFI = "1"; //仅在WiFi下发送
    /**
     * Send-mode codes reuse "1" and "2" from the network codes, so a stored value only makes sense
     * together with the key it was read from.
     */
    public static final String STATISTICS_SEND_ALL = "2"; //任意网络下发送

    /**
     * Keys passed to LeadActivity.open to pick which guide screen to show; WebStrategy opens
     * LEAD_MY_SHOP and LEAD_TYPE_SCORE.
     */
    public static class Lead{
        public static final String LEAD_TYPE_SCORE = "LEAD_TYPE_SCORE";
        public static final String LEAD_MY_SHOP = "LEAD_MY_SHOP";

        //直播相关
        public static final String LEAD_LIVE_MORE = "LEAD_LIVE_MORE";
        public static final String LEAD_LIVE_SETTING = "LEAD_LIVE_SETTING";

        //问答相关
        public static final String LEAD_TYPE_QA_QUOTATION = "LEAD_TYPE_QA_QUOTATION";

        //新闻资讯
        public static final String LEAD_TYPE_NEWS_SHARE = "LEAD_TYPE_NEWS_SHARE";

        //IM聊天相关
        public static final String LEAD_TYPE_CHAT_DETAIL = "LEAD_TYPE_CHAT_DETAIL";//聊天详情
        public static final String LEAD_TYPE_CHAT_CARD = "LEAD_TYPE_CHAT_CARD";//选择车源卡片

        public static final String LEAD_TYPE_CLUE = "LEAD_TYPE_CLUE";//线索分类
    }

    /**
     * JSON array of eight clue categories with string ids "1" to "8", each with a display name
     * plus pcurl and appurl image fields. Six entries leave both fields empty, so any consumer
     * must handle an empty URL.
     */
    public static final String CONFIG_CLUE = "[ " +
            "{ \"id\":\"1\", \"name\":\"店铺线索\", \"pcurl\":\"\", \"appurl\":\"\" }, " +
            "{ \"id\":\"2\", \"name\":\"微店线索\", \"pcurl\":\"\", \"appurl\":\"\" }, " +
            "{ \"id\":\"3\", \"name\":\"问答线索\", \"pcurl\":\"率\", \"appurl\":\"\" }, " +
            "{ \"id\":\"4\", \"name\":\"头条线索\", \"pcurl\":\"\", \"appurl\":\"\" }, " +
            "{ \"id\":\"5\", \"name\":\"公共线索\", \"pcurl\":\"\", \"appurl\":\"\" }, " +
            "{ \"id\":\"6\", \"name\":\"IM聊天线索\", \"pcurl\":\"\", \"appurl\":\"\" }, " +
            "{ \"id\":\"7\", \"name\":\"美团线索\", \"pcurl\":\"http://img1.cdn.example//group1//M00//56//09//o4YBAFvaqYSAMs4DAAAKsphFUkY131.png\", \"appurl\":\"http://img1.cdn.example//group1//M00//56//09//o4YBAFvaqYSAMs4DAAAKsphFUkY131.png\" }, " +
            "{ \"id\":\"8\", \"name\":\"聚客宝线索\", \"pcurl\":\"\", \"appurl\":\"\" }]";
}
