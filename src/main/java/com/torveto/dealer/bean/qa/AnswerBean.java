/*
 * Holds a set of nested data records as plain mutable values, with no logic beyond storing and
 * returning them. The outer object carries a few page-level numbers and a list of ListBean
 * records, and each ListBean nests further records such as comments, a question, quotations and
 * even another ListBean through its answer field. Every field is read and written only through its
 * own getter and setter, which store and return the exact reference passed in, so no value is
 * validated, copied or derived from another. Nothing ties counts to list sizes, so callers fill
 * and read each field independently.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.bean.city.City;

import java.util.ArrayList;
import java.util.List;

/**
 * pv, has_more, count and limit are ints that default to 0, while next_max is a String that
 * defaults to null, so a fresh instance reports has_more 0 and a null next_max until the setters
 * run; no setter checks a range.
 */
public class AnswerBean extends BaseEntity {
    private String background;
    private int pv;
    private int has_more;
    private String next_max;
    private int count;
    private int limit;
    /**
     * Defaults to null, unlike the image lists in ListBean, so getList() on a fresh instance
     * returns null rather than an empty list; count is not recomputed from it, so setting a list
     * of 5 items leaves getCount() at 0 until setCount is called.
     */
    private List<ListBean> list;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public String getNext_max() {
        return next_max;
    }

    public void setNext_max(String next_max) {
        this.next_max = next_max;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's contents directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying; passing null makes getList() return null again,
     * and later changes to the caller's list show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested type, so instances are created without an enclosing AnswerBean; it gathers
     * many loosely related fields into one record, most defaulting to 0 or null, and a given
     * record may leave most of them unset.
     */
    public static class ListBean extends BaseEntity {
        private String city_id;

        /**
         * Both image lists start as a new empty ArrayList per instance, so getImgList() and
         * getBigImgList() return a non-null, unshared list on a fresh record; the two lists are
         * independent, so entries at the same index are not kept in step.
         */
        private List<String> imgList = new ArrayList<>();
        private List<String> bigImgList = new ArrayList<>();
        /**
         * Null until set; car below holds a single CarBean while this holds a list of a different
         * type, CarsBean, and neither is filled from the other.
         */
        private List<CarsBean> cars;

        /**
         * Starts as true, so a freshly built record reports isShoucangstatus() true until
         * setShoucangstatus(false) is called.
         */
        private boolean shoucangstatus = true;

        private int comment_id;
        /**
         * comment_count is a separate number and is not derived from comment_list; for example,
         * setting a comment_list of 3 items leaves getComment_count() at 0 unless it is set too,
         * and new_comment_count is likewise independent.
         */
        private int comment_count;
        private List<CommentListBean> comment_list;


        private String title;
        private int is_html;
        private String cover;
        private String tags;
        private String phone;
        /**
         * register_city_id is an int, while city_id is held as a String and city as a City object;
         * the three are stored separately, so changing one does not update the others.
         */
        private int register_city_id;
        private City city;
        private int service_count;
        private int dealer_type;
        private String dealer_name;
        private CarBean car;
        private String name;
        private String avatar;
        private String word;
        private int work_seniority;
        private int follow_count;
        /**
         * agree and agree_count are two separate ints with no link between them; neither is
         * incremented or checked by these accessors.
         */
        private int agree;
        private int reply_comment_id;
        private int answer_id;
        private CommentListBean reply_comment;
        /**
         * A record can hold another ListBean here, so records nest to any depth; nothing in these
         * setters prevents a record from referring back to itself or an ancestor, so code that
         * walks answer recursively must be prepared for a cycle.
         */
        private ListBean answer;
        /**
         * Typed as Object, so any value can be stored; callers must check the runtime type before
         * casting the result of getSpecial().
         */
        private Object special;
        //信息、报价
        private List<InquiryBean> inquiry;
        /**
         * Both the inquiry and quotation lists default to null and are kept apart, so a record can
         * hold either, both or neither.
         */
        private List<QuotationBean> quotation;
        /**
         * attach_type and contentIsOpen start explicitly at 0, the same value an int field gets
         * anyway; has_attach and attachs are stored separately and are not compared with
         * attach_type.
         */
        private int attach_type = 0;
        private String share_url;
        private int contentIsOpen = 0;
        private ReplyBean reply;

        private int agree_count;
        /**
         * reply_uid and reply_answer_id are Strings, while the similar uid and answer_id are ints,
         * so matching them against each other needs a conversion.
         */
        private String reply_uid;
        private String reply_answer_id;
        private int deleted_at;
        private int question_id;

        /**
         * img, imgqr, width and height are stored independently; width and height are not read
         * from any image, so they stay 0 until set.
         */
        private String img;
        private String imgqr;
        private int width;
        private int height;

        //问题基本信息

        private QuestionBean question;


        /**
         * has_agree, has_favorite, has_expert_answered, is_good, is_top and is_html are ints
         * rather than booleans, and their setters accept any int, not only 0 and 1.
         */
        private int has_agree;

        public int getNew_comment_count() {
            return new_comment_count;
        }

        public void setNew_comment_count(int new_comment_count) {
            this.new_comment_count = new_comment_count;
        }

        /**
         * Declared after its accessors, which Java allows; field order in this class does not
         * affect how the getters and setters behave.
         */
        private int new_comment_count;

        public Object getSpecial() {
            return special;
        }

        public void setSpecial(Object special) {
            this.special = special;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        private int item_type;



        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getRegister_city_id() {
            return register_city_id;
        }

        public void setRegister_city_id(int register_city_id) {
            this.register_city_id = register_city_id;
        }

        public CarBean getCar() {
            return car;
        }

        public void setCar(CarBean car) {
            this.car = car;
        }

        public City getCity() {
            return city;
        }

        public void setCity(City city) {
            this.city = city;
        }

        public int getService_count() {
            return service_count;
        }

        public void setService_count(int service_count) {
            this.service_count = service_count;
        }

        public int getDealer_type() {
            return dealer_type;
        }

        public void setDealer_type(int dealer_type) {
            this.dealer_type = dealer_type;
        }

        public String getDealer_name() {
            return dealer_name;
        }

        public void setDealer_name(String dealer_name) {
            this.dealer_name = dealer_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public int getWork_seniority() {
            return work_seniority;
        }

        public void setWork_seniority(int work_seniority) {
            this.work_seniority = work_seniority;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public int getAgree() {
            return agree;
        }

        public void setAgree(int agree) {
            this.agree = agree;
        }

        public int getReply_comment_id() {
            return reply_comment_id;
        }

        public void setReply_comment_id(int reply_comment_id) {
            this.reply_comment_id = reply_comment_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgqr() {
            return imgqr;
        }

        public void setImgqr(String imgqr) {
            this.imgqr = imgqr;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * comment, reply_comment and each entry of comment_list are all CommentListBean values
         * held in separate fields; setting one does not add it to comment_list or change the
         * others.
         */
        public CommentListBean getComment() {
            return comment;
        }

        public void setComment(CommentListBean comment) {
            this.comment = comment;
        }

        public ListBean getAnswer() {
            return answer;
        }

        public void setAnswer(ListBean answer) {
            this.answer = answer;
        }

        /**
         * Declared after getComment and setComment, which Java allows; it starts as null.
         */
        private CommentListBean comment;

        public CommentListBean getReply_comment() {
            return reply_comment;
        }

        public void setReply_comment(CommentListBean reply_comment) {
            this.reply_comment = reply_comment;
        }

        public List<CarsBean> getCars() {
            return cars;
        }

        public void setCars(List<CarsBean> cars) {
            this.cars = cars;
        }

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        public boolean isShoucangstatus() {
            return shoucangstatus;
        }

        public void setShoucangstatus(boolean shoucangstatus) {
            this.shoucangstatus = shoucangstatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_html() {
            return is_html;
        }

        public void setIs_html(int is_html) {
            this.is_html = is_html;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public List<InquiryBean> getInquiry() {
            return inquiry;
        }

        public void setInquiry(List<InquiryBean> inquiry) {
            this.inquiry = inquiry;
        }

        public List<QuotationBean> getQuotation() {
            return quotation;
        }

        public void setQuotation(List<QuotationBean> quotation) {
            this.quotation = quotation;
        }

        public List<String> getBigImgList() {
            return bigImgList;
        }

        public void setBigImgList(List<String> bigImgList) {
            this.bigImgList = bigImgList;
        }

        public int getAttach_type() {
            return attach_type;
        }

        public void setAttach_type(int attach_type) {
            this.attach_type = attach_type;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getContentIsOpen() {
            return contentIsOpen;
        }

        public void setContentIsOpen(int contentIsOpen) {
            this.contentIsOpen = contentIsOpen;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public int getAgree_count() {
            return agree_count;
        }

        public void setAgree_count(int agree_count) {
            this.agree_count = agree_count;
        }

        public String getReply_uid() {
            return reply_uid;
        }

        public void setReply_uid(String reply_uid) {
            this.reply_uid = reply_uid;
        }

        public String getReply_answer_id() {
            return reply_answer_id;
        }

        public void setReply_answer_id(String reply_answer_id) {
            this.reply_answer_id = reply_answer_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public int getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(int deleted_at) {
            this.deleted_at = deleted_at;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        public int getHas_agree() {
            return has_agree;
        }

        public void setHas_agree(int has_agree) {
            this.has_agree = has_agree;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public List<String> getImgList() {
            return imgList;
        }

        /**
         * Replacing the list drops the default empty one; passing null here is the only way
         * getImgList() can return null.
         */
        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        private String content;


        public int getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        private int category_id;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private int has_attach;

        public int getHas_attach() {
            return has_attach;
        }

        public void setHas_attach(int has_attach) {
            this.has_attach = has_attach;
        }

        private int answer_count;

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        private int answer_users_count;

        public int getAnswer_users_count() {
            return answer_users_count;
        }

        public void setAnswer_users_count(int answer_users_count) {
            this.answer_users_count = answer_users_count;
        }

        private int is_good;

        public int getIs_good() {
            return is_good;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }

        private int is_top;

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * first_answerd_at, created_at and deleted_at are plain ints, so they hold values only up
         * to 2147483647 and read 0 when never set.
         */
        private int first_answerd_at;

        public int getFirst_answerd_at() {
            return first_answerd_at;
        }

        public void setFirst_answerd_at(int first_answerd_at) {
            this.first_answerd_at = first_answerd_at;
        }

        private int created_at;

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        private String category_name;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        /**
         * user and customer hold different types, UserBean and User, and are set separately;
         * filling one leaves the other null.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        private int has_expert_answered;

        public int getHas_expert_answered() {
            return has_expert_answered;
        }

        public void setHas_expert_answered(int has_expert_answered) {
            this.has_expert_answered = has_expert_answered;
        }

        private int has_favorite;

        public int getHas_favorite() {
            return has_favorite;
        }

        public void setHas_favorite(int has_favorite) {
            this.has_favorite = has_favorite;
        }

        /**
         * Null until set, unlike imgList, so reading getAttachs() on a fresh record gives null
         * rather than an empty list.
         */
        private List<AttachsBean> attachs;

        public List<AttachsBean> getAttachs() {
            return attachs;
        }

        public void setAttachs(List<AttachsBean> attachs) {
            this.attachs = attachs;
        }

        private User customer;

        public User getCustomer() {
            return customer;
        }

        public void setCustomer(User customer) {
            this.customer = customer;
        }

    }
}
