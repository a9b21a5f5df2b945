package com.garvonor.wheretogo.ui.activity;

import java.io.Serializable;

/**
 * Reply of the create/focus endpoints: the new or focused record's id, a type flag, and whether
 * the city already exists (existCity).
 */
public class IdBean implements Serializable {

    /**
     * Gson leaves a missing key at 0, so 0 can mean either absent or a real zero in all three
     * fields.
     */
    private int id;
    private int type;
    private int existCity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExistCity() {
        return existCity;
    }

    public void setExistCity(int existCity) {
        this.existCity = existCity;
    }
}
