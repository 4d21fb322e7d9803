/*
 * Serves the question-and-answer endpoints from in-memory tables of the shared BackendServer
 * store. register binds each handler to a path; GET_DETAIL matches by prefix and takes the
 * question id from the path tail. Each handler reads request parameters, rejects bad input by
 * throwing Fail with a message, and returns JSON built by the payload helpers. Writes append new
 * rows with ids from Store.nextId and a created_at in seconds from now(). A comment/add that
 * carries a quotation parameter goes to quote, which stores a quotation row and links it to its
 * inquiry through quotation_id. The paged lists sort rows with sortDesc and cut them with page,
 * which keeps ids below max (above it for the ascending comment thread) and returns the last id
 * taken as next_max.
 */
package com.torveto.dealer.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Questions, answers, comments, quotations and system messages (API.QA, online host; QA_BASE and
 * QA_BASE_131 are the same host online).
 * <p>
 * Tables of the seed: qa_users (askers / customers: uid, name, avatar, mobile), qa_questions
 * (assigned: the broker uids the question is distributed to; special: set when the asker put it to
 * a broker by name), qa_answers, qa_comments (a comment with inquiry_id is the asker's quotation
 * request under an answer; one with quotation_id carries a broker's quotation), qa_inquiries
 * (broker_uid: the broker asked; quotation_id once quoted), qa_quotations (agree 1 once the asker
 * agreed to show the phone), qa_ads (by block name), qa_messages (system messages by uid and type).
 * Times: created_at in seconds, except qa_messages (milliseconds, as the app reads them).
 * Lists page newest first (a comment thread oldest first): max "0" (or empty) is the first page,
 * next_max the id of the last row.
 */
final class QaApi {

    static final String ASK = "ask.carportal.example/";

    static final String NO_ANSWER = ASK + "broker/distribute/list";
    static final String DONE_ANSWER = ASK + "broker/answered/list";
    static final String COMMENT_LIST = ASK + "comment/list";
    static final String QUOTATION = ASK + "quotation/inquiry/list";
    static final String POST_ANSWER = ASK + "answer/add";
    static final String DEL_ANSWER = ASK + "answer/del";
    static final String POST_COMMENT = ASK + "comment/add";
    static final String GET_INQUIRY_INFO = ASK + "quotation/inquiry/info";
    static final String DEL_COMMENT = ASK + "comment/del";
    static final String SYSTEM_MESSAGE_LIST = ASK + "message/list";
    /** + question id */
    static final String GET_DETAIL = ASK + "broker/question/";
    static final String GET_QUOTATION_INFO = ASK + "quotation/info";
    static final String NO_ANSWER_AD = ASK + "block/get";

    static final int MIN_ANSWER = 10;
    static final int MAX_ANSWER = 2000;

    private QaApi() {
    }

    static void register() {
        BackendServer.route(NO_ANSWER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Set<Integer> uids = uids(r.param("uids"));
                int status = r.intParam("status", 1);
                if (status != 1 && status != 2) {
                    throw new Fail("状态参数错误");
                }
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("qa_questions")) {
                    JSONObject q = (JSONObject) o;
                    if (!assignedToAny(q, uids)) {
                        continue;
                    }
                    boolean answered = false;
                    for (int uid : uids) {
                        if (answerOf(q.getIntValue("question_id"), uid) != null) {
                            answered = true;
                        }
                    }
                    if (answered == (status == 2)) {
                        rows.add(q);
                    }
                }
                sortDesc(rows, "created_at");
                JSONArray list = new JSONArray();
                for (JSONObject q : rows) {
                    list.add(questionJson(q));
                }
                return list;
            }
        });
        BackendServer.route(NO_ANSWER_AD, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String name = r.param("name");
                boolean known = false;
                JSONArray list = new JSONArray();
                for (Object o : store().table("qa_ads")) {
                    JSONObject ad = (JSONObject) o;
                    if (name.equals(ad.getString("name"))) {
                        known = true;
                        JSONObject json = new JSONObject(true);
                        json.put("img", ad.getString("img"));
                        json.put("url", ad.getString("url"));
                        list.add(json);
                    }
                }
                if (!known) {
                    throw new Fail("广告位不存在");
                }
                return list;
            }
        });
        BackendServer.routePrefix(GET_DETAIL, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject q = question(r.tailInt(-1));
                if (q == null) {
                    throw new Fail("问题不存在");
                }
                JSONObject json = questionJson(q);
                JSONObject answer = null;
                int answerId = r.intParam("answer_id", 0);
                if (answerId != 0) {
                    answer = store().find("qa_answers", "answer_id", answerId);
                    if (answer != null && answer.getIntValue("question_id") != q.getIntValue("question_id")) {
                        answer = null;
                    }
                }
                if (answer == null) {
                    answer = answerOf(q.getIntValue("question_id"), r.intParam("uid", 0));
                }
                if (answer != null && answer.getIntValue("deleted_at") == 0) {
                    json.put("answer", answerJson(answer));
                }
                return json;
            }
        });
        BackendServer.route(POST_ANSWER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                JSONObject q = question(r.intParam("question_id", -1));
                if (q == null) {
                    throw new Fail("问题不存在");
                }
                String content = r.param("content").trim();
                if (content.isEmpty()) {
                    throw new Fail("回答内容不能为空");
                }
                if (content.length() < MIN_ANSWER || content.length() > MAX_ANSWER) {
                    throw new Fail("字数限制为10-2000字");
                }
                if (answerOf(q.getIntValue("question_id"), uid) != null) {
                    throw new Fail("您已回答过该问题");
                }
                JSONObject answer = new JSONObject(true);
                answer.put("answer_id", store().nextId("qa_answers", "answer_id"));
                answer.put("question_id", q.getIntValue("question_id"));
                answer.put("uid", uid);
                answer.put("content", content);
                answer.put("created_at", now());
                answer.put("city_id", r.intParam("cityId", 0));
                answer.put("deleted_at", 0);
                answer.put("new_comment_count", 0);
                store().table("qa_answers").add(answer);
                return answerJson(answer);
            }
        });
        BackendServer.route(DEL_ANSWER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                JSONObject answer = store().find("qa_answers", "answer_id", r.intParam("answer_id", -1));
                if (answer == null) {
                    throw new Fail("回答不存在");
                }
                if (answer.getIntValue("uid") != uid) {
                    throw new Fail("只能删除自己的回答");
                }
                store().table("qa_answers").remove(answer);
                return "删除成功";
            }
        });
        BackendServer.route(DONE_ANSWER, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("qa_answers")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getIntValue("uid") == uid && question(a.getIntValue("question_id")) != null) {
                        rows.add(a);
                    }
                }
                sortDesc(rows, "answer_id");
                JSONObject page = page(rows, "answer_id", r, false);
                JSONArray list = new JSONArray();
                for (Object o : page.getJSONArray("list")) {
                    JSONObject a = (JSONObject) o;
                    JSONObject q = question(a.getIntValue("question_id"));
                    JSONObject row = new JSONObject(true);
                    row.put("answer_id", a.getIntValue("answer_id"));
                    row.put("question_id", q.getIntValue("question_id"));
                    // the row names the question; the time is that of the latest reply in the thread
                    row.put("content", q.getString("content"));
                    row.put("created_at", latestReply(a));
                    row.put("deleted_at", a.getIntValue("deleted_at"));
                    row.put("new_comment_count", a.getIntValue("new_comment_count"));
                    row.put("question", questionJson(q));
                    list.add(row);
                }
                page.put("list", list);
                return page;
            }
        });
        BackendServer.route(COMMENT_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject answer = store().find("qa_answers", "answer_id", r.intParam("answer_id", -1));
                if (answer == null) {
                    throw new Fail("回答不存在");
                }
                // a thread reads oldest first; max is the newest comment the app holds, so after
                // posting, a request with the same max brings the new comments
                List<JSONObject> rows = commentsOf(answer.getIntValue("answer_id"));
                sortDesc(rows, "comment_id");
                Collections.reverse(rows);
                JSONObject page = page(rows, "comment_id", r, true);
                JSONArray list = new JSONArray();
                for (Object o : page.getJSONArray("list")) {
                    list.add(commentJson((JSONObject) o));
                }
                page.put("list", list);
                return page;
            }
        });
        BackendServer.route(POST_COMMENT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                JSONObject answer = store().find("qa_answers", "answer_id", r.intParam("answer_id", -1));
                if (answer == null || answer.getIntValue("deleted_at") > 0) {
                    throw new Fail("回答不存在");
                }
                String content = r.param("content").trim();
                if (content.isEmpty()) {
                    throw new Fail("评论内容不能为空");
                }
                if (r.has("quotation")) {
                    return quote(r, uid, answer, content);
                }
                int replyTo = r.intParam("reply_comment_id", 0);
                JSONObject replied = null;
                if (replyTo > 0) {
                    replied = store().find("qa_comments", "comment_id", replyTo);
                    if (replied == null || replied.getIntValue("answer_id") != answer.getIntValue("answer_id")) {
                        throw new Fail("回复的评论不存在");
                    }
                }
                JSONObject comment = newComment(answer, uid, content);
                if (replied != null) {
                    comment.put("reply_comment_id", replyTo);
                    comment.put("reply_uid", replied.getIntValue("uid"));
                }
                store().table("qa_comments").add(comment);
                return commentJson(comment);
            }
        });
        BackendServer.route(DEL_COMMENT, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                JSONObject comment = store().find("qa_comments", "comment_id", r.intParam("comment_id", -1));
                if (comment == null) {
                    throw new Fail("评论不存在");
                }
                if (comment.getIntValue("uid") != uid) {
                    throw new Fail("只能删除自己的评论");
                }
                store().table("qa_comments").remove(comment);
                return "删除成功";
            }
        });
        BackendServer.route(QUOTATION, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("qa_inquiries")) {
                    JSONObject inquiry = (JSONObject) o;
                    if (inquiry.getIntValue("broker_uid") == uid) {
                        rows.add(inquiry);
                    }
                }
                sortDesc(rows, "id");
                JSONObject page = page(rows, "id", r, false);
                JSONArray list = new JSONArray();
                for (Object o : page.getJSONArray("list")) {
                    JSONObject inquiry = (JSONObject) o;
                    JSONObject row = inquiryJson(inquiry);
                    JSONObject quotation = quotationOf(inquiry);
                    row.put("quotationId", quotation == null ? "" : quotation.getString("id"));
                    list.add(row);
                }
                page.put("list", list);
                return page;
            }
        });
        BackendServer.route(GET_INQUIRY_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject inquiry = store().find("qa_inquiries", "id", r.param("inquiry_id").trim());
                if (inquiry == null) {
                    throw new Fail("询价不存在");
                }
                return inquiryJson(inquiry);
            }
        });
        BackendServer.route(GET_QUOTATION_INFO, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject quotation = store().find("qa_quotations", "id", r.param("id").trim());
                if (quotation == null) {
                    throw new Fail("报价单不存在");
                }
                JSONObject inquiry = store().find("qa_inquiries", "id", quotation.getString("inquiry_id"));
                JSONObject json = new JSONObject(true);
                json.put("id", quotation.getString("id"));
                json.put("image", quotation.getString("image"));
                json.put("create_at", quotation.getLongValue("created_at"));
                json.put("agree", quotation.getIntValue("agree"));
                if (inquiry != null) {
                    json.put("phone", inquiry.getString("phone"));
                    json.put("brokerCustomerId", customerOf(inquiry));
                    json.put("car", Store.copy(inquiry.getJSONObject("car")));
                    json.put("user", userJson(inquiry.getIntValue("uid")));
                }
                json.put("quotation", Store.copy(quotation.getJSONObject("data")));
                return json;
            }
        });
        BackendServer.route(SYSTEM_MESSAGE_LIST, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                int uid = requireUid(r);
                Set<Integer> types = uids(r.param("types"));
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : store().table("qa_messages")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getIntValue("uid") == uid && (types.isEmpty() || types.contains(m.getIntValue("type")))) {
                        rows.add(m);
                    }
                }
                sortDesc(rows, "id");
                JSONObject page = page(rows, "id", r, false);
                JSONArray list = new JSONArray();
                for (Object o : page.getJSONArray("list")) {
                    JSONObject m = (JSONObject) o;
                    JSONObject row = new JSONObject(true);
                    row.put("id", m.getIntValue("id"));
                    row.put("type", m.getIntValue("type"));
                    row.put("created_at", m.getLongValue("created_at"));
                    JSONObject content = new JSONObject(true);
                    content.put("content", m.getString("content"));
                    row.put("content", content);
                    list.add(row);
                }
                page.put("list", list);
                return page;
            }
        });
    }

    // ---------------------------------------------------------------- quotation

    /** comment/add with a quotation: the broker quotes a price for one inquiry under the answer. */
    private static Object quote(Request r, int uid, JSONObject answer, String content) throws Fail {
        JSONObject req;
        try {
            req = JSON.parseObject(r.param("quotation"));
        } catch (RuntimeException e) {
            req = null;
        }
        JSONArray data = req == null ? null : req.getJSONArray("data");
        if (data == null || data.isEmpty() || !"quotation".equals(req.getString("type"))) {
            throw new Fail("报价单格式错误");
        }
        JSONObject item = data.getJSONObject(0);
        JSONObject inquiry = store().find("qa_inquiries", "id", String.valueOf(item.getString("inquiry_id")).trim());
        if (inquiry == null) {
            throw new Fail("询价不存在");
        }
        if (inquiry.getIntValue("answer_id") != answer.getIntValue("answer_id")
                || inquiry.getIntValue("broker_uid") != uid) {
            throw new Fail("无权为该询价报价");
        }
        if (quotationOf(inquiry) != null) {
            throw new Fail("该询价已报价");
        }
        double carPrice = amount(item.getString("car_price"));
        if (carPrice <= 0) {
            throw new Fail("请填写真实车价");
        }
        for (String field : new String[]{"tax_price", "register_price", "insurance_price"}) {
            if (amount(item.getString(field)) < 0) {
                throw new Fail("请填写正确的费用");
            }
        }
        JSONObject quotation = new JSONObject(true);
        quotation.put("id", String.valueOf(store().nextId("qa_quotations", "id")));
        quotation.put("inquiry_id", inquiry.getString("id"));
        quotation.put("uid", uid);
        quotation.put("agree", 0);
        quotation.put("image", "");
        quotation.put("created_at", now());
        quotation.put("data", Store.copy(item));
        store().table("qa_quotations").add(quotation);
        inquiry.put("quotation_id", quotation.getString("id"));

        JSONObject comment = newComment(answer, uid, content);
        comment.put("quotation_id", quotation.getString("id"));
        store().table("qa_comments").add(comment);

        JSONObject result = new JSONObject(true);
        result.put("id", quotation.getString("id"));
        result.put("agree", 0);
        return result;
    }

    /** A money field of the quotation: -1 when absent or not a number. */
    private static double amount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return -1;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject quotationOf(JSONObject inquiry) {
        String id = inquiry.getString("quotation_id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        return store().find("qa_quotations", "id", id);
    }

    /**
     * The broker's customer card for the asker: a row of the customers table (brokerId = the
     * broker's account, same mobile as the inquiry), else the inquiry's own brokerCustomerId, else 0.
     */
    private static int customerOf(JSONObject inquiry) {
        int brokerId = 0;
        for (Object o : store().table("accounts")) {
            JSONObject account = (JSONObject) o;
            if (account.getIntValue("daquanUserId") == inquiry.getIntValue("broker_uid")) {
                brokerId = UserApi.accountId(account);
            }
        }
        String phone = inquiry.getString("phone");
        for (Object o : store().table("customers")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getIntValue("brokerId") == brokerId && phone != null && phone.equals(customer.getString("mobile"))) {
                return customer.getIntValue("brokerCustomerId");
            }
        }
        return inquiry.getIntValue("brokerCustomerId");
    }

    // ---------------------------------------------------------------- payloads

    /** A question as AnswerBean.ListBean. */
    private static JSONObject questionJson(JSONObject q) {
        JSONObject json = new JSONObject(true);
        json.put("question_id", q.getIntValue("question_id"));
        json.put("uid", q.getIntValue("uid"));
        json.put("content", q.getString("content"));
        json.put("created_at", q.getIntValue("created_at"));
        json.put("status", q.getIntValue("status"));
        json.put("city", Store.copy(q.getJSONObject("city")));
        json.put("cars", Store.copy(q.getJSONArray("cars")));
        JSONArray attachs = q.getJSONArray("attachs");
        json.put("attachs", attachs == null ? new JSONArray() : Store.copy(attachs));
        json.put("has_attach", attachs == null || attachs.isEmpty() ? 0 : 1);
        json.put("special", q.get("special") instanceof JSONObject ? Store.copy(q.getJSONObject("special")) : q.get("special"));
        json.put("answer_count", answerCount(q.getIntValue("question_id")));
        json.put("user", userJson(q.getIntValue("uid")));
        return json;
    }

    private static JSONObject answerJson(JSONObject a) {
        JSONObject json = new JSONObject(true);
        json.put("answer_id", a.getIntValue("answer_id"));
        json.put("question_id", a.getIntValue("question_id"));
        json.put("uid", a.getIntValue("uid"));
        json.put("content", a.getString("content"));
        json.put("created_at", a.getIntValue("created_at"));
        json.put("deleted_at", a.getIntValue("deleted_at"));
        json.put("comment_count", commentsOf(a.getIntValue("answer_id")).size());
        json.put("user", userJson(a.getIntValue("uid")));
        return json;
    }

    /** A comment as AnswerBean.ListBean; an inquiry row carries inquiry (and quotation once quoted). */
    private static JSONObject commentJson(JSONObject c) {
        JSONObject json = new JSONObject(true);
        json.put("comment_id", c.getIntValue("comment_id"));
        json.put("answer_id", c.getIntValue("answer_id"));
        json.put("uid", c.getIntValue("uid"));
        json.put("content", c.getString("content"));
        json.put("created_at", c.getIntValue("created_at"));
        json.put("reply_comment_id", c.getIntValue("reply_comment_id"));
        JSONObject user = userJson(c.getIntValue("uid"));
        if (c.getIntValue("reply_comment_id") > 0) {
            JSONObject replied = userJson(c.getIntValue("reply_uid"));
            JSONObject reply = new JSONObject(true);
            reply.put("uid", replied.getIntValue("uid"));
            reply.put("name", replied.getString("name"));
            reply.put("avatar", replied.getString("avatar"));
            json.put("reply", reply);
        }
        String inquiryId = c.getString("inquiry_id");
        String quotationId = c.getString("quotation_id");
        if (inquiryId != null && !inquiryId.isEmpty()) {
            JSONObject inquiry = store().find("qa_inquiries", "id", inquiryId);
            if (inquiry != null) {
                json.put("inquiry", typed("inquiry", inquiry.getString("id")));
                json.put("city", Store.copy(inquiry.getJSONObject("city")));
                // the asker's phone, shown masked until a quotation is agreed
                user.put("mobile", inquiry.getString("phone"));
                JSONObject quotation = quotationOf(inquiry);
                if (quotation != null) {
                    quotationId = quotation.getString("id");
                }
            }
        }
        if (quotationId != null && !quotationId.isEmpty()) {
            json.put("quotation", typed("quotation", quotationId));
        }
        json.put("user", user);
        return json;
    }

    /** [{type, content:[{id}]}] as InquiryBean / QuotationBean lists. */
    private static JSONArray typed(String type, String id) {
        JSONObject content = new JSONObject(true);
        content.put("id", id);
        JSONArray contents = new JSONArray();
        contents.add(content);
        JSONObject bean = new JSONObject(true);
        bean.put("type", type);
        bean.put("content", contents);
        JSONArray list = new JSONArray();
        list.add(bean);
        return list;
    }

    /** An inquiry as the list row / inquiry info (AnswerBean.ListBean, OnlyQuotationBean.ListBean). */
    private static JSONObject inquiryJson(JSONObject inquiry) {
        JSONObject quotation = quotationOf(inquiry);
        JSONObject json = new JSONObject(true);
        json.put("id", inquiry.getString("id"));
        json.put("answer_id", inquiry.getIntValue("answer_id"));
        json.put("uid", inquiry.getIntValue("uid"));
        json.put("content", inquiry.getString("content"));
        json.put("phone", inquiry.getString("phone"));
        json.put("created_at", inquiry.getIntValue("created_at"));
        json.put("register_city_id", inquiry.getIntValue("register_city_id"));
        json.put("city", Store.copy(inquiry.getJSONObject("city")));
        json.put("car", Store.copy(inquiry.getJSONObject("car")));
        json.put("agree", quotation == null ? 0 : quotation.getIntValue("agree"));
        json.put("brokerCustomerId", customerOf(inquiry));
        json.put("user", userJson(inquiry.getIntValue("uid")));
        return json;
    }

    /** UserBean of a uid: an asker of qa_users, or a broker account by its daquanUserId. */
    private static JSONObject userJson(int uid) {
        JSONObject json = new JSONObject(true);
        json.put("uid", uid);
        JSONObject user = store().find("qa_users", "uid", uid);
        if (user != null) {
            json.put("name", user.getString("name"));
            json.put("avatar", user.getString("avatar"));
            json.put("mobile", user.getString("mobile"));
            return json;
        }
        for (Object o : store().table("accounts")) {
            JSONObject account = (JSONObject) o;
            if (account.getIntValue("daquanUserId") == uid) {
                JSONObject inner = account.getJSONObject("user");
                json.put("name", inner.getString("nickName"));
                json.put("avatar", inner.getString("photoUrl"));
                json.put("mobile", inner.getString("mobile"));
                return json;
            }
        }
        json.put("name", "用户" + uid);
        json.put("avatar", "");
        json.put("mobile", "");
        return json;
    }

    // ---------------------------------------------------------------- state helpers

    private static Store store() {
        return BackendServer.store();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static int requireUid(Request r) throws Fail {
        int uid = r.intParam("uid", 0);
        if (uid <= 0) {
            throw new Fail("请先登录");
        }
        return uid;
    }

    /** "1,2,3" -> {1,2,3}; what is not a number is skipped. */
    private static Set<Integer> uids(String text) {
        Set<Integer> set = new HashSet<>();
        for (String part : text.split(",")) {
            try {
                set.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return set;
    }

    private static JSONObject question(int questionId) {
        return store().find("qa_questions", "question_id", questionId);
    }

    private static boolean assignedToAny(JSONObject q, Set<Integer> uids) {
        JSONArray assigned = q.getJSONArray("assigned");
        if (assigned == null) {
            return false;
        }
        for (int i = 0; i < assigned.size(); i++) {
            if (uids.contains(assigned.getIntValue(i))) {
                return true;
            }
        }
        return false;
    }

    /** The uid's answer to the question (a deleted one included), or null. */
    private static JSONObject answerOf(int questionId, int uid) {
        for (Object o : store().table("qa_answers")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("question_id") == questionId && a.getIntValue("uid") == uid) {
                return a;
            }
        }
        return null;
    }

    private static int answerCount(int questionId) {
        int n = 0;
        for (Object o : store().table("qa_answers")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("question_id") == questionId && a.getIntValue("deleted_at") == 0) {
                n++;
            }
        }
        return n;
    }

    private static List<JSONObject> commentsOf(int answerId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store().table("qa_comments")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("answer_id") == answerId) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** The time of the newest comment under the answer, or of the answer itself. */
    private static int latestReply(JSONObject answer) {
        int latest = answer.getIntValue("created_at");
        for (JSONObject c : commentsOf(answer.getIntValue("answer_id"))) {
            latest = Math.max(latest, c.getIntValue("created_at"));
        }
        return latest;
    }

    private static JSONObject newComment(JSONObject answer, int uid, String content) {
        JSONObject comment = new JSONObject(true);
        comment.put("comment_id", store().nextId("qa_comments", "comment_id"));
        comment.put("answer_id", answer.getIntValue("answer_id"));
        comment.put("uid", uid);
        comment.put("content", content);
        comment.put("created_at", now());
        comment.put("reply_comment_id", 0);
        return comment;
    }

    private static void sortDesc(List<JSONObject> rows, final String idField) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(idField), a.getLongValue(idField));
            }
        });
    }

    /**
     * One page of rows, at most limit (default 20): {has_more, next_max, count, limit, list}. Rows
     * sorted newest first take those whose id is below max, rows sorted oldest first (ascending)
     * those above it; max "0" or empty starts at the top. next_max is the id of the last row.
     */
    private static JSONObject page(List<JSONObject> rows, String idField, Request r, boolean ascending) {
        int limit = r.intParam("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        long max = 0;
        try {
            max = Long.parseLong(r.param("max").trim());
        } catch (NumberFormatException ignored) {
        }
        List<JSONObject> after = new ArrayList<>();
        for (JSONObject row : rows) {
            long id = row.getLongValue(idField);
            if (max <= 0 || (ascending ? id > max : id < max)) {
                after.add(row);
            }
        }
        List<JSONObject> taken = after.subList(0, Math.min(limit, after.size()));
        JSONArray list = new JSONArray();
        list.addAll(taken);
        JSONObject page = new JSONObject(true);
        page.put("has_more", after.size() > taken.size() ? 1 : 0);
        page.put("next_max", taken.isEmpty() ? String.valueOf(max) : String.valueOf(taken.get(taken.size() - 1).getLongValue(idField)));
        page.put("count", rows.size());
        page.put("limit", limit);
        page.put("list", list);
        return page;
    }
}
