/*
 * Persists a note in a greenDAO table and maps its picture list to a single JSON text column. On
 * write, the DAO passes picturesList to LocalMediaConverter.convertToDatabaseValue, which turns it
 * into a JSON array with Gson. On read, convertToEntityProperty parses that text back into
 * LocalMedia objects, and the all-field constructor receives the rebuilt list with the other
 * columns. Every other field is a plain column whose getter and setter neither check nor convert
 * anything.
 */
package com.garvonor.wheretogo.gen.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A footprint note kept on the device: text, voice recording, pictures and where it was
 * written (the *Ing fields are the position while writing, lat/lon/altitude/address the chosen
 * place). isUpload turns true once the server has it, serviceId is then the server's id.
 */
@Entity
public class NoteBean implements Serializable {

    /**
     * A fixed serialVersionUID lets notes serialized before a field change still deserialize,
     * because Java uses this value instead of a hash of the fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The local row id is assigned by SQLite when a note is inserted with null here.
     */
    @Id
    private Long id;
    private int number;
    /**
     * Being a primitive long, serviceId is 0 until it is set, never null.
     */
    private long serviceId;
    private String photographerId;
    private String userName;
    private String title;
    private String context;
    private String voicePath;
    private long voiceTime;
    private double latIng;
    private double lonIng;
    private int altitudeIng;
    /**
     * greenDAO stores this boolean as an integer column (0 or 1). It starts false on a note built
     * with the no-argument constructor.
     */
    private boolean isUpload;
    private String createTime;
    private String addressIng;
    private String dataTime;
    /**
     * lat, lon and altitude are columns separate from the *Ing trio. Changing the chosen place
     * therefore leaves the recorded writing position untouched.
     */
    private String address;
    private double lon;
    private double lat;
    private int altitude;
    /**
     * There are twelve reserve text columns, each mapped one-to-one by its own getter and setter
     * and stored as given, null included.
     */
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String reserve4;
    private String reserve5;
    private String reserve6;
    private String reserve7;
    private String reserve8;
    private String reserve9;
    private String reserve10;
    private String reserve11;
    private String reserve12;
    /**
     * SQLite has no list column, so this annotation routes picturesList through
     * LocalMediaConverter into one TEXT column holding JSON.
     */
    @Convert(converter = LocalMediaConverter.class, columnType = String.class)
    private List<LocalMedia> picturesList;

    /**
     * Sets all 33 fields in declaration order and is the path by which a loaded row becomes an
     * object. lon comes before lat here, so positional arguments must keep that order.
     */
    public NoteBean(Long id, int number, long serviceId, String photographerId, String userName, String title, String context, String voicePath, long voiceTime, double latIng, double lonIng, int altitudeIng, boolean isUpload, String createTime, String addressIng, String dataTime, String address, double lon, double lat, int altitude, String reserve1, String reserve2, String reserve3, String reserve4, String reserve5, String reserve6, String reserve7, String reserve8, String reserve9, String reserve10, String reserve11, String reserve12, List<LocalMedia> picturesList) {
        this.id = id;
        this.number = number;
        this.serviceId = serviceId;
        this.photographerId = photographerId;
        this.userName = userName;
        this.title = title;
        this.context = context;
        this.voicePath = voicePath;
        this.voiceTime = voiceTime;
        this.latIng = latIng;
        this.lonIng = lonIng;
        this.altitudeIng = altitudeIng;
        this.isUpload = isUpload;
        this.createTime = createTime;
        this.addressIng = addressIng;
        this.dataTime = dataTime;
        this.address = address;
        this.lon = lon;
        this.lat = lat;
        this.altitude = altitude;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.reserve4 = reserve4;
        this.reserve5 = reserve5;
        this.reserve6 = reserve6;
        this.reserve7 = reserve7;
        this.reserve8 = reserve8;
        this.reserve9 = reserve9;
        this.reserve10 = reserve10;
        this.reserve11 = reserve11;
        this.reserve12 = reserve12;
        this.picturesList = picturesList;
    }

    /**
     * Leaves every number 0, isUpload false and every reference null, picturesList included. Code
     * reading a fresh note must therefore handle a null list.
     */
    public NoteBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getPhotographerId() {
        return this.photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return this.context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getVoicePath() {
        return this.voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public long getVoiceTime() {
        return this.voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public double getLatIng() {
        return this.latIng;
    }

    public void setLatIng(double latIng) {
        this.latIng = latIng;
    }

    public double getLonIng() {
        return this.lonIng;
    }

    public void setLonIng(double lonIng) {
        this.lonIng = lonIng;
    }

    public int getAltitudeIng() {
        return this.altitudeIng;
    }

    public void setAltitudeIng(int altitudeIng) {
        this.altitudeIng = altitudeIng;
    }

    /**
     * The accessor is named after the field isUpload; this is the form greenDAO uses for a boolean
     * property's getter.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddressIng() {
        return this.addressIng;
    }

    public void setAddressIng(String addressIng) {
        this.addressIng = addressIng;
    }

    public String getDataTime() {
        return this.dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLon() {
        return this.lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getAltitude() {
        return this.altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getReserve1() {
        return this.reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return this.reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return this.reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getReserve4() {
        return this.reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }

    public String getReserve5() {
        return this.reserve5;
    }

    public void setReserve5(String reserve5) {
        this.reserve5 = reserve5;
    }

    public String getReserve6() {
        return this.reserve6;
    }

    public void setReserve6(String reserve6) {
        this.reserve6 = reserve6;
    }

    public String getReserve7() {
        return this.reserve7;
    }

    public void setReserve7(String reserve7) {
        this.reserve7 = reserve7;
    }

    public String getReserve8() {
        return this.reserve8;
    }

    public void setReserve8(String reserve8) {
        this.reserve8 = reserve8;
    }

    public String getReserve9() {
        return this.reserve9;
    }

    public void setReserve9(String reserve9) {
        this.reserve9 = reserve9;
    }

    public String getReserve10() {
        return this.reserve10;
    }

    public void setReserve10(String reserve10) {
        this.reserve10 = reserve10;
    }

    public String getReserve11() {
        return this.reserve11;
    }

    public void setReserve11(String reserve11) {
        this.reserve11 = reserve11;
    }

    public String getReserve12() {
        return this.reserve12;
    }

    public void setReserve12(String reserve12) {
        this.reserve12 = reserve12;
    }

    /**
     * Returns the list itself, not a copy. Changes made through it alter this note in memory but
     * reach the table only when the note is saved again.
     */
    public List<LocalMedia> getPicturesList() {
        return this.picturesList;
    }

    public void setPicturesList(List<LocalMedia> picturesList) {
        this.picturesList = picturesList;
    }

    /**
     * This is a static nested class, so greenDAO can create it without a NoteBean instance. It
     * holds no fields, and both methods build their own Gson on each call.
     */
    public static class LocalMediaConverter implements PropertyConverter<List<LocalMedia>, String> {
        @Override
        public List<LocalMedia> convertToEntityProperty(String data) {
            // A NULL column gives a null list rather than an empty one, so readers must check for
            // null.
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps LocalMedia as the element type at runtime.
            // With a raw List type, Gson would build maps instead of LocalMedia objects.
            Type listType = new TypeToken<List<LocalMedia>>() {
            }.getType();
            // The text [] yields an empty list and the text null yields null. Text that is not
            // JSON makes Gson throw JsonSyntaxException up into the DAO read.
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<LocalMedia> list) {
            Gson gson = new Gson();
            // An empty list is written as [] and a null list as the text null.
            // convertToEntityProperty turns these back into an empty list and null respectively.
            return gson.toJson(list);
        }
    }

}
