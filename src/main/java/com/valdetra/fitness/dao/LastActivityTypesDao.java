/*
 * Maps LastActivityTypes entities, each a user id with a nullable ordinal, to the
 * LAST_ACTIVITY_TYPES table. The table has no primary key, so the key type is Void and every key
 * hook returns null. Rows are read back through the per-user query rather than by key. Writing
 * goes through bindValues and reading through either readEntity method, and both follow the column
 * order of createTable.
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
 * DAO for table "LAST_ACTIVITY_TYPES".
*/
public class LastActivityTypesDao extends AbstractDao<LastActivityTypes, Void> {

    public static final String TABLENAME = "LAST_ACTIVITY_TYPES";

    /**
     * Properties of entity LastActivityTypes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        /**
         * ORDINAL is an Integer so that a row can hold NULL. The false flag on both properties
         * means neither one is a primary key.
         */
        public final static Property Ordinal = new Property(1, Integer.class, "ordinal", false, "ORDINAL");
    };

    private Query<LastActivityTypes> user_LastActivityTypesListQuery;

    public LastActivityTypesDao(DaoConfig config) {
        super(config);
    }
    
    public LastActivityTypesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so the same user and ordinal pair can be
        // inserted more than once.
        db.execSQL("CREATE TABLE " + constraint + "'LAST_ACTIVITY_TYPES' (" + //
                "'USER_ID' INTEGER NOT NULL ," + // 0: userId
                "'ORDINAL' INTEGER);"); // 1: ordinal
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LAST_ACTIVITY_TYPES'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LastActivityTypes entity) {
        // Cleared so that a null ordinal is stored as NULL instead of the value bound for the
        // previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        Integer ordinal = entity.getOrdinal();
        if (ordinal != null) {
            stmt.bindLong(2, ordinal);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With a Void key there is no key column to read, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LastActivityTypes readEntity(Cursor cursor, int offset) {
        // A NULL ORDINAL becomes a null Integer; the numeric getter alone could not report the
        // missing value.
        LastActivityTypes entity = new LastActivityTypes( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // ordinal
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LastActivityTypes entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setOrdinal(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(LastActivityTypes entity, long rowId) {
        // Nothing is copied back after an insert, because no field maps to the rowid.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LastActivityTypes entity) {
        // Always null, even for a saved row, since the entity has no key field.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of User. */
    public List<LastActivityTypes> _queryUser_LastActivityTypesList(long userId) {
        // Built once under the instance lock, then copied for the calling thread so that the
        // userId set below affects only this thread's copy.
        synchronized (this) {
            if (user_LastActivityTypesListQuery == null) {
                QueryBuilder<LastActivityTypes> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which is replaced with the requested userId on
                // every call.
                queryBuilder.where(Properties.UserId.eq(null));
                user_LastActivityTypesListQuery = queryBuilder.build();
            }
        }
        Query<LastActivityTypes> query = user_LastActivityTypesListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
