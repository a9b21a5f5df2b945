package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Search history: the list of earlier search texts.
 */
public class HistBean implements Serializable {

    /**
     * setList keeps the given list itself, so later changes by the caller show here.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
