package com.garvonor.wheretogo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged payload: the total number of pages and the rows of the page asked for.
 */
public class BasePageModel<T> implements Serializable {

    /**
     * pages reads 0 when absent. A null list differs from an empty page.
     */
    private int pages;
    private List<T> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
