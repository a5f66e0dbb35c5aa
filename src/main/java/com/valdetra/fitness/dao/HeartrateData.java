/*
 * Holds one heart-rate reading tied by id to a user, a friend and a session, along with its
 * measurement time; DaoSession registers HeartrateDataDao as the DAO for this class.
 */
package com.valdetra.fitness.dao;

public class HeartrateData {

    private long userId;
    private long friendId;
    private long sessionId;
    private long measuring_time;
    /**
     * bpm is boxed so that an absent reading is null. The three ids and measuring_time are
     * primitives that stay 0 when the empty or single-argument constructor leaves them unset.
     */
    private Integer bpm;

    public HeartrateData() {
    }

    public HeartrateData(long measuring_time) {
        this.measuring_time = measuring_time;
    }

    public HeartrateData(long userId, long friendId, long sessionId, long measuring_time, Integer bpm) {
        this.userId = userId;
        this.friendId = friendId;
        this.sessionId = sessionId;
        this.measuring_time = measuring_time;
        this.bpm = bpm;
    }
    
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getMeasuring_time() {
        return this.measuring_time;
    }

    public void setMeasuring_time(long measuring_time) {
        this.measuring_time = measuring_time;
    }

    public Integer getBpm() {
        return this.bpm;
    }

    public void setBpm(Integer bpm) {
        this.bpm = bpm;
    }

}
