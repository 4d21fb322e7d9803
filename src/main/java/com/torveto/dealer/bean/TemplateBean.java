/*
 * Holds one template as a mutable record with the same seven fields and types as SmsBean. Neither
 * class extends the other, so a value of one cannot be passed where the other is expected.
 */
package com.torveto.dealer.bean;

public class TemplateBean extends BaseEntity {

    /**
     * Reads 0 until set, so an unset id cannot be told apart from an id of 0.
     */
    private int id;
    private int brokerTemplateId;
    private int brokerId;
    private String name;
    private String content;
    /**
     * An int flag that keeps the payload's number, as isLocked does. Nothing here limits it to 0
     * or 1.
     */
    private int isDefault;
    private int isLocked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrokerTemplateId() {
        return brokerTemplateId;
    }

    public void setBrokerTemplateId(int brokerTemplateId) {
        this.brokerTemplateId = brokerTemplateId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }
}
