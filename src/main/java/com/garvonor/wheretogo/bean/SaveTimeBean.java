/*
 * Carries a titled time range whose fields are set by the constructor but stay public and
 * non-final, so they can still be changed afterwards by direct assignment.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A saved time range with its title.
 */
public class SaveTimeBean implements Serializable {

    /**
     * Start and stop are text, and nothing checks that startTime comes before stopTime.
     */
    public String startTime;
    public String stopTime;
    public String title;

    public SaveTimeBean(String startTime, String stopTime, String title) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getTitle() {
        return title;
    }
}
