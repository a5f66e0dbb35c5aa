/*
 * Writes friend-session links through the FriendHasSessionDao taken from the application's DAO
 * session. insertOrUpdate replaces a row whose key already exists instead of adding a second row.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.FriendHasSession;
import com.valdetra.fitness.dao.FriendHasSessionDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

public class FriendHasSessionRepository {

    public static void insertOrUpdate(Context context, FriendHasSession friend_has_session) {
        getFriendhasSessionDao(context).insertOrReplace(friend_has_session);
    }

    private static FriendHasSessionDao getFriendhasSessionDao(Context context) {
        // Requires the application context to be an ValdeTraDaoApplication, or this cast throws
        // ClassCastException.
        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession()
                .getFriendHasSessionDao();
    }
}
