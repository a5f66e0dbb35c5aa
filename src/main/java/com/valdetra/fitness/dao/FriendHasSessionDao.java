/*
 * Maps FriendHasSession objects to a two-column table with no primary key that links friend ids to
 * session ids. createTable and dropTable manage the table. bindValues writes an entity's ids into
 * a statement, and the two readEntity methods rebuild entities from cursor columns in the same
 * order. Because the key type is Void, every key method yields null, so rows are never looked up
 * or cached by key. The two query methods each lazily build one reusable query and run it for a
 * given friend or session id.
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

public class FriendHasSessionDao extends AbstractDao<FriendHasSession, Void> {

    public static final String TABLENAME = "FRIEND_HAS_SESSION";

    /**
     * Properties of entity FriendHasSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FriendId = new Property(0, long.class, "friendId", false, "FRIEND_ID");
        public final static Property SessionId = new Property(1, long.class, "sessionId", false, "SESSION_ID");
    }

    private Query<FriendHasSession> friend_FriendHasSessionListQuery;
    private Query<FriendHasSession> session_FriendHasSessionListQuery;

    public FriendHasSessionDao(DaoConfig config) {
        super(config);
    }
    
    public FriendHasSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing. No unique constraint is declared, so
        // the same friend/session pair can be stored more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_HAS_SESSION' (" +
                "'FRIEND_ID' INTEGER NOT NULL ," + // 0: friendId
                "'SESSION_ID' INTEGER NOT NULL );"); // 1: sessionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_HAS_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendHasSession entity) {
        // Clears values left from any earlier use of the statement. Binding positions are
        // one-based, so property ordinals 0 and 1 go to positions 1 and 2.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getFriendId());
        stmt.bindLong(2, entity.getSessionId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FriendHasSession readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start: friendId is read at
        // offset and sessionId at offset + 1, matching the table's column order.
        FriendHasSession entity = new FriendHasSession(
            cursor.getLong(offset + 0), // friendId
            cursor.getLong(offset + 1) // sessionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendHasSession entity, int offset) {
        entity.setFriendId(cursor.getLong(offset + 0));
        entity.setSessionId(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(FriendHasSession entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FriendHasSession entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "friendHasSessionList" to-many relationship of Friend. */
    public List<FriendHasSession> _queryFriend_FriendHasSessionList(long friendId) {
        // The lock makes sure the shared query is built exactly once; eq(null) leaves a
        // placeholder parameter that each call fills in.
        synchronized (this) {
            if (friend_FriendHasSessionListQuery == null) {
                QueryBuilder<FriendHasSession> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FriendId.eq(null));
                friend_FriendHasSessionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 does
        // not change another thread's value. For example, friendId 7 returns every row whose
        // FRIEND_ID is 7, or an empty list if there are none.
        Query<FriendHasSession> query = friend_FriendHasSessionListQuery.forCurrentThread();
        query.setParameter(0, friendId);
        return query.list();
    }

    /** Internal query to resolve the "friendHasSessionList" to-many relationship of Session. */
    public List<FriendHasSession> _querySession_FriendHasSessionList(long sessionId) {
        synchronized (this) {
            if (session_FriendHasSessionListQuery == null) {
                QueryBuilder<FriendHasSession> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SessionId.eq(null));
                session_FriendHasSessionListQuery = queryBuilder.build();
            }
        }
        Query<FriendHasSession> query = session_FriendHasSessionListQuery.forCurrentThread();
        query.setParameter(0, sessionId);
        return query.list();
    }

}
