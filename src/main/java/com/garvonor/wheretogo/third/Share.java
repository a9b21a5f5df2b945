/*
 * A plain holder for one share's settings: the target, title, contant, link and thumbnail
 * resource, with getters and setters and no checks.
 */
package com.garvonor.wheretogo.third;

/**
 * 描述: 分享参数
 */
public class Share {
    /**
     * 1 朋友圈, 2 微信好友
     */
    private int type;
    private String title;
    private String contant;
    private String url;
    /**
     * 缩略图 (drawable resource id)
     */
    private int pic;

    /**
     * Returns 0 until setType is called, which is outside the documented 1 and 2.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContant() {
        return contant;
    }

    public void setContant(String contant) {
        this.contant = contant;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 until setPic is called.
     */
    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
