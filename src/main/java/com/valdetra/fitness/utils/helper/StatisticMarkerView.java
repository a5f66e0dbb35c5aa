/*
 * Marker popup for MPAndroidChart graphs. The constructor inflates the given layout and finds its
 * tvContent view, and refreshContent writes the selected entry's value into it.
 */
package com.valdetra.fitness.utils.helper;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.utils.MarkerView;
import com.valdetra.fitness.R;

public class StatisticMarkerView extends MarkerView {
    private TextView tvContent;

    public StatisticMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(int xIndex, float value, int dataSetIndex) {
        // Plain float-to-string, so a value of 72 shows as "72.0", with no rounding or unit.
        tvContent.setText("" + value); // set the entry-value as the display text
    }
}
