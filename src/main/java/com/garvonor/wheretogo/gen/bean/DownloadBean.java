/*
 * Holds one greenDAO entity row made of a nullable Long key and an int trackId. The no-argument
 * constructor and the setters serve field-by-field loading, and the two-argument constructor
 * builds a full row at once.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Id of a track whose notes were downloaded to the device.
 */
@Entity
public class DownloadBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so an unsaved row can hold null instead of a made-up key.
     */
    @Id
    private Long id;
    private int trackId;

    public DownloadBean(Long id, int trackId) {
        this.id = id;
        this.trackId = trackId;
    }

    public DownloadBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTrackId() {
        return this.trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }
}
