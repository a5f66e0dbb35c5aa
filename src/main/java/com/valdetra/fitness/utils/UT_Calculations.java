package com.valdetra.fitness.utils;

import com.valdetra.fitness.dao.Session;

/**
 * Calculations over a whole session.
 */
public class UT_Calculations {

    /** Minutes per kilometer from the session's duration and distance; 0 when it has no distance. */
    public static Double calculatePaceforSession(Session session) {
        if (session.getDistance() == null || session.getDistance() <= 0) {
            return 0d;
        }
        // Duration is in ms and distance in m. For example, 1500000 ms over 5000 m gives 25 / 5 =
        // 5.0 min/km.
        return (session.getDuration() / 60000d) / (session.getDistance() / 1000d);
    }
}
