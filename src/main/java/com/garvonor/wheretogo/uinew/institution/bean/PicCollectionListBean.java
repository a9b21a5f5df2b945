/*
 * Holds one picture of a collection, with its path, owner and order, plus a selection flag.
 */
package com.garvonor.wheretogo.uinew.institution.bean;

public class PicCollectionListBean {

    public String id;
    public String picCollectionId;
    public String picCollectionName;
    public String picId;
    public String picPath;
    public String photographerId;
    public String userName;
    public String orderBy;

    /**
     * Defaults to false and is reached only through setSelect and isSelect, unlike the public
     * fields.
     */
    private boolean select;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
}
