/*
 * Robolectric tests for the workshop section reached through the main screen's drawer. One helper
 * opens the workshop fragment from the drawer, and another clicks a workshop button, checks which
 * activity it starts and builds that activity from the intent. The tests check that the workshop
 * fragment fills the content frame, that the statistics chart holds one data set per checked
 * student, and that a heart-rate broadcast shows up on the measurement screen; screenshots are
 * taken along the way in native graphics mode.
 */
package com.valdetra.fitness.workshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.Workshop_FH.WorkshopFH_Fragment;
import com.valdetra.fitness.Workshop_FH.WorkshopFH_Messung;
import com.valdetra.fitness.Workshop_FH.WorkshopFH_Statistics;
import com.valdetra.fitness.activities.Session_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkshopTest {

    /** Opens the main screen's Workshop drawer entry. */
    private Session_MainActivity openWorkshop() {
        Session_MainActivity main = Robolectric.buildActivity(Session_MainActivity.class).setup().get();
        Screens.drawer(main, "Workshop");
        // Pending fragment transactions are run now so the workshop fragment is in place before
        // the caller looks it up.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Taps one of the workshop's buttons and starts the activity it opens. */
    private <T extends Activity> T openFromWorkshop(int buttonId, Class<T> type) {
        Session_MainActivity main = openWorkshop();
        main.findViewById(buttonId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails if the button opened a different activity than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so it gets whatever extras the button put
        // in it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void mainScreenDrawerEntryShowsTheWorkshop() throws Exception {
        Session_MainActivity main = openWorkshop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.png(main, "workshop");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WorkshopFH_Fragment);
    }

    /**
     * Collects the chart's data set labels in order, leaving out the one labelled "Empty Vals".
     */
    private static List<String> studentSets(LineChart chart) {
        List<String> labels = new ArrayList<>();
        for (LineDataSet set : chart.getData().getDataSets()) {
            if (!set.getLabel().equals("Empty Vals")) {
                labels.add(set.getLabel());
            }
        }
        return labels;
    }

    @Test
    public void checkedStudentsAreTheChartsDataSets() throws Exception {
        WorkshopFH_Statistics activity = openFromWorkshop(R.id.btn_workshop_statistic, WorkshopFH_Statistics.class);
        LineChart chart = (LineChart) activity.findViewById(R.id.lineChart_workshop);
        ((CheckBox) activity.findViewById(R.id.cb_student_1)).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_student_3)).performClick();
        // Checking students 1 and 3 gives exactly their two data sets, in that order.
        assertEquals(Arrays.asList("DataSet Student 1", "DataSet Student 3"), studentSets(chart));
        Screens.png(activity, "workshop_statistics");

        ((CheckBox) activity.findViewById(R.id.cb_student_1)).performClick();
        // Unchecking student 1 removes its data set and keeps student 3's.
        assertEquals(Arrays.asList("DataSet Student 3"), studentSets(chart));
    }

    @Test
    public void measurementShowsTheBroadcastHeartRate() throws Exception {
        WorkshopFH_Messung activity = openFromWorkshop(R.id.btn_workshop_messung, WorkshopFH_Messung.class);
        // The broadcast carries the heart rate as the string "87" and no device address; idling
        // delivers it before the text view is read.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("heartrateUpdate").putExtra("EXTRA_DATA", "87"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("87", ((TextView) activity.findViewById(R.id.tv_workshop_heartrate)).getText().toString());
        Screens.png(activity, "workshop_messung");
    }
}
