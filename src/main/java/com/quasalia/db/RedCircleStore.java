/*
 * Caches the Find tab red-circle state as FindTabRedCircle rows keyed by a user open id, through
 * the shared DatabaseHelper. A save inserts or replaces the row for its id. Reads are serialized
 * on a static lock, while saves do not take it. Errors are printed and turn into false or null.
 */
package com.quasalia.db;

import com.quasalia.entity.FindTabRedCircle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 发现页红点的缓存
 */
public class RedCircleStore {
    private static Object lock = new Object();
    private static Dao<FindTabRedCircle, String> getRedCircleDao() throws DBNotInitializeException, SQLException {
        DatabaseHelper helper = DatabaseHolder.getDatabase();
        return helper.getDao(FindTabRedCircle.class);
    }


    public static boolean saveRedCircle(FindTabRedCircle redCircle){
        try{
            Dao<FindTabRedCircle, String> redCircleDao = getRedCircleDao();
            redCircleDao.createOrUpdate(redCircle);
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
    public static FindTabRedCircle getRedCircle(String iUserOpenId){
        synchronized (lock) {
            try {
                Dao<FindTabRedCircle, String> redCircleDao = getRedCircleDao();
                return redCircleDao.queryForId(iUserOpenId);
            } catch (java.sql.SQLException sqlE) {
                sqlE.printStackTrace();
            } catch (DBNotInitializeException notInitE) {
                notInitE.printStackTrace();
            }
            return null;
        }
    }


}
