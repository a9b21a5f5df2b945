/*
 * Holds a member record as plain fields with no logic: values enter through the all-argument
 * constructor or the setters and leave through the getters, with no validation or derived values.
 * The @Entity annotation has greenDAO map each field to a column of its own, and implementing
 * Serializable lets a whole instance be written and read as one object by Java serialization.
 * String fields can be null, while int, long, double and boolean fields always hold a value,
 * falling back to 0 or false. Selection state is the one field reachable through two accessor
 * pairs.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Member of a group with the last reported position of that member. Comes from the server
 * (team lists, real-time trajectories) and is also stored locally in GROUP_LIST_BEAN as one row per
 * reported point, keyed by photographerId and times (epoch ms).
 */
@Entity
public class GroupListBean implements Serializable {

    /**
     * Fixes the version of the serialized form. Keeping it while adding fields lets older
     * serialized instances still load, with the new fields left at their defaults; changing it
     * makes them fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so a member not yet saved locally can have a null key rather than a made-up
     * one.
     */
    @Id
    private Long id;
    /**
     * These id fields are all Strings, so comparisons between them must use equals rather than ==,
     * and a missing value shows up as null rather than 0.
     */
    private String teamId;
    private String teamPhotographerId;
    private String photographerId;
    private String name;
    private String groupName;
    private String groupExplain;
    private String leaderId;
    private String politicianId;
    private String financeId;
    /**
     * These times are kept as the text they arrive in; nothing here parses or checks their format,
     * so sorting by them in SQL compares strings, not times.
     */
    private String groupTime;
    private String aggregateTime;
    private String startTime;
    private String dissolutionTime;
    private String saveTime;
    /**
     * A long kept alongside the String saveTime; the two are set independently and nothing here
     * keeps them consistent.
     */
    private long saveLoneTime;
    private String currency;
    /**
     * Primitive counts default to 0 when an instance is built with the no-argument constructor, so
     * 0 cannot be told apart from never set.
     */
    private int groupCount;
    private int signUpCount;
    private int teamPeopleCount;
    /**
     * An int rather than a boolean, so any value can be stored; this class gives no meaning to
     * particular values.
     */
    private int isDissolution;
    private String remark;
    private String userName;
    private String politicianName;
    private String financeName;
    /**
     * A count held as a String, so callers must parse it and handle null or non-numeric text
     * themselves.
     */
    private String noReadCount;
    /**
     * Text form of a time, separate from the long times field below; neither is derived from the
     * other here.
     */
    private String time;
    /**
     * Coordinates are doubles that default to 0.0, so a member built without a position appears at
     * 0,0 rather than as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * An int, so only whole values are held.
     */
    private int altitude;
    private String avatar;
    /**
     * Shared by two accessor pairs at the end of the class, getIsSelect/setIsSelect and
     * isSelect/setSelect; both read and write this same field.
     */
    private boolean isSelect;
    private String letter;
    private String groupInstruction;
    private String instructionTime;
    private String hotelName;
    private String uploadTime;
    /**
     * Unlike the String time fields, a long that sorts and compares numerically.
     */
    private long times;
    private String groupId;
    private String groupPassword;
    /**
     * An int; this class fixes no meaning for its values.
     */
    private int isAllowId;
    private String albumId;
    /**
     * temp1 to temp5 are plain nullable Strings with no logic attached here.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String temp4;
    private String temp5;
    private int isHuaWei;
    /**
     * An int like the counters above; this class fixes no unit for it.
     */
    private int noGPSTime;

    /**
     * Takes one argument per field in declaration order, the shape greenDAO uses when it builds an
     * entity from a row, as TrackRecordBeanDao.readEntity does. Adding, removing or reordering a
     * field means changing this signature too. References are stored as given, with no checks.
     */
    public GroupListBean(Long id, String teamId, String teamPhotographerId, String photographerId, String name, String groupName, String groupExplain, String leaderId, String politicianId, String financeId, String groupTime, String aggregateTime, String startTime, String dissolutionTime, String saveTime, long saveLoneTime, String currency, int groupCount, int signUpCount, int teamPeopleCount, int isDissolution, String remark, String userName, String politicianName, String financeName, String noReadCount, String time, double longitude, double latitude, int altitude, String avatar, boolean isSelect, String letter, String groupInstruction, String instructionTime, String hotelName, String uploadTime, long times, String groupId, String groupPassword, int isAllowId, String albumId, String temp1, String temp2, String temp3, String temp4, String temp5, int isHuaWei, int noGPSTime) {
        this.id = id;
        this.teamId = teamId;
        this.teamPhotographerId = teamPhotographerId;
        this.photographerId = photographerId;
        this.name = name;
        this.groupName = groupName;
        this.groupExplain = groupExplain;
        this.leaderId = leaderId;
        this.politicianId = politicianId;
        this.financeId = financeId;
        this.groupTime = groupTime;
        this.aggregateTime = aggregateTime;
        this.startTime = startTime;
        this.dissolutionTime = dissolutionTime;
        this.saveTime = saveTime;
        this.saveLoneTime = saveLoneTime;
        this.currency = currency;
        this.groupCount = groupCount;
        this.signUpCount = signUpCount;
        this.teamPeopleCount = teamPeopleCount;
        this.isDissolution = isDissolution;
        this.remark = remark;
        this.userName = userName;
        this.politicianName = politicianName;
        this.financeName = financeName;
        this.noReadCount = noReadCount;
        this.time = time;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.avatar = avatar;
        this.isSelect = isSelect;
        this.letter = letter;
        this.groupInstruction = groupInstruction;
        this.instructionTime = instructionTime;
        this.hotelName = hotelName;
        this.uploadTime = uploadTime;
        this.times = times;
        this.groupId = groupId;
        this.groupPassword = groupPassword;
        this.isAllowId = isAllowId;
        this.albumId = albumId;
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.temp3 = temp3;
        this.temp4 = temp4;
        this.temp5 = temp5;
        this.isHuaWei = isHuaWei;
        this.noGPSTime = noGPSTime;
    }

    /**
     * Leaves the id and every String null, numbers at 0 and isSelect false until setters are
     * called.
     */
    public GroupListBean() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The id set here decides which row a later update or delete through the DAO touches.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamPhotographerId() {
        return this.teamPhotographerId;
    }

    public void setTeamPhotographerId(String teamPhotographerId) {
        this.teamPhotographerId = teamPhotographerId;
    }

    public String getPhotographerId() {
        return this.photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupExplain() {
        return this.groupExplain;
    }

    public void setGroupExplain(String groupExplain) {
        this.groupExplain = groupExplain;
    }

    public String getLeaderId() {
        return this.leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getPoliticianId() {
        return this.politicianId;
    }

    public void setPoliticianId(String politicianId) {
        this.politicianId = politicianId;
    }

    public String getFinanceId() {
        return this.financeId;
    }

    public void setFinanceId(String financeId) {
        this.financeId = financeId;
    }

    public String getGroupTime() {
        return this.groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public String getAggregateTime() {
        return this.aggregateTime;
    }

    public void setAggregateTime(String aggregateTime) {
        this.aggregateTime = aggregateTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDissolutionTime() {
        return this.dissolutionTime;
    }

    public void setDissolutionTime(String dissolutionTime) {
        this.dissolutionTime = dissolutionTime;
    }

    public String getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public long getSaveLoneTime() {
        return this.saveLoneTime;
    }

    public void setSaveLoneTime(long saveLoneTime) {
        this.saveLoneTime = saveLoneTime;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getGroupCount() {
        return this.groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getSignUpCount() {
        return this.signUpCount;
    }

    public void setSignUpCount(int signUpCount) {
        this.signUpCount = signUpCount;
    }

    public int getTeamPeopleCount() {
        return this.teamPeopleCount;
    }

    public void setTeamPeopleCount(int teamPeopleCount) {
        this.teamPeopleCount = teamPeopleCount;
    }

    public int getIsDissolution() {
        return this.isDissolution;
    }

    public void setIsDissolution(int isDissolution) {
        this.isDissolution = isDissolution;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPoliticianName() {
        return this.politicianName;
    }

    public void setPoliticianName(String politicianName) {
        this.politicianName = politicianName;
    }

    public String getFinanceName() {
        return this.financeName;
    }

    public void setFinanceName(String financeName) {
        this.financeName = financeName;
    }

    public String getNoReadCount() {
        return this.noReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The constructor takes longitude before latitude, so passing a lat, lon pair by position
     * would swap them.
     */
    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getAltitude() {
        return this.altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the same field as isSelect() below.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getGroupInstruction() {
        return this.groupInstruction;
    }

    public void setGroupInstruction(String groupInstruction) {
        this.groupInstruction = groupInstruction;
    }

    public String getInstructionTime() {
        return this.instructionTime;
    }

    public void setInstructionTime(String instructionTime) {
        this.instructionTime = instructionTime;
    }

    public String getHotelName() {
        return this.hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * A plain long, where 0 is also what an unset instance returns.
     */
    public long getTimes() {
        return this.times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupPassword() {
        return this.groupPassword;
    }

    public void setGroupPassword(String groupPassword) {
        this.groupPassword = groupPassword;
    }

    public int getIsAllowId() {
        return this.isAllowId;
    }

    public void setIsAllowId(int isAllowId) {
        this.isAllowId = isAllowId;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTemp1() {
        return this.temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return this.temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getTemp3() {
        return this.temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getTemp4() {
        return this.temp4;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public String getTemp5() {
        return this.temp5;
    }

    public void setTemp5(String temp5) {
        this.temp5 = temp5;
    }

    public int getIsHuaWei() {
        return this.isHuaWei;
    }

    public void setIsHuaWei(int isHuaWei) {
        this.isHuaWei = isHuaWei;
    }

    public int getNoGPSTime() {
        return this.noGPSTime;
    }

    public void setNoGPSTime(int noGPSTime) {
        this.noGPSTime = noGPSTime;
    }

    /**
     * A second getter for the same field as getIsSelect, using the Java bean is-prefix; either may
     * be called, and they always agree.
     */
    public boolean isSelect() {
        return this.isSelect;
    }

    /**
     * Writes the same field as setIsSelect, so selection state set through either setter is seen
     * by both getters.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
