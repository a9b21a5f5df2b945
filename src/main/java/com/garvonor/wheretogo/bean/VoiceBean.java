/*
 * Wraps one int instructions value behind a getter and setter; it reads 0 until set.
 */
package com.garvonor.wheretogo.bean;

public class VoiceBean {

    /**
     * instructions : 0
     */

    private int instructions;

    public int getInstructions() {
        return instructions;
    }

    public void setInstructions(int instructions) {
        this.instructions = instructions;
    }
}
