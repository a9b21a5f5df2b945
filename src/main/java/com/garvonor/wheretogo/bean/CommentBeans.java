/*
 * Wraps one batch of comments, pairing the list with a separately supplied total count.
 */
package com.garvonor.wheretogo.bean;

import java.util.List;

public class CommentBeans {

    /**
     * listManyToOneCommunication : [{"id":"1","picId":"1","photographerId":"1","leavingPhotographerId":"1","leavingDate":"2019-08-08T13:28:34","leavingContent":"1","thumbsUpCount":1,"reportCount":1}]
     * listManyToOneCommunicationCount : 0
     */

    private int listManyToOneCommunicationCount;
    /**
     * The count and the list are set separately, so the count need not equal this list's size; the
     * int defaults to 0 while the list defaults to null.
     */
    private List<CommentBean> listManyToOneCommunication;

    /**
     * Returns the stored count as is; it is never computed from the list.
     */
    public int getListManyToOneCommunicationCount() {
        return listManyToOneCommunicationCount;
    }

    public void setListManyToOneCommunicationCount(int listManyToOneCommunicationCount) {
        this.listManyToOneCommunicationCount = listManyToOneCommunicationCount;
    }

    public List<CommentBean> getListManyToOneCommunication() {
        return listManyToOneCommunication;
    }

    public void setListManyToOneCommunication(List<CommentBean> listManyToOneCommunication) {
        this.listManyToOneCommunication = listManyToOneCommunication;
    }
}
