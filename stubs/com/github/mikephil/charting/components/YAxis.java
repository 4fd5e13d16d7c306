// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** The top of the axis: the set maximum, or else the data's. */
    public float resolveMaximum(float dataMaximum) {
        return isAxisMaxCustom() ? mAxisMaximum : dataMaximum;
    }
}
