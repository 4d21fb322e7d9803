package com.torveto.dealer.bean;

/**
 * One clue-source entry of the xyh_clue_source_config list: {id, name, pcurl, appurl}. The id is
 * text ("1".."8") matched against a clue's numeric source; appurl is the badge image shown in
 * the app.
 */
public class ClueConfigBean extends BaseEntity {

    private String id;
    private String name;
    private String appurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
}
