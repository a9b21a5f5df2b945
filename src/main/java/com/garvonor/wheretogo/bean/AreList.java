package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Administrative area (country, province, city ...) with its sub areas; select marks the one
 * chosen in a list. name is also read directly.
 */
public class AreList implements Serializable {

    private String id;
    /**
     * name is public, so direct writes skip setName.
     */
    public String name;
    /**
     * childList nests AreList in itself to form a tree. It has no setter and is null unless the
     * reply sends it.
     */
    private List<AreList> childList;
    private boolean select;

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

    public List<AreList> getChildList() {
        return childList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
