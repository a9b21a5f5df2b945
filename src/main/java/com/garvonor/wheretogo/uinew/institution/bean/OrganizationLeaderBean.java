package com.garvonor.wheretogo.uinew.institution.bean;

/**
 * Leader tiers hold one, two and three photographer slots, and each slot pairs an id with a
 * display name. The "Tow" spelling is part of the field names, so renaming it changes which JSON
 * keys map.
 */
public class OrganizationLeaderBean {


    /**
     * organizationId : 4
     * leaderNameOne : 一等
     * photographerIdOne1 : null
     * photographerIdOne1Name : null
     * leaderNameTow : 二等
     * photographerIdTow1 : null
     * photographerIdTow1Name : null
     * photographerIdTow2 : null
     * photographerIdTow2Name : null
     * leaderNameThree : 三等
     * photographerIdThree1 : 10
     * photographerIdThree2 : null
     * photographerIdThree2Name : null
     * photographerIdThree3 : null
     * photographerIdThree3Name : null
     */

    public String organizationId;
    public String leaderNameOne;
    public String photographerIdOne1;
    public String photographerIdOne1Name;
    public String leaderNameTow;
    public String photographerIdTow1;
    public String photographerIdTow1Name;
    public String photographerIdTow2;
    public String photographerIdTow2Name;
    public String leaderNameThree;
    public String photographerIdThree1;
    public String photographerIdThree1Name;
    public String photographerIdThree2;
    public String photographerIdThree2Name;
    public String photographerIdThree3;
    public String photographerIdThree3Name;
}
