/*
 * Thins a GPS track of TrackBean points with Douglas–Peucker. Each bean's latitude and longitude
 * become a LatLng so AMap can measure distances in metres, and every bean in the output is one of
 * the input objects. myDouglas guards small tracks and wraps the recursive Douglas, while
 * pointToLineDistance and helen give each point's offset from the current chord.
 */
package com.garvonor.wheretogo.utils.douglas;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

public class DouglasUtil {

    public static List<TrackBean> myDouglas(List<TrackBean> points, double dPre) {
        // Tracks of fewer than 50 beans come back as the same list object, unsimplified.
        if (points.size() < 50) {
            return points;
        }

        // The recursion's output already starts and ends with the track's first and last beans, so
        // these adds make each appear twice at its end.
        List<TrackBean> result = Douglas(points, dPre);
        //在结果首尾再加入原始的首尾两点
        result.add(0,points.get(0));
        result.add(points.get(points.size()-1));
        return result;
    }

    private static List<TrackBean> Douglas(List<TrackBean> points, double dPre) {
        if (points.size() < 2) {
            return points;
        }
        int size = points.size();
        double dmax = 0.0;
        int index= 0 ;
        double distance = 0.0;
        for (int i = 1; i < size-1;i++){
            LatLng point = new LatLng(points.get(i).getLatitude(),points.get(i).getLongitude());
            LatLng first = new LatLng(points.get(0).getLatitude(),points.get(0).getLongitude());
            LatLng last = new LatLng(points.get(size-1).getLatitude(),points.get(size-1).getLongitude());
            distance = pointToLineDistance(point,first ,last);
            if (distance > dmax) {
                dmax = distance;
                index = i;
            }
        }
        List<TrackBean> list = new ArrayList<>();
        // Take beans A, B, C, with B 30 m off chord AC. With dPre 10 they split into [A, B] and
        // [B, C], and dropping B from the second gives [A, B, C]. With dPre 40, only [A, C] is
        // kept.
        if (dmax > dPre){
            List<TrackBean> recResults1 = new ArrayList<>();
            List<TrackBean> recResults2 = new ArrayList<>();
            //将曲线分成两段
            for (int i=0;i<size;i++){
                if (i <= index){
                    recResults1.add(points.get(i));
                    if (i == index){
                        recResults2.add(points.get(i));
                    }
                }else {
                    recResults2.add(points.get(i));
                }
            }
            List<TrackBean> list1 = new ArrayList<>();
            List<TrackBean> list2 = new ArrayList<>();
            //对分割的线段进行递归调用，一直到线段中没有大于dPre的距离点
            list1 = Douglas(recResults1,dPre);
            list2 = Douglas(recResults2,dPre);
            //首位点可能有重复，删除重复点
            list2.remove(0);
            list.addAll(list1);
            list.addAll(list2);
        }else {
            list.add(points.get(0));
            list.add(points.get(size - 1));
        }
        return list;
    }

    // 点A到直线BC的距离：由海伦公式求三角形面积，再除以底边BC
    private static double pointToLineDistance(LatLng A, LatLng B, LatLng C){
        // Distances are in metres. Equal first and last points make disBC 0, and the distance
        // to that point is used instead.
        double disBC = AMapUtils.calculateLineDistance(B,C);
        double disAB = AMapUtils.calculateLineDistance(A,B);
        double disAC = AMapUtils.calculateLineDistance(A,C);
        if (disBC == 0) {
            return disAB;
        }
        double s = helen(disAB,disAC,disBC)*2;
        return  s/disBC;
    }

    private static  double helen(double dLength,double aLength, double bLength){
        double p = (dLength+aLength+bLength)/2;
        // Heron's formula, which gives the same result whatever order the three sides come in. For
        // nearly collinear points a factor can round below zero, and sqrt then gives NaN. Because
        // NaN > dmax is false, such a point is never chosen as the split.
        return Math.sqrt((p-dLength)*p*(p-aLength)*(p-bLength));
    }
}
