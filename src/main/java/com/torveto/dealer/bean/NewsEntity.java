/*
 * Represents one content item (article or topic) as plain fields with getters and setters. The
 * fields cover text, images, timestamps, counters, source and several int status codes. Field and
 * accessor names use snake_case, so under JavaBeans naming the property for getCreate_time is
 * create_time. The only non-scalar member is the cars list, which is handed in and out by
 * reference. LitePal persistence methods and Serializable come from BaseEntity.
 */
package com.torveto.dealer.bean;

import java.util.List;

public class NewsEntity extends BaseEntity {

    /**
     * LitePal treats a field named id as the table's row id column rather than an ordinary column.
     */
    private int id;
    private String name;
    /**
     * create_time, update_time and publish_time are long; this class fixes no unit, and 0 means
     * unset.
     */
    private long create_time;
    private long update_time;
    private String image;
    private String summary;
    private String content;
    private String tag;
    /**
     * setType stores any int, so a value outside the listed codes, e.g. 7, is kept and returned
     * unchanged.
     */
    private int type;//1文章2车型专题3活动专题4车主必看5新车资讯
    /**
     * brand_ids and serial_ids hold several ids packed into one String; the separator format is
     * not defined or parsed here.
     */
    private String brand_ids;
    private String category_name;
    private String city_name;
    private String source_name;
    private int agree_count;
    private int score;
    /**
     * original_id and task_id are Strings even though the other ids are int, so they may hold
     * non-numeric values.
     */
    private String original_id;
    /**
     * is_deleted and is_join_car are int flags rather than booleans, so callers must compare
     * against a code; any int is accepted.
     */
    private int is_deleted;
    private int is_join_car;
    private int ask_id;
    private int ask_type;
    /**
     * The counters are int and are only stored, never incremented here, so any count change is the
     * caller's job.
     */
    private int view_count;
    private int ask_uid;
    private long publish_time;
    private int source;
    private int status;
    /**
     * content_type is separate from type; no code relates the two codes.
     */
    private int content_type;
    private int distribute_count;
    private String task_id;
    private int city_id;
    private int materiel_id;
    private String serial_ids;
    /**
     * The list is stored and returned as the same reference, so changes a caller makes to it show
     * up in this entity. It stays null until setCars is called.
     */
    private List<String> cars;
    private String source_title;
    /**
     * link and image are unvalidated Strings; any text, including null, is stored.
     */
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public int getAsk_uid() {
        return ask_uid;
    }

    public void setAsk_uid(int ask_uid) {
        this.ask_uid = ask_uid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getAsk_type() {
        return ask_type;
    }

    public void setAsk_type(int ask_type) {
        this.ask_type = ask_type;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getBrand_ids() {
        return brand_ids;
    }

    public void setBrand_ids(String brand_ids) {
        this.brand_ids = brand_ids;
    }

    public int getDistribute_count() {
        return distribute_count;
    }

    public void setDistribute_count(int distribute_count) {
        this.distribute_count = distribute_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIs_join_car() {
        return is_join_car;
    }

    public void setIs_join_car(int is_join_car) {
        this.is_join_car = is_join_car;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(int ask_id) {
        this.ask_id = ask_id;
    }

    public int getMateriel_id() {
        return materiel_id;
    }

    public void setMateriel_id(int materiel_id) {
        this.materiel_id = materiel_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerial_ids() {
        return serial_ids;
    }

    public void setSerial_ids(String serial_ids) {
        this.serial_ids = serial_ids;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getCars() {
        return cars;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this entity.
     */
    public void setCars(List<String> cars) {
        this.cars = cars;
    }
}
