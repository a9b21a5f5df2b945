/*
 * Declares the callbacks a travel view reports selections, taps and state changes through, such as
 * TravelAreaView calling onSelectArea with a joined region label and its id. The type parameter T
 * only shapes the payload of onConfig(T). onConfig and setId are each overloaded, so an
 * implementer must handle each variant separately.
 */
package com.garvonor.wheretogo.ui.travel;

import com.garvonor.wheretogo.bean.NearbyImageBean;

import java.util.List;

public interface OnTravelListener<T> {
    void onIndex(int type);

    void onPos(int type);

    void attention(boolean attention, int type);

    void defaultNumber();

    void show();

    //选择区域
    void onSelectArea(String name, String code);

    //选择旅游线路
    void onSelectLine(String name, String code);

    //显示摄影列表
    void showShootingList();

    void searchType(String type);

    void onStrList(List<String> list);

    void onTabIndex(int type);

    void shootingNavigation();

    void shootingPicList();

    //摄影图片
    void shootingPattern(NearbyImageBean image);

    void onConfig();

    void onConfig(T data);

    void selectUserAlternately(int type,boolean followed);

    void setId(String photoUrl);

    void setId(int photoType,String photoUrl);

    //地图marker点击
    void onMarkerClicks(NearbyImageBean image);

    void onSelectAreaTwo(String name,String code);

    void onTimeSelect(String time);

    void onViewClick(int type);
}
