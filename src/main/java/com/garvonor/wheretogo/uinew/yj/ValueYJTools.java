/*
 * Keeps yj screen state in public mutable fields of one lazily created instance. Any code reading
 * getInstance() sees what other code wrote, and nothing here resets those fields.
 */
package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;

public class ValueYJTools {

    public ValueYJTools() {

    }
    private static ValueYJTools instance;
    public String locId;
    public String locName;
    public String name;
    public boolean isOpen;
    public String chapterId;
    public String chapterName;
    public String userName;
    public String avatar;
    public String id;
    public boolean newYj;
    public String chapterIdEdit;
    public String photographerId;
    public String introduceId;
    public boolean graphic;
    public YJListBean YJBean;
    public boolean isChapter;
    public YJListBean chapterBean;

    /**
     * The constructor is public, so other code can still create separate objects that getInstance
     * never returns.
     */
    public static ValueYJTools getInstance() {
        if (instance == null) {
            instance = new ValueYJTools();
        }
        return instance;
    }

}
