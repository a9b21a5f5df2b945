/*
 * Carries one no-cost period of a team member with getters only; the period itself is a single
 * text field, noExpenseTypeTime, not a start and end pair.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A period in which a team member bears no cost, with its type.
 */
public class NoExpenseTimeBean implements Serializable {

    private String teamId;
    private String teamPhotographerId;
    private String userName;
    /**
     * noExpenseTypeId and typeName are separate fields, so nothing here keeps the name matched to
     * the id.
     */
    private String noExpenseTypeId;
    private String noExpenseTypeTime;
    private String typeName;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamPhotographerId() {
        return teamPhotographerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNoExpenseTypeId() {
        return noExpenseTypeId;
    }

    public String getNoExpenseTypeTime() {
        return noExpenseTypeTime;
    }

    public String getTypeName() {
        return typeName;
    }
}
