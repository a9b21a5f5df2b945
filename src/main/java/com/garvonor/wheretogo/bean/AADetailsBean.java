/*
 * Data holder for a fee summary that pairs one team-wide total (TeamFeeSumBean) with one member's
 * figures (MemberFeeSumBean), each a plain getter/setter bean. Every amount is kept as a decimal
 * string such as "240.00", and the classes do no parsing or arithmetic, so any sums or balances
 * arrive already computed and callers must convert them before calculating. Both parts start null
 * and are set independently.
 */
package com.garvonor.wheretogo.bean;

public class AADetailsBean {

    /**
     * memberFeeSum : {"id":"57c07644-08a3-4544-b60a-f9d023a11536","photographerId":"1633c241-ceb4-4127-b666-7607e820c92e","teamId":"1","paidGroupFee":"240.00","directPayment":"100.40","compensationAmount":"220.00","assessedAmount":"120.00","againPayAmount":"140.00"}
     * teamFeeSum : {"id":"fd1b8990-d9fe-46c4-b97e-607e7eb106a5","teamId":"1","paidGroupFeeSum":"240.00","sumAmount":"134.25","groupFeeSum":"100.00","memberFeeSum":"125.00","compensationSum":"34.25","actualCostSum":"230.25","teamBalance":"25.25"}
     */

    private TeamFeeSumBean teamFeeSum;
    /**
     * Set and read independently of teamFeeSum, so either one may be null while the other is
     * present.
     */
    private MemberFeeSumBean memberFeeSum;

    public TeamFeeSumBean getTeamFeeSum() {
        return teamFeeSum;
    }

    public void setTeamFeeSum(TeamFeeSumBean teamFeeSum) {
        this.teamFeeSum = teamFeeSum;
    }

    public MemberFeeSumBean getMemberFeeSum() {
        return memberFeeSum;
    }

    public void setMemberFeeSum(MemberFeeSumBean memberFeeSum) {
        this.memberFeeSum = memberFeeSum;
    }

    /**
     * Static nested class, so it can be built and filled without an AADetailsBean instance; it
     * holds the team-level totals.
     */
    public static class TeamFeeSumBean {
        /**
         * id : fd1b8990-d9fe-46c4-b97e-607e7eb106a5
         * teamId : 1
         * paidGroupFeeSum : 240.00
         * sumAmount : 134.25
         * groupFeeSum : 100.00
         * memberFeeSum : 125.00
         * compensationSum : 34.25
         * actualCostSum : 230.25
         * teamBalance : 25.25
         */

        private String id;
        /**
         * Team key as text; in the sample it is "1", the same teamId the member part carries,
         * though nothing here checks that the two match.
         */
        private String teamId;
        /**
         * Money fields are Strings, not numbers, so "240.00" keeps its two decimals exactly as
         * sent; comparing or adding them needs parsing first, and null means the value was never
         * set.
         */
        private String paidGroupFeeSum;
        private String sumAmount;
        private String groupFeeSum;
        private String memberFeeSum;
        private String compensationSum;
        private String actualCostSum;
        /**
         * Remaining team balance as text; the class does not derive it from the other sums.
         */
        private String teamBalance;

        public String getTeamBalance() {
            return teamBalance;
        }

        public void setTeamBalance(String teamBalance) {
            this.teamBalance = teamBalance;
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

        public String getPaidGroupFeeSum() {
            return paidGroupFeeSum;
        }

        public void setPaidGroupFeeSum(String paidGroupFeeSum) {
            this.paidGroupFeeSum = paidGroupFeeSum;
        }

        public String getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public String getGroupFeeSum() {
            return groupFeeSum;
        }

        public void setGroupFeeSum(String groupFeeSum) {
            this.groupFeeSum = groupFeeSum;
        }

        public String getMemberFeeSum() {
            return memberFeeSum;
        }

        public void setMemberFeeSum(String memberFeeSum) {
            this.memberFeeSum = memberFeeSum;
        }

        public String getCompensationSum() {
            return compensationSum;
        }

        public void setCompensationSum(String compensationSum) {
            this.compensationSum = compensationSum;
        }

        public String getActualCostSum() {
            return actualCostSum;
        }

        public void setActualCostSum(String actualCostSum) {
            this.actualCostSum = actualCostSum;
        }
    }

    /**
     * Static nested class for a single member's fee figures within the same team.
     */
    public static class MemberFeeSumBean {
        /**
         * id : 57c07644-08a3-4544-b60a-f9d023a11536
         * photographerId : 1633c241-ceb4-4127-b666-7607e820c92e
         * teamId : 1
         * paidGroupFee : 240.00
         * directPayment : 100.40
         * compensationAmount : 220.00
         * assessedAmount : 120.00
         * againPayAmount : 140.00
         */

        private String id;
        /**
         * Identifies the member these figures belong to; together with teamId it places the member
         * in a team.
         */
        private String photographerId;
        private String teamId;
        private String paidGroupFee;
        /**
         * Member amounts follow the same rule as the team sums: text such as "100.40", unparsed,
         * unchecked and null until set.
         */
        private String directPayment;
        private String compensationAmount;
        private String assessedAmount;
        /**
         * Stored as received; no relation to the other member amounts is computed or enforced
         * here.
         */
        private String againPayAmount;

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

        public String getAgainPayAmount() {
            return againPayAmount;
        }

        public void setAgainPayAmount(String againPayAmount) {
            this.againPayAmount = againPayAmount;
        }
    }
}
