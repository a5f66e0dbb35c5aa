/*
 * Maps GpsData objects to the GPS_DATA table, using the measurement time as the primary key.
 * bindValues writes an entity's eight fields into a statement in column order. readKey and the two
 * readEntity methods read those fields back from a cursor starting at a given offset.
 * updateKeyAfterInsert and getKey tie the key column to measuring_time, and
 * _querySession_GpsDataList lazily builds one shared query that lists a session's samples.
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

public class GpsDataDao extends AbstractDao<GpsData, Long> {

    public static final String TABLENAME = "GPS_DATA";

    /**
     * Properties of entity GpsData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SessionId = new Property(0, long.class, "sessionId", false, "SESSION_ID");
        /**
         * The fourth argument marks measuring_time as the primary key. It is property 1, so the
         * key sits in cursor column offset + 1, not in the first column.
         */
        public final static Property Measuring_time = new Property(1, long.class, "measuring_time", true, "MEASURING_TIME");
        public final static Property Speed_metersPerSecond = new Property(2, Float.class, "speed_metersPerSecond", false, "SPEED_METERS_PER_SECOND");
        public final static Property Bearing_inDegrees = new Property(3, Float.class, "bearing_inDegrees", false, "BEARING_IN_DEGREES");
        public final static Property Accuracy_inMeters = new Property(4, Float.class, "accuracy_inMeters", false, "ACCURACY_IN_METERS");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, Double.class, "latitude", false, "LATITUDE");
        public final static Property Altitude = new Property(7, Double.class, "altitude", false, "ALTITUDE");
    }

    private Query<GpsData> session_GpsDataListQuery;

    public GpsDataDao(DaoConfig config) {
        super(config);
    }
    
    public GpsDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEASURING_TIME is an INTEGER PRIMARY KEY, which in SQLite is the row id itself. Its
        // values must be unique across the whole table, not per session, so samples with time 1000
        // in sessions 1 and 2 cannot both be inserted.
        db.execSQL("CREATE TABLE " + constraint + "'GPS_DATA' (" +
                "'SESSION_ID' INTEGER NOT NULL ," + // 0: sessionId
                "'MEASURING_TIME' INTEGER PRIMARY KEY NOT NULL ," + // 1: measuring_time
                "'SPEED_METERS_PER_SECOND' REAL," + // 2: speed_metersPerSecond
                "'BEARING_IN_DEGREES' REAL," + // 3: bearing_inDegrees
                "'ACCURACY_IN_METERS' REAL," + // 4: accuracy_inMeters
                "'LONGITUDE' REAL," + // 5: longitude
                "'LATITUDE' REAL," + // 6: latitude
                "'ALTITUDE' REAL);"); // 7: altitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GPS_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GpsData entity) {
        // Clearing first matters because null readings are skipped below: an unbound position then
        // inserts SQL NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getSessionId());
        // measuring_time is a primitive and is always bound, so a sample made with the no-argument
        // constructor is stored under key 0 and is not given a generated id.
        stmt.bindLong(2, entity.getMeasuring_time());
 
        // Floats are widened to double for the REAL columns. The position is the property ordinal
        // + 1, so speed (ordinal 2) goes to position 3.
        Float speed_metersPerSecond = entity.getSpeed_metersPerSecond();
        if (speed_metersPerSecond != null) {
            stmt.bindDouble(3, speed_metersPerSecond);
        }
 
        Float bearing_inDegrees = entity.getBearing_inDegrees();
        if (bearing_inDegrees != null) {
            stmt.bindDouble(4, bearing_inDegrees);
        }
 
        Float accuracy_inMeters = entity.getAccuracy_inMeters();
        if (accuracy_inMeters != null) {
            stmt.bindDouble(5, accuracy_inMeters);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(7, latitude);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(8, altitude);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's second column, so with offset 0 it reads cursor column 1.
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public GpsData readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so a NULL reading comes back as null rather
        // than as whatever number getFloat or getDouble gives for NULL.
        GpsData entity = new GpsData(
            cursor.getLong(offset + 0), // sessionId
            cursor.getLong(offset + 1), // measuring_time
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // speed_metersPerSecond
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // bearing_inDegrees
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // accuracy_inMeters
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7) // altitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GpsData entity, int offset) {
        // Refills an existing instance in place, using the same column positions as the
        // constructor path above.
        entity.setSessionId(cursor.getLong(offset + 0));
        entity.setMeasuring_time(cursor.getLong(offset + 1));
        entity.setSpeed_metersPerSecond(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setBearing_inDegrees(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setAccuracy_inMeters(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setAltitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GpsData entity, long rowId) {
        // Because MEASURING_TIME is the row id, the rowId from the insert equals the bound
        // measuring_time. This write therefore keeps that value and returns it as the entity's
        // key.
        entity.setMeasuring_time(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GpsData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMeasuring_time();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "gpsDataList" to-many relationship of Session. */
    public List<GpsData> _querySession_GpsDataList(long sessionId) {
        // The query is built once under the lock with a placeholder; each call then takes a
        // per-thread copy and sets parameter 0. For sessionId 3 the result is every GPS_DATA row
        // whose SESSION_ID is 3, or an empty list if there are none.
        synchronized (this) {
            if (session_GpsDataListQuery == null) {
                QueryBuilder<GpsData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SessionId.eq(null));
                session_GpsDataListQuery = queryBuilder.build();
            }
        }
        Query<GpsData> query = session_GpsDataListQuery.forCurrentThread();
        query.setParameter(0, sessionId);
        return query.list();
    }

}
