package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * A choice in a money list (currency or payment mode): its name and id.
 */
public class MoneyBean implements Serializable {

    private String id;
    private String name;
    private String time;

    /**
     * This constructor leaves id null. time has no setter and stays null unless deserialized.
     */
    public MoneyBean(String name) {
        this.name = name;
    }

    public MoneyBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
