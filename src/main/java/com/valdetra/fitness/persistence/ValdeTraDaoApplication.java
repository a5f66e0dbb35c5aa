package com.valdetra.fitness.persistence;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdetra.fitness.dao.DaoMaster;
import com.valdetra.fitness.dao.DaoSession;

/**
 * Opens the greenDAO database once for the whole app and hands out its one DaoSession. The enum
 * maps read their names through the static context, which is set before any of them is used.
 */
public class ValdeTraDaoApplication extends Application {

    public static Context context;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that static readers find it. Before Application.onCreate it is null.
        context = getApplicationContext();
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "valdetra-dao.db", null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public static Context getAppContext() {
        return context;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
