/*
 * Reads and writes Session rows through the SessionDao taken from the application's DAO session.
 * It ties sessions to users by asking UserRepository for the current user.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.dao.SessionDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.List;

public class SessionRepository {

    public static void insertOrUpdate(Context context, Session session) {
        getSessionDao(context).insertOrReplace(session);
    }

    public static void clearSessions(Context context) {
        getSessionDao(context).deleteAll();
    }

    public static void deleteSessionWithId(Context context, long id) {
        getSessionDao(context).delete(getSessionById(context, id));
    }

    public static List<Session> getAllSessions(Context context) {
        return getSessionDao(context).loadAll();
    }

    public static List<Session> getAllSessionsFromCurrentUSer(Context context) {
        // The current user is found from the stored account e-mail. If no user matches,
        // getCurrentUser returns null and the getId call throws NullPointerException.
        return getSessionDao(context)._queryUser_SessionList(UserRepository.getCurrentUser(context).getId());
    }

    public static Session getSessionById(Context context, long id) {
        return getSessionDao(context).load(id);
    }

    /**
     * Asks the DAO for the primary key of the given session entity.
     */
    public static Long getKeyByEntity(Context context, Session session) {
        return getSessionDao(context).getKey(session);
    }

    private static SessionDao getSessionDao(Context context) {
        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession().getSessionDao();
    }
}
