/*
 * Holds two lists of NearbyImageBean, one as picTypeList and one as photographerList; each getter
 * returns the stored list itself, and each field stays null until its setter runs.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class HomeTravelBean {
	
	private List<NearbyImageBean> picTypeList;
	private List<NearbyImageBean> photographerList;

	public List<NearbyImageBean> getPicTypeList() {
		return picTypeList;
	}

	public void setPicTypeList(List<NearbyImageBean> picTypeList) {
		this.picTypeList = picTypeList;
	}

	public List<NearbyImageBean> getPhotographerList() {
		return photographerList;
	}

	public void setPhotographerList(List<NearbyImageBean> photographerList) {
		this.photographerList = photographerList;
	}

}
