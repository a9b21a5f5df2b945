package com.garvonor.wheretogo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class NoteTrackListBean implements Serializable {

    /**
     * footprintNotes : [{"id":0,"composeNoteTime":"","latitude":0,"longitude":0,"altitude":"","userName":"","noteCreateTime":"","noteTitle":"","textNote":"","openNote":0,"rewardCount":0,"textStyle":0,"photographerId":0,"webAudit":0,"thumbsUpCount":0,"reportCount":0,"identification":0,"allowLocationNavigation":0,"allowReward":0,"picDownShow":0,"footprintNoteInfos":[{"footprintNoteId":"抱歉，查询不到数据"}]}]
     * traceDetails : {"id":0,"picTotal":0,"traceStartTime":"","traceEndTime":"","traceTime":"","traceLength":"","traceMinuteSpeed":"","localMsgTitle":"","localMsgText":""}
     */

    private static final long serialVersionUID = 6229650291911355812L;
    @Id
    private Long id;
    @Convert(converter = TraceDetailsConverter.class, columnType = String.class)
    private TraceDetailsBean traceDetails;
    @Convert(converter = ImageBeanConverter.class, columnType = String.class)
    private List<ImageBean> imageAll; //组合图片数据
    @Convert(converter = TrackBeanConverter.class, columnType = String.class)
    private List<TrackBean> traceList;   //组合轨迹点数据
    @Convert(converter = NoteServiceBeanConverter.class, columnType = String.class)
    private List<NoteServiceBean> footprintNotes;

    @Generated(hash = 1145760395)
    public NoteTrackListBean(Long id, TraceDetailsBean traceDetails,
                             List<ImageBean> imageAll, List<TrackBean> traceList,
                             List<NoteServiceBean> footprintNotes) {
        this.id = id;
        this.traceDetails = traceDetails;
        this.imageAll = imageAll;
        this.traceList = traceList;
        this.footprintNotes = footprintNotes;
    }

    @Generated(hash = 1501900852)
    public NoteTrackListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TraceDetailsBean getTraceDetails() {
        return traceDetails;
    }

    public void setTraceDetails(TraceDetailsBean traceDetails) {
        this.traceDetails = traceDetails;
    }

    public List<ImageBean> getImageAll() {
        return this.imageAll;
    }

    public void setImageAll(List<ImageBean> imageAll) {
        this.imageAll = imageAll;
    }

    public List<TrackBean> getTraceList() {
        return this.traceList;
    }

    public void setTraceList(List<TrackBean> traceList) {
        this.traceList = traceList;
    }

    public List<NoteServiceBean> getFootprintNotes() {
        return footprintNotes;
    }

    public void setFootprintNotes(List<NoteServiceBean> footprintNotes) {
        this.footprintNotes = footprintNotes;
    }

    public static class ImageBeanConverter implements PropertyConverter<List<ImageBean>, String> {
        @Override
        public List<ImageBean> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<ImageBean>>() {
            }.getType();
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<ImageBean> list) {
            Gson gson = new Gson();
            return gson.toJson(list);
        }
    }

    public static class TrackBeanConverter implements PropertyConverter<List<TrackBean>, String> {
        @Override
        public List<TrackBean> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<TrackBean>>() {
            }.getType();
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<TrackBean> list) {
            Gson gson = new Gson();
            return gson.toJson(list);
        }
    }

    public static class NoteServiceBeanConverter implements PropertyConverter<List<NoteServiceBean>, String> {
        @Override
        public List<NoteServiceBean> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<NoteServiceBean>>() {
            }.getType();
            return gson.fromJson(data, listType);
        }

        @Override
        public String convertToDatabaseValue(List<NoteServiceBean> list) {
            Gson gson = new Gson();
            return gson.toJson(list);
        }
    }

    public static class TraceDetailsConverter implements PropertyConverter<TraceDetailsBean, String> {
        @Override
        public TraceDetailsBean convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(data, TraceDetailsBean.class);
        }

        @Override
        public String convertToDatabaseValue(TraceDetailsBean bean) {
            Gson gson = new Gson();
            return gson.toJson(bean);
        }
    }
}
