/*
 * Carries one chapter's content for display: the chapter fields come only through getters, but
 * title, number and sum can be set afterwards. number and sum are plain counters that this class
 * neither derives nor checks, so a caller sets them, for example number 2 and sum 5 for the second
 * of five chapters.
 */
package com.garvonor.wheretogo.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * One chapter of an introduction (book): title, text, style and pictures. number is its position
 * in the book and sum the number of chapters.
 */
public class IntroduceChapterBean implements Serializable {

    private String introduceId;
    private String chapterId;
    private String title;
    private String chapterTitle;
    private String chapterContent;
    private int chapterStyle;
    /**
     * Pictures are held as LocalMedia entries of the picture selector library and are returned as
     * the same list object, not a copy.
     */
    private List<LocalMedia> introducePic;
    private int number;
    private int sum;

    public String getIntroduceId() {
        return introduceId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public int getChapterStyle() {
        return chapterStyle;
    }

    public List<LocalMedia> getIntroducePic() {
        return introducePic;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
