/*
 * Inserts, loads and deletes GPS data rows by id through the GpsDataDao held by the application's
 * DAO session. This requires the application context to be a ValdeTraDaoApplication.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.GpsData;
import com.valdetra.fitness.dao.GpsDataDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

public class GpsDataRepository {

    /**
     * insertOrReplace overwrites a stored row with the same key.
     */
    public static void insertOrUpdate(Context context, GpsData gpsData) {
        getGpsDataDao(context).insertOrReplace(gpsData);
    }

    public static void deleteGpsDataWithId(Context context, long id) {
        // A missing id passes null to delete.
        getGpsDataDao(context).delete(getGpsDataById(context, id));
    }

    public static GpsData getGpsDataById(Context context, long id) {
        return getGpsDataDao(context).load(id);
    }

    private static GpsDataDao getGpsDataDao(Context context) {
        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession().getGpsDataDao();
    }
}
