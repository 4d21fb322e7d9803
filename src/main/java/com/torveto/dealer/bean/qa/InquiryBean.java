/*
 * Holds a typed entry whose content is a list of ContentBean records, each carrying ids, a phone
 * string and a linked User, with values only stored and returned by plain getters and setters.
 */
package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;
import com.torveto.dealer.bean.User;

import java.util.List;

public class InquiryBean extends BaseEntity {

    private int target_id;
    private int attach_id;
    private String type;
    private int expire;
    private int content_type;
    /**
     * Null until setContent is called, and the setter keeps the passed list itself, so later
     * changes to that list appear through getContent().
     */
    private List<ContentBean> content;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean extends BaseEntity{

        /**
         * target_uid and target_user are stored separately, so setting the User does not fill
         * target_uid; city_id here is an int, whereas ListBean in AnswerBean keeps city_id as a
         * String.
         */
        private int target_uid;
        private int car_id;
        private int city_id;

        private String phone;
        private int register_city_id;
        private int code;
        /**
         * id is a String even though the other ids here are ints, so it starts as null rather than
         * 0.
         */
        private String id;
        private User target_user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public User getTarget_user() {
            return target_user;
        }

        public void setTarget_user(User target_user) {
            this.target_user = target_user;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getTarget_uid() {
            return target_uid;
        }

        public void setTarget_uid(int target_uid) {
            this.target_uid = target_uid;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getRegister_city_id() {
            return register_city_id;
        }

        public void setRegister_city_id(int register_city_id) {
            this.register_city_id = register_city_id;
        }


        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
