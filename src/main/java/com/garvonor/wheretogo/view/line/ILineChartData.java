/*
 * Holds one integer value that becomes one point on a line chart.
 */
package com.garvonor.wheretogo.view.line;

public class ILineChartData {
    private int value;

    public ILineChartData(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
