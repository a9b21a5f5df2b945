/*
 * Holds the current institution's values in one shared instance whose public fields screens read
 * and write directly, so values pass between screens without intent extras.
 */
package com.garvonor.wheretogo.uinew.institution;

public class ValueInstitutionTools {


    public String id;//机构ID

    public String photographerId;//摄影师ID

    public String name;//机构名称

    public String locId;//地点ID

    public String locName;//地点名称

    public String avatar;//摄影师头像

    public String userName;//摄影师名称

    public int type;//机构类型

    public String introduceId;//推介ID





    private static ValueInstitutionTools instance;

    /**
     * Creates the instance on the first call, and every later call returns that same object, so
     * fields set by one screen stay visible to the next.
     */
    public static ValueInstitutionTools getInstance() {
        if (instance == null) {
            instance = new ValueInstitutionTools();
        }
        return instance;
    }
}
