/*
 * Holds two strings, an appadId and a resourcecode, behind getters and setters. Both stay null
 * until set.
 */
package com.torveto.dealer.statistics.model;

import com.torveto.dealer.bean.BaseEntity;

public class AdvMediaTotal extends BaseEntity {

    private String appadId;
    private String resourcecode;

    public String getAppadId() {
        return appadId;
    }

    public void setAppadId(String appadId) {
        this.appadId = appadId;
    }

    public String getResourcecode() {
        return resourcecode;
    }

    public void setResourcecode(String resourcecode) {
        this.resourcecode = resourcecode;
    }
}
