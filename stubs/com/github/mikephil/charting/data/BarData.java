// Stand-in for MPAndroidChart's BarData (see charts/BarChart): the series that a chart shows.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet[] dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = dataSets;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets[index];
    }
}
