package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A picture to download: its url and the local path (file name) to save it under.
 */
public class DownloadImageBean implements Serializable {

    /**
     * Fixed at construction and never checked for null.
     */
    private String url;
    private String path;

    public DownloadImageBean(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
