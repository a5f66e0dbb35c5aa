package com.valdetra.fitness.dao;

import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "FRIEND". Two friends are equal when they come from the same contact, so
 * a friend not yet stored is found in a list of stored ones.
 */
public class Friend implements IPersonDataHandler {

    /**
     * The owner's id. It is primitive, so an unset owner is 0, not null.
     */
    private long userId;
    /**
     * Null until the friend is stored. The relation getters query by it.
     */
    private Long id;
    private String contactId;
    private String firstname;
    private String lastname;
    private String displayName;
    private String email;
    private String photo_uri;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FriendDao myDao;

    /**
     * Null means not yet loaded. The getters fill these lazily, and the reset methods set them
     * back to null.
     */
    private List<ValdetraBluetoothDevice> valdetraBluetoothDeviceList;
    private List<HeartrateData> heartrateDataList;
    private List<FriendHasSession> friendHasSessionList;

    public Friend() {
    }

    public Friend(Long id) {
        this.id = id;
    }

    public Friend(long userId, Long id, String contactId, String firstname, String lastname, String displayName, String email, String photo_uri) {
        this.userId = userId;
        this.id = id;
        this.contactId = contactId;
        this.firstname = firstname;
        this.lastname = lastname;
        this.displayName = displayName;
        this.email = email;
        this.photo_uri = photo_uri;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity. Relation getters and delete, update and refresh then
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getFriendDao() : null;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        // contactId is the equality and hash key. Changing it while the friend is in a HashMap or
        // HashSet makes it unfindable there.
        this.contactId = contactId;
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

    /**
     * Friends made from a contact carry first and last name only; their display name is made of
     * those.
     */
    public String getDisplayName() {
        // A stored display name wins even when it is empty, since only null falls back to the
        // names.
        if (displayName != null) {
            return displayName;
        }
        // First "Jo" and last "Lee" give "Jo Lee". First "Jo" alone gives "Jo", because trim drops
        // the space. Both null give "".
        return ((firstname != null ? firstname : "") + " " + (lastname != null ? lastname : "")).trim();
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ValdetraBluetoothDevice> getValdetraBluetoothDeviceList() {
        if (valdetraBluetoothDeviceList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ValdetraBluetoothDeviceDao targetDao = daoSession.getValdetraBluetoothDeviceDao();
            // The query runs outside the lock, so two threads may both query. The first to assign
            // wins, and every caller gets that same cached list.
            List<ValdetraBluetoothDevice> valdetraBluetoothDeviceListNew = targetDao._queryFriend_ValdetraBluetoothDeviceList(id);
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
        // The next get queries the database again, so changes saved through the target DAO show up
        // only after a reset.
        valdetraBluetoothDeviceList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<HeartrateData> getHeartrateDataList() {
        if (heartrateDataList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HeartrateDataDao targetDao = daoSession.getHeartrateDataDao();
            List<HeartrateData> heartrateDataListNew = targetDao._queryFriend_HeartrateDataList(id);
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
    public List<FriendHasSession> getFriendHasSessionList() {
        if (friendHasSessionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FriendHasSessionDao targetDao = daoSession.getFriendHasSessionDao();
            List<FriendHasSession> friendHasSessionListNew = targetDao._queryFriend_FriendHasSessionList(id);
            synchronized (this) {
                if(friendHasSessionList == null) {
                    friendHasSessionList = friendHasSessionListNew;
                }
            }
        }
        return friendHasSessionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFriendHasSessionList() {
        friendHasSessionList = null;
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes are compared exactly, so an instance of a subclass is never equal to a Friend.
        if (o == null || getClass() != o.getClass()) return false;
        Friend that = (Friend) o;
        // Equality ignores id and userId. A stored friend equals an unstored one from the same
        // contact, and all friends without a contactId equal each other.
        return contactId != null ? contactId.equals(that.contactId) : that.contactId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null contactId hashes to 0, like every other null contactId.
        return contactId != null ? contactId.hashCode() : 0;
    }

}
