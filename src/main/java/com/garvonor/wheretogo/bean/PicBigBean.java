package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A picture shown in the big picture viewer: id and path.
 */
public class PicBigBean implements Serializable {

    /**
     * Both values are fixed at construction, and neither is checked for null.
     */
    private String picId;
    private String picPath;

    public PicBigBean(String picId, String picPath) {
        this.picId = picId;
        this.picPath = picPath;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }
}
