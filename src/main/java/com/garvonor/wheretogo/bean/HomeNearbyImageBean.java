/*
 * Groups the lists one nearby or home result carries (travel items, shops, footprint notes, nearby
 * pictures, nearby shooting spots and YJListBean entries) with a name, an id and a decryption
 * flag. Each accessor reads or replaces one field with no copying or checks, so a list taken from
 * a getter is the very object the bean holds, and changes to it show through. Being Serializable
 * with a fixed serialVersionUID, it can travel as one object where Java serialization is used,
 * which also requires every non-null list element to be serializable.
 */
package com.garvonor.wheretogo.bean;

import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;

import java.io.Serializable;
import java.util.List;

public class HomeNearbyImageBean implements Serializable {

    private static final long serialVersionUID = 7849726738052270299L;
    private String name;
    private String id;
    private List<NearbyImageBean> travelList;
    private List<ShopBean> shopBeans;
    private List<NearbyImageBean> footprintNotes;
    /**
     * Starts false and changes only through setDecryption; nothing in this class acts on its
     * value.
     */
    private boolean decryption;
    private List<NearbyImageBean> nearPic;
    private List<NearbyImageBean> nearShootingLoc;
    private List<YJListBean> yjPicList;

    public void setDecryption(boolean decryption) {
        this.decryption = decryption;
    }

    public boolean isDecryption() {
        return decryption;
    }

    public void setYjPicList(List<YJListBean> yjPicList) {
        this.yjPicList = yjPicList;
    }

    public List<YJListBean> getYjPicList() {
        return yjPicList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<NearbyImageBean> getTravelList() {
		return travelList;
	}

	public void setTravelList(List<NearbyImageBean> travelList) {
		this.travelList = travelList;
	}

	public List<ShopBean> getShopBeans() {
        return shopBeans;
    }

    public void setShopBeans(List<ShopBean> shopBeans) {
        this.shopBeans = shopBeans;
    }

    public List<NearbyImageBean> getFootprintNotes() {
        return footprintNotes;
    }

    public void setFootprintNotes(List<NearbyImageBean> footprintNotes) {
        this.footprintNotes = footprintNotes;
    }

    public List<NearbyImageBean> getNearPic() {
        return nearPic;
    }

    public void setNearPic(List<NearbyImageBean> nearPic) {
        this.nearPic = nearPic;
    }

    public List<NearbyImageBean> getNearShootingLoc() {
        return nearShootingLoc;
    }

    public void setNearShootingLoc(List<NearbyImageBean> nearShootingLoc) {
        this.nearShootingLoc = nearShootingLoc;
    }
}
