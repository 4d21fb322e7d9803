/*
 * Wraps the dealer app's server endpoints so that each public method issues one HTTP request and
 * returns nothing. A method turns its arguments into a parameter map, usually through
 * HashMapUtil.getHashMap, and hands that map with the caller's HttpCallBack to XHttp.obtain().get
 * or post; results reach the caller only through that callback. Session values (getToken(),
 * getUser() dealer and account ids, getDaQuanUid()) come from BaseModel at the moment of the call,
 * so the user and token must already be in place. Several methods use sentinel arguments (0,
 * negative numbers, thresholds, empty strings) to leave a field out of the request rather than
 * send it.
 */
package com.torveto.dealer.ui.base;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.OnlyQuotationBean;
import com.torveto.dealer.http.API;
import com.torveto.dealer.ui.event.LiveInfoEvent;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.torveto.dealer.utils.HashMapUtil;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.XHttp;

import java.io.File;
import java.util.HashMap;

/**
 * Declares no fields, so it keeps no state between calls; everything a request needs comes from
 * its arguments or from the BaseModel getters.
 */
public class Model extends BaseModel {

    /**
     * Uses an absolute configuration URL instead of an API constant, so changing hosts in API does
     * not move this request.
     */
    public void getAddress(HttpCallBack callBack){
        XHttp.obtain()
                .get("https://ask.api.autoportal.example/config"
                        , HashMapUtil.getHashMap("",""), callBack);
    }

    /**
     * In HashMapUtil.getHashMap calls, each '#'-separated name lines up with the value in the same
     * position, so reordering either side silently swaps fields. Here the single dealer, broker
     * and category ids go out under the plural keys dealer_ids, broker_ids and categories.
     */
    public void getClienteleList(String max, int limit, int dealer_id, int broker_id, int level, int category, int step, HttpCallBack callBack) {
        XHttp.obtain()
                .get(API.Common.CLIENTELE_LIST
                        , HashMapUtil.getHashMap("max#limit#dealer_ids#broker_ids#level#categories#step", max, limit, dealer_id,broker_id,level,category, step), callBack);

    }

    /**
     * Two independent choices give four parameter sets: broker_ids of 0 drops the broker filter
     * and categories of 1 drops the category filter. Example: broker_ids=0, categories=1 sends
     * only dealer_ids, is_customer, sources and max; broker_ids=5, categories=3 sends all six
     * fields.
     */
    public void getMainClueList(int broker_ids, int dealer_ids, int is_customer, int categories, int sources, String max, HttpCallBack callBack) {
        if(broker_ids == 0){
            if(categories == 1){
                XHttp.obtain()
                        .get(API.Common.CLUE_LIST
                                , HashMapUtil.getHashMap("dealer_ids#is_customer#sources#max", dealer_ids, is_customer, sources, max), callBack);
            }else{
                XHttp.obtain()
                        .get(API.Common.CLUE_LIST
                                , HashMapUtil.getHashMap("dealer_ids#is_customer#categories#sources#max", dealer_ids, is_customer, categories, sources, max), callBack);
            }
        }else {
            if(categories == 1){
                XHttp.obtain()
                        .get(API.Common.CLUE_LIST
                                , HashMapUtil.getHashMap("broker_ids#dealer_ids#is_customer#sources#max", broker_ids, dealer_ids, is_customer, sources, max), callBack);
            }else{
                XHttp.obtain()
                        .get(API.Common.CLUE_LIST
                                , HashMapUtil.getHashMap("broker_ids#dealer_ids#is_customer#categories#sources#max", broker_ids, dealer_ids, is_customer, categories, sources, max), callBack);
            }
        }
    }

    /**
     * The id is appended straight onto the path constant with no separator added here, so the
     * constant itself must end where the id belongs.
     */
    public void getClienteleDetail(int broker_customer_id, HttpCallBack callBack) {
        XHttp.obtain()
                .get(API.Common.CLIENTELE_DETAIL + broker_customer_id
                        , HashMapUtil.getHashMap("",""), callBack);
    }

    /**
     * dealerId is a long here, unlike the int dealer ids most other methods take; it is passed
     * through unchanged.
     */
    public void getBuildCardState(String mobile, long dealerId, HttpCallBack callBack) {
        XHttp.obtain()
                .get(API.Common.CLIENTELE_GET_STATE
                        , HashMapUtil.getHashMap("mobile#dealer_id", mobile, dealerId), callBack);
    }

    /**
     * Sends the SMS code as an int under smsCode over GET; verifyPhone uses the same
     * mobile#smsCode shape against a different endpoint.
     */
    public void toFastLogin(String phone, int code, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.FAST_LOGIN, HashMapUtil.getHashMap("mobile#smsCode", phone, code), callBack);
    }

    /**
     * The only login call here that uses POST; loginPlatform is fixed at 1 and userSource at a
     * fixed string, neither taken from the caller.
     */
    public void toNormalLogin(String phone, String password, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.NORMAL_LOGIN, HashMapUtil.getHashMap("account#password#loginPlatform#userSource",phone, password, 1,"xyh"),callBack);
    }

    public void getSMSCodeNormal(String phone, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.SEND_SMS_NORMAL, HashMapUtil.getHashMap("mobile", phone), callBack);
    }

    /**
     * Unlike getSMSCodeNormal, also carries a token; changePhone sends the same mobile#token pair.
     */
    public void getSMSCodeNew(String phone, String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.SEND_SMS_NEW, HashMapUtil.getHashMap("mobile#token", phone, token), callBack);
    }

    public void verifyPhone(String phone, int code, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.VERIFY_PHONE, HashMapUtil.getHashMap("mobile#smsCode", phone, code), callBack);
    }

    public void changePhone(String phone, String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.CHANGE_PHONE, HashMapUtil.getHashMap("mobile#token", phone, token), callBack);
    }

    public void changePwd(String phone, String pwd, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.CHANGE_PWD, HashMapUtil.getHashMap("mobile#pwd", phone, pwd), callBack);
    }

    /**
     * Posts the File object itself under the key attach; how a File value is encoded into the
     * request is left to XHttp.
     */
    public void uploadImg(File file, String token, HttpCallBack callBack) {
        XHttp.obtain().post(API.CarCenter.UPLOAD_AVATAR, HashMapUtil.getHashMap("attach", file), callBack);
    }

    /**
     * Reads the dealer id from getUser() when called, so the logged-in user must be available
     * before this runs.
     */
    public void getBannerList(HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.HOME_BANNER, HashMapUtil.getHashMap("dealer_id", getUser().getDealerId()), callBack);
    }

    /**
     * max and limit are passed through unchanged; the method does no paging of its own.
     */
    public void getNewsList(int broker_id, int source, int limit, String max, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.NEWS_LIST, HashMapUtil.getHashMap("broker_id#limit#max#source", broker_id, limit, max, source), callBack);
    }

    /**
     * The current uid from getDaQuanUid() goes out under the plural key uids, and status is fixed
     * at 1.
     */
    public void getNoAnswerList(HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.NO_ANSWER, HashMapUtil.getHashMap("uids#status",getDaQuanUid(),1), callBack);
    }

    public void getDoneAnswerList(int limit, String max, HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.DONE_ANSWER, HashMapUtil.getHashMap("limit#max#uid",limit, max, getDaQuanUid()), callBack);
    }


    /**
     * The city argument is sent as cityId and the question id as question_id; uid is added from
     * getDaQuanUid().
     */
    public void postAnswer(int id, String content,int answerer_city, HttpCallBack callBack) {
        XHttp.obtain().post(API.QA.POST_ANSWER, HashMapUtil.getHashMap(
                "question_id#content#cityId#uid", id, content,answerer_city, getDaQuanUid())
                , callBack);
    }

    public void delAnswer(int answerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.DEL_ANSWER, HashMapUtil.getHashMap("answer_id#uid",answerId,getDaQuanUid()), callBack);
    }

    /**
     * reply_uid and reply_comment_id are always included, so the caller must supply values for
     * them even when the comment replies to nothing in particular.
     */
    public void postComment(int answerId, String content, int reply_uid, int reply_comment_id, HttpCallBack callBack) {
        XHttp.obtain().post(API.QA.POST_COMMENT, HashMapUtil.getHashMap("answer_id#content#uid#reply_uid#reply_comment_id", answerId, content, getDaQuanUid(), reply_uid, reply_comment_id), callBack);
    }

    /**
     * The argument is sent under the key inquiry_id.
     */
    public void getInquiryInfo(String cars_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.GET_INQUIRY_INFO,HashMapUtil.getHashMap("inquiry_id",cars_id),callBack);
    }

    /**
     * Posts to the same POST_COMMENT constant as postComment, carrying quotation, answer_id and
     * content in place of the reply fields.
     */
    public void commitQuotation(String quotation, int answerId, String content, HttpCallBack callBack) {
        XHttp.obtain().post(API.QA.POST_COMMENT,HashMapUtil.getHashMap("quotation#answer_id#content#uid",quotation,answerId,content,getDaQuanUid()),callBack);
    }

    public void getCommentList(int limit, String max, int answerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.COMMENT_LIST,HashMapUtil.getHashMap("limit#max#answer_id",limit,max,answerId),callBack);
    }

    /**
     * The callback is typed to String, so the response reaches the caller in that form.
     */
    public void delComment(int commentId, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.QA.DEL_COMMENT,HashMapUtil.getHashMap("comment_id#uid",commentId,getDaQuanUid()),callBack);
    }

    /**
     * The callback is typed to OnlyQuotationBean; uid is taken from getDaQuanUid().
     */
    public void getQuotationList(int limit, String max, HttpCallBack<OnlyQuotationBean> callBack) {
        XHttp.obtain().get(API.QA.QUOTATION,HashMapUtil.getHashMap("limit#max#uid",limit,max,getDaQuanUid()),callBack);
    }

    /**
     * The file_id argument is sent under the key file_path and cars_will_id under its own name.
     */
    public void uploadReceipt(int customer_id, int broker_id, int cars_will_id, int receipt_id, String file_id , HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPLOAD_RECEIPT, HashMapUtil.getHashMap("customer_id#broker_id#cars_will_id#receipt_id#file_path", customer_id, broker_id, cars_will_id, receipt_id, file_id), callBack);
    }

    /**
     * Type 1 is the SMS list; getTemplateListWechat uses type 2, and the update and add methods
     * below reuse these same two codes.
     */
    public void getTemplateListSMS(int broker_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.TEMPLATE_LIST, HashMapUtil.getHashMap("broker_id#type", broker_id,1), callBack);
    }

    public void getTemplateListWechat(int broker_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.TEMPLATE_LIST, HashMapUtil.getHashMap("broker_id#type", broker_id,2), callBack);
    }

    /**
     * The SMS variant sends a name field, while updateTemplateWechat sends is_default in its
     * place.
     */
    public void updateTemplateSMS(int template_id, int broker_id, String content, String name, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.TEMPLATE_UPDATE, HashMapUtil.getHashMap("template_id#broker_id#type#content#name", template_id, broker_id, 1 ,content, name), callBack);
    }

    public void updateTemplateWechat(int template_id, int broker_id, String content, int isDefault, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.TEMPLATE_UPDATE, HashMapUtil.getHashMap("template_id#broker_id#type#content#is_default", template_id, broker_id, 2 ,content, isDefault), callBack);
    }

    /**
     * Here type comes last in the names and its value 2 comes last in the values, so both lists
     * must keep that matching order.
     */
    public void addTemplateWechat(int broker_id, String content, int isDefault, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.TEMPLATE_ADD, HashMapUtil.getHashMap("broker_id#content#is_default#type", broker_id, content, isDefault ,2), callBack);
    }

    /**
     * Sends no type code; only the template and broker ids identify what is removed.
     */
    public void deleteTemplateWechat(int template_id, int broker_id, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.TEMPLATE_DELETE, HashMapUtil.getHashMap("template_id#broker_id", template_id, broker_id), callBack);
    }

    /**
     * Always limits the search to the current user's dealer; isMySelf adds broker_ids set to the
     * user's account id.
     */
    public void searchClientele(boolean isMySelf, String max, int limit, String keyword,  HttpCallBack callBack) {
        HashMap<String,Object> params = HashMapUtil.getHashMap("max#limit#dealer_ids",max, limit, getUser().getDealerId());
        if(isMySelf){
            params.put("broker_ids",getUser().getAccountId());
        }
        // A keyword that Judge.isNum accepts is sent as mobile; any other keyword is sent as
        // username, so exactly one of the two keys is present.
        if(Judge.isNum(keyword)){
            params.put("mobile",keyword);
        }else{
            params.put("username",keyword);
        }
        XHttp.obtain().get(API.Common.CLIENTELE_SEARCH,params,callBack);
    }

    /**
     * Each of these account updates posts exactly one field plus the token to UPDATE_ACCOUNT, so
     * changing several fields takes several requests.
     */
    public void updateGender(String token, int gender, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPDATE_ACCOUNT, HashMapUtil.getHashMap("sex#token", gender, token), callBack);
    }

    public void updatePhoto(String token, String path, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPDATE_ACCOUNT, HashMapUtil.getHashMap("photoUrl#token", path, token), callBack);
    }

    public void updateAlipay(String token, String alipay, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPDATE_ACCOUNT, HashMapUtil.getHashMap("aliPay#token", alipay, token), callBack);
    }

    public void updateCardId(String token, String cardId, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPDATE_ACCOUNT, HashMapUtil.getHashMap("cardCode#token", cardId, token), callBack);
    }

    public void updateTags(String token, String tags, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPDATE_ACCOUNT, HashMapUtil.getHashMap("professionTag#token", tags, token), callBack);
    }

    /**
     * The year is sent as an int under workYear.
     */
    public void updateYear(String token, int year, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.UPDATE_ACCOUNT, HashMapUtil.getHashMap("workYear#token", year, token), callBack);
    }

    public void getPushSwitch(int broker_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.PUSH_SWITCH_LIST, HashMapUtil.getHashMap("broker_id", broker_id),callBack);
    }

    /**
     * The switch id goes out under the key swich_id, next to set_type.
     */
    public void updatePushSwitch(int broker_id, int swich_id, int set_type, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.PUSH_SWITCH_UPDATE, HashMapUtil.getHashMap("broker_id#swich_id#set_type", broker_id, swich_id, set_type),callBack);
    }

    /**
     * The dealer id is appended to the DEALER_MASTER path.
     */
    public void getMasters(int dealerid, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.DEALER_MASTER + dealerid,HashMapUtil.getHashMap("",""), callBack);
    }

    /**
     * Uses absolute URLs with fixed method names rather than API constants; nostopsale is fixed at
     * 1 here and in getAllMasterSerials.
     */
    public void getAllMasters(HttpCallBack callBack) {
        XHttp.obtain().get("https://app.api.autoportal.example/car/carmaster/masterlist", HashMapUtil.getHashMap("method#nostopsale","car.getallmaster",1), callBack);
    }

    /**
     * The master id is appended to the path, and isListed is fixed at 1.
     */
    public void getAllMasterSerials(int masterId, HttpCallBack callBack) {
        XHttp.obtain().get("https://app.api.autoportal.example/car/carmaster/seriallist/"+masterId, HashMapUtil.getHashMap("method#nostopsale#isListed","car.getmasterserial",1,1), callBack);
    }

    /**
     * The serial id goes out as serialId and involveHaltSales is fixed at 1.
     */
    public void getAllMasterSerialsCars(int serialId, HttpCallBack callBack) {
        XHttp.obtain().get("https://app.api.autoportal.example/app/carserial/querySumUpCars", HashMapUtil.getHashMap("method#serialId#involveHaltSales","car.querySumUpCars",serialId,1), callBack);
    }

    /**
     * The device id is read from DeviceInfoUtil when called; platform 2 and askTypeId 7 are fixed
     * values.
     */
    public void doFeedBack(String content, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.FEEDBACK, HashMapUtil.getHashMap("method#deviceId#platform#askTypeId#content","comment.addFeedback", DeviceInfoUtil.getDeviceId(),2,7,content),callBack);
    }

    /**
     * Always requests page 1 with 20 rows, so only the first 20 public clues can be reached
     * through this method.
     */
    public void getPublicClueList(int dealerId, int businessModelId, int cityId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.PUBLIC_CLUE_LIST, HashMapUtil.getHashMap("dealerId#businessModelId#cityId#pageNum#pageSize",dealerId, businessModelId,cityId,1,20),callBack);
    }

    public void pickUpClue(long clue_pool_id, long broker_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.PICK_UP_CLUE, HashMapUtil.getHashMap("clue_pool_id#broker_id",clue_pool_id, broker_id),callBack);
    }

    /**
     * Fixed type 11 and page size 20; dealerId and agentId both come from getUser() when called.
     */
    public void getPromotionList(int pageNum, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.DEALER_PROMOTION, HashMapUtil.getHashMap("dealerId#type#pageNo#pageSize#agentId",getUser().getDealerId(),11,pageNum,20,getUser().getAccountId()),callBack);
    }

    /**
     * cars_will_id is sent here as customer_cars_will_id, whereas uploadReceipt sends it as
     * cars_will_id.
     */
    public void getReceiptStatus(int customer_id, int broker_id, int cars_will_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.GET_RECEIPT_STATUS, HashMapUtil.getHashMap("customer_id#broker_id#customer_cars_will_id",customer_id,broker_id,cars_will_id), callBack);
    }

    /**
     * The id is appended to the path and a fixed method name is added as a parameter.
     */
    public void getIMUserInfo(String easeMobId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.IM_USER_INFO + easeMobId,HashMapUtil.getHashMap("method","user.geteuserinfo"),callBack);
    }

    /**
     * Posts only the session token from getToken().
     */
    public void getUserInfo(HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.GET_USER_INFO,HashMapUtil.getHashMap("token",getToken()), callBack);
    }

    /**
     * The limit is fixed at 100, so at most that many underlings are asked for in one call.
     */
    public void getUnderlingList(int dealer_id, int broker_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.UNDERLING_LIST,HashMapUtil.getHashMap("dealer_id#broker_id#limit",dealer_id, broker_id,100), callBack);
    }

    /**
     * An empty step, as judged by Judge.isEmpty, sends uid alone; otherwise step is added under
     * the key time.
     */
    public void getTaskList(int login_id, String step, HttpCallBack callBack) {
        if(Judge.isEmpty(step)){
            XHttp.obtain().get(API.Common.TASK_LIST,HashMapUtil.getHashMap("uid",login_id),callBack);
        }else {
            XHttp.obtain().get(API.Common.TASK_LIST,HashMapUtil.getHashMap("uid#time",login_id, step),callBack);
        }
    }

    public void getCarList(int seriesId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.CAR_LIST, HashMapUtil.getHashMap("dealerId#serialId", getUser().getDealerId(), seriesId),callBack);
    }

    /**
     * The message types are a fixed comma-separated list and the limit is fixed at 10; only the
     * max cursor comes from the caller.
     */
    public void getSystemMessageList(String max, HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.SYSTEM_MESSAGE_LIST,HashMapUtil.getHashMap("uid#types#limit#max", getDaQuanUid(),"3,4,5,6,7,8",10,max),callBack);
    }

    public void getAgentDetail(int brokerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.AGENT_DETAIL + brokerId,HashMapUtil.getHashMap("",""), callBack);
    }

    /**
     * A broker_clue_id of 0 leaves broker_clue_id out of the request. Example: broker_clue_id=0
     * posts six fields starting at broker_id; broker_clue_id=42 posts seven, with broker_clue_id
     * first.
     */
    public void buildCard(long broker_clue_id , long broker_id , long dealer_id , String username , String mobile, int level, int car_id, HttpCallBack callBack){
            if(broker_clue_id == 0){
                XHttp.obtain().post(API.Common.BUILD_CARD_CUSTOMER,
                        HashMapUtil.getHashMap("broker_id#dealer_id#username#mobile#level#car_id"
                                , broker_id, dealer_id, username, mobile, level, car_id), callBack);
            }else {
                XHttp.obtain().post(API.Common.BUILD_CARD_CUSTOMER,
                        HashMapUtil.getHashMap("broker_clue_id#broker_id#dealer_id#username#mobile#level#car_id"
                                , broker_clue_id, broker_id, dealer_id, username, mobile, level, car_id), callBack);
            }
        }

    /**
     * Same branching as buildCard on broker_clue_id, with customer_token added as the last field
     * in both branches.
     */
    public void imbuildCard(long broker_clue_id, long broker_id, long dealer_id, String username, String mobile, int level, int car_id, String token, HttpCallBack callBack) {
        if(broker_clue_id == 0){
            XHttp.obtain().post(API.Common.BUILD_CARD_CUSTOMER,
                    HashMapUtil.getHashMap("broker_id#dealer_id#username#mobile#level#car_id#customer_token"
                            , broker_id, dealer_id, username, mobile, level, car_id, token), callBack);
        }else {
            XHttp.obtain().post(API.Common.BUILD_CARD_CUSTOMER,
                    HashMapUtil.getHashMap("broker_clue_id#broker_id#dealer_id#username#mobile#level#car_id#customer_token"
                            , broker_clue_id, broker_id, dealer_id, username, mobile, level, car_id, token), callBack);
        }
    }

    /**
     * The broker id comes from getUser().getAccountId() when called.
     */
    public void getScoreList(String max,int limit ,HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.SCORE_LIST,HashMapUtil.getHashMap("broker_id#max#limit", getUser().getAccountId(), max, limit), callBack);
    }

    public void getScoreTaskList(HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.TASK_LIST_POINT, HashMapUtil.getHashMap("",""), callBack);
    }

    //直播间
    public void liveUpdateUserStatus(HttpCallBack callBack) {
        // Most live-room methods in this group identify the user by getToken() rather than by
        // account ids.
        XHttp.obtain().post(API.Live.LIVE_USER_STATUS,HashMapUtil.getHashMap("token",getToken()), callBack);
    }

    public void liveGetOrderList(int liveid, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_ORDER_LIST,HashMapUtil.getHashMap("token#liveId",getToken(),liveid), callBack);
    }

    public void liveGetNotReadOrderCount(int liveid, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_NOT_READ_ORDER_COUNT,HashMapUtil.getHashMap("token#liveId",getToken(),liveid), callBack);
    }

    public void liveSetLiveReaded(int liveId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_SET_LIVE_READED,HashMapUtil.getHashMap("token#liveId",getToken(),liveId), callBack);
    }

    public void liveGetOrderInfo(int orderId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_GET_ORDERINFO,HashMapUtil.getHashMap("token#orderId",getToken(),orderId), callBack);
    }

    public void liveGetLiveCarList(int flag, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_GET_LIVE_CAR_LIST,HashMapUtil.getHashMap("token#flag",getToken(),flag), callBack);
    }

    public void liveGetLiveState(HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.GET_LIVE_STATE,HashMapUtil.getHashMap("token",getToken()), callBack);
    }

    public void liveToApplyLive(String accountName, String accountHeadUrl, int accountSex, String cardPositiveUrl, String cardNegativeUrl, HttpCallBack callBack) {
        // is_agree_protocol is always sent as 1, whatever the caller passes.
        XHttp.obtain().post(API.Live.TO_APPLY_LIVE,HashMapUtil.getHashMap(
                "token#accountName#accountHeadUrl#accountSex#cardPositiveUrl#cardNegativeUrl#is_agree_protocol"
        ,getToken(), accountName, accountHeadUrl, accountSex, cardPositiveUrl, cardNegativeUrl, 1), callBack);
    }

    public void liveGetLiveInfo(HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.GET_LIVE_INFO,HashMapUtil.getHashMap("token",getToken()), callBack);
    }

    public void liveSetLiveInfo(long liveTime, String cover, String title, int seriesId, String ids, int roomid,HttpCallBack callBack) {
        HashMap<String,Object> params = HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#carIds"
                , getToken(), liveTime, cover, title, seriesId, ids);
        // roomId is added only when roomid is positive. Example: roomid=0 sends six fields, and
        // roomid=12 adds roomId=12.
        if(roomid > 0){
            params.put("roomId", roomid);
        }
        XHttp.obtain().post(API.Live.SET_LIVE_INFO, params, callBack);
    }

    /**
     * A priceId of 0 leaves priceId out; any other value is inserted right after token. Some
     * arguments go out under different keys: taxPrice as purchaseTax, plateFee as licensePrice,
     * poundageFee as stockOutPrice, pricePlanExplain as memo and MP as estimatePrice.
     */
    public void liveSetPriceTemplet(int priceId, int carId ,long barePrice, long taxPrice, long plateFee, long poundageFee, long insurancePrice, long mpBeginTime, long mpEndTime, long decoratePrice, String pricePlanExplain,long MP, HttpCallBack callBack) {
        if (priceId == 0) {
            XHttp.obtain().get(API.Live.LIVE_SET_PRICE_TEMPLET, HashMapUtil.getHashMap("token" +
                            "#liveCarId#barePrice#purchaseTax#licensePrice#stockOutPrice#insurancePrice#priceBeginTimeLong#priceEndTimeLong#decoratePrice#memo#estimatePrice"
                    , getToken(),carId, barePrice, taxPrice, plateFee, poundageFee, insurancePrice, mpBeginTime, mpEndTime, decoratePrice, pricePlanExplain, MP), callBack);
        }else {
            XHttp.obtain().get(API.Live.LIVE_SET_PRICE_TEMPLET, HashMapUtil.getHashMap("token" +
                            "#priceId#liveCarId#barePrice#purchaseTax#licensePrice#stockOutPrice#insurancePrice#priceBeginTimeLong#priceEndTimeLong#decoratePrice#memo#estimatePrice" ,
                    getToken(), priceId,carId, barePrice, taxPrice, plateFee, poundageFee, insurancePrice, mpBeginTime, mpEndTime, decoratePrice, pricePlanExplain, MP), callBack);
        }
    }

    /**
     * Uses the same field mapping as liveSetPriceTemplet, with orderId in place of priceId.
     */
    public void liveOrderCarPriceSave(int orderId , int carId , long barePrice, long taxPrice, long plateFee, long poundageFee, long insurancePrice, long mpBeginTime, long mpEndTime, long decoratePrice, String pricePlanExplain,long MP, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_ORDER_PRICE_SAVE, HashMapUtil.getHashMap("token" +
                        "#orderId#liveCarId#barePrice#purchaseTax#licensePrice#stockOutPrice#insurancePrice#priceBeginTimeLong#priceEndTimeLong#decoratePrice#memo#estimatePrice"
                , getToken(),orderId,carId, barePrice, taxPrice, plateFee, poundageFee, insurancePrice, mpBeginTime, mpEndTime, decoratePrice, pricePlanExplain, MP), callBack);
    }

    public void liveGetPriceTemplet(int carId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.SET_LIVE_INFO, HashMapUtil.getHashMap("token#liveCarId",getToken(),carId), callBack);
    }

    /**
     * Page size is fixed at 10; the caller supplies only the page number and the flag.
     */
    public void liveGetMyVideoList(int page, int flag,HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_MY_VIDEO_LIST, HashMapUtil.getHashMap("token#current_page#page_size#flag",getToken(),page,10,flag), callBack);
    }

    /**
     * Sends no token; only a fixed method name and the video id.
     */
    public void liveGetVideoInfo(int videoId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_VIDEO_INFO,HashMapUtil.getHashMap("method#videoId","getVideoInfo",videoId), callBack);
    }

    public void liveGetMyFansList(int page, int pagesize, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_MY_FUNS_LIST,HashMapUtil.getHashMap("token#current_page#page_size",getToken(),page, pagesize), callBack);
    }

    public void liveDelVideo(int videoId, int flag, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_VIDEO_DEL,HashMapUtil.getHashMap("token#videoId#flag",getToken(), videoId, flag), callBack);
    }

    /**
     * leaveTime is sent as duration and watchCount as viewCount.
     */
    public void liveGetLiveEndView(int liveId, int leaveTime, int watchCount, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_LIVE_END_VIEW, HashMapUtil.getHashMap("token#liveId#duration#viewCount", getToken(), liveId, leaveTime, watchCount), callBack);
    }

    /**
     * Builds the map by hand so that each optional field is added only when it passes its own
     * check; broker_customer_id and broker_id are always sent.
     */
    public void commitUpdateInfo(int customerId, int step, int gender, String date, int level, String username, String remarkText, HttpCallBack<String> callBack) {
        HashMap<String ,Object> params = new HashMap<>();
        params.put("broker_customer_id",customerId);
        params.put("broker_id",getUser().getAccountId());
        // step, gender and level act as their own "no change" markers: step or level of 10 or
        // more, or gender of 3 or more, is left out. Example: step=10, gender=1, level=2 sends
        // gender and level but not step.
        if(step < 10){
            params.put("step",step);
        }

        if(gender < 3){
            params.put("gender",gender);
        }
        // An empty date, username or remark, as judged by Judge.isEmpty, is omitted rather than
        // sent blank.
        if(!Judge.isEmpty(date)){
            params.put("next_contact_time",date);
        }
        if(level <10){
            params.put("level",level);
        }
        if(!Judge.isEmpty(username)){
            params.put("username",username);
        }
        if(!Judge.isEmpty(remarkText)){
            params.put("remark",remarkText);
        }
        XHttp.obtain().post(API.Common.CLIENTELE_UPDATEINFO,params,callBack);
    }

    /**
     * Posts to the same CLIENTELE_UPDATEINFO endpoint as commitUpdateInfo, but with car fields:
     * car_id only when positive, and pay_type, exchange_type and is_allopatry_register only when
     * below 3.
     */
    public void commitCarwillUpdateInfo(int customerId,int carId, int payType, int isReplace, int isAcross, HttpCallBack callBack) {
        HashMap<String ,Object> params = new HashMap<>();
        params.put("broker_customer_id",customerId);
        params.put("broker_id",getUser().getAccountId());
        if(carId > 0){
            params.put("car_id",carId);
        }
        if(payType < 3){
            params.put("pay_type",payType);
        }
        if(isReplace < 3){
            params.put("exchange_type",isReplace);
        }
        if(isAcross < 3){
            params.put("is_allopatry_register",isAcross);
        }
        XHttp.obtain().post(API.Common.CLIENTELE_UPDATEINFO,params,callBack);
    }

    public void getOperationHistory(int target_id , HttpCallBack callBack) {
        // type is fixed at 2, and dealer_id comes from getUser() when called.
        XHttp.obtain().get(API.Common.CLIENTELE_OPERATION_HISTORY, HashMapUtil.getHashMap("dealer_id#target_id#type", getUser().getDealerId(),target_id,2),callBack);
    }

    /**
     * Posts the caller's map unchanged; the caller must build every field the endpoint needs.
     */
    public void addCar(HashMap<String, Object> params, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.CLIENTELE_ADD_CAR, params , callBack);
    }

    public void modificationCar(HashMap<String, Object> params, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.CLIENTELE_MODIFICATION_CAR, params , callBack);
    }

    public void delNews(int materiel_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.NEWS_DEL,HashMapUtil.getHashMap("broker_id#materiel_id",getUser().getAccountId(),materiel_id), callBack);
    }

    public void getScoreMallUrl(HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.SCOREMALL,HashMapUtil.getHashMap("broker_id",getUser().getAccountId()), callBack);
    }

    public void delCarMessage(int carMessageId, HttpCallBack callBack) {
        XHttp.obtain().post(API.Common.CLIENTELE_DEL,HashMapUtil.getHashMap("broker_customer_car_id#broker_id", carMessageId, getUser().getAccountId()), callBack);
    }

    /**
     * question_id goes both into the path and into the parameters; an answer_id of 0 is left out.
     */
    public void getDetail(int question_id, int answer_id, HttpCallBack<AnswerBean.ListBean> httpCallBack) {
        HashMap<String ,Object> params = new HashMap<>();
        if (answer_id != 0){
            params.put("answer_id",answer_id);
        }
        params.put("question_id",question_id);
        params.put("uid",getDaQuanUid());
        XHttp.obtain().get(API.QA.Get_DETAIL + question_id,params,httpCallBack);
    }

    public void getNewsTab(HttpCallBack callBack) {
        // Sends an empty raw HashMap, so no parameters are added here.
        XHttp.obtain().get(API.Common.NEWS_TAB, new HashMap(), callBack);
    }

    public void setClueRead(long broker_id, long broker_clue_id, int type, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.CLUE_READ, HashMapUtil.getHashMap("broker_id#broker_clue_id#type", broker_id, broker_clue_id, type),callBack);
    }

    public void getAdInfo(HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.NO_ANSWER_AD,HashMapUtil.getHashMap("name#uid","broker.home",getDaQuanUid()), callBack);
    }

    /**
     * jsonType is appended to the TASK_APPLY path; uid is the current account id.
     */
    public void taskApply(String jsonType, String targetId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.TASK_APPLY + jsonType,
                HashMapUtil.getHashMap("uid#target_id",getUser().getAccountId(),targetId), callBack);
    }

    public void getQuotationInfo(String itemId, HttpCallBack callBack) {
        XHttp.obtain().get(API.QA.GET_QUOTATION_INFO,HashMapUtil.getHashMap("id",itemId),callBack);
    }

    public void customerContact(int customerId,boolean isPhone, HttpCallBack callBack) {
        // isPhone true sends type 1, and false sends type 2.
        XHttp.obtain().get(API.Common.CUSTOMER_CONTACT,HashMapUtil.getHashMap("broker_customer_id#broker_id#type",customerId,getUser().getAccountId(),isPhone?1:2), callBack);
    }

    /**
     * A lastLiveId of 0 sends the token alone; any other value is added as hotId.
     */
    public void liveOpen(int lastLiveId, HttpCallBack callBack) {
        if(lastLiveId == 0){
            XHttp.obtain().post(API.Live.LIVE_START_LIVE,HashMapUtil.getHashMap("token",getToken()), callBack);
        }else {
            XHttp.obtain().post(API.Live.LIVE_START_LIVE,HashMapUtil.getHashMap("token#hotId",getToken(),lastLiveId), callBack);
        }
    }

    public void assignBroker(int broker_id, int target_broker_id,int broker_customer_id, HttpCallBack callBack) {
        // broker_customer_id is sent under the key broker_clue_id.
        XHttp.obtain().post(API.Common.ASSIGN_BROKER_MANAGER, HashMapUtil.getHashMap("broker_id#target_broker_id#broker_clue_id",broker_id, target_broker_id, broker_customer_id),callBack);
    }

    public void liveClose(int liveId,HttpCallBack callBack) {
        XHttp.obtain().post(API.Live.LIVE_CLOSE_LIVE,HashMapUtil.getHashMap("token#liveId",getToken(),liveId),callBack);
    }

    /**
     * The callback is typed to LiveInfoEvent, and the request carries a fixed method name with the
     * live id and token.
     */
    public void getInfo(int liveId, HttpCallBack<LiveInfoEvent> callBack) {
        XHttp.obtain().get(API.Live.LIVE_REPLY_INFO,HashMapUtil.getHashMap("method#liveId#token","getLiveInfo",liveId,getToken()),callBack);
    }

    public void logMaterial(int newsId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.LOG_MATIERIAL,HashMapUtil.getHashMap("broker_id#dealer_id#materiel_id",getUser().getAccountId(),getUser().getDealerId(),newsId),callBack);
    }

    /**
     * The device id is read from DeviceInfoUtil at call time and sent with the platform token,
     * name and avatar.
     */
    public void judgeSingleLogin(String platformToken, String name, String avatarUrl, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.ACCOUNT_SINGLE,HashMapUtil.getHashMap("userToken#userName#userPic#deviceId",platformToken,name,avatarUrl, DeviceInfoUtil.getDeviceId()),callBack);
    }

    public void refreshToken(String plateformToken, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.REFRESH_TOKEN,HashMapUtil.getHashMap("userToken", plateformToken),callBack);
    }

    public void showLiveOrNot(int dealerid, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.SHOW_LIVE_OR_NOT,HashMapUtil.getHashMap("dealerId",dealerid),callBack);
    }

    public void getQiNiuToken(HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.GET_QI_NIU,HashMapUtil.getHashMap("token",getToken()),callBack);
    }

    public void getSaleSerialList(HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.GET_SALE_SERIAL_LIST,HashMapUtil.getHashMap("token",getToken()),callBack);
    }

    /**
     * liveBeginTime is System.currentTimeMillis() at the moment of the call. An empty selIds drops
     * both saleSerialIds and saleSerialNames, so selNames is ignored then; showMaster goes out as
     * the boolean sellSwitch.
     */
    public void setLiveInfo(String liveCover, String videoTitle, int serialId, String serialName, String selIds, String selNames, boolean showMaster, HttpCallBack callBack) {
        if(!Judge.isEmpty(selIds)){
            XHttp.obtain().post(API.Live.SET_LIVE_INFO,HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#serialName#saleSerialIds#saleSerialNames#sellSwitch",
                    getToken(),System.currentTimeMillis(), liveCover, videoTitle, serialId, serialName, selIds, selNames, showMaster), callBack);
        }else {
            XHttp.obtain().post(API.Live.SET_LIVE_INFO,HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#serialName#sellSwitch",
                    getToken(),System.currentTimeMillis(), liveCover, videoTitle, serialId, serialName, showMaster), callBack);
        }
    }

    /**
     * Two independent choices give four parameter sets: a non-empty selectIds adds the sale serial
     * ids and names, and a non-zero lastId adds hotId before sellSwitch. Example: selectIds empty
     * and lastId=7 posts token through serialName, then hotId=7 and sellSwitch.
     */
    public void addPreheat(long startTime, String cover, String videoTitle, int serialId, String serialName, String selectIds, String selNames, int lastId, boolean showMaster, HttpCallBack callBack) {
        if(!Judge.isEmpty(selectIds)){
            if(lastId == 0){
                XHttp.obtain().post(API.Live.ADD_PREHEAT,HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#serialName#saleSerialIds#saleSerialNames#sellSwitch",
                        getToken(), startTime, cover, videoTitle, serialId, serialName, selectIds, selNames, showMaster), callBack);
            }else {
                XHttp.obtain().post(API.Live.ADD_PREHEAT,HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#serialName#saleSerialIds#saleSerialNames#hotId#sellSwitch",
                        getToken(), startTime, cover, videoTitle, serialId, serialName, selectIds, selNames, lastId, showMaster), callBack);
            }
        }else {
            if(lastId == 0){
                XHttp.obtain().post(API.Live.ADD_PREHEAT,HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#serialName#sellSwitch",
                        getToken(), startTime, cover, videoTitle, serialId, serialName, showMaster), callBack);
            }else {
                XHttp.obtain().post(API.Live.ADD_PREHEAT,HashMapUtil.getHashMap("token#liveBeginTime#liveCover#liveRoomName#serialId#serialName#hotId#sellSwitch",
                        getToken(), startTime, cover, videoTitle, serialId, serialName, lastId, showMaster), callBack);
            }
        }
    }

    /**
     * Uses POST with page size fixed at 10.
     */
    public void getPreheatList(int page, HttpCallBack callBack) {
        XHttp.obtain().post(API.Live.GET_PREHEAT_LIST,HashMapUtil.getHashMap( "token#current_page#page_size",getToken(),page, 10), callBack);
    }

    public void getPreheatDetail(int id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.GET_PREHEAT_DETAIL, HashMapUtil.getHashMap("token#hotId",getToken(),id), callBack);
    }

    /**
     * The id is sent as hotId, the same key liveOpen and addPreheat use.
     */
    public void cancelPreheat(int lastId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.CANCLE_PREHEAT,HashMapUtil.getHashMap("token#hotId",getToken(),lastId),callBack);
    }

    public void uploadVideo(String url, String fileId, int seriesId, String serialName, String cover, HttpCallBack callBack) {
        // fileId is sent under videoTitle, and isTop is always false.
        XHttp.obtain().post(API.Live.UPLOAD_VIDEO,HashMapUtil.getHashMap("videoUrl#videoTitle#isTop#serialId#serialName#videoCoverpic#token",url,fileId,false,seriesId,serialName,cover,getToken()), callBack);
    }

    public void getLiveOrderList(int page,int state,HttpCallBack callBack) {
        // token is put once by getHashMap and again below; the second put replaces the entry, so
        // the map holds one token.
        HashMap<String, Object> params = HashMapUtil.getHashMap("token", getToken());
        params.put("pageNum",page);
        params.put("pageSize",20);
        params.put("accountId",getUser().getAccountId());
        params.put("token",getToken());
        // A negative state leaves orderStatus out, and 0 or above is sent. Example: state=-1 sends
        // only pageNum, pageSize 20, accountId and token.
        if(state >= 0){
            params.put("orderStatus",state);
        }
        XHttp.obtain().get(API.Live.LIVE_BUSINESS_ORDER_LIST,params, callBack);
    }

    public void getLiveOrderDetail(int id, HttpCallBack callBack) {
        XHttp.obtain().get(API.Live.LIVE_ORDER_DETAIL, HashMapUtil.getHashMap("token#id",getToken(),id), callBack);
    }

    public void getLiveShowOrderList(int page,int liveId, HttpCallBack callBack) {
        HashMap<String, Object> params = HashMapUtil.getHashMap("token", getToken());
        params.put("pageNum",page);
        // pageSize is fixed at 10000, so one page is asked to hold the whole list for that live.
        params.put("pageSize",10000);
        params.put("liveId",liveId);
        params.put("token",getToken());
        XHttp.obtain().get(API.Live.LIVE_SHOW_BUSINESS_ORDER_LIST,params, callBack);
    }

    public void swichVideoLine(int videoId, HttpCallBack callBack) {
        // flag 1 and online true are fixed; only the video id varies.
        XHttp.obtain().get(API.Common.SWITCH_VIDEO_LINE, HashMapUtil.getHashMap("videoId#token#flag#online",videoId,getToken(),1,true), callBack);
    }

    public void notifyToUser(HashMap hashMap, HttpCallBack callBack) {
        // Removes "sign" from the caller's own map before posting, so the caller sees that entry
        // gone afterwards.
        hashMap.remove("sign");
        XHttp.obtain().post(API.Live.LIVE_NOTIFY_TO_USER, hashMap, callBack);
    }

    public void deleteOrder(int orderId, HttpCallBack callBack) {
        XHttp.obtain().post(API.Live.LIVE_ORDER_DELETE, HashMapUtil.getHashMap("id#token",orderId,getToken()), callBack);
    }

    public void getVideoDetail(int videoid, HttpCallBack callBack) {
        // The id goes out under the lowercase key videoid with a fixed method name.
        XHttp.obtain().get(API.Common.VIDEO_DETAIL, HashMapUtil.getHashMap("method#videoid","video.getVideoDetail",videoid), callBack);
    }

    public void getWxUserInfo(String easeMobId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.GET_WX_USER_INFO, HashMapUtil.getHashMap("userId",easeMobId), callBack);
    }

    public void getLiveOrderCount(int orderId, HttpCallBack callBack) {
        XHttp.obtain().get(API.Common.GET_LIVE_ORDER_NUM,HashMapUtil.getHashMap("token#id",getToken(),orderId), callBack);
    }

    public void getStatus(int brokerId, String tokens, HttpCallBack callBack) {
        // The single brokerId is sent under the plural key brokerIds, and tokens is sent as token.
        XHttp.obtain().post(API.IM.GET_STATUS,HashMapUtil.getHashMap("brokerIds#token",brokerId,tokens),callBack);
    }

    public void getList(int dealerid, String tokens, HttpCallBack callBack) {
        // Here the tokens argument is sent under the key tokens and the dealer id as dealerid.
        XHttp.obtain().get(API.Common.GET_LIST_BUILD_CARD,HashMapUtil.getHashMap("dealerid#tokens",dealerid,tokens),callBack);
    }

    public void getListFromUseful(String token,HttpCallBack callBack) {
        XHttp.obtain().post(API.IM.GET_LIST_FROM_USEFUL,HashMapUtil.getHashMap("token",token),callBack);
    }

    public void setStatus(String token, int status, HttpCallBack callBack) {
        XHttp.obtain().post(API.IM.SET_STATUS,HashMapUtil.getHashMap("token#status",token,status),callBack);
    }

    public void getHeaderData(int dealerId, String customToken, HttpCallBack callBack) {
        // The customer token is sent as customer_token next to dealerid.
        XHttp.obtain().get(API.Common.GET_IM_HEADER,HashMapUtil.getHashMap("dealerid#customer_token",dealerId,customToken),callBack);
    }

    public void getConfig(HttpCallBack callBack) {
        // Requests one fixed content piece by name, using the API.UPDATE_APP endpoint.
        XHttp.obtain().get(API.UPDATE_APP,
                HashMapUtil.getHashMap("method#names","piece.content","xyh_clue_source_config"),
                callBack);
    }
}
