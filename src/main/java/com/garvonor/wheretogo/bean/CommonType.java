/*
 * Serves as a shared choice item whose constructors fill name and id and then, in growing order,
 * the select flag and the two icon ids, leaving other fields null, false or 0. Equality rests on
 * name alone and select is not part of it, so toggling an entry with setSelect keeps it findable
 * in a hash set.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Generic name/id pair used by lists, filters and dialogs. select marks the chosen entry; resId
 * and resNorId are the icons shown when selected and when not.
 */
public class CommonType implements Serializable {

    private String id;
    private String name;
    private boolean select;
    /**
     * resId and resNorId stay 0 when one of the shorter constructors is used, so 0 then stands for
     * no icon given.
     */
    private int resId;
    private int resNorId;
    private String introduce;
    private int introduceStyle;
    private int isPassword;
    private String password;
    private String shootLocId;
    private String shootLocName;
    private String year;

    public CommonType() {
    }

    public CommonType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public CommonType(String name, String id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public CommonType(String name, String id, boolean select, int resId, int resNorId) {
        this.name = name;
        this.id = id;
        this.select = select;
        this.resId = resId;
        this.resNorId = resNorId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getResId() {
        return resId;
    }

    public int getResNorId() {
        return resNorId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIntroduceStyle() {
        return introduceStyle;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getShootLocId() {
        return shootLocId;
    }

    public void setShootLocId(String shootLocId) {
        this.shootLocId = shootLocId;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    public void setShootLocName(String shootLocName) {
        this.shootLocName = shootLocName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /** Entries with the same name are equal (the date lists keep one entry a day). */
    @Override
    public boolean equals(Object o) {
        // Only name counts: new CommonType("1 May", "a") equals new CommonType("1 May", "b")
        // whatever their ids or select flags, so a HashSet keeps just the first one added; two
        // entries with null names are also equal.
        return o instanceof CommonType && java.util.Objects.equals(name, ((CommonType) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name only, which keeps it consistent with equals; a null name hashes to 0.
        return java.util.Objects.hashCode(name);
    }
}
