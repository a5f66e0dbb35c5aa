package com.valdetra.fitness.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "SESSION".
 */
public class Session {

    /**
     * Null until the row is inserted; SessionDao.updateKeyAfterInsert then fills it with the row
     * id.
     */
    private Long id;
    /**
     * Primitive long, so it is never null and maps to the NOT NULL USER_ID column.
     */
    private long userId;
    private Long date;
    private Long duration;
    private Long start_time;
    private Long end_time;
    private Double pace;
    private Float distance;
    private Integer consumed_calories;
    private Integer activity_type;
    private Integer workout_type;
    private Double altitude_max;
    private Double upward;
    private Double downward;
    /**
     * Boxed so that an unknown state stays null instead of defaulting to false.
     */
    private Boolean isGoogleFitSynced;
    private String uniqueIdentifier;
    private String appPkgName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SessionDao myDao;

    private List<HeartrateData> heartrateDataList;
    private List<FriendHasSession> friendHasSessionList;
    private List<GpsData> gpsDataList;

    public Session() {
    }

    public Session(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order in SessionDao, with userId before id; readEntity
     * relies on this order.
     */
    public Session(long userId, Long id, Long date, Long duration, Long start_time, Long end_time, Double pace, Float distance, Integer consumed_calories, Integer activity_type, Integer workout_type, Double altitude_max, Double upward, Double downward, Boolean isGoogleFitSynced, String uniqueIdentifier, String appPkgName) {
        this.userId = userId;
        this.id = id;
        this.date = date;
        this.duration = duration;
        this.start_time = start_time;
        this.end_time = end_time;
        this.pace = pace;
        this.distance = distance;
        this.consumed_calories = consumed_calories;
        this.activity_type = activity_type;
        this.workout_type = workout_type;
        this.altitude_max = altitude_max;
        this.upward = upward;
        this.downward = downward;
        this.isGoogleFitSynced = isGoogleFitSynced;
        this.uniqueIdentifier = uniqueIdentifier;
        this.appPkgName = appPkgName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, so delete, update and refresh then throw instead
        // of using a stale DAO.
        myDao = daoSession != null ? daoSession.getSessionDao() : null;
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

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Double getPace() {
        return pace;
    }

    public void setPace(Double pace) {
        this.pace = pace;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getConsumed_calories() {
        return consumed_calories;
    }

    public void setConsumed_calories(Integer consumed_calories) {
        this.consumed_calories = consumed_calories;
    }

    public Integer getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(Integer activity_type) {
        this.activity_type = activity_type;
    }

    public Integer getWorkout_type() {
        return workout_type;
    }

    public void setWorkout_type(Integer workout_type) {
        this.workout_type = workout_type;
    }

    public Double getAltitude_max() {
        return altitude_max;
    }

    public void setAltitude_max(Double altitude_max) {
        this.altitude_max = altitude_max;
    }

    public Double getUpward() {
        return upward;
    }

    public void setUpward(Double upward) {
        this.upward = upward;
    }

    public Double getDownward() {
        return downward;
    }

    public void setDownward(Double downward) {
        this.downward = downward;
    }

    public Boolean getIsGoogleFitSynced() {
        return isGoogleFitSynced;
    }

    public void setIsGoogleFitSynced(Boolean isGoogleFitSynced) {
        this.isGoogleFitSynced = isGoogleFitSynced;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<HeartrateData> getHeartrateDataList() {
        // A null id is passed through to the query unchanged; an entity not yet inserted has no
        // rows to match.
        if (heartrateDataList == null) {
            if (daoSession == null) {
                // Only entities loaded or inserted through a DaoSession have one; an entity built
                // with new must be attached before its relations can be read.
                throw new DaoException("Entity is detached from DAO context");
            }
            HeartrateDataDao targetDao = daoSession.getHeartrateDataDao();
            // The query runs outside the lock, so two threads may both query; only the first
            // result is stored and the other is dropped, keeping every caller on one list
            // instance.
            List<HeartrateData> heartrateDataListNew = targetDao._querySession_HeartrateDataList(id);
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
        // Only clears the cached list; rows in the database are untouched and the next get call
        // queries again.
        heartrateDataList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FriendHasSession> getFriendHasSessionList() {
        if (friendHasSessionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FriendHasSessionDao targetDao = daoSession.getFriendHasSessionDao();
            // Same pattern as the heart rate list: query unlocked, first stored result wins.
            List<FriendHasSession> friendHasSessionListNew = targetDao._querySession_FriendHasSessionList(id);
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GpsData> getGpsDataList() {
        if (gpsDataList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GpsDataDao targetDao = daoSession.getGpsDataDao();
            // Same pattern as the heart rate list: query unlocked, first stored result wins.
            List<GpsData> gpsDataListNew = targetDao._querySession_GpsDataList(id);
            synchronized (this) {
                if(gpsDataList == null) {
                    gpsDataList = gpsDataListNew;
                }
            }
        }
        return gpsDataList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGpsDataList() {
        gpsDataList = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is only set through __setDaoSession, so a detached entity fails here rather than
        // silently doing nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
