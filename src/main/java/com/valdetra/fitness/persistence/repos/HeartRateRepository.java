/*
 * Stores heart rate samples through the HeartrateDataDao from the application's DAO session. A
 * sample whose key already exists replaces the stored one.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.HeartrateData;
import com.valdetra.fitness.dao.HeartrateDataDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

public class HeartRateRepository {

    public static void insertOrUpdate(Context context, HeartrateData data) {
        getHeartRateDao(context).insertOrReplace(data);
    }

    private static HeartrateDataDao getHeartRateDao(Context context) {
        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession().getHeartrateDataDao();
    }
}
