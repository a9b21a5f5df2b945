/*
 * Describes one comment on a picture and, through picCommentInfos, the replies beneath it; each
 * reply is another CommentBean, so a thread forms a tree of any depth. Counts and ids are text,
 * two fields (oldLeavingContent and page) are untyped Object, and photographerId can be read but
 * has no setter. Nothing is parsed or validated, and values are returned exactly as stored.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class CommentBean {

    /**
     * id : 49b2a693-55e9-4099-b7b2-727a6ea45fef
     * picId : 67f55cc4-1111-40b9-982a-8876c8af3f4b
     * photographerId : 1633c241-ceb4-4127-b666-7607e820c92e
     * leavingPhotographerId : 6a5e321e-3ccc-4ab4-87e8-ce53eda88da9
     * leavingDate : 2019-10-31T12:24:08
     * leavingContent : 1
     * thumbsUpCount : 1
     * reportCount : 1
     * againLeavingCount : 18、
     * oldLeavingContent : null
     * page : null
     * userName : 评论可以评论了
     * avatar : 1
     * picCommentInfos : [{"id":"8ac4e6395b664e6f92b6a90af7f7dbca","picId":null,"photographerId":"1633c241-ceb4-4127-b666-7607e820c92e","leavingPhotographerId":"6a5e321e-3ccc-4ab4-87e8-ce53eda88da9","leavingDate":"2019-10-31T14:26:43","leavingContent":"再次评论了","againLeavingCount":null,"oldLeavingContent":null,"page":null,"thumbsUpCount":0,"reportCount":0,"userName":null,"avatar":null,"picCommentInfos":null}]
     */

    private String id;
    private String picId;
    /**
     * There is no setter, so code outside this class cannot assign this field directly; it stays
     * null unless reflection, such as a field-based JSON mapper, fills it.
     */
    private String photographerId;
    private String leavingPhotographerId;
    /**
     * Timestamp kept as text, for example "2019-10-31T12:24:08"; no parsing or time-zone handling
     * happens here.
     */
    private String leavingDate;
    private String leavingContent;
    /**
     * Counts are Strings, so a caller adding to a like total must parse first, and a non-numeric
     * value only fails at that parse.
     */
    private String thumbsUpCount;
    private String reportCount;
    private String againLeavingCount;
    /**
     * Typed as Object so any JSON value, including null, can land here; callers must check the
     * runtime type before casting.
     */
    private Object oldLeavingContent;
    private Object page;
    private String userName;
    private String avatar;
    /**
     * Recursive list in which each element may carry its own picCommentInfos; the sample reply has
     * null there, so a walk of the tree must stop on null as well as on an empty list.
     */
    private List<CommentBean> picCommentInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public String getLeavingPhotographerId() {
        return leavingPhotographerId;
    }

    public void setLeavingPhotographerId(String leavingPhotographerId) {
        this.leavingPhotographerId = leavingPhotographerId;
    }

    public String getLeavingDate() {
        return leavingDate;
    }

    public void setLeavingDate(String leavingDate) {
        this.leavingDate = leavingDate;
    }

    public String getLeavingContent() {
        return leavingContent;
    }

    public void setLeavingContent(String leavingContent) {
        this.leavingContent = leavingContent;
    }

    public String getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(String thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getAgainLeavingCount() {
        return againLeavingCount;
    }

    public void setAgainLeavingCount(String againLeavingCount) {
        this.againLeavingCount = againLeavingCount;
    }

    public Object getOldLeavingContent() {
        return oldLeavingContent;
    }

    public void setOldLeavingContent(Object oldLeavingContent) {
        this.oldLeavingContent = oldLeavingContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    /**
     * Returns the stored list itself, so any change the caller makes also changes this bean.
     */
    public List<CommentBean> getPicCommentInfos() {
        return picCommentInfos;
    }

    public void setPicCommentInfos(List<CommentBean> picCommentInfos) {
        this.picCommentInfos = picCommentInfos;
    }

}
