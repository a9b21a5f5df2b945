/*
 * Carries one photographer entry; the photographer fragment shows userName and uses photographer,
 * not photographerId, as the id.
 */
package com.garvonor.wheretogo.uinew.institution.bean;

public class OrganizationPhotographerListBean {

    public String avatar;
    public String userName;
    public String photographerId;
    public String photographer;

}
