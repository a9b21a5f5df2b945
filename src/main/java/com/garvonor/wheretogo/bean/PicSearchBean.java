/*
 * Holds three lists of CommonType id and name pairs, matching the picDate, picLoc and picLabel
 * keys in the sample. Only getters are declared, and a list that is never assigned stays null, so
 * check before iterating.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class PicSearchBean {

    /**
     * picDate : [{"id":"1586975520710638033","name":"2020年"},{"id":"1601023195529002206","name":"8月"},{"id":"1601023194776844635","name":"7月"},{"id":"1586995570304157751","name":"2019年"},{"id":"1586995570319169499","name":"2019年"}]
     * picLoc : [{"id":"1589942333804831867","name":"月牙泉"},{"id":"1601023145295831640","name":"1"}]
     * picLabel : [{"id":"860236376873401","name":" 树"},{"id":"860236377511999","name":"云"}]
     */

    private List<CommonType> picDate;
    private List<CommonType> picLoc;
    private List<CommonType> picLabel;



    public List<CommonType> getPicDate() {
        return picDate;
    }



    public List<CommonType> getPicLabel() {
        return picLabel;
    }

    public List<CommonType> getPicLoc() {
        return picLoc;
    }
}
