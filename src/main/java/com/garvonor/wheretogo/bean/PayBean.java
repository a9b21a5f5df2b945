/*
 * Holds one payment record as plain string fields whose names match the keys in its own sample
 * comments, read and written only through getter and setter pairs. Every amount, date and status
 * stays text, and no setter validates or converts what it receives, so any arithmetic, comparison
 * or date handling belongs to the caller. A field that is never set stays null, which is not the
 * same as "0.00".
 */
package com.garvonor.wheretogo.bean;

public class PayBean {
    /**
     * "apportionment": "已支付",
     * "assessedAmount": "2300.00",
     * "id": "02dc924e987848e4a20c598b7e0512fd",
     * "teamId": "TE1586335272496021182192",
     * "paymentAmount": "100.00"
     */

    private String apportionment;
    /**
     * Amounts are decimal text such as "2300.00". Parse them, for example with BigDecimal, before
     * comparing or summing, because as text "900.00" sorts after "2300.00".
     */
    private String assessedAmount;
    private String id;
    private String teamId;
    private String paymentAmount;

    /**
     * "payDate": "2021-03-17",
     * "payAmount": "1150.00",
     * "compensationAmount": "0.00",
     * "actualCostAmount": "1150.00",
     */

    private String payDate;
    /**
     * These use the same two-decimal text form as the sample, e.g. payAmount "1150.00" and
     * compensationAmount "0.00". Nothing here checks that actualCostAmount agrees with the others.
     */
    private String payAmount;
    private String compensationAmount;
    private String actualCostAmount;
    private String typeName;//凭证状态

    /**
     * "noCommitmentName": "拍照",
     */

    private String noCommitmentName;
    public String getAssessedAmount() {
        return assessedAmount;
    }

    public void setAssessedAmount(String assessedAmount) {
        this.assessedAmount = assessedAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }


    /**
     * Returns the stored status text unchanged; no mapping from codes to labels happens in this
     * class.
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * This field is set only through its setter or whatever fills the fields directly. It is
     * independent of the amount fields.
     */
    public String getNoCommitmentName() {
        return noCommitmentName;
    }

    public void setNoCommitmentName(String noCommitmentName) {
        this.noCommitmentName = noCommitmentName;
    }

    public String getApportionment() {
        return apportionment;
    }

    public void setApportionment(String apportionment) {
        this.apportionment = apportionment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCompensationAmount() {
        return compensationAmount;
    }

    public void setCompensationAmount(String compensationAmount) {
        this.compensationAmount = compensationAmount;
    }

    public String getActualCostAmount() {
        return actualCostAmount;
    }

    public void setActualCostAmount(String actualCostAmount) {
        this.actualCostAmount = actualCostAmount;
    }
}
