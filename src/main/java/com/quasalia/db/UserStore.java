/*
 * Saves User rows through the shared DatabaseHelper, inserting or replacing by id; errors are
 * printed and give false. The User table is dropped and recreated whenever the database version
 * changes, so these rows do not survive an upgrade.
 */
package com.quasalia.db;

import com.quasalia.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 用户信息
 */
public class UserStore {
    private static Dao<User, String> getUserDao() throws DBNotInitializeException, SQLException{
        DatabaseHelper helper = DatabaseHolder.getDatabase();
        return helper.getDao(User.class);
    }


    public static boolean saveUser(User user){
        try{
            Dao<User, String> userDao = getUserDao();
            userDao.createOrUpdate(user);
            return true;
        } catch (java.sql.SQLException sqlE){
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE){
            notInitE.printStackTrace();
        }
        return false;
    }



}
