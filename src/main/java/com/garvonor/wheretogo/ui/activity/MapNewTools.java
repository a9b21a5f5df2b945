/*
 * Keeps one shared instance whose public fields carry the current footprint's name, note, walk
 * labels and the point saved last time, and turns a list of recorded points into one stored
 * footprint record. saveTrack builds the record name, then saveSimpleTrack splits, thins, re-pads,
 * accuracy-filters and measures the points before handing the record to DaoUtlis. For type 1 the
 * fields lat, lon and time must hold the point saved last time, so that only points from there on
 * are thinned; other types work on the whole list. filterTrack reads the newDistance and
 * oldDistance fields that saveSimpleTrack sets first.
 */
package com.garvonor.wheretogo.ui.activity;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.utils.douglas.DouglasUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapNewTools {

    /**
     * These fields are read back through getInstance() inside the save methods, so callers set
     * them on the shared instance before calling saveTrack.
     */
    public String locationName;
    public double lat, lon;
    public String time, newTime;
    public int saveTrackType_global;
    public String locationExplain, walk, walk_new;
    public boolean newRecordTrack;

    private static MapNewTools instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MapNewTools getInstance() {
        if (instance == null) {
            instance = new MapNewTools();
        }
        return instance;
    }


    /**
     * Clears the name, note, newTime, walk and type fields; lat, lon, time, walk_new and
     * newRecordTrack keep their values.
     */
    public void setDefault() {
        locationName = "";
        locationExplain = "";
        newTime = "";
        walk = "";
        saveTrackType_global = 0;
    }

    /**
     * 保存足迹
     *
     * @param saveTrackType
     */
    public void saveTrack(int saveTrackType, SaveLocationBean model, List<TrackBean> newlocationList, List<LocalMedia> imageList) {
        String name = "";
        // Type 1 names by day: it keeps the part of locationName before the first 【 and adds 【第N天
        // plus walk】. N is one more than the value getTimeShortDay derives from the gap between
        // the first point's date and today. The list must not be empty, since its first point is
        // read.
        if (saveTrackType == 1) {
            long createTime = TimeUtil.dateToStamps(TimeUtil.getTimes(newlocationList.get(0).getTime(), "yyyy-MM-dd"));
            long nowTime = TimeUtil.dateToStamps(TimeUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            long differTime = nowTime - createTime;

            String newName = ToolUtils.getString(getInstance().locationName);
            int time = TimeUtil.getTimeShortDay(differTime);
            if (newName.contains("【")) {
                name = newName.split("【")[0] + "【第" + (time + 1) + "天" + getInstance().walk + "】";
            } else {
                name = newName + "【第" + (time + 1) + "天" + getInstance().walk + "】";
            }
        } else {
            // Other types use the model's name, or the current time when that name is empty. They
            // add walk_new in brackets only when it is set, and model is read only in this branch.
            if (!TextUtils.isEmpty(ToolUtils.getString(model.getLocationName()))) {
                name = model.getLocationName();
            } else {
                name = TimeUtil.getTime("yyyy-MM-dd HH:mm");
            }

            if (!TextUtils.isEmpty(getInstance().walk_new)) {
                name = name + "【" + getInstance().walk_new + "】";
            }
        }

        saveSimpleTrack(name, saveTrackType, newlocationList, imageList);
    }


    private void saveSimpleTrack(String name, int saveTrackType, List<TrackBean> newlocationList, List<LocalMedia> imageList) {
        // The last recorded point is set aside because filterTrack never keeps a list's final
        // point in its buckets; it is appended again after filtering.
        TrackBean track = newlocationList.get(newlocationList.size() - 1);
        SaveLocationBean model = new SaveLocationBean();
        // The record is always created as type 2 with reversal flag 3, whatever saveTrackType is.
        // createTime comes from the first point and saveTime is the current time.
        model.setType(2);
        model.setCreateTime(newlocationList.get(0).getTime());
        model.setSaveTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        model.setLocationName(name);
        model.setLocationExplain(ToolUtils.getString(getInstance().locationExplain));
        model.setLocationType(getInstance().newTime);
        model.setIsReversal(3);
        model.setPicturesList(imageList);
        model.setCumulativeTime(model.getCumulativeTime());
        model.setLat(model.getLat());
        model.setLon(model.getLon());
        model.setAltitude(model.getAltitude());
        model.setAltitudeChange(model.getAltitudeChange());
        model.setTrackStartingAltitude(model.getTrackStartingAltitude());

        List<TrackBean> differList = new ArrayList<>();
        List<TrackBean> newList = new ArrayList<>();

        List<TrackBean> filterList;
        // Type 1 splits the list at the first point whose latitude, longitude and time equal the
        // shared lat, lon and time. Earlier points go to differList, and that point and every
        // later one go to newList. If no point matches, every point lands in differList and
        // newList stays empty.
        if (saveTrackType == 1) {
            boolean isNew = true;

            for (TrackBean bean : newlocationList) {
                if (bean.getLatitude() == getInstance().lat
                        && bean.getLongitude() == getInstance().lon
                        && bean.getTime().equals(getInstance().time)) {
                    isNew = false;
                }

                //找到上次保存的点之前的点归入differList，从该点起归入newList
                if (isNew) {
                    differList.add(bean);
                } else {
                    newList.add(bean);
                }
            }

            // oldDistance is the length in meters of the part before the matched point;
            // filterTrack uses it to choose how hard to thin the rest.
            oldDistance = 0;
            for (int i = 0; i < differList.size(); i++) {
                TrackBean newLocationDo = differList.get(i);
                if (i < differList.size() - 1) {
                    TrackBean nextLocationDo = differList.get(i + 1);
                    oldDistance += AMapUtils.calculateLineDistance(new LatLng(nextLocationDo.getLatitude(), nextLocationDo.getLongitude()),
                            new LatLng(newLocationDo.getLatitude(), newLocationDo.getLongitude()));
                }
            }

            filterList = new ArrayList<>(newList);
        } else {
            filterList = new ArrayList<>(newlocationList);
        }

        //超过3个点时去掉第一个点，过滤后再追加最后一个点
        if (filterList.size() > 3) {
            filterList.remove(0);
        }
        filterList = filterTrack(filterList, differList, saveTrackType);

        filterList.add(track);
        int size = filterList.size();
        List<TrackBean> mergeList;
        //按点数多少用不同阈值进行抽稀
        if (saveTrackType == 2) {
            if (size > 50) {
                if (size <= 3000) {
                    mergeList = DouglasUtil.myDouglas(filterList, 2);
                } else if (size <= 10000) {
                    mergeList = DouglasUtil.myDouglas(filterList, 5);
                } else {
                    mergeList = DouglasUtil.myDouglas(filterList, 10);
                }
            } else {
                mergeList = filterList;
            }
        } else if (saveTrackType == 1) {
            if (size > 50) {
                if (size <= 3000) {
                    mergeList = DouglasUtil.myDouglas(filterList, 2);
                } else if (size <= 10000) {
                    mergeList = DouglasUtil.myDouglas(filterList, 5);
                } else if (size <= 20000) {
                    mergeList = DouglasUtil.myDouglas(filterList, 10);
                } else if (size <= 30000) {
                    mergeList = DouglasUtil.myDouglas(filterList, 20);
                } else {
                    mergeList = DouglasUtil.myDouglas(filterList, 50);
                }
                mergeList = ToolUtils.trackSizeJudgmentDGLS(new ArrayList<>(mergeList));
            } else {
                mergeList = filterList;
            }
        } else {
            mergeList = filterList;
        }

        //补回原始列表开头和结尾的几个点
        if (saveTrackType == 1) {
            insertTrack(newList, mergeList);
        } else {
            insertTrack(newlocationList, mergeList);
        }
        //10个点以内 不做精确点过滤

        int CURRENT_SIZE = 10;
        // With more than 10 points, points reporting accuracy above 30 are dropped, but only if at
        // least 2 points pass. For example, with 12 points and 1 passing, all 12 are kept.
        if (mergeList.size() > CURRENT_SIZE) {
            List<TrackBean> filterLocDoList = new ArrayList<>();
            for (TrackBean locDo : mergeList) {
                //足迹精准度超过30m就不要保存
                if (locDo.getAccuracy() <= 30) {
                    filterLocDoList.add(locDo);
                }
            }
            //精确点起码2个以上，不然点太少了，就不过滤了
            if (filterLocDoList.size() >= 2) {
                mergeList.clear();
                mergeList.addAll(filterLocDoList);
            }

        }

        // Straight-line length in meters between neighbouring points, truncated to an int when
        // stored.
        double distance = 0;
        for (int i = 0; i < mergeList.size(); i++) {
            TrackBean newLocationDo = mergeList.get(i);
            if (i < mergeList.size() - 1) {
                TrackBean nextLocationDo = mergeList.get(i + 1);
                distance += AMapUtils.calculateLineDistance(new LatLng(nextLocationDo.getLatitude(), nextLocationDo.getLongitude()),
                        new LatLng(newLocationDo.getLatitude(), newLocationDo.getLongitude()));
            }
        }

        model.setDistances((int) distance);
        model.setLastTime(mergeList.get(mergeList.size() - 1).getTime());

        // Type 1 stores a last time one second after the last point, so 10:00:00 becomes 10:00:01.
        if (saveTrackType == 1) {
            long nextTime = TimeUtil.dateToStamp(mergeList.get(mergeList.size() - 1).getTime());
            model.setLastTime(TimeUtil.stampToDate(nextTime + 1000, "yyyy-MM-dd HH:mm:ss"));
        }

        model.setTrackPoints(mergeList);
        DaoUtlis.insertFile(model);
    }


    /**
     * newDistance is the length of the list being thinned. oldDistance is refreshed only on the
     * type 1 path.
     */
    private double newDistance, oldDistance;

    /**
     * Sorts each point except the last into one of three buckets. The bucket depends on the
     * running distance at the end of that point's next segment: up to trackDistance1, up to
     * trackDistance2, or beyond. The list passed in is changed in place and also returned.
     */
    private List<TrackBean> filterTrack(List<TrackBean> newList, List<TrackBean> differList, int saveTrackType) {
        List<TrackBean> newList1 = new ArrayList<>();
        List<TrackBean> newList2 = new ArrayList<>();
        List<TrackBean> newList3 = new ArrayList<>();

        newDistance = 0;
        for (int i = 0; i < newList.size(); i++) {
            TrackBean newLocationDo = newList.get(i);
            if (i < newList.size() - 1) {
                TrackBean nextLocationDo = newList.get(i + 1);
                newDistance += AMapUtils.calculateLineDistance(new LatLng(nextLocationDo.getLatitude(), nextLocationDo.getLongitude()),
                        new LatLng(newLocationDo.getLatitude(), newLocationDo.getLongitude()));

                if (newDistance <= GlobalValue.trackDistance1) {
                    newList1.add(newLocationDo);
                } else if (newDistance > GlobalValue.trackDistance1 && newDistance <= GlobalValue.trackDistance2) {
                    newList2.add(newLocationDo);
                } else if (newDistance > GlobalValue.trackDistance2) {
                    newList3.add(newLocationDo);
                }
            }
        }

        // Between the two thresholds, this keeps odd indexes of the first bucket (9 points keep 1,
        // 3, 5, 7) and all later points. Beyond trackDistance2 it keeps every fourth point of the
        // first bucket (0, 4, 8), odd indexes of the second and all of the third. At or below
        // trackDistance1 the list comes back unchanged, last point included.
        if (saveTrackType == 2) {
            boolean condition1 = newDistance > GlobalValue.trackDistance1 && newDistance <= GlobalValue.trackDistance2;
            boolean condition2 = newDistance > GlobalValue.trackDistance2;

            if (condition1) {
                newList.clear();
                for (int i = 0; i < newList1.size(); i++) {
                    if (i % 2 != 0) {
                        newList.add(newList1.get(i));
                    }
                }
                newList.addAll(newList2);
                newList.addAll(newList3);
            } else if (condition2) {
                newList.clear();
                for (int i = 0; i < newList1.size(); i++) {
                    if (i % 4 == 0) {
                        newList.add(newList1.get(i));
                    }

                }
                for (int i = 0; i < newList2.size(); i++) {
                    if (i % 2 != 0) {
                        newList.add(newList2.get(i));
                    }
                }
                newList.addAll(newList3);
            }
        } else if (saveTrackType == 1) {
            // While the earlier part is at most trackDistance1 long, the new part's own length
            // picks the thinning. Past that, oldDistance alone picks it.
            if (oldDistance <= GlobalValue.trackDistance1) {
                boolean condition1 = newDistance > GlobalValue.trackDistance1 && newDistance <= GlobalValue.trackDistance2;
                boolean condition2 = newDistance > GlobalValue.trackDistance2;
                if (condition1) {
                    newList.clear();
                    for (int i = 0; i < newList1.size(); i++) {
                        if (i % 2 != 0) {
                            newList.add(newList1.get(i));
                        }
                    }
                    newList.addAll(newList2);
                    newList.addAll(newList3);
                } else if (condition2) {
                    newList.clear();
                    for (int i = 0; i < newList1.size(); i++) {
                        if (i % 4 == 0) {
                            newList.add(newList1.get(i));
                        }

                    }
                    for (int i = 0; i < newList2.size(); i++) {
                        if (i % 2 != 0) {
                            newList.add(newList2.get(i));
                        }
                    }
                    newList.addAll(newList3);
                }
            } else if (oldDistance > GlobalValue.trackDistance1 && oldDistance <= GlobalValue.trackDistance2) {
                newList.clear();
                for (int i = 0; i < newList1.size(); i++) {
                    if (i % 2 != 0) {
                        newList.add(newList1.get(i));
                    }
                }
                newList.addAll(newList2);
                newList.addAll(newList3);
            } else if (oldDistance > GlobalValue.trackDistance2) {

                newList.clear();
                for (int i = 0; i < newList1.size(); i++) {
                    if (i % 4 == 0) {
                        newList.add(newList1.get(i));
                    }

                }
                for (int i = 0; i < newList2.size(); i++) {
                    if (i % 2 != 0) {
                        newList.add(newList2.get(i));
                    }
                }
                newList.addAll(newList3);
            }

            // The unthinned earlier points are placed in front of the thinned ones, and the
            // caller's differList is emptied as a side effect.
            differList.addAll(newList);
            newList.clear();
            newList.addAll(differList);
            differList.clear();
        }


        return newList;
    }

    /**
     * Changes newList in place and does nothing for 3 or fewer source points. Added points are not
     * checked against the ones already there, so a point can appear twice.
     */
    private void insertTrack(List<TrackBean> oldList, List<TrackBean> newList) {
        boolean insertJudge = oldList.size() > 3;

        if (insertJudge) {
            newList.add(0, oldList.get(2));
            newList.add(0, oldList.get(1));

            newList.add(oldList.get(oldList.size() - 3));
            newList.add(oldList.get(oldList.size() - 2));
            newList.add(oldList.get(oldList.size() - 1));

            // The comparator orders points by time and treats equal times as equal.
            Collections.sort(newList, (bean, bean1) -> {
                if (TimeUtil.dateToMillisecond(bean.getTime()) < TimeUtil.dateToMillisecond(bean1.getTime())) {
                    return -1;
                } else if (TimeUtil.dateToMillisecond(bean.getTime()) > TimeUtil.dateToMillisecond(bean1.getTime())) {
                    return 1;
                } else {
                    return 0;
                }
            });
        }
    }
}
