/*
 * Represents one selectable picture type: an id and a name, a selection flag, and optional
 * ordering, checkbox and model fields. The Serializable declaration with a fixed serialVersionUID
 * lets instances be serialized, and keeps the stream id stable across field changes. Different
 * constructors fill different subsets of fields.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

public class PicTypesBean implements Serializable {

    /**
     * id : 1593565537030700067
     * name : 索尼
     */

    private static final long serialVersionUID = 3310882025012746991L;
    private String id;
    private String name;
    /**
     * The selection flag is not among the sample keys. It is false unless the three-argument
     * constructor or setSelect sets it.
     */
    private boolean select;

    /**
     * orderBy : 1.0
     * isCheckbox : 1
     * typeModelName : 111
     * travelNotesTypeId : 860244971741189
     */

    private String orderBy;
    /**
     * This is an int flag; 1 in the sample.
     */
    private int isCheckbox;
    private String typeModelName;
    private String travelNotesTypeId;

    public String getOrderBy() {
        return orderBy;
    }

    public int getIsCheckbox() {
        return isCheckbox;
    }

    public void setIsCheckbox(int isCheckbox) {
        this.isCheckbox = isCheckbox;
    }

    public String getTypeModelName() {
        return typeModelName;
    }


    public String getTravelNotesTypeId() {
        return travelNotesTypeId;
    }

    /**
     * The constructor takes name before id, the reverse of the field order. Passing ("123",
     * "Camera") would store "Camera" as the id.
     */
    public PicTypesBean(String name, String id, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.select = isSelect;
    }
    public PicTypesBean(String name, String id) {
        this.id = id;
        this.name = name;
    }

    /**
     * This constructor sets only typeModelName; id and name stay null, select stays false and
     * isCheckbox stays 0.
     */
    public PicTypesBean(String typeModelName) {
        this.typeModelName = typeModelName;
    }


    public PicTypesBean() {
    }

    public boolean isSelect() {
        return select;
    }


    public void setSelect(boolean select) {
        this.select = select;
    }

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
}
