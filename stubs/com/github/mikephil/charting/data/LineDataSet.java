// Stand-in for MPAndroidChart (not served here): one labelled line of entries and its look.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Holds a line's entries, label and look; unlike MPAndroidChart, its fill and circle flags have no
 * getters.
 */
public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private int color = 0xff8ceaff;
    private float lineWidth = 1f;
    private boolean drawFilled;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }
}
