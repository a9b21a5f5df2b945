/*
 * Persists the state of a track recording as one greenDAO row, so it can be written out and
 * rebuilt later. Numbers, flags and text go to plain columns. The two point lists go through
 * TrackBeanConverter and the picture list through LocalMediaConverter, each converting a list to
 * JSON array text and back. The class only stores values, so sumTime and sumTime_sum, walk and
 * walk_sum, and the two point lists change only when a caller sets them.
 */
package com.garvonor.wheretogo.gen.bean;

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
 * State of the track being recorded, saved so recording can resume after the app was closed.
 * The plain fields are the current leg (walk, sumTime, trackingPoints, startTime_new_str), the
 * *_sum fields and trackPoints the whole recording.
 */
@Entity
public class TrackRecordBean implements Serializable {

    /**
     * A fixed value lets serialized copies still deserialize after fields change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A new record inserted with a null id gets its id from SQLite. Saving again with that id set
     * updates the same row.
     */
    @Id
    private Long id;
    private String createTime;
    /**
     * greenDAO stores isPause as an integer column (0 or 1); the no-argument constructor leaves it
     * false.
     */
    private boolean isPause;
    private double lat;
    private double lon;
    /**
     * time, startTime and endTime are longs kept apart from the String start times. Nothing here
     * keeps startTime_str in step with startTime.
     */
    private long time;
    private double startLat;
    private double startLon;
    private long startTime;
    private long endTime;
    private String startTime_str;
    private String startTime_new_str;
    /**
     * Adding a finished leg to the total is the caller's job. For example, sumTime 600000 added to
     * sumTime_sum 1200000 must be written back as 1800000 through setSumTime_sum.
     */
    private long sumTime;
    private long sumTime_sum;
    /**
     * walk and walk_sum are likewise separate. For example, a leg of 350.5 added to a total of
     * 1200.0 must be stored as 1550.5 by the caller.
     */
    private double walk;
    private double walk_sum;
    private String locationName;
    private String locationExplain;
    /**
     * trackPoints and trackingPoints share one converter but are separate columns, so each is
     * serialized whole on every save.
     */
    @Convert(converter = TrackBeanConverter.class, columnType = String.class)
    private List<TrackBean> trackPoints;
    @Convert(converter = TrackBeanConverter.class, columnType = String.class)
    private List<TrackBean> trackingPoints;
    /**
     * Has no initialiser, so it is null on a new record and after loading a NULL column.
     */
    @Convert(converter = LocalMediaConverter.class, columnType = String.class)
    private List<LocalMedia> picturesList;

    /**
     * Sets all 21 fields in declaration order. When the DAO loads a row, the lists arrive here
     * already parsed.
     */
    public TrackRecordBean(Long id, String createTime, boolean isPause, double lat, double lon, long time, double startLat, double startLon, long startTime, long endTime, String startTime_str, String startTime_new_str, long sumTime, long sumTime_sum, double walk, double walk_sum, String locationName, String locationExplain, List<TrackBean> trackPoints, List<TrackBean> trackingPoints, List<LocalMedia> picturesList) {
        this.id = id;
        this.createTime = createTime;
        this.isPause = isPause;
        this.lat = lat;
        this.lon = lon;
        this.time = time;
        this.startLat = startLat;
        this.startLon = startLon;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTime_str = startTime_str;
        this.startTime_new_str = startTime_new_str;
        this.sumTime = sumTime;
        this.sumTime_sum = sumTime_sum;
        this.walk = walk;
        this.walk_sum = walk_sum;
        this.locationName = locationName;
        this.locationExplain = locationExplain;
        this.trackPoints = trackPoints;
        this.trackingPoints = trackingPoints;
        this.picturesList = picturesList;
    }

    /**
     * Leaves every number at 0, isPause false, and all text and lists null.
     */
    public TrackRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getIsPause() {
        return this.isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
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

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getStartLat() {
        return this.startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return this.startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartTime_str() {
        return this.startTime_str;
    }

    public void setStartTime_str(String startTime_str) {
        this.startTime_str = startTime_str;
    }

    public String getStartTime_new_str() {
        return this.startTime_new_str;
    }

    public void setStartTime_new_str(String startTime_new_str) {
        this.startTime_new_str = startTime_new_str;
    }

    public long getSumTime() {
        return this.sumTime;
    }

    public void setSumTime(long sumTime) {
        this.sumTime = sumTime;
    }

    public long getSumTime_sum() {
        return this.sumTime_sum;
    }

    public void setSumTime_sum(long sumTime_sum) {
        this.sumTime_sum = sumTime_sum;
    }

    public double getWalk() {
        return this.walk;
    }

    public void setWalk(double walk) {
        this.walk = walk;
    }

    public double getWalk_sum() {
        return this.walk_sum;
    }

    public void setWalk_sum(double walk_sum) {
        this.walk_sum = walk_sum;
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

    /**
     * Returns the list itself, so points appended through it are saved only when the record is
     * written again.
     */
    public List<TrackBean> getTrackPoints() {
        return this.trackPoints;
    }

    public void setTrackPoints(List<TrackBean> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public List<TrackBean> getTrackingPoints() {
        return this.trackingPoints;
    }

    public void setTrackingPoints(List<TrackBean> trackingPoints) {
        this.trackingPoints = trackingPoints;
    }

    public List<LocalMedia> getPicturesList() {
        return this.picturesList;
    }

    public void setPicturesList(List<LocalMedia> picturesList) {
        this.picturesList = picturesList;
    }

    /**
     * Converts a list of track points to JSON array text and back, like the converter of the same
     * name in SaveLocationBean.
     */
    public static class TrackBeanConverter implements PropertyConverter<List<TrackBean>, String> {
        @Override
        public List<TrackBean> convertToEntityProperty(String data) {
            // A NULL column gives null, so a loaded record may have null point lists as well as
            // empty ones.
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken keeps TrackBean as the element type at runtime, so Gson does not
            // produce maps.
            Type listType = new TypeToken<List<TrackBean>>() {
            }.getType();
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<TrackBean> list) {
            Gson gson = new Gson();
            // Two points become a JSON array of two objects. An empty list becomes [] and reads
            // back as empty, not null.
            return gson.toJson(list);
        }
    }

    /**
     * Uses the same scheme for pictures: JSON text in, List<LocalMedia> out, with null kept as
     * null.
     */
    public static class LocalMediaConverter implements PropertyConverter<List<LocalMedia>, String> {
        @Override
        public List<LocalMedia> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<LocalMedia>>() {
            }.getType();
            // Malformed text makes Gson throw JsonSyntaxException, which surfaces from the DAO
            // load.
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<LocalMedia> list) {
            Gson gson = new Gson();
            return gson.toJson(list);
        }
    }

}
