/*
 * Plain data holder for one video record, with titles, summary, cover, category, comment count,
 * publish time, playback pages and three quality-specific stream addresses. It has only fields
 * with matching getters and setters, and does no checks or conversions. Unlike the live beans it
 * is not Parcelable, so passing it between Android components needs another route.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;

public class Video extends BaseEntity {

    private String categoryname;//分类名称
    private int commentcount;//评论数量
    private String coverpic;//视频封面图片
    /**
     * Duration is kept as text exactly as received, so no arithmetic is done on it here.
     */
    private String duration;//视频时长
    /**
     * Publish time is stored as a long and is not converted or formatted by this class.
     */
    private long publishtime;//视频发布时间
    private String shorttitle;//视频短标题
    private String summary;//视频简介
    private String title;//视频标题
    private String video_htmlurl;//视频播放地址
    private String video_htmlurl_m;//手机端播放地址
    /**
     * The three quality addresses are independent, and nothing here falls back from one to another
     * when a value is null.
     */
    private String qiniuBqUrl;//标清
    private String qiniuGqUrl;//高清
    private String qiniuCqUrl;//超清
    /**
     * videoid is an int while the addresses and youkuplayerid are strings. Every setter stores its
     * value as given, with no validation.
     */
    private int videoid;//视频id
    private String youkuplayerid;

    public String getQiniuBqUrl() {
        return qiniuBqUrl;
    }

    public void setQiniuBqUrl(String qiniuBqUrl) {
        this.qiniuBqUrl = qiniuBqUrl;
    }

    public String getQiniuGqUrl() {
        return qiniuGqUrl;
    }

    public void setQiniuGqUrl(String qiniuGqUrl) {
        this.qiniuGqUrl = qiniuGqUrl;
    }

    public String getQiniuCqUrl() {
        return qiniuCqUrl;
    }

    public void setQiniuCqUrl(String qiniuCqUrl) {
        this.qiniuCqUrl = qiniuCqUrl;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_htmlurl() {
        return video_htmlurl;
    }

    public void setVideo_htmlurl(String video_htmlurl) {
        this.video_htmlurl = video_htmlurl;
    }

    public String getVideo_htmlurl_m() {
        return video_htmlurl_m;
    }

    public void setVideo_htmlurl_m(String video_htmlurl_m) {
        this.video_htmlurl_m = video_htmlurl_m;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getYoukuplayerid() {
        return youkuplayerid;
    }

    public void setYoukuplayerid(String youkuplayerid) {
        this.youkuplayerid = youkuplayerid;
    }
}
