/*
 * Maps ValdetraBluetoothDevice entities to the VALDETRA_BLUETOOTH_DEVICE table for greenDAO, keyed
 * by the device address as a TEXT primary key. bindValues writes an entity into a prepared
 * statement and skips null fields, so they are stored as NULL. The two readEntity methods turn a
 * cursor row back into fields, mapping NULL to null and 0 or 1 integers back to Booleans. Two
 * lazily built queries list the devices for one user or one friend, each compiled once under the
 * instance lock and copied per thread before its id is set. The column order in createTable, the
 * Properties ordinals, the bind positions and the cursor offsets must stay in step.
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
 * DAO for table "VALDETRA_BLUETOOTH_DEVICE".
*/
public class ValdetraBluetoothDeviceDao extends AbstractDao<ValdetraBluetoothDevice, String> {

    public static final String TABLENAME = "VALDETRA_BLUETOOTH_DEVICE";

    /**
     * Properties of entity ValdetraBluetoothDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property FriendId = new Property(1, long.class, "friendId", false, "FRIEND_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Address is the only property flagged as the primary key, and the entity's equals also
         * compares only the address.
         */
        public final static Property Address = new Property(3, String.class, "address", true, "ADDRESS");
        public final static Property Vendor = new Property(4, String.class, "vendor", false, "VENDOR");
        public final static Property BatteryState = new Property(5, Integer.class, "batteryState", false, "BATTERY_STATE");
        /**
         * SQLite has no boolean type, so these two flags are stored as INTEGER 0 or 1.
         */
        public final static Property IsConnected = new Property(6, Boolean.class, "isConnected", false, "IS_CONNECTED");
        public final static Property IsActualAvailable = new Property(7, Boolean.class, "isActualAvailable", false, "IS_ACTUAL_AVAILABLE");
        public final static Property Rssi = new Property(8, Integer.class, "rssi", false, "RSSI");
        public final static Property BoundState = new Property(9, Integer.class, "boundState", false, "BOUND_STATE");
        public final static Property Category = new Property(10, Integer.class, "category", false, "CATEGORY");
    };

    /**
     * Stays null until the matching _query method first builds it, and is then reused for every
     * call on every thread.
     */
    private Query<ValdetraBluetoothDevice> user_ValdetraBluetoothDeviceListQuery;
    private Query<ValdetraBluetoothDevice> friend_ValdetraBluetoothDeviceListQuery;

    public ValdetraBluetoothDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public ValdetraBluetoothDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ADDRESS is a TEXT primary key. Unlike an INTEGER primary key it does not alias the
        // rowid, and a second row with the same address conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "'VALDETRA_BLUETOOTH_DEVICE' (" + //
                "'USER_ID' INTEGER NOT NULL ," + // 0: userId
                "'FRIEND_ID' INTEGER NOT NULL ," + // 1: friendId
                "'NAME' TEXT," + // 2: name
                "'ADDRESS' TEXT PRIMARY KEY NOT NULL ," + // 3: address
                "'VENDOR' TEXT," + // 4: vendor
                "'BATTERY_STATE' INTEGER," + // 5: batteryState
                "'IS_CONNECTED' INTEGER," + // 6: isConnected
                "'IS_ACTUAL_AVAILABLE' INTEGER," + // 7: isActualAvailable
                "'RSSI' INTEGER," + // 8: rssi
                "'BOUND_STATE' INTEGER," + // 9: boundState
                "'CATEGORY' INTEGER);"); // 10: category
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VALDETRA_BLUETOOTH_DEVICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ValdetraBluetoothDevice entity) {
        // Earlier bindings are cleared because each nullable field below is bound only when
        // non-null. Without this, a null name would keep the name of the previously bound device.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getFriendId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The address is bound unconditionally because it is the NOT NULL key column, so an entity
        // needs a non-null address before it is saved.
        stmt.bindString(4, entity.getAddress());
 
        String vendor = entity.getVendor();
        if (vendor != null) {
            stmt.bindString(5, vendor);
        }
 
        Integer batteryState = entity.getBatteryState();
        if (batteryState != null) {
            stmt.bindLong(6, batteryState);
        }
 
        Boolean isConnected = entity.getIsConnected();
        if (isConnected != null) {
            // Maps true to 1 and false to 0, and readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(7, isConnected ? 1L: 0L);
        }
 
        Boolean isActualAvailable = entity.getIsActualAvailable();
        if (isActualAvailable != null) {
            stmt.bindLong(8, isActualAvailable ? 1L: 0L);
        }
 
        Integer rssi = entity.getRssi();
        if (rssi != null) {
            stmt.bindLong(9, rssi);
        }
 
        Integer boundState = entity.getBoundState();
        if (boundState != null) {
            stmt.bindLong(10, boundState);
        }
 
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(11, category);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset 3 is the ADDRESS column, matching ordinal 3 of Properties.Address and bind
        // position 4.
        return cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public ValdetraBluetoothDevice readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because the numeric getters cannot
        // return null. A missing rssi or battery state therefore stays null instead of becoming a
        // number.
        ValdetraBluetoothDevice entity = new ValdetraBluetoothDevice( //
            cursor.getLong(offset + 0), // userId
            cursor.getLong(offset + 1), // friendId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vendor
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // batteryState
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isConnected
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isActualAvailable
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // rssi
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // boundState
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // category
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ValdetraBluetoothDevice entity, int offset) {
        // Uses the same mapping as the constructing readEntity but writes into an existing entity,
        // so a change to one must be made in the other.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setFriendId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.getString(offset + 3));
        entity.setVendor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBatteryState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // getShort(...) != 0 rebuilds the Boolean, so a stored 1 and any other nonzero value both
        // read as true.
        entity.setIsConnected(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsActualAvailable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setRssi(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBoundState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCategory(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ValdetraBluetoothDevice entity, long rowId) {
        // The key is the address the entity already holds. rowId is ignored because the TEXT
        // ADDRESS key is separate from the rowid.
        return entity.getAddress();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ValdetraBluetoothDevice entity) {
        // Returns null for a null entity and the address otherwise, which is itself null for a
        // device made with the no-argument constructor.
        return entity != null ? entity.getAddress() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of User. */
    public List<ValdetraBluetoothDevice> _queryUser_ValdetraBluetoothDeviceList(long userId) {
        // The lock covers only the one-time build, so two threads calling at first do not each
        // build and store a query.
        synchronized (this) {
            if (user_ValdetraBluetoothDeviceListQuery == null) {
                QueryBuilder<ValdetraBluetoothDevice> queryBuilder = queryBuilder();
                // eq(null) leaves parameter 0 as a placeholder, which setParameter fills below.
                queryBuilder.where(Properties.UserId.eq(null));
                user_ValdetraBluetoothDeviceListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting userId on it cannot
        // interfere with another thread's call.
        Query<ValdetraBluetoothDevice> query = user_ValdetraBluetoothDeviceListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Friend. */
    public List<ValdetraBluetoothDevice> _queryFriend_ValdetraBluetoothDeviceList(long friendId) {
        // Same build-once pattern, filtering on FRIEND_ID and kept in its own field so the user
        // and friend queries never replace each other.
        synchronized (this) {
            if (friend_ValdetraBluetoothDeviceListQuery == null) {
                QueryBuilder<ValdetraBluetoothDevice> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FriendId.eq(null));
                friend_ValdetraBluetoothDeviceListQuery = queryBuilder.build();
            }
        }
        Query<ValdetraBluetoothDevice> query = friend_ValdetraBluetoothDeviceListQuery.forCurrentThread();
        query.setParameter(0, friendId);
        return query.list();
    }

}
