/*
 * Persists one saved place or track as a greenDAO row, flattening three list fields to JSON text
 * through the nested converters. On save, the DAO hands picturesList, tracePicList and trackPoints
 * to LocalMediaConverter, TracePicConverter and TrackBeanConverter, whose Gson output goes into
 * text columns. On load, the same converters parse that text, and the all-field constructor
 * receives the lists together with the other columns. The initialisers for uploadStatus and
 * picturesList take effect only through the no-argument constructor, because the full constructor
 * overwrites both. All remaining fields are plain columns with pass-through getters and setters.
 */
package com.garvonor.wheretogo.gen.bean;

import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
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
 * A locally saved place or track (type tells which), with its pictures, the pictures along a
 * track and the track points. uploadStatus follows the upload of the row; serviceId is the server's
 * id once uploaded.
 */
@Entity
public class SaveLocationBean implements Serializable {

    /**
     * A fixed value keeps a serialized record readable by this class after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The local row id is null on a new record until SQLite assigns it at insert.
     */
    @Id
    private Long id;
    /**
     * serviceId is a boxed Long, so it is null on a record built with the no-argument constructor.
     * Unboxing it to long in that state throws NullPointerException.
     */
    private Long serviceId;
    private String traceId;
    private String picId;
    private String picPath;
    private String navigationId;
    private String userId;
    /**
     * Nothing in this class limits type, uploadStatus, isReversal or starLevel to a range; any int
     * is stored as given.
     */
    private int type;
    private double lat;
    private double lon;
    /**
     * These four park and shooting values are Strings, unlike the double lat and lon. They keep
     * whatever text the caller stores and need parsing before any arithmetic.
     */
    private String parkLongitude;
    private String parkLatitude;
    private String shootingLocLongitude;
    private String shootingLocLatitude;
    /**
     * altitude, trackStartingAltitude and altitudeChange are independent ints. Nothing here
     * recomputes altitudeChange when the other two change.
     */
    private int altitude;
    private int trackStartingAltitude;
    private int altitudeChange;
    /** 1 queued (a new record waits for upload), 2 uploaded, 3 failed, 4 synced from the server. */
    private int uploadStatus = 1;
    private String tripType;
    private int isReversal;
    private int starLevel;
    private String createTime;
    private String saveTime;
    private String locationType;
    private String locationName;
    private String locationExplain;
    private String localImage;
    private String letter;
    /**
     * distance is a double and distances an int. Both are independent columns, and neither is
     * derived from trackPoints in this class.
     */
    private double distance;
    private int distances;
    private String lastTime;
    /**
     * lastTime and cumulativeTime are text, so any arithmetic on them happens after parsing
     * outside this class.
     */
    private String cumulativeTime;
    private String temp1;
    // A record without pictures is stored with an empty list (the DAO leaves a null list unwritten
    // and reads it back as null; ShareActivity and the track lists count this list).
    @Convert(converter = LocalMediaConverter.class, columnType = String.class)
    private List<LocalMedia> picturesList = new java.util.ArrayList<>();
    /**
     * Unlike picturesList, this list has no initialiser. A record built with the no-argument
     * constructor holds null here, and TracePicConverter also returns null for a NULL column.
     */
    @Convert(converter = TracePicConverter.class, columnType = String.class)
    private List<ImageBean> tracePicList;
    /**
     * Every track point lands in one JSON text column. A long track therefore makes a large row
     * that is parsed whole each time the record is loaded.
     */
    @Convert(converter = TrackBeanConverter.class, columnType = String.class)
    private List<TrackBean> trackPoints;

    /**
     * Sets all 36 fields in declaration order, replacing the default uploadStatus of 1 and the
     * default empty picturesList, so passing 0 or null stores 0 or null. lat comes before lon
     * here, the reverse of NoteBean's constructor.
     */
    public SaveLocationBean(Long id, Long serviceId, String traceId, String picId, String picPath, String navigationId, String userId, int type, double lat, double lon, String parkLongitude, String parkLatitude, String shootingLocLongitude, String shootingLocLatitude, int altitude, int trackStartingAltitude, int altitudeChange, int uploadStatus, String tripType, int isReversal, int starLevel, String createTime, String saveTime, String locationType, String locationName, String locationExplain, String localImage, String letter, double distance, int distances, String lastTime, String cumulativeTime, String temp1, List<LocalMedia> picturesList, List<ImageBean> tracePicList, List<TrackBean> trackPoints) {
        this.id = id;
        this.serviceId = serviceId;
        this.traceId = traceId;
        this.picId = picId;
        this.picPath = picPath;
        this.navigationId = navigationId;
        this.userId = userId;
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.parkLongitude = parkLongitude;
        this.parkLatitude = parkLatitude;
        this.shootingLocLongitude = shootingLocLongitude;
        this.shootingLocLatitude = shootingLocLatitude;
        this.altitude = altitude;
        this.trackStartingAltitude = trackStartingAltitude;
        this.altitudeChange = altitudeChange;
        this.uploadStatus = uploadStatus;
        this.tripType = tripType;
        this.isReversal = isReversal;
        this.starLevel = starLevel;
        this.createTime = createTime;
        this.saveTime = saveTime;
        this.locationType = locationType;
        this.locationName = locationName;
        this.locationExplain = locationExplain;
        this.localImage = localImage;
        this.letter = letter;
        this.distance = distance;
        this.distances = distances;
        this.lastTime = lastTime;
        this.cumulativeTime = cumulativeTime;
        this.temp1 = temp1;
        this.picturesList = picturesList;
        this.tracePicList = tracePicList;
        this.trackPoints = trackPoints;
    }

    /**
     * Here uploadStatus starts at 1 and picturesList as an empty ArrayList. Every other number is
     * 0, and every other reference, including serviceId and trackPoints, is null.
     */
    public SaveLocationBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getPicId() {
        return this.picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getNavigationId() {
        return this.navigationId;
    }

    public void setNavigationId(String navigationId) {
        this.navigationId = navigationId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return this.lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getParkLongitude() {
        return this.parkLongitude;
    }

    public void setParkLongitude(String parkLongitude) {
        this.parkLongitude = parkLongitude;
    }

    public String getParkLatitude() {
        return this.parkLatitude;
    }

    public void setParkLatitude(String parkLatitude) {
        this.parkLatitude = parkLatitude;
    }

    public String getShootingLocLongitude() {
        return this.shootingLocLongitude;
    }

    public void setShootingLocLongitude(String shootingLocLongitude) {
        this.shootingLocLongitude = shootingLocLongitude;
    }

    public String getShootingLocLatitude() {
        return this.shootingLocLatitude;
    }

    public void setShootingLocLatitude(String shootingLocLatitude) {
        this.shootingLocLatitude = shootingLocLatitude;
    }

    public int getAltitude() {
        return this.altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getTrackStartingAltitude() {
        return this.trackStartingAltitude;
    }

    public void setTrackStartingAltitude(int trackStartingAltitude) {
        this.trackStartingAltitude = trackStartingAltitude;
    }

    public int getAltitudeChange() {
        return this.altitudeChange;
    }

    public void setAltitudeChange(int altitudeChange) {
        this.altitudeChange = altitudeChange;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    /**
     * Accepts any int; keeping to the values listed on the field is up to callers.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getTripType() {
        return this.tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public int getIsReversal() {
        return this.isReversal;
    }

    public void setIsReversal(int isReversal) {
        this.isReversal = isReversal;
    }

    public int getStarLevel() {
        return this.starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getLocationType() {
        return this.locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationExplain() {
        return this.locationExplain;
    }

    public void setLocationExplain(String locationExplain) {
        this.locationExplain = locationExplain;
    }

    public String getLocalImage() {
        return this.localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getDistances() {
        return this.distances;
    }

    public void setDistances(int distances) {
        this.distances = distances;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getCumulativeTime() {
        return this.cumulativeTime;
    }

    public void setCumulativeTime(String cumulativeTime) {
        this.cumulativeTime = cumulativeTime;
    }

    public String getTemp1() {
        return this.temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    /**
     * Returns the stored list itself, so adding pictures through it changes this record in memory.
     * The table sees the change only after the record is saved again.
     */
    public List<LocalMedia> getPicturesList() {
        return this.picturesList;
    }

    /**
     * Accepts null, which undoes the empty-list default.
     */
    public void setPicturesList(List<LocalMedia> picturesList) {
        this.picturesList = picturesList;
    }

    public List<ImageBean> getTracePicList() {
        return this.tracePicList;
    }

    public void setTracePicList(List<ImageBean> tracePicList) {
        this.tracePicList = tracePicList;
    }

    public List<TrackBean> getTrackPoints() {
        return this.trackPoints;
    }

    public void setTrackPoints(List<TrackBean> trackPoints) {
        this.trackPoints = trackPoints;
    }

    /**
     * Behaves the same as NoteBean's converter: null text gives a null list, and Gson handles
     * everything else.
     */
    public static class LocalMediaConverter implements PropertyConverter<List<LocalMedia>, String> {
        @Override
        public List<LocalMedia> convertToEntityProperty(String data) {
            // A NULL column becomes null, not an empty list, even though new records start with an
            // empty one.
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken keeps List<LocalMedia> as the target type at runtime, so Gson builds
            // LocalMedia elements rather than maps.
            Type listType = new TypeToken<List<LocalMedia>>() {
            }.getType();
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<LocalMedia> list) {
            Gson gson = new Gson();
            // An empty list is written as [], which reads back as an empty list, not null.
            return gson.toJson(list);
        }
    }

    /**
     * Maps tracePicList to JSON text in the same way, with ImageBean as the element type.
     */
    public static class TracePicConverter implements PropertyConverter<List<ImageBean>, String> {
        @Override
        public List<ImageBean> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<ImageBean>>() {
            }.getType();
            // Text that is not a JSON array of ImageBean objects makes Gson throw
            // JsonSyntaxException, which surfaces from the DAO load.
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<ImageBean> list) {
            Gson gson = new Gson();
            return gson.toJson(list);
        }
    }

    /**
     * Stores the track points as one JSON array; a track of 1,000 points becomes one array of
     * 1,000 objects in a single column.
     */
    public static class TrackBeanConverter implements PropertyConverter<List<TrackBean>, String> {
        @Override
        public List<TrackBean> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<TrackBean>>() {
            }.getType();
            // Both the text null and a NULL column give a null list; [] gives an empty one.
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<TrackBean> list) {
            Gson gson = new Gson();
            // Each call creates a new Gson, so the converter keeps no state between rows.
            return gson.toJson(list);
        }
    }

}
