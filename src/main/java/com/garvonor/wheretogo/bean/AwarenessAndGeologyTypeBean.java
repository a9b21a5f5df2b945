/*
 * Carries two option lists of CommonType, awareness and geologyType, storing and returning the
 * same list objects without copying them.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class AwarenessAndGeologyTypeBean {

    private List<CommonType> awareness;
    private List<CommonType> geologyType;

    public List<CommonType> getAwareness() {
        return awareness;
    }

    public void setAwareness(List<CommonType> awareness) {
        this.awareness = awareness;
    }

    public List<CommonType> getGeologyType() {
        return geologyType;
    }

    public void setGeologyType(List<CommonType> geologyType) {
        this.geologyType = geologyType;
    }

}
