/*
 * Records the active group as a greenDAO row holding a team id, a name and a time text. The class
 * only holds and returns these values, so nothing here limits the table to one row; that is left
 * to the code that writes it.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The group currently active on this device (the table holds at most one row).
 */
@Entity
public class MyGroupBean implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Long id;
    /**
     * teamId is text and separate from the Long id, which only numbers the local row.
     */
    private String teamId;
    private String name;
    private String time;

    public MyGroupBean(Long id, String teamId, String name, String time) {
        this.id = id;
        this.teamId = teamId;
        this.name = name;
        this.time = time;
    }

    public MyGroupBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
