/*
 * Generic callback contract for selection, filter and navigation events. The type parameter T
 * appears only in onConfig(T) and onChosesData. Other methods pass ints, Strings, booleans,
 * NearbyImageBean values or a list of them. Several names are overloaded, so the argument list
 * picks the method.
 */
package com.garvonor.wheretogo.intef;

import com.garvonor.wheretogo.bean.NearbyImageBean;

import java.util.List;

/**
 * 描述: 选择监听
 */
public interface OnSelectListener<T> {
    void onTwoPos(int left, int right);
    void onThrPos(int left, int center, int right);
    void onOneTabPos(int pos);
    void onTwoTabPos(int position);
    /**
     * Overload of onTwoTabPos that also passes a String beside the position.
     */
    void onTwoTabPos(int position, String num);
    void onPos(int pos);
    void onTimeSelect(String time);
    void onCancle();
    /**首页配置*/
    void onHomeConfig(int distance, int webSelectPic, int status, boolean showTrack);
    void defaultNumber(int pos);
    void searchType(String str);
    void areaFiltrate(int pos,String columnId);
    void scenicAreaRecommend(String str);
    void nearbyType(int pos);
    void onChose(String typeId, String picId, String trackId, String noteId);
    void onCheckBox(int pos, boolean isChecked);
    void onConfig(T config);
    void onChoseData(String title, String value);
    void onChosesData(String title, T value);
    void showFiltrate();
    void showAreDialog();
    void moreType(int pos, String str);
    void shootingNavigation();
    void attention(boolean isAttention, int pos);
    void setMyHometown();
    void scenicAreaService(int pos);
    void organizationBot(int pos);
    void showIntroduce();
    void showListActivity();
    void showTypeList();
    void edit();
    void share();
    void showHotAttentionLine(NearbyImageBean bean);
    void showHotAttentionCity(NearbyImageBean bean);
    void showShootingList();
    void showShootingPicList();
    void showOrganizationList();
    void showOrganizationList(NearbyImageBean bean);
    /**
     * Takes value before title, the reverse order of onChoseData(String, String). Both are
     * Strings, so swapped arguments still compile.
     */
    void onChoseData(String value, String title, int position);
    void shootingPattern(NearbyImageBean bean);
    void shootingPicType(List<NearbyImageBean> beans);
    void showPicNavigationList();
    /**
     * No-argument overload beside onConfig(T); a call with one argument always resolves to the
     * generic version.
     */
    void onConfig();
    /**
     * Differs from the (value, title, position) overload only in its last parameter type, String
     * instead of int.
     */
    void onChoseData(String data, String title, String value);

    void onIndex(int pos);

    void onShopConfig(int pos, String str);
}
