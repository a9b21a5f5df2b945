/*
 * Attaches an int type code to a ShopBean and a NearbyImageBean. The class does not tie the type
 * value to which reference is filled, so callers must agree on that mapping. Because it is
 * Serializable, any payload that is set is serialized along with it.
 */
package com.garvonor.wheretogo.bean;

import java.io.Serializable;

public class MarkerBean implements Serializable {
    private static final long serialVersionUID = -1998973956043333014L;
    private int type;
    private ShopBean shopBean;
    private NearbyImageBean nearbyImageBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public NearbyImageBean getNearbyImageBean() {
        return nearbyImageBean;
    }

    public void setNearbyImageBean(NearbyImageBean nearbyImageBean) {
        this.nearbyImageBean = nearbyImageBean;
    }

}
