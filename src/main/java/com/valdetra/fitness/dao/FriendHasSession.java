/*
 * Holds one link between a friend id and a session id, stored as one row of FRIEND_HAS_SESSION by
 * FriendHasSessionDao; both ids are 0 until set.
 */
package com.valdetra.fitness.dao;

public class FriendHasSession {

    private long friendId;
    private long sessionId;

    public FriendHasSession() {
    }

    public FriendHasSession(long friendId, long sessionId) {
        this.friendId = friendId;
        this.sessionId = sessionId;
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

}
