/*
 * Reads and writes User rows through the UserDao from the application's DAO session. It finds the
 * signed-in user by matching the e-mail saved in shared preferences.
 */
package com.valdetra.fitness.persistence.repos;

import android.content.Context;

import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.dao.UserDao;
import com.valdetra.fitness.persistence.ValdeTraDaoApplication;

import java.util.List;

public class UserRepository {

    public static void insertOrUpdate(Context context, User user) {
        getUserDao(context).insertOrReplace(user);
    }

    public static void clearUsers(Context context) {
        getUserDao(context).deleteAll();
    }

    public static void deleteUserWithId(Context context, long id) {
        // Loads the user by id first and passes the result, which is null if absent, to delete.
        getUserDao(context).delete(UserRepository.getUserById(context, id));
    }

    public static List<User> getAllUsers(Context context) {
        return getUserDao(context).loadAll();
    }

    public static User getUserById(Context context, long id) {
        return getUserDao(context).load(id);
    }

    public static User getCurrentUser(Context context) {
        // The account name is read from the private preferences file. When none is stored, the
        // empty string is used as the e-mail to match.
        String eMail = context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).getString("accountname", "");

        // unique returns null when no row matches, and throws if more than one user has this
        // e-mail.
        return getUserDao(context).queryBuilder().where(UserDao.Properties.Email.eq(eMail)).unique();
    }

    private static UserDao getUserDao(Context context) {
        return ((ValdeTraDaoApplication) context.getApplicationContext()).getDaoSession().getUserDao();
    }
}
