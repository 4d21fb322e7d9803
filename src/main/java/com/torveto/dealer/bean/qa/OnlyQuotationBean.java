/*
 * Holds one page of list data: a few top-level counters and strings plus a list of ListBean
 * entries, each a flat holder of plain fields and nested beans. Every method only stores or
 * returns a field, with no checks, conversion or derived values, so each value is exactly what a
 * caller or mapper last set. ListBean links to itself through answer, so an entry can carry
 * another entry of the same type. A few fields start with defaults (shoucangstatus true,
 * attach_type and contentIsOpen 0, imgList and bigImgList empty), while the other object and list
 * fields start null.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.city.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseEntity, which adds nothing visible to the fields here; all page-level state lives in
 * the seven private fields below.
 */
public class OnlyQuotationBean extends BaseEntity {

    private String background;
    /**
     * pv, has_more, count and limit are plain ints that start at 0; nothing here keeps count or
     * limit in step with the size of list.
     */
    private int pv;
    /**
     * has_more is an int, not a boolean, so it holds whatever number was set and the class gives
     * no meaning to any value.
     */
    private int has_more;
    /**
     * next_max is kept as a String and never parsed or compared here.
     */
    private String next_max;
    private int count;
    private int limit;
    /**
     * Starts null, not empty, so code that iterates getList() on a bean nothing has filled must
     * handle null.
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
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the given reference without copying it, and accepts null.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so an entry holds no reference to the OnlyQuotationBean it came in. A
     * fresh new ListBean() gives isShoucangstatus() true, getAttach_type() 0, getImgList().size()
     * 0, getComment_list() null and getAnswer() null.
     */
    public static class ListBean extends BaseEntity {
        /**
         * The only field here with a non-default starting value: an entry where it was never set
         * still reports true, while the int flags further down start at 0.
         */
        private boolean shoucangstatus = true;

        public String getQuotationId() {
            return quotationId;
        }

        public void setQuotationId(String quotationId) {
            this.quotationId = quotationId;
        }

        private String quotationId;
        /**
         * The explicit 0 matches Java's default for int, so removing the initializer would not
         * change behaviour.
         */
        private int attach_type = 0;
        /**
         * Both image lists start as empty ArrayLists, so callers can read size() on a fresh entry
         * without a null check until a setter replaces the list.
         */
        private List<String> imgList = new ArrayList<>();
        private List<String> bigImgList = new ArrayList<>();

        private String title;
        private int is_html;
        private String img;
        private String imgqr;
        private int height;
        private int width;
        private String phone;


        public int getBrokerCustomerId() {
            return brokerCustomerId;
        }

        public void setBrokerCustomerId(int brokerCustomerId) {
            this.brokerCustomerId = brokerCustomerId;
        }

        /**
         * Stays 0 until set, and nothing here ties it to the customer object.
         */
        private int brokerCustomerId;


        public ClienteleDetailBean getCustomer() {
            return customer;
        }

        public void setCustomer(ClienteleDetailBean customer) {
            this.customer = customer;
        }

        /**
         * Null until set; getCustomer() returns null on a fresh entry.
         */
        private ClienteleDetailBean customer;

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

        /**
         * register_city_id (int), city_id (String) and city (City) are three separate fields;
         * setting one never updates the others.
         */
        private int register_city_id;

        /**
         * Null until set; getCar() returns null on a fresh entry.
         */
        private CarBean car;
        private List<CarsBean> cars;

        /**
         * service_count is an int starting at 0 and is not computed from any list here.
         */
        private City city;
        private int service_count;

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

        private int dealer_type;
        private String dealer_name;
        private String name;
        private String avatar;
        private String word;
        private int work_seniority;
        private int follow_count;
        private int agree;
        private int reply_comment_id;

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

        public CommentListBean getComment() {
            return comment;
        }

        public void setComment(CommentListBean comment) {
            this.comment = comment;
        }

        /**
         * Returns another ListBean, or null when none was set; code that walks these links should
         * stop at null, because nothing here prevents an entry from linking back to itself.
         */
        public ListBean getAnswer() {
            return answer;
        }

        public void setAnswer(ListBean answer) {
            this.answer = answer;
        }

        public CommentListBean getReply_comment() {
            return reply_comment;
        }

        public void setReply_comment(CommentListBean reply_comment) {
            this.reply_comment = reply_comment;
        }

        private CommentListBean comment;
        /**
         * Same type as the enclosing class, which is what lets entries nest.
         */
        private ListBean answer;
        /**
         * comment and reply_comment are separate CommentListBean objects; the int comment_id and
         * reply_comment_id are stored apart and not read from them.
         */
        private CommentListBean reply_comment;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        private int comment_id;
        /**
         * comment_count is stored apart from comment_list, so it need not equal
         * comment_list.size(), and comment_list starts null.
         */
        private int comment_count;
        private List<CommentListBean> comment_list;

        /**
         * Uses the is-prefix getter form because the field is a boolean.
         */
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

        private String cover;

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        private String tags;

        /**
         * Null until set; the nested QuotationBean is returned as stored.
         */
        public QuotationBean getQuotation() {
            return quotation;
        }

        public void setQuotation(QuotationBean quotation) {
            this.quotation = quotation;
        }

        private QuotationBean quotation;

        /**
         * Returns the stored list itself; changes made through it are seen by later readers of
         * this entry.
         */
        public List<String> getBigImgList() {
            return bigImgList;
        }

        /**
         * Replacing with null removes the empty-list default, so later getBigImgList() calls
         * return null.
         */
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

        private String share_url;

        public int getContentIsOpen() {
            return contentIsOpen;
        }

        public void setContentIsOpen(int contentIsOpen) {
            this.contentIsOpen = contentIsOpen;
        }

        /**
         * Starts at 0 like any int, and its getter and setter do not check the value.
         */
        private int contentIsOpen = 0;

        private ReplyBean reply;
        private int agree_count;
        private String reply_uid;
        private String reply_answer_id;
        private String city_id;
        /**
         * deleted_at is a String and is never parsed here.
         */
        private String deleted_at;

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


        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        /**
         * Null until set; question is a separate nested object from the question_id int below.
         */
        private QuestionBean question;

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

        /**
         * Returns the live list, not a copy.
         */
        public List<String> getImgList() {
            return imgList;
        }

        /**
         * Passing null here means getImgList() returns null afterwards instead of the empty
         * default.
         */
        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        /**
         * has_agree, is_good, is_top, has_expert_answered and has_favorite are ints starting at 0,
         * so any number can be stored; the class gives no meaning to particular values.
         */
        private int has_agree;
        private int answer_id;
        private int question_id;
        private int uid;
        private int category_id;
        private String content;
        private int has_attach;
        /**
         * answer_count and answer_users_count are stored as given, not counted from any list here.
         */
        private int answer_count;
        private int answer_users_count;
        private int is_good;
        private int is_top;
        private int status;
        /**
         * first_answerd_at and created_at are ints, so they hold at most 2147483647;
         * QuotationInfoBean keeps its create_at as a long.
         */
        private int first_answerd_at;
        private int created_at;
        private String key;
        private String category_name;

        /**
         * Null until set, like every nested object field in this class.
         */
        private UserBean user;
        private int has_expert_answered;
        private int has_favorite;
        /**
         * Starts null; getAttachs() returns null on a fresh entry.
         */
        private List<AttachsBean> attachs;

        public int getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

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

        public int getHas_attach() {
            return has_attach;
        }

        public void setHas_attach(int has_attach) {
            this.has_attach = has_attach;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public int getAnswer_users_count() {
            return answer_users_count;
        }

        public void setAnswer_users_count(int answer_users_count) {
            this.answer_users_count = answer_users_count;
        }

        public int getIs_good() {
            return is_good;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFirst_answerd_at() {
            return first_answerd_at;
        }

        public void setFirst_answerd_at(int first_answerd_at) {
            this.first_answerd_at = first_answerd_at;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getHas_expert_answered() {
            return has_expert_answered;
        }

        public void setHas_expert_answered(int has_expert_answered) {
            this.has_expert_answered = has_expert_answered;
        }

        public int getHas_favorite() {
            return has_favorite;
        }

        public void setHas_favorite(int has_favorite) {
            this.has_favorite = has_favorite;
        }

        /**
         * Returns the stored list reference, or null if none was set.
         */
        public List<AttachsBean> getAttachs() {
            return attachs;
        }

        public void setAttachs(List<AttachsBean> attachs) {
            this.attachs = attachs;
        }
    }
}
