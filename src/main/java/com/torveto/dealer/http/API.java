/*
 * Central table of HTTP endpoint strings for the app. Each group keeps a test, an alpha and an
 * online base address, picks one using the two Config flags, and appends a fixed path to form each
 * endpoint. The choice is the same nested test almost everywhere: when Config.ONLINE is false the
 * test base wins whatever IS_ALPHA says, and when it is true IS_ALPHA chooses alpha over online.
 * Every value is a static final, fixed once when its owning class initializes, so changing the
 * flags later at runtime does not move any endpoint. The nested classes QA, CarCenter, Common, IM
 * and Live each carry their own bases, so an endpoint's host depends on which base it is built
 * from, and a few endpoints are absolute strings used as-is in every build.
 */
package com.torveto.dealer.http;

import com.torveto.dealer.Config;

/**
 * The outer class itself holds only the H5 page addresses and the update address; everything else
 * lives in nested static classes that each initialize on first use.
 */
public class API {
    /**
     * @Description: 包括API的域名变量
     */
    public static final String H5_TEST = "http://h5.carportal.example/";
    /**
     * The test, alpha and online H5 values are the same string, so H5_BASE resolves to one host in
     * every build; the choice on H5_BASE only matters once one of them is edited.
     */
    public static final String H5_ALPHA = "http://h5.carportal.example/";
    public static final String H5_ONLINE = "http://h5.carportal.example/";

    /**
     * Trace: ONLINE false gives H5_TEST; ONLINE true with IS_ALPHA true gives H5_ALPHA; ONLINE
     * true with IS_ALPHA false gives H5_ONLINE. Every other base in this file that reads both
     * flags follows this exact order.
     */
    public static final String H5_BASE = Config.ONLINE ? Config.IS_ALPHA ? H5_ALPHA : H5_ONLINE : H5_TEST;
    /**
     * Ends in a slash, so callers append an identifier or further segment directly; adding another
     * slash would give a doubled separator.
     */
    public static final String H5_DEAL_RECORD_LIST =
            H5_BASE + "dealrecord/list/";
    /**
     * Same trailing-slash convention as the deal record list: the caller supplies the rest of the
     * path.
     */
    public static final String H5_WINNER_LIST =
            H5_BASE + "broker/rank/";
    /**经纪人日报**/
    public static final String H5_REPORT =
            H5_BASE + "reports/day";
    /**主线索编辑 H5**/
    public static final String H5_MAIN_CLUE = H5_BASE + "customer/info?mobile=";

    /**
     * The update base follows the same three-way choice as the H5 base but uses a separate host;
     * test and alpha use private-network addresses with a port, and online uses HTTPS.
     */
    public static final String UPDATE_TEST = "http://192.168.3.129:8084/";
    public static final String UPDATE_ALPHA = "http://192.168.30.129:8084/";
    public static final String UPDATE_ONLINE = "https://app.carportal.example/news/";

    /**
     * Resolves once, and UPDATE_APP below is built from whichever value this picks, so the two
     * always agree.
     */
    public static final String UPDATE_BASE = Config.ONLINE ? Config.IS_ALPHA ? UPDATE_ALPHA : UPDATE_ONLINE : UPDATE_TEST;
    /**
     * No slash is inserted here, so this relies on each UPDATE_* base ending in one.
     */
    public static final String UPDATE_APP = UPDATE_BASE +"piece_content_app";

    /**
     * Question-and-answer endpoints; most hang off QA_BASE, while the quotation info and ad block
     * endpoints use QA_BASE_131.
     */
    public static class QA {

        public static final String QA_TEST = "http://192.168.3.148:8084/";
        public static final String QA_TEST_131 = "http://192.168.3.131:14800/";
        public static final String QA_ALPHA = "http://192.168.30.148:8084/";
        public static final String QA_ALPHA_131 = "http://192.168.30.148:8084/";
        public static final String QA_ONLINE = "https://ask.carportal.example/";

        /**
         * For example, with ONLINE true and IS_ALPHA false, NO_ANSWER becomes QA_ONLINE followed
         * by broker/distribute/list.
         */
        public static final String QA_BASE = Config.ONLINE ? Config.IS_ALPHA ? QA_ALPHA : QA_ONLINE : QA_TEST;
        /**
         * Differs from QA_BASE only in test builds, where it switches to QA_TEST_131; alpha and
         * online builds resolve to the same QA_ALPHA or QA_ONLINE as QA_BASE.
         */
        public static final String QA_BASE_131 = Config.ONLINE ? Config.IS_ALPHA ? QA_ALPHA : QA_ONLINE : QA_TEST_131;

        /**承接提问**/
        public static final String NO_ANSWER =
                QA_BASE + "broker/distribute/list";
        /**接受提问**/
        public static final String DONE_ANSWER =
                QA_BASE + "broker/answered/list";
        /**个人点评**/
        public static final String COMMENT_LIST =
                QA_BASE + "comment/list";
        /**找车报价**/
        public static final String QUOTATION =
                QA_BASE + "quotation/inquiry/list";
        /**回答提问**/
        public static final String POST_ANSWER =
                QA_BASE + "answer/add";
        /**删除回答**/
        public static final String DEL_ANSWER =
                QA_BASE + "answer/del";
        /**个人点评**/
        public static final String POST_COMMENT =
                QA_BASE + "comment/add";
        /**
         * 报价详情
         */
        public static final String GET_INQUIRY_INFO = QA_BASE
                + "quotation/inquiry/info";
        /**删除评论**/
        public static final String DEL_COMMENT =
                QA_BASE + "comment/del";
        /**小智系统消息**/
        public static final String SYSTEM_MESSAGE_LIST =
                QA_BASE + "message/list";
        /**提问详情**/
        public static final String Get_DETAIL =
                QA_BASE + "broker/question/";

        /**
         * Unlike GET_INQUIRY_INFO, this uses QA_BASE_131, so in a test build the two quotation
         * endpoints go to different hosts.
         */
        public static final String GET_QUOTATION_INFO = QA_BASE_131
                + "quotation/info";
        /**承接提问**/
        public static final String NO_ANSWER_AD =
                QA_BASE_131 + "block/get";
    }

    /**
     * Master and serial lists, upload, IM history and IM config addresses; only UPLOAD_AVATAR
     * depends on the environment, and the rest are fixed absolute addresses.
     */
    public static class CarCenter{
        public static final String QA_TEST = "http://192.168.3.148:8084/";
        public static final String QA_ONLINE = "https://ask.carportal.example/";
        /**
         * Only Config.ONLINE is checked here, so an alpha build still uses QA_ONLINE; this is the
         * one two-way choice in the file.
         */
        public static final String QA_BASE = Config.ONLINE ? QA_ONLINE : QA_TEST;
        /**
         * Absolute address used unchanged in test, alpha and online builds.
         */
        public static final String STATISTICS_SEND_Url = "https://log.carportal.example/index.php";
        public static final String UPLOAD_AVATAR = QA_BASE+"attach/upload";
        /**
         * Fixed online address, so a test build still talks to it.
         */
        public static final String IM_HISTORY_LIST = "https://app.carportal.example/file/emq/chat/getallnoreadmsg";
        public static final String ALL_MASTER = "https://app.carportal.example/car/carmaster/masterlist";
        /**
         * Trailing slash: callers append an identifier.
         */
        public static final String ALL_MASTER_SERIAL = "https://app.carportal.example/car/carmaster/seriallist/";
        public static final String ALL_MASTER_SERIAL_CARS = "https://app.carportal.example/app/carserial/querySumUpCars";
        public static final String IM_CONFIG = "https://ask.carportal.example/config";
    }

    /**
     * Common holds several backends, each named by a numeric suffix, with its own
     * test/alpha/online triple and the endpoints built on it. The suffix is only a label:
     * BASE_179's test value, for one, points at a host other than the suffix suggests, so read the
     * value, not the name.
     */
    public static class Common {

        /**主网之外部署的某些功能对应的url*/
        public static final String COMMON_BASE_ALPHA = "http://192.168.30.168:8080/";
        /**
         * Same string as the online bases of 139, 168, 179 and 218 below, so in an online build
         * those groups all share one host.
         */
        public static final String COMMON_BASE_ONLINE = "https://broker.carportal.example/";


        /** 客户预约接口**/
        public static final String BASE_180_TEST = "http://192.168.3.180:8082/";
        public static final String BASE_180_ALPHA = "http://192.168.30.158:8082/";
        public static final String BASE_180_ONLINE = "https://app.carportal.example/clue/";
        /**
         * The customer-appointment backend; PUBLIC_CLUE_LIST is its only endpoint here.
         */
        public static final String BASE_180 = Config.ONLINE ? Config.IS_ALPHA ? BASE_180_ALPHA : BASE_180_ONLINE : BASE_180_TEST;
        /**客户预约 接口**/
        public static final String PUBLIC_CLUE_LIST = BASE_180 + "api/bussiness/claimList";

        /** 经纪人接口**/
        public static final String BASE_139_TEST = "http://192.168.3.139:8081/";
        /**
         * Equals COMMON_BASE_ALPHA, as do the alpha bases of 168, 179 and 218, so an alpha build
         * sends these groups to one host while a test build spreads them over separate hosts.
         */
        public static final String BASE_139_ALPHA = "http://192.168.30.168:8080/";
        public static final String BASE_139_ONLINE = "https://broker.carportal.example/";
        /**
         * Used below by the material-library (NEWS_*) endpoints.
         */
        public static final String BASE_139 = Config.ONLINE ? Config.IS_ALPHA ? BASE_139_ALPHA : BASE_139_ONLINE : BASE_139_TEST;
        /**体系外线索查询阈值**/
        public static final String BASE_168_TEST = "http://192.168.3.168:8080/";
        public static final String BASE_168_ALPHA = "http://192.168.30.168:8080/";
        public static final String BASE_168_ONLINE = "https://broker.carportal.example/";
        /**
         * Base for the task endpoints; TASK_APPLY ends in a slash, so the caller appends an
         * identifier.
         */
        public static final String BASE_168 = Config.ONLINE ? Config.IS_ALPHA ? BASE_168_ALPHA : BASE_168_ONLINE : BASE_168_TEST;
        /**体系内线索查询阈值**/
        public static final String BASE_179_TEST = "http://192.168.3.195:8080/";
        public static final String BASE_179_ALPHA = "http://192.168.30.168:8080/";
        public static final String BASE_179_ONLINE = "https://broker.carportal.example/";
        /**
         * The busiest base: banners, message templates, push settings, clues, customers, receipts
         * and logging all resolve against it. CLIENTELE_DETAIL and AGENT_DETAIL end in a slash for
         * an appended identifier.
         */
        public static final String BASE_179 = Config.ONLINE ? Config.IS_ALPHA ? BASE_179_ALPHA : BASE_179_ONLINE : BASE_179_TEST;


        /** 车源列表**/
        public static final String BASE_123_TEST = "http://192.168.3.185:8083/";
        public static final String BASE_123_ALPHA = "http://192.168.30.171:8083/";
        public static final String BASE_123_ONLINE = "https://app.carportal.example/dealernew/";
        /**
         * Car source base; CAR_LIST and DEALER_MASTER are built on it, and the latter expects a
         * trailing identifier.
         */
        public static final String BASE_123 = Config.ONLINE ? Config.IS_ALPHA ? BASE_123_ALPHA : BASE_123_ONLINE : BASE_123_TEST;


        /**车源列表--搜索**/
        public static final String CAR_LIST =
                BASE_123 + "dealercar/carlist";
        /** 经纪人车型库接口(新)**/
        public static final String DEALER_MASTER =
                BASE_123 + "dealerdetail/serialtree/";


        /** 促销信息接口**/
        public static final String BASE_130_TEST = "http://192.168.3.130:8080/";
        public static final String BASE_130_ALPHA = "http://192.168.30.130:8080/";
        public static final String BASE_130_ONLINE = "https://app.carportal.example/information/";
        /**
         * Promotion base; only DEALER_PROMOTION uses it.
         */
        public static final String BASE_130 = Config.ONLINE ? Config.IS_ALPHA ? BASE_130_ALPHA : BASE_130_ONLINE : BASE_130_TEST;
        /** 促销信息 **/
        public static final String DEALER_PROMOTION =
                BASE_130 + "foucs/selectPromotionalInfoByParams";


        /** 素材库接口**/
        // 经纪人接口
        public static final String NEWS_TAB =
                BASE_139 + "materiel/head";
        /**
         * Grouped with the material library but built on BASE_139, like the tab and delete
         * endpoints beside it.
         */
        public static final String NEWS_LIST =
                BASE_139 + "materiel/list";
        public static final String NEWS_DEL =
                BASE_139 + "materiel/del";


        /**意见反馈 接口**/
        public static final String BASE_154_TEST = "http://192.168.3.154:8080/";
        public static final String BASE_154_ALPHA = "http://192.168.30.154:8080/";
        public static final String BASE_154_ONLINE = "https://app.carportal.example/";
        /**
         * Account base: login, SMS codes, phone and password changes, user info, IM token issue
         * and refresh, and live order counts all go here. Its online value is the bare app host,
         * so each path below carries its full prefix.
         */
        public static final String BASE_154 = Config.ONLINE ? Config.IS_ALPHA ? BASE_154_ALPHA : BASE_154_ONLINE : BASE_154_TEST;
        /***意见反馈**/
        public static final String FEEDBACK =
                BASE_154 + "comment/feedback/addFeedback";
        /***快捷登录**/
        public static final String FAST_LOGIN =
                BASE_154 + "xyh/user/smslogin";
        /***常规登录**/
        public static final String NORMAL_LOGIN =
                BASE_154 + "xyh/user/login";
        /***发送验证码（常规登录**/
        public static final String SEND_SMS_NORMAL =
                BASE_154 + "xyh/user/notNeedLogin/sendSmsCode";
        /***修改手机号——获取验证码**/
        public static final String SEND_SMS_NEW =
                BASE_154 + "xyh/user/needLogin/sendSmsCode";
        /***验证手机号**/
        public static final String VERIFY_PHONE =
                BASE_154 + "xyh/user/checkMobileCode";
        /***修改手机号**/
        public static final String CHANGE_PHONE =
                BASE_154 + "xyh/user/changeNewMobile";
        /**修改密码**/
        public static final String CHANGE_PWD =
                BASE_154 + "xyh/user/changeNewPwd";
        /***修改个人信息**/
        public static final String UPDATE_ACCOUNT =
                BASE_154 + "xyh/user/updateAccount";
        /***用户信息**/
        public static final String GET_USER_INFO =
                BASE_154 + "xyh/user/getUserInfo";
        /***快捷登录获取im单点登录token**/
        public static final String ACCOUNT_SINGLE =
                BASE_154 + "im/auth/new/getusertoken";
        /***刷新token**/
        public static final String REFRESH_TOKEN = BASE_154+"im/auth/new/refreshusertoken";
        /**获取远程服务上的用户信息 电视直播**/
        public static final String GET_WX_USER_INFO =
                BASE_154 + "im/user/get";
        /**选择播放线路 - 电视直播**/
        public static final String SWITCH_VIDEO_LINE =
                BASE_154 + "liveapi/xyh/switchVideoLine";
        /**Im 用户信息**/
        public static final String IM_USER_INFO =
                BASE_154 + "user/userinfo/api/";
        /** 视频详情**/
        public static final String VIDEO_DETAIL = BASE_154+ "app/video/detail";
        /** 直播订单，消息数量*/
        public static final String GET_LIVE_ORDER_NUM =
                BASE_154 + "liveapi/order/business/countunread";


        /**任务接口**/
        /** 任务列表 **/
        public static final String TASK_LIST =
                BASE_168 + "task/ext/list";
        /** 任务阈值 **/
        public static final String TASK_LIST_POINT =
                BASE_168 + "task/list/point";
        /** 任务申请 **/
        public static final String TASK_APPLY =
                BASE_168 + "task/apply/";


        /**获取首页banner 广告**/
        public static final String HOME_BANNER = BASE_179+ "util/bannerlist";
        /**获取留言模板列表**/
        public static final String TEMPLATE_LIST =
                BASE_179 + "broker/template/list";
        /**更新留言模板列表**/
        public static final String TEMPLATE_UPDATE =
                BASE_179 + "broker/template/update";
        /**添加模板**/
        public static final String TEMPLATE_ADD =
                BASE_179 + "broker/template/add";
        /**删除模板**/
        public static final String TEMPLATE_DELETE =
                BASE_179 + "broker/template/delete";
        /**获取当前推送开关**/
        public static final String PUSH_SWITCH_LIST =
                BASE_179 + "broker/setting/get";
        /**更新推送开关信息**/
        public static final String PUSH_SWITCH_UPDATE =
                BASE_179 + "broker/setting/update";
        /**下属管理**/
        public static final String UNDERLING_LIST =
                BASE_179 + "broker/list";
        /**线索查询**/
        public static final String CLUE_LIST =
                BASE_179 + "broker/clue/list/search";
        /**经纪人领取线索**/
        public static final String PICK_UP_CLUE =
                BASE_179 + "broker/clue/pickup";
        /**经纪人分发线索**/
        public static final String ASSIGN_BROKER =
                BASE_179 + "broker/setbroker";
        /**线索已读**/
        public static final String CLUE_READ =
                BASE_179 + "broker/clue/handle";
        /**获取个人客户**/
        public static final String CLIENTELE_LIST =
                BASE_179 + "broker/customer/search";
        /**获取客户详情**/
        public static final String CLIENTELE_DETAIL =
                BASE_179 + "broker/customer/";
        /**客户信息(已购，需求，用户自定义)储存<客户标识>**/
        public static final String CLIENTELE_GET_STATE =
                BASE_179 + "broker/customer/info";
        /**客户添加车型**/
        public static final String CLIENTELE_ADD_CAR =
                BASE_179 + "customer/car/add";
        /**客户修改车型**/
        public static final String CLIENTELE_MODIFICATION_CAR =
                BASE_179 + "customer/car/update";
        /**个人客户条件搜索**/
        public static final String CLIENTELE_SEARCH =
                BASE_179 + "broker/customer/search";
        /**编辑客户信息**/
        public static final String CLIENTELE_UPDATEINFO =
                BASE_179 + "broker/customer/update";
        /**操作历史**/
        public static final String CLIENTELE_OPERATION_HISTORY =
                BASE_179 + "log/analytics";
        /**客户删除车型**/
        public static final String CLIENTELE_DEL =
                BASE_179 + "customer/car/delete";
        /**经纪人上传客户名片**/
        public static final String UPLOAD_RECEIPT =
                BASE_179 + "broker/receipt/upload";
        /**经纪人查看上传名片状态**/
        public static final String GET_RECEIPT_STATUS =
                BASE_179 + "broker/receipt/get";
        /**是否生成名片**/
        public static final String BUILD_CARD_CUSTOMER =
                BASE_179 + "broker/customer/create";
        /**
         * 经纪人详情
         */
        public static final String AGENT_DETAIL =
                BASE_179 + "broker/";
        /**
         * 积分明细
         */
        public static final String SCORE_LIST =
                BASE_179 + "broker/integral/list";
        /**
         * 电话联系客户
         */
        public static final String CUSTOMER_CONTACT = BASE_179
                + "broker/customer/contact";
        /** 分发老带新的线索 **/
        public static final String ASSIGN_BROKER_MANAGER =
                BASE_179 + "broker/clue/distribute";

        /**素材埋点**/
        public static final String LOG_MATIERIAL =
                BASE_179 + "log/materiel/share";
        /**获取是否可以生成名片**/
        public static final String GET_LIST_BUILD_CARD =
                BASE_179 + "broker/customer/iscard";
        /**获取 IM 聊天界面的头部信息**/
        public static final String GET_IM_HEADER =
                BASE_179 + "broker/customer/willcar";


        /**积分商城接口**/
        public static final String BASE_218_TEST = "http://192.168.3.218:8083/";
        /**
         * Like the other shared-alpha bases, this resolves to the same host as BASE_139, BASE_168
         * and BASE_179 in an alpha build.
         */
        public static final String BASE_218_ALPHA = "http://192.168.30.168:8080/";
        public static final String BASE_218_ONLINE = "https://broker.carportal.example/";
        public static final String BASE_218 = Config.ONLINE ? Config.IS_ALPHA ? BASE_218_ALPHA : BASE_218_ONLINE : BASE_218_TEST;
        /**
         * The only endpoint on the points-mall base.
         */
        public static final String SCOREMALL = BASE_218 + "duiba/auto_login";



    }





    /**
     * The IM bases are blank finals set in the static block rather than at declaration; the
     * constants below are literals, so they are available when the block runs.
     */
    public static class IM{
        /**
         * Assigned exactly once, in the static block; Java rejects a read of it by simple name
         * before that assignment, so an initializer added above the block cannot use it.
         */
        public static final String Base_IM;
        public static final String GET_LIST_FROM_USEFUL;
        public static final String GET_STATUS;
        public static final String SET_STATUS;
        public static final String IM_TEST = "http://192.168.3.199:8073/im/";
        /**
         * Alpha and online use the same address, so only ONLINE false changes the IM host.
         */
        public static final String IM_ALPHA = "https://app.carportal.example/broker_im_api/im/";
        public static final String IM_ONLINE = "https://app.carportal.example/broker_im_api/im/";
        static{
            // Must come first in the block: the three lines after it read Base_IM, and moving them
            // above this line would fail to compile because the blank final is not yet assigned.
            Base_IM = Config.ONLINE ? Config.IS_ALPHA ? IM_ALPHA :IM_ONLINE : IM_TEST;
            // Status read and write share the base and differ only in the last segment.
            GET_STATUS = Base_IM +"status/get";
            GET_LIST_FROM_USEFUL =Base_IM +"template/get";
            SET_STATUS = Base_IM +"status/set";
        }
    }

    /**
     * Live uses the same blank-final and static-block pattern as IM, but its endpoint fields are
     * declared after the block. Static initializers run in source order, so those fields see the
     * assigned bases, and moving an endpoint above the block would be rejected as a read of an
     * unassigned final.
     */
    public static class Live{


        /**
         * Root of the live API; the order endpoints append order/business/... directly to it.
         */
        public static final String LIVE_BASE;
        /**
         * LIVE_BASE plus live/; most room, video, preheat and auth endpoints hang off this.
         */
        public static final String LIVE_BASE_LIVE;
        /**
         * LIVE_BASE plus third/; used for the upload-token endpoint.
         */
        public static final String LIVE_BASE_THIRD;
        /**直播间接口.测试**/
        public static final String LIVE_TEST = "http://192.168.3.154:8080/liveapi/";
        public static final String LIVE_ALPHA = "http://testapp.carportal.example/liveapi/";
        public static final String LIVE_ONLINE = "https://app.carportal.example/liveapi/";
        /**live 线上 两个域名切换**/
        private static final String API_BASE_BROKER_ONLINE = "https://app.carportal.example/liveapi/";
        /**
         * Unlike the alpha and online values, this has no liveapi/ segment, so in a test build
         * LIVE_VIDEO_INFO resolves to this host's root plus clive/getVideoInfo.
         */
        private static final String API_BASE_BROKER_TEST = "http://192.168.3.179:8093/";
        private static final String API_BASE_BROKER_ALPHA = "https://testapp.carportal.example/liveapi/";
        /**
         * A private second base for the two clive/ endpoints, video info and live info. It is
         * chosen apart from LIVE_BASE, so those two can sit on a different host than the rest of
         * Live.
         */
        private static final String API_BASE_BROKER;
        static{
            // Assigned first because the two derived bases on the next lines are built from it.
            LIVE_BASE = Config.ONLINE ? Config.IS_ALPHA ? LIVE_ALPHA : LIVE_ONLINE : LIVE_TEST;
            LIVE_BASE_LIVE = LIVE_BASE + "live/";
            LIVE_BASE_THIRD = LIVE_BASE + "third/";
            // Same flag order as LIVE_BASE; for ONLINE true and IS_ALPHA true it yields
            // API_BASE_BROKER_ALPHA.
            API_BASE_BROKER = Config.ONLINE ? Config.IS_ALPHA ? API_BASE_BROKER_ALPHA : API_BASE_BROKER_ONLINE : API_BASE_BROKER_TEST;
        }


        /**用户状态**/
        public static final String LIVE_USER_STATUS =
                LIVE_BASE_LIVE + "accountFunsLog";
        /**订单列表**/
        public static final String LIVE_ORDER_LIST =
                LIVE_BASE_LIVE + "orderList";
        /**获取订单详情**/
        public static final String LIVE_GET_ORDERINFO =
                LIVE_BASE_LIVE + "orderInfo";
        /**未读订单数**/
        public static final String LIVE_NOT_READ_ORDER_COUNT =
                LIVE_BASE_LIVE + "notReadOrderCount";
        /**消除未读数**/
        public static final String LIVE_SET_LIVE_READED =
                LIVE_BASE_LIVE + "setLiveReaded";



        /**直播中的车**/
        public static final String LIVE_GET_LIVE_CAR_LIST =
                LIVE_BASE_LIVE + "liveCarList";
        /**设置价格模板**/
        public static final String LIVE_SET_PRICE_TEMPLET =
                LIVE_BASE_LIVE + "setPriceTemplet";
        /**经销商主播认证状态**/
        public static final String GET_LIVE_STATE =
                LIVE_BASE_LIVE + "getAgentLiveAuthStatus";
        /**提交直播认证信息**/
        public static final String TO_APPLY_LIVE =
                LIVE_BASE_LIVE + "liveAuth";
        /**获取直播间信息**/
        public static final String GET_LIVE_INFO =
                LIVE_BASE_LIVE + "liveInfo";
        /**设置直播间信息**/
        public static final String SET_LIVE_INFO =
                LIVE_BASE_LIVE + "liveRoomSet";
        /**订单修改价格**/
        public static final String LIVE_ORDER_PRICE_SAVE =
                LIVE_BASE_LIVE + "orderCarPriceSave";

        /** 直播/视频的车辆详情**/
        public static final String LIVE_VIDEO_INFO =
                API_BASE_BROKER + "clive/getVideoInfo";


        /**我的视频列表**/
        public static final String LIVE_MY_VIDEO_LIST =
                LIVE_BASE_LIVE + "myVideoList";
        /** 我的粉丝列表**/
        public static final String LIVE_MY_FUNS_LIST =
                LIVE_BASE_LIVE + "myFunsList";
        /**删除视频**/
        public static final String LIVE_VIDEO_DEL =
                LIVE_BASE_LIVE + "videoDel";
        /**获取直播中数据接口**/
        public static final String LIVE_LIVE_END_VIEW =
                LIVE_BASE_LIVE + "liveEndView";
        /**开始直播**/
        public static final String LIVE_START_LIVE =
                LIVE_BASE_LIVE + "liveStart";
        /**结束直播**/
        public static final String LIVE_CLOSE_LIVE =
                LIVE_BASE_LIVE + "liveClose";
        /**创建直播和修改时传菜单下的车型,返回视频信息id实报**/
        public static final String LIVE_REPLY_INFO =
                API_BASE_BROKER + "clive/getLiveInfo";
        /**首页判断显示取消显示**/
        public static final String SHOW_LIVE_OR_NOT =
                LIVE_BASE_LIVE + "dealerLiveShow";
        /**获取七牛云上传token**/
        public static final String GET_QI_NIU =
                LIVE_BASE_THIRD + "getQiniuUploadToken";
        /**更新直播订单状态**/
        public static final String LIVE_NOTIFY_TO_USER =
                LIVE_BASE + "order/business/update";
        /** 浮动层**/
        public static final String GET_SALE_SERIAL_LIST =
                LIVE_BASE_LIVE + "getSellSerialByDealerId";
        /**预热列表**/
        public static final String GET_PREHEAT_LIST =
                LIVE_BASE_LIVE + "hotList";
        /**预热视频详情**/
        public static final String GET_PREHEAT_DETAIL =
                LIVE_BASE_LIVE + "hotView";
        /**新建预热，修改预热**/
        public static final String ADD_PREHEAT =
                LIVE_BASE_LIVE + "saveOrUpdateHotInfo";
        /**取消预热**/
        public static final String CANCLE_PREHEAT =
                LIVE_BASE_LIVE + "hotDel";
        /**上传视频**/
        public static final String UPLOAD_VIDEO =
                LIVE_BASE_LIVE + "saveOrUpdateVideo";


        /** 直播订单列表 **/
        public static final String LIVE_BUSINESS_ORDER_LIST =
                LIVE_BASE + "order/business/account/list";
        /** 直播订单详情 **/
        public static final String LIVE_ORDER_DETAIL =
                LIVE_BASE + "order/business/get";
        /** 直播间直播列表 **/
        public static final String LIVE_SHOW_BUSINESS_ORDER_LIST =
                LIVE_BASE + "order/business/live/list";
        /** 直播订单删除 **/
        public static final String LIVE_ORDER_DELETE =
                LIVE_BASE + "order/business/delete";

    }




}
