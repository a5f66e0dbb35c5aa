/*
 * Builds one database session that owns a DAO for each of seven entity classes. The constructor
 * copies each class's config from the supplied map and gives the copy an identity scope of the
 * requested type. It then builds the DAO on that copy with this session as its owner and registers
 * it under its entity class. clear() later empties the identity scopes of those same seven copies,
 * and the getters hand out the DAOs built here.
 */
package com.valdetra.fitness.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * The cloned configs are kept as fields so that clear() can reach the identity scope each DAO
     * was built with; they are set once in the constructor.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig friendDaoConfig;
    private final DaoConfig valdetraBluetoothDeviceDaoConfig;
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig gpsDataDaoConfig;
    private final DaoConfig heartrateDataDaoConfig;
    private final DaoConfig friendHasSessionDaoConfig;

    private final UserDao userDao;
    private final FriendDao friendDao;
    private final ValdetraBluetoothDeviceDao valdetraBluetoothDeviceDao;
    private final SessionDao sessionDao;
    private final GpsDataDao gpsDataDao;
    private final HeartrateDataDao heartrateDataDao;
    private final FriendHasSessionDao friendHasSessionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each map entry must be present: a missing DAO class makes get return null, and the clone
        // call then throws NullPointerException. The identity scope is initialized on the clone,
        // so the DaoConfig left in the map is not given one here.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        valdetraBluetoothDeviceDaoConfig = daoConfigMap.get(ValdetraBluetoothDeviceDao.class).clone();
        valdetraBluetoothDeviceDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        gpsDataDaoConfig = daoConfigMap.get(GpsDataDao.class).clone();
        gpsDataDaoConfig.initIdentityScope(type);

        heartrateDataDaoConfig = daoConfigMap.get(HeartrateDataDao.class).clone();
        heartrateDataDaoConfig.initIdentityScope(type);

        friendHasSessionDaoConfig = daoConfigMap.get(FriendHasSessionDao.class).clone();
        friendHasSessionDaoConfig.initIdentityScope(type);

        // Each DAO receives the cloned config prepared above, so the identity scope it uses is the
        // one clear() empties.
        userDao = new UserDao(userDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);
        valdetraBluetoothDeviceDao = new ValdetraBluetoothDeviceDao(valdetraBluetoothDeviceDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);
        gpsDataDao = new GpsDataDao(gpsDataDaoConfig, this);
        heartrateDataDao = new HeartrateDataDao(heartrateDataDaoConfig, this);
        friendHasSessionDao = new FriendHasSessionDao(friendHasSessionDaoConfig, this);

        // Registration keys each DAO by its entity class, which lets the base session route
        // entity-level calls to the matching DAO.
        registerDao(User.class, userDao);
        registerDao(Friend.class, friendDao);
        registerDao(ValdetraBluetoothDevice.class, valdetraBluetoothDeviceDao);
        registerDao(Session.class, sessionDao);
        registerDao(GpsData.class, gpsDataDao);
        registerDao(HeartrateData.class, heartrateDataDao);
        registerDao(FriendHasSession.class, friendHasSessionDao);
    }
    
    /**
     * Empties the identity scopes of all seven configs, so later loads stop returning cached
     * entity instances; rows in the database are untouched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        friendDaoConfig.getIdentityScope().clear();
        valdetraBluetoothDeviceDaoConfig.getIdentityScope().clear();
        sessionDaoConfig.getIdentityScope().clear();
        gpsDataDaoConfig.getIdentityScope().clear();
        heartrateDataDaoConfig.getIdentityScope().clear();
        friendHasSessionDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public ValdetraBluetoothDeviceDao getValdetraBluetoothDeviceDao() {
        return valdetraBluetoothDeviceDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public GpsDataDao getGpsDataDao() {
        return gpsDataDao;
    }

    public HeartrateDataDao getHeartrateDataDao() {
        return heartrateDataDao;
    }

    public FriendHasSessionDao getFriendHasSessionDao() {
        return friendHasSessionDao;
    }

}
