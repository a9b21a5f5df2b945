/*
 * Pairs a public int distance with a public list of NearbyImageBean; the list stays null if never
 * assigned.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class PicBean {

    public int distance;
    public List<NearbyImageBean> picList;

}
