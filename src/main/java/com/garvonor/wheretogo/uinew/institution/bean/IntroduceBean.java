/*
 * Read-only holder for one entry: ten fields with getters but no setters or constructor, so their
 * values are put in from outside this class; being Serializable, it can be passed whole as an
 * Intent or Bundle extra.
 */
package com.garvonor.wheretogo.uinew.institution.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An organization, shop or shooting location entry with its introduction id, audit state and
 * assistants.
 */
public class IntroduceBean implements Serializable {

    /**
     * id and introduceId are kept apart; neither getter derives one from the other.
     */
    private String id;
    private String introduceId;
    private String name;
    private String locId;
    private String locName;
    private String organizationTypeId;
    private String photographerId;
    private String userName;
    private int isAudit;
    /**
     * getAssistantName hands out this list itself, not a copy, and it is null until something
     * fills it.
     */
    private List<AssistantNameBean> assistantName;

    public String getId() {
        return id;
    }

    public String getIntroduceId() {
        return introduceId;
    }

    public String getName() {
        return name;
    }

    public String getLocId() {
        return locId;
    }

    public String getLocName() {
        return locName;
    }

    public String getOrganizationTypeId() {
        return organizationTypeId;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public String getUserName() {
        return userName;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public List<AssistantNameBean> getAssistantName() {
        return assistantName;
    }

    /**
     * An assistant: the same user id and name as bean.AssistantNameBean.
     */
    public static class AssistantNameBean extends com.garvonor.wheretogo.bean.AssistantNameBean {
    }
}
