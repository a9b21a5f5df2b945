package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A picture game (match) entry; select marks the chosen one.
 */
public class GameListBean implements Serializable {

    private String id;
    private String name;
    /**
     * select is the only mutable field, so the chosen game is tracked on the device.
     */
    private boolean select;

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
}
