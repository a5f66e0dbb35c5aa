/*
 * Static helpers that insert, load, list and delete Friend rows through the FriendDao from the
 * application's DAO session. Each call looks the DAO up again from the context's application
 * object, which must be a ValdeTraDaoApplication.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.FriendDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.List;

public class FriendRepository {

    public static void insertOrUpdate(Context context, Friend friend) {
        getFriendDao(context).insertOrReplace(friend);
    }

    public static void deleteFriendWithId(Context context, long id) {
        // Loads the row first and hands the result to delete. When no friend has that id, the
        // loaded value passed on is null.
        getFriendDao(context).delete(getFriendById(context, id));
    }

    public static Friend getFriendById(Context context, long id) {
        return getFriendDao(context).load(id);
    }

    public static void clearFriends(Context context) {
        getFriendDao(context).deleteAll();
    }

    public static List<Friend> getAllFriends(Context context) {
        return getFriendDao(context).loadAll();
    }

    private static FriendDao getFriendDao(Context context) {
        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession().getFriendDao();
    }
}
