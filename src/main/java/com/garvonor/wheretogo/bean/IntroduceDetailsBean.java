/*
 * Carries one introduction book with the list of its chapters; title, userName, time and the
 * chapters are read-only, while the book name and the owner ids and name can be changed. locId,
 * shopId and organizationId each have their own setter, and nothing here requires that only one of
 * them is set.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An introduction (book) of a shooting location, shop or organization with its chapters.
 */
public class IntroduceDetailsBean implements Serializable {

    private String id;
    private String title;
    private String bookName;
    private String locId;
    private String shopId;
    private String organizationId;
    private String organizationName;
    private String userName;
    private String time;
    /**
     * The chapter list is handed out as the same object, so changes a caller makes to it show up
     * in this bean; chapter number and sum are not filled in here.
     */
    private List<IntroduceChapterBean> introduceChapter;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public List<IntroduceChapterBean> getIntroduceChapter() {
        return introduceChapter;
    }
}
