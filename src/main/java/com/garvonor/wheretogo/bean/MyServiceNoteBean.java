/*
 * Wraps a single list of NearbyImageBean footprint notes, returned as the stored reference and
 * null until set.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class MyServiceNoteBean {
	
	private List<NearbyImageBean> footprintNotes;

	public List<NearbyImageBean> getFootprintNotes() {
		return footprintNotes;
	}

	public void setFootprintNotes(List<NearbyImageBean> footprintNotes) {
		this.footprintNotes = footprintNotes;
	}

}
