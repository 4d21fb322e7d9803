/*
 * EventBus message with a type code, a broker customer id and an optional QuotationResult; post
 * sends one on the default EventBus.
 */
package com.torveto.dealer.ui.event;

import com.torveto.dealer.bean.qa.QuotationResult;

import org.greenrobot.eventbus.EventBus;

public class QuotationEvent {

    private int type;

    private int brokerCustomerId;

    private QuotationResult quotation;

    public QuotationResult getQuotation() {
        return quotation;
    }

    public void setQuotation(QuotationResult quotation) {
        this.quotation = quotation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBrokerCustomerId() {
        return brokerCustomerId;
    }

    public void setBrokerCustomerId(int brokerCustomerId) {
        this.brokerCustomerId = brokerCustomerId;
    }

    public QuotationEvent(int type, int brokerCustomerId, QuotationResult quotation) {
        this.type = type;
        this.brokerCustomerId = brokerCustomerId;
        this.quotation = quotation;
    }

    public static void post(int type, int brokerCustomerId, QuotationResult quotationResult) {
        EventBus.getDefault().post(new QuotationEvent(type, brokerCustomerId, quotationResult));
    }

    /**
     * Posts type 1 with the given customer id and a null quotation, so the quotation is always
     * null for this type.
     */
    public static void postBuildCard(int brokerCustomerId) {
        QuotationEvent.post(1, brokerCustomerId, null);
    }

    /**
     * Posts type 2 with customer id 0 and the given quotation, so the id carries no value for this
     * type.
     */
    public static void postQuotation(QuotationResult quotations) {
        QuotationEvent.post(2, 0, quotations);
    }
}
