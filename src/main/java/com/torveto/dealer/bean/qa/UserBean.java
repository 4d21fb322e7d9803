/*
 * Holds one user's profile and activity figures as mutable fields. Each field has a getter and a
 * setter named after it, with the underscores kept, such as getDay_answer_count. No method
 * computes, checks or links values: a setter stores what it is given and the matching getter
 * returns it. Every rule about ranges or consistency therefore rests with the code that fills the
 * object. Unset int and double fields read as 0 and unset String and List fields read as null, so
 * for numbers a reader cannot tell a real zero from a value that was never set.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

import java.util.List;

/**
 * Extends BaseEntity, so anything defined there is carried alongside these fields; no member in
 * this class calls into it.
 */
public class UserBean extends BaseEntity {

    private String mobile;

    /**
     * yesterday_rank is a plain int, so 0 is both its default and a value that can be stored; a
     * rank of 0 does not prove the field was filled.
     */
    private int yesterday_rank;
    /**
     * uid, third_hsj_uid and dealer_id are separate int identifiers; setting one never changes the
     * others.
     */
    private int uid;
    private int third_hsj_uid;
    private int type;
    private String code;
    private int day_answer_count;
    private String nick;
    private int yesterday_first_answer_count;
    private int day_first_answer_count;
    private String name;
    private int gender;
    private String avatar;
    private String origin_avatar;
    /**
     * status accepts any int through its setter; nothing here restricts it to a set of known
     * codes.
     */
    private int status;
    private String title;
    private String intro;
    /**
     * The four *_at fields are ints stored exactly as set, with no conversion. Setting deleted_at
     * does not change status, and status does not change deleted_at.
     */
    private int updated_at;
    private int created_at;
    private int released_at;
    private int deleted_at;
    private int answer_count;
    /**
     * unsealed_fans_count, system_unsealed_count and beanswered_unsealed_count are independent
     * counters; none is derived from fans_count or from each other.
     */
    private int unsealed_fans_count;
    private int favorite_count;
    private String company_name;
    private String openid;
    private String company_intro;
    private String word;
    private int dealer_type;
    /**
     * is_official is an int rather than a boolean, so callers compare it as a number, and any int
     * value is accepted.
     */
    private int is_official;
    private int system_unsealed_count;
    private int fans_count;
    private int follow_count;
    private int question_count;
    private int service_count;
    /**
     * token is held as a plain String and is returned by getToken exactly as it was set.
     */
    private String token;
    /**
     * forbbiden_reason is kept on its own and is not cleared when status changes, because no
     * setter touches another field.
     */
    private String forbbiden_reason;
    private String expert_avatar;
    private String expert_name;
    private int specify_question_count;
    private int dealer_id;
    private String website;
    /**
     * expert_images is a single String while images is a List; the two are stored separately and
     * never reconciled.
     */
    private String expert_images;
    private String dealer_name;
    /**
     * The four lists are declared as List<?>. A caller reading an element gets an Object and must
     * cast it, and cannot add anything but null through these references.
     */
    private List<?> images;
    private List<?> cars;
    private List<?> citys;
    private List<?> categories;

    private int work_seniority;
    /**
     * category_ids (a String) and categories (a List) are not kept in step; setting one leaves the
     * other as it was.
     */
    private String category_ids;
    /**
     * lat and lng default to 0.0 when never set, so an unfilled position reads as 0.0, 0.0 rather
     * than as missing.
     */
    private double lat;
    private double lng;
    private String sort;
    private String invite_url;
    /**
     * yesterday_answer_count, day_answer_count, week_answer_count and answer_count are each set on
     * their own. For example, week_answer_count stays 0 even if day_answer_count is set to 5.
     */
    private int yesterday_answer_count;
    private int week_answer_count;
    private int beanswered_unsealed_count;
    private int total_be_agree_count;

    public String getMobile() {
        return mobile;
    }

    /**
     * Passing null stores null, and getMobile then returns null; the same holds for every String
     * setter in this class.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getDay_answer_count() {
        return day_answer_count;
    }

    public void setDay_answer_count(int day_answer_count) {
        this.day_answer_count = day_answer_count;
    }

    public int getYesterday_first_answer_count() {
        return yesterday_first_answer_count;
    }

    /**
     * The first-answer counters for yesterday and today are independent of the general answer
     * counters; setting one never adjusts the other.
     */
    public void setYesterday_first_answer_count(int yesterday_first_answer_count) {
        this.yesterday_first_answer_count = yesterday_first_answer_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * work_seniority accepts any int, including negative values, because the setter does no range
     * check.
     */
    public int getWork_seniority() {
        return work_seniority;
    }

    public void setWork_seniority(int work_seniority) {
        this.work_seniority = work_seniority;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    public String getCategory_ids() {
        return category_ids;
    }

    public void setCategory_ids(String category_ids) {
        this.category_ids = category_ids;
    }

    public double getLat() {
        return lat;
    }

    /**
     * setLat and setLng accept any double, including NaN and infinities, and store it unchanged.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOrigin_avatar() {
        return origin_avatar;
    }

    public void setOrigin_avatar(String origin_avatar) {
        this.origin_avatar = origin_avatar;
    }

    public int getDealer_type() {
        return dealer_type;
    }

    public void setDealer_type(int dealer_type) {
        this.dealer_type = dealer_type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * A deleted_at of 0 is indistinguishable from an unset one, because int fields start at 0.
     */
    public int getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(int deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getExpert_avatar() {
        return expert_avatar;
    }

    public void setExpert_avatar(String expert_avatar) {
        this.expert_avatar = expert_avatar;
    }

    public int getUnsealed_fans_count() {
        return unsealed_fans_count;
    }

    public void setUnsealed_fans_count(int unsealed_fans_count) {
        this.unsealed_fans_count = unsealed_fans_count;
    }

    /**
     * question_count and specify_question_count are separate counters; the second is not a subset
     * that is checked against the first.
     */
    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }


    /**
     * name, nick, expert_name and dealer_name are four separate Strings; none is used as a
     * fallback for another.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSystem_unsealed_count() {
        return system_unsealed_count;
    }

    public void setSystem_unsealed_count(int system_unsealed_count) {
        this.system_unsealed_count = system_unsealed_count;
    }


    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getYesterday_rank() {
        return yesterday_rank;
    }

    public void setYesterday_rank(int yesterday_rank) {
        this.yesterday_rank = yesterday_rank;
    }

    public int getReleased_at() {
        return released_at;
    }

    public void setReleased_at(int released_at) {
        this.released_at = released_at;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }


    public int getWeek_answer_count() {
        return week_answer_count;
    }

    public void setWeek_answer_count(int week_answer_count) {
        this.week_answer_count = week_answer_count;
    }

    public int getBeanswered_unsealed_count() {
        return beanswered_unsealed_count;
    }

    public void setBeanswered_unsealed_count(int beanswered_unsealed_count) {
        this.beanswered_unsealed_count = beanswered_unsealed_count;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getForbbiden_reason() {
        return forbbiden_reason;
    }

    public void setForbbiden_reason(String forbbiden_reason) {
        this.forbbiden_reason = forbbiden_reason;
    }

    public int getYesterday_answer_count() {
        return yesterday_answer_count;
    }

    public void setYesterday_answer_count(int yesterday_answer_count) {
        this.yesterday_answer_count = yesterday_answer_count;
    }


    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }



    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getDay_first_answer_count() {
        return day_first_answer_count;
    }

    public void setDay_first_answer_count(int day_first_answer_count) {
        this.day_first_answer_count = day_first_answer_count;
    }


    public int getTotal_be_agree_count() {
        return total_be_agree_count;
    }

    public void setTotal_be_agree_count(int total_be_agree_count) {
        this.total_be_agree_count = total_be_agree_count;
    }

    public int getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(int dealer_id) {
        this.dealer_id = dealer_id;
    }


    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCompany_intro() {
        return company_intro;
    }

    public void setCompany_intro(String company_intro) {
        this.company_intro = company_intro;
    }

    public String getExpert_images() {
        return expert_images;
    }

    public void setExpert_images(String expert_images) {
        this.expert_images = expert_images;
    }

    public int getThird_hsj_uid() {
        return third_hsj_uid;
    }

    public void setThird_hsj_uid(int third_hsj_uid) {
        this.third_hsj_uid = third_hsj_uid;
    }


    public int getService_count() {
        return service_count;
    }

    public void setService_count(int service_count) {
        this.service_count = service_count;
    }

    /**
     * avatar, origin_avatar and expert_avatar are stored independently, so updating one leaves the
     * others unchanged.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSpecify_question_count() {
        return specify_question_count;
    }

    public void setSpecify_question_count(int specify_question_count) {
        this.specify_question_count = specify_question_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }


    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }



    /**
     * Returns the field's own list reference, not a copy. A caller holding it sees the same object
     * that getImages returns next time.
     */
    public List<?> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference without copying it. If the caller later changes that list
     * and it is mutable, the change shows through getImages.
     */
    public void setImages(List<?> images) {
        this.images = images;
    }

    public List<?> getCars() {
        return cars;
    }

    public void setCars(List<?> cars) {
        this.cars = cars;
    }

    public List<?> getCitys() {
        return citys;
    }

    public void setCitys(List<?> citys) {
        this.citys = citys;
    }

    public List<?> getCategories() {
        return categories;
    }

    /**
     * Replaces only the categories reference; category_ids keeps whatever String it held before.
     */
    public void setCategories(List<?> categories) {
        this.categories = categories;
    }

}
