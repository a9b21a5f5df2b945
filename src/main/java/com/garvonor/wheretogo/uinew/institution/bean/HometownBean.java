package com.garvonor.wheretogo.uinew.institution.bean;

/**
 * Every field is a String, including ids and the hometown type, so callers compare them as text.
 */
public class HometownBean {



    /**
     * id : null
     * name : null
     * provinceId : null
     * provinceName : null
     * cityId : null
     * cityName : null
     * countryName : null
     * hometownType : null
     * hometownName : null
     * myHometown : null
     */


    public String id;
    public String name;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String countryName;
    public String hometownType;
    public String hometownName;
    public String myHometown;

}
