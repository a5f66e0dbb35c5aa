/*
 * Maps Friend objects to and from rows of the FRIEND table on top of greenDAO's AbstractDao, keyed
 * by the nullable Long stored in _id. Column positions are fixed in several places that must
 * agree: the Properties ordinals, the CREATE TABLE order, the bind indices and the cursor offsets,
 * where USER_ID comes first and _id second. Each attached entity gets this DAO's session, and
 * _queryUser_FriendList serves the User side of the link by selecting rows whose USER_ID matches.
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
 * DAO for table "FRIEND".
*/
public class FriendDao extends AbstractDao<Friend, Long> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is USER_ID, not the key, so readKey reads offset + 1 and bindValues binds the
         * id at index 2; the primitive long matches the NOT NULL column.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        /**
         * The only property flagged as primary key; a Long lets an unsaved Friend carry null until
         * insert assigns its row id.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(2, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Firstname = new Property(3, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(4, String.class, "lastname", false, "LASTNAME");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Photo_uri = new Property(7, String.class, "photo_uri", false, "PHOTO_URI");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * every entity.
     */
    private DaoSession daoSession;

    private Query<Friend> user_FriendListQuery;

    public FriendDao(DaoConfig config) {
        super(config);
    }
    
    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: createTable(db, true) runs "CREATE TABLE IF NOT EXISTS 'FRIEND' (...", which
        // does nothing if the table exists; with false, execSQL fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND' (" + //
                "'USER_ID' INTEGER NOT NULL ," + // 0: userId
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "'CONTACT_ID' TEXT," + // 2: contactId
                "'FIRSTNAME' TEXT," + // 3: firstname
                "'LASTNAME' TEXT," + // 4: lastname
                "'DISPLAY_NAME' TEXT," + // 5: displayName
                "'EMAIL' TEXT," + // 6: email
                "'PHOTO_URI' TEXT);"); // 7: photo_uri
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Friend entity) {
        // Clearing first resets every parameter to NULL, so each null field skipped below is
        // stored as NULL instead of a value left from an earlier use of the statement.
        stmt.clearBindings();
        // SQLite bind indices are 1-based, so each index is the Property ordinal plus one; userId
        // is primitive and always bound.
        stmt.bindLong(1, entity.getUserId());
 
        Long id = entity.getId();
        // A null id stays NULL, so SQLite assigns the next AUTOINCREMENT row id on insert.
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(3, contactId);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(4, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(5, lastname);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String photo_uri = entity.getPhoto_uri();
        if (photo_uri != null) {
            stmt.bindString(8, photo_uri);
        }
    }

    @Override
    protected void attachEntity(Friend entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        // Offsets are relative, so the mapping also works when the entity's columns do not start
        // at column 0; USER_ID has no null check because its column is NOT NULL.
        Friend entity = new Friend( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // photo_uri
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        // Fills an existing instance with the same column mapping as the readEntity above; both
        // must change together.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoto_uri(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Friend entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so this gives a
        // newly inserted Friend its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Friend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of User. */
    public List<Friend> _queryUser_FriendList(long userId) {
        // Only the lazy build is locked, so two threads cannot both create the cached query;
        // parameter binding happens outside the lock.
        synchronized (this) {
            if (user_FriendListQuery == null) {
                QueryBuilder<Friend> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, replaced on each call by
                // setParameter.
                queryBuilder.where(Properties.UserId.eq(null));
                user_FriendListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives an instance owned by this thread, so setting the parameter here
        // does not disturb another thread using the cached query.
        Query<Friend> query = user_FriendListQuery.forCurrentThread();
        query.setParameter(0, userId);
        // Returns every Friend whose USER_ID equals userId, or an empty list when there is none.
        return query.list();
    }

}
