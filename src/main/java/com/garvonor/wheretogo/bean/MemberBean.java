/*
 * Holds one member's links to a photographer and a team, plus several payment amounts: a repeat
 * payment, the paid group fee, a direct payment, compensation and an assessed amount. All amounts
 * are Strings, so arithmetic needs parsing first: new BigDecimal("12.50") keeps both decimals,
 * while a null amount or an empty one throws, so callers must guard before converting. The
 * accessors only read or replace a field.
 */
package com.garvonor.wheretogo.bean;

public class MemberBean {

    /**
     * id, photographerId and teamId are all strings, so compare them with equals rather than ==.
     */
    private String id;
    private String photographerId;
    private String teamId;
    private String againPayAmount;
    private String paidGroupFee;
    private String directPayment;
    private String compensationAmount;
    private String assessedAmount;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPaidGroupFee() {
        return paidGroupFee;
    }

    public void setPaidGroupFee(String paidGroupFee) {
        this.paidGroupFee = paidGroupFee;
    }

    public String getDirectPayment() {
        return directPayment;
    }

    public void setDirectPayment(String directPayment) {
        this.directPayment = directPayment;
    }

    public String getCompensationAmount() {
        return compensationAmount;
    }

    public void setCompensationAmount(String compensationAmount) {
        this.compensationAmount = compensationAmount;
    }

    public String getAssessedAmount() {
        return assessedAmount;
    }

    public void setAssessedAmount(String assessedAmount) {
        this.assessedAmount = assessedAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAgainPayAmount() {
        return againPayAmount;
    }

    public void setAgainPayAmount(String againPayAmount) {
        this.againPayAmount = againPayAmount;
    }
}
