package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Path of a generated (shared) picture.
 */
public class PicPathBean implements Serializable {

    /**
     * Null until deserialized. The class has no setter.
     */
    private String picPath;

    public String getPicPath() {
        return picPath;
    }
}
