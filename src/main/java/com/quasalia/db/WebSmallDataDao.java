package com.quasalia.db;

import com.quasalia.entity.WebSmallData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Small data that web pages keep through the JavaScript bridge, one row per key.
 */
public class WebSmallDataDao {
    private static Dao<WebSmallData, String> getWebSmallDataDao() throws DBNotInitializeException, SQLException {
        DatabaseHelper helper = DatabaseHolder.getDatabase();
        return helper.getDao(WebSmallData.class);
    }

    /**
     * Inserts or replaces by key; returns false on any database error.
     */
    public static boolean save(WebSmallData data) {
        try {
            getWebSmallDataDao().createOrUpdate(data);
            return true;
        } catch (SQLException sqlE) {
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE) {
            notInitE.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when no row has that key or on error.
     */
    public static WebSmallData query(String key) {
        try {
            return getWebSmallDataDao().queryForId(key);
        } catch (SQLException sqlE) {
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE) {
            notInitE.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when a row with that key was deleted.
     */
    public static boolean delete(String key) {
        try {
            return getWebSmallDataDao().deleteById(key) > 0;
        } catch (SQLException sqlE) {
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE) {
            notInitE.printStackTrace();
        }
        return false;
    }
}
