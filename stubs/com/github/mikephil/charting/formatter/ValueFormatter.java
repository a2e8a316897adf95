// Stand-in for MPAndroidChart's ValueFormatter, a renderer's part that is not rebuilt here: it
// turns an axis value into the label that the chart draws (see charts/BarChart).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
