package com.valdetra.fitness.dao;

import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "USER".
 */
public class User implements IPersonDataHandler {

    private Long id;
    private String firstname;
    private String lastname;
    private String displayName;
    private String email;
    private String photo_uri;
    private Double weight;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Cached relation lists. Null means not loaded yet or reset; a loaded list stays as it is
     * until reset.
     */
    private List<Friend> friendList;
    private List<Session> sessionList;
    private List<HeartrateData> heartrateDataList;
    private List<ValdetraBluetoothDevice> valdetraBluetoothDeviceList;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, String firstname, String lastname, String displayName, String email, String photo_uri, Double weight) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.displayName = displayName;
        this.email = email;
        this.photo_uri = photo_uri;
        this.weight = weight;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw afterwards.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto_uri() {
        return photo_uri;
    }

    public void setPhoto_uri(String photo_uri) {
        this.photo_uri = photo_uri;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Friend> getFriendList() {
        if (friendList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FriendDao targetDao = daoSession.getFriendDao();
            // Needs a saved user. id is unboxed to long, so a null id throws NullPointerException;
            // the other relation getters do the same.
            List<Friend> friendListNew = targetDao._queryUser_FriendList(id);
            // The query runs outside the lock, so two threads may both query. Only the first
            // result is stored, and both return it.
            synchronized (this) {
                if(friendList == null) {
                    friendList = friendListNew;
                }
            }
        }
        return friendList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFriendList() {
        // Only drops the cache. The next getFriendList queries again, picking up changes made
        // through FriendDao.
        friendList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Session> getSessionList() {
        if (sessionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SessionDao targetDao = daoSession.getSessionDao();
            List<Session> sessionListNew = targetDao._queryUser_SessionList(id);
            synchronized (this) {
                if(sessionList == null) {
                    sessionList = sessionListNew;
                }
            }
        }
        return sessionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSessionList() {
        sessionList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<HeartrateData> getHeartrateDataList() {
        if (heartrateDataList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HeartrateDataDao targetDao = daoSession.getHeartrateDataDao();
            List<HeartrateData> heartrateDataListNew = targetDao._queryUser_HeartrateDataList(id);
            synchronized (this) {
                if(heartrateDataList == null) {
                    heartrateDataList = heartrateDataListNew;
                }
            }
        }
        return heartrateDataList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetHeartrateDataList() {
        heartrateDataList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ValdetraBluetoothDevice> getValdetraBluetoothDeviceList() {
        if (valdetraBluetoothDeviceList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ValdetraBluetoothDeviceDao targetDao = daoSession.getValdetraBluetoothDeviceDao();
            List<ValdetraBluetoothDevice> valdetraBluetoothDeviceListNew = targetDao._queryUser_ValdetraBluetoothDeviceList(id);
            synchronized (this) {
                if(valdetraBluetoothDeviceList == null) {
                    valdetraBluetoothDeviceList = valdetraBluetoothDeviceListNew;
                }
            }
        }
        return valdetraBluetoothDeviceList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetValdetraBluetoothDeviceList() {
        valdetraBluetoothDeviceList = null;
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is set only through __setDaoSession, i.e. when the DAO attaches this entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
