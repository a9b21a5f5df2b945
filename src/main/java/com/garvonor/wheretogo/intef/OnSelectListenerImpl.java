/*
 * No-op implementation of OnSelectListener<T> in which every method has an empty body. An
 * anonymous subclass can override just the callbacks one screen uses, and every other event is
 * ignored. The class's T is passed straight to the interface, so onConfig and onChosesData receive
 * the type the listener was declared with.
 */
package com.garvonor.wheretogo.intef;

import com.garvonor.wheretogo.bean.NearbyImageBean;

import java.util.List;

/**
 * 描述: 选择监听接口实现
 */
public class OnSelectListenerImpl<T> implements OnSelectListener<T>{

    @Override
    public void onTwoPos(int left, int right) {

    }

    @Override
    public void onThrPos(int left, int center, int right) {

    }

    @Override
    public void onOneTabPos(int pos) {

    }

    @Override
    public void onTwoTabPos(int position) {

    }

    @Override
    public void onTwoTabPos(int position, String num) {

    }

    @Override
    public void onPos(int pos) {

    }

    @Override
    public void onTimeSelect(String time) {

    }

    @Override
    public void onCancle() {

    }

    /**
     * All four home settings arrive as separate arguments and are dropped unless a subclass
     * overrides this.
     */
    @Override
    public void onHomeConfig(int distance, int webSelectPic, int status, boolean showTrack) {

    }

    @Override
    public void defaultNumber(int pos) {

    }

    @Override
    public void searchType(String str) {

    }

    @Override
    public void areaFiltrate(int pos,String columnId) {

    }

    @Override
    public void scenicAreaRecommend(String str) {

    }

    @Override
    public void nearbyType(int pos) {

    }

    @Override
    public void onChose(String typeId, String picId, String trackId, String noteId) {

    }

    @Override
    public void onCheckBox(int pos, boolean isChecked) {

    }

    /**
     * The T value is neither stored nor inspected here.
     */
    @Override
    public void onConfig(T config) {

    }

    /**
     * Two-String overload in (title, value) order. It is separate from the three-argument
     * overloads, so overriding one leaves the others empty.
     */
    @Override
    public void onChoseData(String title, String value) {

    }

    @Override
    public void onChosesData(String title, T value) {

    }

    @Override
    public void showFiltrate() {

    }

    @Override
    public void showAreDialog() {

    }

    @Override
    public void moreType(int pos, String str) {

    }

    @Override
    public void shootingNavigation() {

    }

    @Override
    public void attention(boolean isAttention, int pos) {

    }

    @Override
    public void setMyHometown() {

    }

    @Override
    public void scenicAreaService(int pos) {

    }

    @Override
    public void organizationBot(int pos) {

    }

    @Override
    public void showIntroduce() {

    }

    @Override
    public void showListActivity() {

    }

    @Override
    public void showTypeList() {

    }

    @Override
    public void edit() {

    }

    @Override
    public void share() {

    }

    @Override
    public void showHotAttentionLine(NearbyImageBean bean) {

    }

    @Override
    public void showHotAttentionCity(NearbyImageBean bean) {

    }


    @Override
    public void showShootingList() {

    }

    @Override
    public void showShootingPicList() {

    }

    @Override
    public void showOrganizationList() {

    }

    @Override
    public void showOrganizationList(NearbyImageBean bean) {

    }

    /**
     * Overriding this version leaves the three-String onChoseData as a no-op.
     */
    @Override
    public void onChoseData(String value, String title, int position) {

    }

    @Override
    public void shootingPattern(NearbyImageBean bean) {

    }

    @Override
    public void shootingPicType(List<NearbyImageBean> beans) {

    }

    @Override
    public void showPicNavigationList() {

    }

    /**
     * Overriding this no-argument version does not replace onConfig(T), which stays empty.
     */
    @Override
    public void onConfig() {

    }

    @Override
    public void onChoseData(String data, String title, String value) {

    }

    @Override
    public void onIndex(int pos) {

    }

    /**
     * The parameter names differ from the interface's (pos, str). Java matches overrides by
     * parameter types only, so this still implements onShopConfig.
     */
    @Override
    public void onShopConfig(int position,String value) {

    }


}
