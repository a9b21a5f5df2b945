package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Entry of the instructions list: title, time, the HTML text and the path of the PDF file.
 */
public class ExplainListBean implements Serializable {

    private String title;
    private String time;
    /**
     * useExplain holds the HTML text and instructions the PDF path. Neither has a setter.
     */
    private String useExplain;
    private String instructions;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUseExplain() {
        return useExplain;
    }

    public String getInstructions() {
        return instructions;
    }
}
