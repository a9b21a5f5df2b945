/*
 * Holds one member's row of a team: identity and contact, photographer group, hotel name and room,
 * vehicle plate, a status text and two integer money figures. It carries no logic. Values go in
 * through setters and come out through getters, and implementing Serializable lets the whole
 * object be written with Java object serialization as one unit.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A team member's room and car assignment and cost state.
 */
public class TeamInfoPeopleHomeBean implements Serializable {

    private String teamId;
    private String userId;
    /**
     * Only a getter is declared for this field, and likewise for userName and mobile, so code
     * using this class can read them but cannot assign them through its methods.
     */
    private String teamPhotographerId;
    private String userName;
    private String mobile;
    private String photographerGroup;
    private String hotelName;
    private String roomNumber;
    private String platesNumber;
    private String status;
    /**
     * Both amounts are plain ints that default to 0. The class keeps no rule linking feesPaid to
     * sumCost, so any comparison between them is left to callers.
     */
    private int feesPaid;
    private int sumCost;

    public TeamInfoPeopleHomeBean() {
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeamPhotographerId() {
        return teamPhotographerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhotographerGroup() {
        return photographerGroup;
    }

    public void setPhotographerGroup(String photographerGroup) {
        this.photographerGroup = photographerGroup;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getPlatesNumber() {
        return platesNumber;
    }

    public void setPlatesNumber(String platesNumber) {
        this.platesNumber = platesNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFeesPaid() {
        return feesPaid;
    }

    public void setFeesPaid(int feesPaid) {
        this.feesPaid = feesPaid;
    }

    public int getSumCost() {
        return sumCost;
    }

    public void setSumCost(int sumCost) {
        this.sumCost = sumCost;
    }
}
