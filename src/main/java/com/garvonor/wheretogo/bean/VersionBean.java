/*
 * Carries version-check values: two int codes and two strings behind getters and setters, plus
 * appVersionUrl, a public field with no accessor that is read and written directly.
 */
package com.garvonor.wheretogo.bean;

public class VersionBean {
    /**
     * "whetherUpdate": 0,
     "tips": "string",
     "versionExplain": "string",
     "updateType": 0
     */
    public String appVersionUrl;
    /**
     * whetherUpdate and updateType read 0 until set, and nothing in this class limits their
     * values.
     */
    private int whetherUpdate;
    private String tips;
    private String versionExplain;
    private int updateType;

    public int getWhetherUpdate() {
        return whetherUpdate;
    }

    public void setWhetherUpdate(int whetherUpdate) {
        this.whetherUpdate = whetherUpdate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }


    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
