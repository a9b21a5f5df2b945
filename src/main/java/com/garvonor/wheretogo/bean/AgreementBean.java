/*
 * Plain getter/setter holder for app-wide information texts: help content for PC and for the app,
 * a site introduction, contact details, a version number and the privacy policy, plus an id.
 */
package com.garvonor.wheretogo.bean;

public class AgreementBean {

    /**
     * id : 1bfbc6f5-b8ab-48c4-aa2f-82f556d544ab
     * websiteBriefIntrodution : 石
     * contactInformation : 石ww
     * versionNum : 石
     * privacyPolicy : 石
     */

    private String id;
    /**
     * helpByPC and helpByAPP do not appear in the sample above; like every field here, they stay
     * null unless set.
     */
    private String helpByPC;
    private String helpByAPP;
    private String websiteBriefIntrodution;
    private String contactInformation;
    private String versionNum;
    /**
     * Held as a single string with no length or format check, so a caller that displays it must
     * handle null.
     */
    private String privacyPolicy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHelpByPC() {
        return helpByPC;
    }

    public void setHelpByPC(String helpByPC) {
        this.helpByPC = helpByPC;
    }

    public String getHelpByAPP() {
        return helpByAPP;
    }

    public void setHelpByAPP(String helpByAPP) {
        this.helpByAPP = helpByAPP;
    }

    public String getWebsiteBriefIntrodution() {
        return websiteBriefIntrodution;
    }

    public void setWebsiteBriefIntrodution(String websiteBriefIntrodution) {
        this.websiteBriefIntrodution = websiteBriefIntrodution;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }
}
