/*
 * Stores UserInfo rows keyed by a user open id through the shared DatabaseHelper. A save inserts
 * or replaces the row for its id. Reads are serialized on a static lock, while saves do not take
 * it. Errors are printed and turn into false or null.
 */
package com.quasalia.db;

import com.quasalia.entity.UserInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * UserInfo 的数据库存取
 */
public class UserInfoStore {
    private static Object lock = new Object();
    private static Dao<UserInfo, String> getUserInfoDao() throws DBNotInitializeException, SQLException{
        DatabaseHelper helper = DatabaseHolder.getDatabase();
        return helper.getDao(UserInfo.class);
    }


    public static boolean saveUserInfo(UserInfo userInfo){
        try{
            Dao<UserInfo, String> userInfoDao = getUserInfoDao();
            userInfoDao.createOrUpdate(userInfo);
            return true;
        } catch (java.sql.SQLException sqlE){
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE){
            notInitE.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null both when no row exists and when the database or query fails.
     */
    public static UserInfo getUserInfo(String iUserOpenId){
        synchronized (lock) {
            try {
                Dao<UserInfo, String> userInfoDao = getUserInfoDao();
                return userInfoDao.queryForId(iUserOpenId);
            } catch (java.sql.SQLException sqlE) {
                sqlE.printStackTrace();
            } catch (DBNotInitializeException notInitE) {
                notInitE.printStackTrace();
            }
            return null;
        }
    }


}
