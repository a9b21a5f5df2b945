/*
 * Holds a group's details: several name fields (userName, politicianName, financeName, name,
 * groupName), an explanation, start and end dates as text, and the member list of GroupInfoBean.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class GroupDetailsBean {
    /**
     * groupExplain : 没说明！！！
     * name : 四季花开
     * aggregateTime : 2019-07-04
     * dissolutionTime : 2019-07-10
     */

    private String userName;
    private String politicianName;
    private String groupExplain;
    /**
     * name and groupName are separate fields with getters but no setters, so only reflection-based
     * mapping can fill them; the sample sets only name.
     */
    private String name;
    private String groupName;
    /**
     * Dates are kept as text such as "2019-07-04", and nothing checks that dissolutionTime falls
     * after aggregateTime.
     */
    private String aggregateTime;
    private String dissolutionTime;
    private String financeName;
    /**
     * Member list returned by reference and null until set.
     */
    private List<GroupInfoBean> teamInfoPeople;

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAggregateTime() {
        return aggregateTime;
    }

    public void setAggregateTime(String aggregateTime) {
        this.aggregateTime = aggregateTime;
    }

    public String getDissolutionTime() {
        return dissolutionTime;
    }

    public void setDissolutionTime(String dissolutionTime) {
        this.dissolutionTime = dissolutionTime;
    }

    public String getPoliticianName() {
        return politicianName;
    }

    public void setPoliticianName(String politicianName) {
        this.politicianName = politicianName;
    }

    public String getGroupExplain() {
        return groupExplain;
    }

    public void setGroupExplain(String groupExplain) {
        this.groupExplain = groupExplain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFinanceName() {
        return financeName;
    }

    public void setFinanceName(String financeName) {
        this.financeName = financeName;
    }

    public List<GroupInfoBean> getTeamInfoPeople() {
        return teamInfoPeople;
    }

    public void setTeamInfoPeople(List<GroupInfoBean> teamInfoPeople) {
        this.teamInfoPeople = teamInfoPeople;
    }
}
