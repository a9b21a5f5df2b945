/*
 * Simplifies a LatLng polyline with the Douglas–Peucker method, using AMap distances in metres, so
 * dPre is a tolerance in metres. myDouglas leaves short lists alone and otherwise runs the
 * recursive Douglas and then adds the original endpoints again. Douglas finds the interior point
 * farthest from the chord between the ends. If that distance exceeds dPre it splits there and
 * recurses on both halves; otherwise it keeps only the ends.
 */
package com.garvonor.wheretogo.utils.douglas;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Douglas2Util {

    public static List<LatLng> myDouglas(List<LatLng> points, double dPre) {
        // Lists under 50 points are returned as the same instance, unsimplified.
        if (points.size() < 50) {
            return points;
        }
        // Douglas already returns a list that starts and ends with the original first and last
        // points, so after these two adds each appears twice at its end.
        List<LatLng> result = Douglas(points, dPre);
        //在结果首尾再加入原始的首尾两点
        result.add(0,points.get(0));
        result.add(points.get(points.size()-1));
        return result;
    }

    private static List<LatLng> Douglas(List<LatLng> points, double dPre) {
        if (points.size() < 2) {
            return points;
        }
        int size = points.size();
        double dmax = 0.0;
        int index= 0 ;
        double distance = 0.0;
        // Only interior points are scanned. With two points the loop is skipped, dmax stays 0, and
        // only the endpoints are kept.
        for (int i = 1; i < size-1;i++){
            LatLng point = new LatLng(points.get(i).latitude,points.get(i).longitude);
            LatLng first = new LatLng(points.get(0).latitude,points.get(0).longitude);
            LatLng last = new LatLng(points.get(size-1).latitude,points.get(size-1).longitude);
            distance = pointToLineDistance(point,first ,last);
            if (distance > dmax) {
                dmax = distance;
                index = i;
            }
        }
        List<LatLng> list = new ArrayList<>();
        if (dmax > dPre){
            List<LatLng> recResults1 = new ArrayList<>();
            List<LatLng> recResults2 = new ArrayList<>();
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
            List<LatLng> list1 = new ArrayList<>();
            List<LatLng> list2 = new ArrayList<>();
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
    private static double pointToLineDistance(LatLng A,LatLng B,LatLng C){
        // calculateLineDistance gives metres, so dPre is in metres too. If B and C are the same
        // point, disBC is 0 and the distance from A to that point is used instead.
        double disBC = AMapUtils.calculateLineDistance(B,C);
        double disAB = AMapUtils.calculateLineDistance(A,B);
        if (disBC == 0) {
            return disAB;
        }
        double disAC = AMapUtils.calculateLineDistance(A,C);
        // Twice the area divided by base BC is the triangle's height from A. For example, AB = 5,
        // AC = 5 and BC = 6 give p = 8, area 12, and 24 / 6 = 4 metres.
        double s = helen(disAB,disAC,disBC)*2;
        return  s/disBC;
    }

    private static  double helen(double dLength,double aLength, double bLength){
        double p = (dLength+aLength+bLength)/2;
        return Math.sqrt((p-dLength)*p*(p-aLength)*(p-bLength));
    }
}
