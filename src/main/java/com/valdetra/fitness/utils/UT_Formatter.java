package com.valdetra.fitness.utils;

import android.content.Context;

import com.valdetra.fitness.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns stored values (dates, durations in milliseconds, meters, pace, degrees) into the texts the
 * screens show.
 */
public class UT_Formatter {

    /**
     * millis must not be null, because it is unboxed for the Date.
     */
    public static String longToDate(Long millis, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date(millis));
    }

    /** "H:MM:SS", e.g. 0 ms gives "0:00:00" and 3723000 ms "1:02:03". */
    public static String millisInRealtime(long millis) {
        long seconds = millis / 1000;
        // Hours do not wrap at 24. For example, 90000000 ms gives "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** The large tiles and the history show the same "H:MM:SS". */
    public static String millisInRealtime_LargeTile(Long millis) {
        return millisInRealtime(millis);
    }

    /** The time from start to end as "H:MM:SS". */
    public static String millisDifference(long startMillis, long endMillis) {
        return millisInRealtime(endMillis - startMillis);
    }

    /** Value and unit in one text, e.g. "850 m" or "1.25 km". */
    public static String convertMetersToReadableString(float meters) {
        String[] distance = formatDist(meters);
        return distance[0] + " " + distance[1];
    }

    /** Minutes per kilometer as "m:ss", e.g. 5.5 gives "5:30". */
    public static String DoubleToTimeString(Double minutes) {
        // Rounding to whole seconds first keeps the output valid. For example, 4.995 gives 299.7,
        // then 300 s, then "5:00", not "4:60".
        long seconds = Math.round(minutes * 60);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** {value, unit}: whole meters below a kilometer, else kilometers with two decimals. */
    public static String[] formatDist(Float meters) {
        if (meters < 1000) {
            return new String[]{String.valueOf(Math.round(meters)), "m"};
        }
        // Without a Locale, the device default applies, so the decimal separator may be a comma.
        // 999.6 m rounds to "1000 m" in the branch above.
        return new String[]{String.format("%.2f", meters / 1000), "km"};
    }

    public static String integerToDegrees(int degrees) {
        return degrees + "°";
    }

    /** The nearest of the eight compass points (N, NE, E, ...) for degrees clockwise from north. */
    public static String degreesToCardinalDirection(Context context, int degrees) {
        String[] directions = context.getResources().getStringArray(R.array.cardinal_directions);
        // Negative degrees are normalised first, then each point covers 45°. For example, 350
        // gives 7.78, then 8, then 0 (N), and -90 gives 270, then 6. cardinal_directions needs
        // eight entries, starting at N and going clockwise.
        return directions[Math.round(((degrees % 360 + 360) % 360) / 45f) % 8];
    }
}
