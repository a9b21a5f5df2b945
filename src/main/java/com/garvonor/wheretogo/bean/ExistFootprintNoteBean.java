/*
 * Holds one int flag, existFootprintNote, which reads 0 when never set.
 */
package com.garvonor.wheretogo.bean;

public class ExistFootprintNoteBean {

    /**
     * existFootprintNote : 1
     */

    private int existFootprintNote;

    public int getExistFootprintNote() {
        return existFootprintNote;
    }

    public void setExistFootprintNote(int existFootprintNote) {
        this.existFootprintNote = existFootprintNote;
    }
}
