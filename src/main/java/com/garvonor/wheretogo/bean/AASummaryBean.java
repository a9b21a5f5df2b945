/*
 * Carries one team cost entry with getters only, so every field stays null until code that writes
 * fields directly, for example by reflection, fills it.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Team cost (AA) entry: an amount paid by a member, its cost type, payment type and audit state.
 */
public class AASummaryBean implements Serializable {

    private String id;
    private String teamId;
    private String photographerId;
    private String userName;
    private String name;
    private String content;
    /**
     * amount and payMoney are held as text, not numbers, so any sum or comparison must parse them
     * first and deal with a null or empty value before doing so.
     */
    private String amount;
    private String payMoney;
    private String payType;
    private String type;
    /**
     * auditStatus and type are opaque text codes; this class gives them no meaning and checks no
     * value.
     */
    private String auditStatus;
    private String dicTeamCostTypeId;
    private String time;

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public String getType() {
        return type;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getDicTeamCostTypeId() {
        return dicTeamCostTypeId;
    }

    public String getTime() {
        return time;
    }
}
