// Stand-in for MPAndroidChart (not served here): the base of charts with axes. A plain view that
// draws nothing: it keeps the settings, labels and marker the app hands it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.XLabels;

/**
 * Each setter only stores its value: the x labels, marker, description and no-data text can be
 * read back, and the other settings cannot, whereas in MPAndroidChart these settings change the
 * drawn axes, grid, legend and touch handling.
 */
public class BarLineChartBase extends View {
    public enum BorderPosition {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final XLabels xLabels = new XLabels();
    private MarkerView markerView;
    private String description = "";
    private String noDataText = "";
    private boolean drawXLabels = true, drawYLabels = true, drawYValues = true, drawLegend = true;
    private boolean drawBorder, drawHorizontalGrid = true, drawVerticalGrid = true, drawGridBackground = true;
    private boolean touchEnabled = true, dragEnabled = true, highlightEnabled = true, startAtZero = true;
    private int borderColor, gridColor, xLabelsColor, yLabelsColor;
    private BorderPosition[] borderPositions = {BorderPosition.BOTTOM};

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setDrawXLabels(boolean enabled) {
        drawXLabels = enabled;
    }

    public void setDrawYLabels(boolean enabled) {
        drawYLabels = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        drawYValues = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        drawLegend = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        drawBorder = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        borderPositions = positions;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        drawHorizontalGrid = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        drawVerticalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setYLabelsColor(int color) {
        yLabelsColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
