/*
 * Maps Session objects to rows of the SQLite SESSION table through greenDAO's AbstractDao, which
 * calls the overridden hooks here when it inserts, loads, refreshes or updates. Properties fixes
 * the 17 column positions, and all of createTable, bindValues, readKey and both readEntity methods
 * depend on that same order. The hooks move values in both directions: bindValues writes an entity
 * into a reused prepared statement, while readEntity builds a new entity from a cursor row or
 * refills an existing one. attachEntity passes this DAO's DaoSession to every entity it manages,
 * which is what the entity's lazy relation getters and its delete, update and refresh calls need.
 * _queryUser_SessionList keeps one compiled query that all threads share.
 */
package com.valdetra.fitness.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "SESSION".
*/
public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. UserId is at 0 and Id at 1, so the primary
         * key is read at offset 1, not 0. The fourth argument, true, marks only Id as the primary
         * key.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property Date = new Property(2, Long.class, "date", false, "DATE");
        public final static Property Duration = new Property(3, Long.class, "duration", false, "DURATION");
        public final static Property Start_time = new Property(4, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(5, Long.class, "end_time", false, "END_TIME");
        public final static Property Pace = new Property(6, Double.class, "pace", false, "PACE");
        public final static Property Distance = new Property(7, Float.class, "distance", false, "DISTANCE");
        public final static Property Consumed_calories = new Property(8, Integer.class, "consumed_calories", false, "CONSUMED_CALORIES");
        public final static Property Activity_type = new Property(9, Integer.class, "activity_type", false, "ACTIVITY_TYPE");
        public final static Property Workout_type = new Property(10, Integer.class, "workout_type", false, "WORKOUT_TYPE");
        public final static Property Altitude_max = new Property(11, Double.class, "altitude_max", false, "ALTITUDE_MAX");
        public final static Property Upward = new Property(12, Double.class, "upward", false, "UPWARD");
        public final static Property Downward = new Property(13, Double.class, "downward", false, "DOWNWARD");
        /**
         * Stored as INTEGER: true is written as 1, false as 0, and null as NULL.
         */
        public final static Property IsGoogleFitSynced = new Property(14, Boolean.class, "isGoogleFitSynced", false, "IS_GOOGLE_FIT_SYNCED");
        public final static Property UniqueIdentifier = new Property(15, String.class, "uniqueIdentifier", false, "UNIQUE_IDENTIFIER");
        public final static Property AppPkgName = new Property(16, String.class, "appPkgName", false, "APP_PKG_NAME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * every entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by _queryUser_SessionList under synchronized(this), then reused for every later
     * call.
     */
    private Query<Session> user_SessionListQuery;

    public SessionDao(DaoConfig config) {
        super(config);
    }
    
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the SQL starts "CREATE TABLE IF NOT EXISTS 'SESSION'". With false, SQLite
        // reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in the Properties order because rows are read by position. A null _id
        // gets the next AUTOINCREMENT key. UNIQUE makes an insert fail when another row already
        // has the same non-null identifier, though SQLite allows several NULLs.
        db.execSQL("CREATE TABLE " + constraint + "'SESSION' (" +
                "'USER_ID' INTEGER NOT NULL ," + // 0: userId
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "'DATE' INTEGER," + // 2: date
                "'DURATION' INTEGER," + // 3: duration
                "'START_TIME' INTEGER," + // 4: start_time
                "'END_TIME' INTEGER," + // 5: end_time
                "'PACE' REAL," + // 6: pace
                "'DISTANCE' REAL," + // 7: distance
                "'CONSUMED_CALORIES' INTEGER," + // 8: consumed_calories
                "'ACTIVITY_TYPE' INTEGER," + // 9: activity_type
                "'WORKOUT_TYPE' INTEGER," + // 10: workout_type
                "'ALTITUDE_MAX' REAL," + // 11: altitude_max
                "'UPWARD' REAL," + // 12: upward
                "'DOWNWARD' REAL," + // 13: downward
                "'IS_GOOGLE_FIT_SYNCED' INTEGER," + // 14: isGoogleFitSynced
                "'UNIQUE_IDENTIFIER' TEXT UNIQUE ," + // 15: uniqueIdentifier
                "'APP_PKG_NAME' TEXT);"); // 16: appPkgName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, true gives "DROP TABLE IF EXISTS 'SESSION'", which does nothing when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Session entity) {
        // The statement is reused across entities, and a null field is written by skipping its
        // bind. Without the clear, a value from the previous entity would remain bound where NULL
        // is meant.
        stmt.clearBindings();
        // SQLite parameters start at 1, so each index is the property position plus one: userId at
        // 0 binds to 1. userId is primitive, so it is always bound.
        stmt.bindLong(1, entity.getUserId());
 
        // A null id leaves parameter 2 as NULL, so an insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date);
        }
 
        Long duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(4, duration);
        }
 
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(5, start_time);
        }
 
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(6, end_time);
        }
 
        Double pace = entity.getPace();
        if (pace != null) {
            stmt.bindDouble(7, pace);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for the REAL column. readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(8, distance);
        }
 
        Integer consumed_calories = entity.getConsumed_calories();
        if (consumed_calories != null) {
            // Integer values are widened to long, since SQLiteStatement has no int bind.
            stmt.bindLong(9, consumed_calories);
        }
 
        Integer activity_type = entity.getActivity_type();
        if (activity_type != null) {
            stmt.bindLong(10, activity_type);
        }
 
        Integer workout_type = entity.getWorkout_type();
        if (workout_type != null) {
            stmt.bindLong(11, workout_type);
        }
 
        Double altitude_max = entity.getAltitude_max();
        if (altitude_max != null) {
            stmt.bindDouble(12, altitude_max);
        }
 
        Double upward = entity.getUpward();
        if (upward != null) {
            stmt.bindDouble(13, upward);
        }
 
        Double downward = entity.getDownward();
        if (downward != null) {
            stmt.bindDouble(14, downward);
        }
 
        Boolean isGoogleFitSynced = entity.getIsGoogleFitSynced();
        if (isGoogleFitSynced != null) {
            // The Boolean becomes 1 or 0. A null Boolean is left unbound and stored as NULL.
            stmt.bindLong(15, isGoogleFitSynced ? 1L: 0L);
        }
 
        String uniqueIdentifier = entity.getUniqueIdentifier();
        if (uniqueIdentifier != null) {
            stmt.bindString(16, uniqueIdentifier);
        }
 
        String appPkgName = entity.getAppPkgName();
        if (appPkgName != null) {
            stmt.bindString(17, appPkgName);
        }
    }

    @Override
    protected void attachEntity(Session entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so every loaded or inserted entity can reach the session's
        // other DAOs for its lazy lists.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1. The offset lets the same code
        // read SESSION columns that start later in a wider row.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Arguments follow the Session constructor order, which puts userId before id to match
        // column positions 0 and 1. userId is read without a null check because its column is NOT
        // NULL.
        Session entity = new Session(
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // end_time
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // pace
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // distance
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // consumed_calories
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // activity_type
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // workout_type
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // altitude_max
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // upward
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // downward
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isGoogleFitSynced
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uniqueIdentifier
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // appPkgName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Overwrites every field of an existing instance in place, including setting fields to
        // null, so an entity refilled from the cursor matches the row exactly.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStart_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPace(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setDistance(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setConsumed_calories(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setActivity_type(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWorkout_type(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAltitude_max(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setUpward(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setDownward(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        // Any nonzero stored value reads as true, so 2 also gives true.
        entity.setIsGoogleFitSynced(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setUniqueIdentifier(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAppPkgName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Session entity, long rowId) {
        // On an INTEGER PRIMARY KEY table the insert row id is the _id value. Storing it here lets
        // later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Session entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type accept updates.
        return true;
    }
    
    /** Internal query to resolve the "sessionList" to-many relationship of User. */
    public List<Session> _queryUser_SessionList(long userId) {
        // The lock makes sure only one thread builds and stores the shared query, even if two
        // threads call this at the same time.
        synchronized (this) {
            if (user_SessionListQuery == null) {
                QueryBuilder<Session> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder at parameter 0, so the query is compiled once and
                // only its value changes per call.
                queryBuilder.where(Properties.UserId.eq(null));
                user_SessionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter here
        // cannot change a query another thread is running.
        Query<Session> query = user_SessionListQuery.forCurrentThread();
        // For example, userId 42 lists every Session whose USER_ID is 42. The result is empty if
        // there are none.
        query.setParameter(0, userId);
        return query.list();
    }

}
