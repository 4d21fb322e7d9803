package com.torveto.dealer.bean.qa;

import com.torveto.dealer.bean.BaseEntity;

/**
 * The quotation created by posting a quotation comment (QA.POST_COMMENT with a quotation). id is the
 * quotation id as text, agree whether the customer agreed to show the phone number (0 no).
 */
public class QuotationResult extends BaseEntity {

    private String id;
    private int agree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
