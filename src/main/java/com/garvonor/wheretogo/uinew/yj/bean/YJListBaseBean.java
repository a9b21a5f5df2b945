/*
 * Holds an int type code and a list of YJListBean items.
 */
package com.garvonor.wheretogo.uinew.yj.bean;

import java.util.List;

public class YJListBaseBean {

    public int type;

    public List<YJListBean> travelNotesList;
}
