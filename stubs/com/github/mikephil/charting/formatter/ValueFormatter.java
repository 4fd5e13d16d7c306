// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /**
     * MPAndroidChart's version also takes an AxisBase.
     */
    public String getAxisLabel(float value) {
        return getFormattedValue(value);
    }
}
