/*
 * Loads and submits the data behind a home tab: clue lists, banners, subordinate lists, live
 * state, card creation, read marks, task reports and live visibility. Each public method hands its
 * arguments to a request on the inherited m along with an anonymous HttpCallBack. Most callbacks
 * post a Runnable through handler, and that Runnable parses the reply with fastjson and calls the
 * matching method on the view v. Replies mostly arrive as raw strings, so this class does the
 * parsing and empty checks and decides between the success and failure calls. getNewsTab differs:
 * it writes the fetched tabs into the static APPConstants.newsTabs without touching the view, and
 * getData then asks for defaults when that list is empty.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.BannerBean;
import com.torveto.dealer.bean.ClueBean;
import com.torveto.dealer.bean.NewsTab;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.ui.inter.TabOneInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class TabOnePresenter extends BasePresenter<TabOneInter> {
    public TabOnePresenter(TabOneInter view) {
        super(view);
    }

    /**
     * The reply is a JSON object. A has_more of 1 becomes true, next_max is passed through as a
     * string, and list is parsed into ClueBean items. For example,
     * {"has_more":1,"next_max":"88","list":[...]} gives onListSuccess(true, "88", clues).
     */
    public void getList(int broker_ids, int dealer_ids, int is_customer, int categories, int sources, String max) {
        m.getMainClueList(broker_ids, dealer_ids, is_customer, categories, sources, max, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty reply makes no view call, so the view gets neither success nor
                        // failure for it. The reply text is parsed three times, once for each
                        // field.
                        if (!Judge.isEmpty(s)) {
                            v.onListSuccess(JSONObject.parseObject(s).getInteger("has_more") == 1, JSONObject.parseObject(s).getString("next_max"), JSONObject.parseArray(JSONObject.parseObject(s).getString("list"), ClueBean.class));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(s);
                    }
                });
            }
        });
    }

    public void getBannerList() {
        m.getBannerList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(s)) {
                            v.onBannerSuccess(JSONObject.parseArray(s, BannerBean.class));
                        }
                    }
                });
            }

            // The posted Runnable is empty, so a failed banner request reaches the view as nothing
            // at all. A successful reply is read as a bare JSON array of BannerBean.
            @Override
            public void onFailed(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {}
                });
            }
        });
    }

    public void getUnderlingList(int dealer_id, int broker_id) {
        m.getUnderlingList(dealer_id, broker_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty reply and an empty list field both end in onUnderlingFail with
                        // an empty message. This sets them apart from request failures, which
                        // carry the server text.
                        JSONObject obj = Judge.isEmpty(s) ? null : JSONObject.parseObject(s);
                        String list = obj == null ? null : obj.getString("list");
                        if (!Judge.isEmpty(list)) {
                            v.onUnderlingSuccess(JSONObject.parseArray(list, UnderlingBean.class));
                        } else {
                            v.onUnderlingFail("");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUnderlingFail(s);
                    }
                });
            }
        });
    }

    public void getLiveState() {
        m.liveGetLiveState(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The state reply comes in two shapes. A bare integer such as "2" gives
                        // onGetStateSuccess(2, ""). A JSON object such as
                        // {"status":3,"opReason":"..."} gives status 3 with that reason, and
                        // getIntValue yields 0 when status is absent. An empty reply makes no view
                        // call.
                        if (!Judge.isEmpty(s)) {
                            if (Judge.isIntNum(s)) {
                                v.onGetStateSuccess(Integer.parseInt(s), "");
                            } else {
                                v.onGetStateSuccess(JSONObject.parseObject(s).getIntValue("status"),
                                        JSONObject.parseObject(s).getString("opReason"));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetStateFail(s);
                    }
                });
            }
        });
    }

    public void buildCard(long broker_clue_id, long broker_id, long dealer_id, String username, String mobile, int level, int car_id) {
        m.buildCard(broker_clue_id, broker_id, dealer_id, username, mobile, level, car_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The substring test guards the parse. A reply without brokerCustomerId
                        // goes to onBuildFail with "建卡失败".
                        if (s.contains("brokerCustomerId")) {
                            v.onBuildSuccess(JSONObject.parseObject(s).getInteger("brokerCustomerId"));
                        } else {
                            v.onBuildFail("建卡失败");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBuildFail(s);
                    }
                });
            }
        });
    }

    public void getNewsTab() {
        // These callbacks call no view method and do not post through handler, so they run on
        // whatever thread delivers the HttpCallBack result.
        m.getNewsTab(new HttpCallBack<NewsTab>() {
            @Override
            public void onSuccess(List<NewsTab> newsTabs) {
                // The fetched list replaces the shared static field even when it is empty. getData
                // runs after both success and failure.
                APPConstants.newsTabs = newsTabs;
                getData();
            }

            @Override
            public void onFailed(String s) {
                getData();
            }
        });
    }

    private void getData() {
        // Defaults are requested only when the stored list is empty, so a failed fetch keeps any
        // tabs stored earlier.
        if (Judge.isEmpty(APPConstants.newsTabs)) {
            APPConstants.getDefaultNewsTab();
        }
    }

    public void setRead(long broker_id, long broker_clue_id, int type) {
        // The raw reply string goes to onReadSuccess without parsing.
        m.setClueRead(broker_id, broker_clue_id, type, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReadSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReadFail(s);
                    }
                });
            }
        });
    }

    public void taskApply(String target_Id) {
        // Reports a viewCustomer task for target_Id. Success falls through to HttpCallBack's own
        // onSuccess and failure is dropped, so nothing reaches the view.
        m.taskApply("viewCustomer", target_Id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    public void taskLogin() {
        // Makes the same report call as taskApply, with the action login and the target "0".
        m.taskApply("login", "0", new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    public void showLiveOrNot(int dealerId) {
        // The raw reply goes to onShowLiveSuccess, while failure calls onShowLiveFail without the
        // error text.
        m.showLiveOrNot(dealerId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onShowLiveSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onShowLiveFail();
                    }
                });
            }
        });
    }
}
