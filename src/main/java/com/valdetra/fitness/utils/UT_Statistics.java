/*
 * Computes summary figures for a workout session from lists of heart-rate samples and GPS points:
 * minimum, maximum and average values, pace, speed and altitude ranges, and a calorie estimate
 * from duration and weight. Every method is static and keeps no state, reading each sample once
 * through its getter and sharing nothing between calls. The getXFromList methods return numbers
 * and give 0 on an empty list. The calculateXForSession methods that take a list mostly return
 * text built with String.format, and on an empty list they either throw or carry a NaN from 0/0
 * into the result. Speeds arrive in meters per second and become km/h by dividing by 1000 and
 * multiplying by 3600.
 */
package com.valdetra.fitness.utils;

import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UT_Statistics {

    /**
     * Get min heartrate from list
     *
     * @param heartList heart rate list
     * @return Int
     */
    public static Integer getMinFromHeartrateList(List<HeartrateData> heartList) {
        // tmp tracks the lowest bpm seen so far, starting at 999, while min stays 0 for an empty
        // list. Example: readings 80, 65, 72 set min to 80, then 65, and 72 is skipped, so 65 is
        // returned.
        int tmp = 999, min = 0;
        for (HeartrateData rateData : heartList) {
            if (rateData.getBpm() < tmp) {
                min = rateData.getBpm();
                tmp = rateData.getBpm();
            }
        }
        return min;
    }

    /**
     * Get max heartrate from list
     *
     * @param heartList heart rate list
     * @return Int
     */
    public static Integer getMaxFromHeartrateList(List<HeartrateData> heartList) {
        // Starting tmp at -1 lets any non-negative first reading be taken. An empty list returns
        // the initial 0.
        int tmp = -1, max = 0;
        for (HeartrateData rateData : heartList) {
            if (rateData.getBpm() > tmp) {
                max = rateData.getBpm();
                tmp = rateData.getBpm();
            }
        }
        return max;
    }

    /*
     * Get avg heartrate from list
     *
     * @param heartList heart rate list
     * @return Int
     */
    public static Integer getAvgFromHeartrateList(List<HeartrateData> heartList) {
        int avg = 0;
        for (HeartrateData rateData : heartList) {
            avg += rateData.getBpm();
        }
        // The zero check skips the division for an empty list, so the method returns 0 instead of
        // throwing ArithmeticException. Integer division truncates: 70 and 71 sum to 141 and give
        // 70.
        if (avg != 0) {
            avg = avg / heartList.size();
        }
        return avg;
    }

    /**
     * Get max altitude from list
     *
     * @param gpsList gps data list
     * @return Double
     */
    public static Double getMaxFromAltitudeList(List<GpsData> gpsList) {
        // Only altitudes above -1 can replace the starting max of 0, and an empty list returns 0.
        double tmp = -1;
        double max = 0;
        for (GpsData gpsData : gpsList) {
            if (gpsData.getAltitude() > tmp) {
                max = gpsData.getAltitude();
                tmp = gpsData.getAltitude();
            }
        }
        return max;
    }

    /**
     * Returns "mm:ss" text. Example at an average of 2.5 m/s: 9 km/h, 60 / 9 = 6.67 min = 400 s,
     * giving "06:40".
     */
    public static String calculatePaceForSession(List<GpsData> sessionSpeedData) {
        float sumMetersPerSeconds = 0;

        for (GpsData gpsData : sessionSpeedData) {
            sumMetersPerSeconds += gpsData.getSpeed_metersPerSecond();
        }
        // An empty list makes this 0/0 = NaN. Math.round(NaN) is 0, so the result is "00:00" with
        // no exception.
        float avgMetersPerSeconds = sumMetersPerSeconds / sessionSpeedData.size();
        // Dividing by 1000 and multiplying by 60 * 60 turns m/s into km/h, and 60 divided by km/h
        // then gives minutes per kilometer. A speed of 0 makes the next line Infinity, Math.round
        // turns that into Integer.MAX_VALUE, and the text becomes "35791394:07".
        float kilometersPerHour = avgMetersPerSeconds / 1000 * 60 * 60;
        float timeForKilometerInMinutes = 60 / kilometersPerHour;

        // Rounding the total seconds before splitting keeps the seconds part within 0 to 59.
        // Example: 3 m/s is 10.8 km/h, which is 5.556 min or 333 s, giving "05:33".
        int secondsForKilometer = Math.round(timeForKilometerInMinutes * 60);
        int minutesPerKilometer = secondsForKilometer / 60;
        int secPerKilometer = secondsForKilometer % 60;

        return String.format("%02d:%02d", minutesPerKilometer, secPerKilometer);
    }

    /**
     * Returns km/h with two decimals. Example: an average of 2.5 m/s becomes "9.00". An empty
     * list gives NaN.
     */
    public static String calculateAvgSpeedForSession(List<GpsData> sessionSpeedData) {
        float sumMetersPerSeconds = 0;

        for (GpsData gpsData : sessionSpeedData) {
            sumMetersPerSeconds += gpsData.getSpeed_metersPerSecond();
        }
        float avgMetersPerSeconds = sumMetersPerSeconds / sessionSpeedData.size();

        float kilometersPerHour = avgMetersPerSeconds / 1000 * 3600;

        // The %.2f pattern follows the default locale, so the decimal separator can be a comma
        // instead of a point.
        return String.format("%.2f", kilometersPerHour);

    }

    public static String calculateMaxSpeedForSession(List<GpsData> sessionSpeedData) {
        List<Float> meterPerSecondList = new ArrayList<>();
        for (GpsData gpsData : sessionSpeedData) {
            meterPerSecondList.add(gpsData.getSpeed_metersPerSecond());

        }
        // Collections.max throws NoSuchElementException on an empty list. A top speed of 5 m/s
        // becomes "18.00".
        Float metersPerSeconds = Collections.max(meterPerSecondList);
        float kilometersPerHour = metersPerSeconds / 1000 * 3600;
        return String.format("%.2f", kilometersPerHour);

    }

    public static String calculateMinSpeedForSession(List<GpsData> sessionSpeedData) {
        List<Float> meterPerSecondList = new ArrayList<>();
        for (GpsData gpsData : sessionSpeedData) {
            meterPerSecondList.add(gpsData.getSpeed_metersPerSecond());

        }
        // Uses the same km/h conversion as the maximum. An empty list makes Collections.min throw
        // NoSuchElementException.
        Float metersPerSeconds = Collections.min(meterPerSecondList);
        float kilometersPerHour = metersPerSeconds / 1000 * 3600;
        return String.format("%.2f", kilometersPerHour);

    }

    public static String calculateMaxAltitudeForSession(List<GpsData> sessionSpeedData) {
        List<Double> altitudeList = new ArrayList<>();
        for (GpsData gpsData : sessionSpeedData) {
            altitudeList.add(gpsData.getAltitude());

        }
        // Altitude is formatted as stored, with no unit conversion. An empty list throws
        // NoSuchElementException.
        Double altitude = Collections.max(altitudeList);
        return String.format("%.2f", altitude);

    }

    public static String calculateMinAltitudeForSession(List<GpsData> sessionSpeedData) {
        List<Double> altitudeList = new ArrayList<>();
        for (GpsData gpsData : sessionSpeedData) {
            altitudeList.add(gpsData.getAltitude());

        }
        Double altitude = Collections.min(altitudeList);
        return String.format("%.2f", altitude);

    }

    /**
     * duration is in milliseconds. Integer division drops partial minutes. Example: 75 min at
     * 70 kg gives 13 * 75 * 70 / 1000 = 68.25, which truncates to 68.
     */
    public static Integer calculateCaloriesForJoggingSession(long duration, double userWeight) {
        double joggingCaloriesInOneMin = IConstants.CALORIES_RUNNING;
        // duration / 60000 is long division done before the result becomes a double. Anything
        // under 60000 ms therefore yields 0 calories, and 119999 ms counts as one minute.
        double tmpDuration = duration / 60000;
        double tmpValue = joggingCaloriesInOneMin * tmpDuration * userWeight;
        Double returnValue = tmpValue / 1000;
        // intValue truncates toward zero rather than rounding.
        return returnValue.intValue();
    }

    public static String calculateHeartRateSectionForSession(List<HeartrateData> sessionHeartRate) {

        List<Integer> bmpList = new ArrayList<>();
        for (HeartrateData heartrateData : sessionHeartRate) {
            bmpList.add(heartrateData.getBpm());

        }
        // The result has the form min-max, for example "62-148". An empty list makes
        // Collections.min throw NoSuchElementException.
        Integer minBpm = Collections.min(bmpList);
        Integer maxBpm = Collections.max(bmpList);
        return minBpm + "-" + maxBpm;

    }

    public static int calculateAvgHeartRateForSession(List<HeartrateData> sessionHheartRate) {

        List<Integer> bmpList = new ArrayList<>();
        for (HeartrateData heartrateData : sessionHheartRate) {
            bmpList.add(heartrateData.getBpm());

        }
        int sumBmp = 0;

        for (int i = 0; i < bmpList.size(); i++) {
            sumBmp += bmpList.get(i);
        }

        // Unlike getAvgFromHeartrateList, this division by the list size has no guard, so an empty
        // list throws ArithmeticException. The mean is truncated.
        int avgBmp = sumBmp / bmpList.size();
        return avgBmp;

    }


}
