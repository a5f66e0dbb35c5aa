/*
 * Maps HeartrateData entities to the HEARTRATE_DATA SQLite table for greenDAO. The static methods
 * create and drop the table, bindValues writes an entity's fields into a prepared statement, and
 * the readKey and readEntity methods turn a cursor row back into a key or an entity. The measuring
 * time is the primary key, so two readings with the same measuring time share one row key. Three
 * lazily built queries fetch the readings for one user, friend or session. Each query is compiled
 * once, kept on the instance, and copied for the calling thread before its parameter is set.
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
 * DAO for table "HEARTRATE_DATA".
*/
public class HeartrateDataDao extends AbstractDao<HeartrateData, Long> {

    public static final String TABLENAME = "HEARTRATE_DATA";

    /**
     * Properties of entity HeartrateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position and matches the column order in createTable
         * and the offsets used in readEntity. The fourth argument marks the primary key, and here
         * only Measuring_time sets it.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property FriendId = new Property(1, long.class, "friendId", false, "FRIEND_ID");
        public final static Property SessionId = new Property(2, long.class, "sessionId", false, "SESSION_ID");
        public final static Property Measuring_time = new Property(3, long.class, "measuring_time", true, "MEASURING_TIME");
        public final static Property Bpm = new Property(4, Integer.class, "bpm", false, "BPM");
    };

    /**
     * Stays null until the matching _query method first builds it, and is then reused for every
     * later call on this DAO.
     */
    private Query<HeartrateData> user_HeartrateDataListQuery;
    private Query<HeartrateData> friend_HeartrateDataListQuery;
    private Query<HeartrateData> session_HeartrateDataListQuery;

    public HeartrateDataDao(DaoConfig config) {
        super(config);
    }
    
    public HeartrateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEASURING_TIME is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid, so the row id of an insert equals the stored measuring time.
        db.execSQL("CREATE TABLE " + constraint + "'HEARTRATE_DATA' (" + //
                "'USER_ID' INTEGER NOT NULL ," + // 0: userId
                "'FRIEND_ID' INTEGER NOT NULL ," + // 1: friendId
                "'SESSION_ID' INTEGER NOT NULL ," + // 2: sessionId
                "'MEASURING_TIME' INTEGER PRIMARY KEY NOT NULL ," + // 3: measuring_time
                "'BPM' INTEGER);"); // 4: bpm
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HEARTRATE_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HeartrateData entity) {
        // The statement is reused across entities, and a null bpm skips its bind. Clearing first
        // makes that column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind positions are 1-based while cursor offsets are 0-based, so each bind index is the
        // property ordinal plus one. For example, measuring_time has ordinal 3 and binds at 4.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getFriendId());
        stmt.bindLong(3, entity.getSessionId());
        stmt.bindLong(4, entity.getMeasuring_time());
 
        Integer bpm = entity.getBpm();
        if (bpm != null) {
            stmt.bindLong(5, bpm);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 3 is MEASURING_TIME. The offset lets this entity's columns start partway into a
        // cursor that holds other columns first.
        return cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public HeartrateData readEntity(Cursor cursor, int offset) {
        // A NULL BPM column becomes a null Integer rather than 0, so a missing value stays
        // distinguishable from a stored 0.
        HeartrateData entity = new HeartrateData( //
            cursor.getLong(offset + 0), // userId
            cursor.getLong(offset + 1), // friendId
            cursor.getLong(offset + 2), // sessionId
            cursor.getLong(offset + 3), // measuring_time
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // bpm
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartrateData entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructing
        // readEntity, so a change to one must be made in the other.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setFriendId(cursor.getLong(offset + 1));
        entity.setSessionId(cursor.getLong(offset + 2));
        entity.setMeasuring_time(cursor.getLong(offset + 3));
        entity.setBpm(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HeartrateData entity, long rowId) {
        // Because MEASURING_TIME aliases the rowid, rowId is the measuring time just inserted.
        // Inserting a reading with measuring time 5000 gives rowId 5000, and the setter writes
        // back that same value.
        entity.setMeasuring_time(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartrateData entity) {
        // Returns null only for a null entity; any entity has a key because measuring_time is a
        // primitive long.
        return entity != null ? entity.getMeasuring_time() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of User. */
    public List<HeartrateData> _queryUser_HeartrateDataList(long userId) {
        // The lock guards only the one-time build, so two threads calling first do not both build
        // and store a query. Running the query happens outside the lock.
        synchronized (this) {
            if (user_HeartrateDataListQuery == null) {
                QueryBuilder<HeartrateData> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter index 0, which setParameter fills on
                // each call.
                queryBuilder.where(Properties.UserId.eq(null));
                user_HeartrateDataListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here cannot
        // change the value another thread is using with the shared query.
        Query<HeartrateData> query = user_HeartrateDataListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Friend. */
    public List<HeartrateData> _queryFriend_HeartrateDataList(long friendId) {
        // Same build-once and per-thread-copy pattern as the user query, filtering on FRIEND_ID
        // and stored in its own field.
        synchronized (this) {
            if (friend_HeartrateDataListQuery == null) {
                QueryBuilder<HeartrateData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FriendId.eq(null));
                friend_HeartrateDataListQuery = queryBuilder.build();
            }
        }
        Query<HeartrateData> query = friend_HeartrateDataListQuery.forCurrentThread();
        query.setParameter(0, friendId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Session. */
    public List<HeartrateData> _querySession_HeartrateDataList(long sessionId) {
        // Same pattern again, filtering on SESSION_ID, so readings can be listed per session
        // independently of user or friend.
        synchronized (this) {
            if (session_HeartrateDataListQuery == null) {
                QueryBuilder<HeartrateData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SessionId.eq(null));
                session_HeartrateDataListQuery = queryBuilder.build();
            }
        }
        Query<HeartrateData> query = session_HeartrateDataListQuery.forCurrentThread();
        query.setParameter(0, sessionId);
        return query.list();
    }

}
