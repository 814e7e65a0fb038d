/*
 * Stores Find entries keyed by a string id and keeps their number small: each save is followed by
 * trimFinds, which removes one old entry when more than four exist. Errors are printed, and
 * callers get false, null or nothing instead of an exception.
 */
package com.quasalia.db;

import com.quasalia.entity.Find;
import com.quasalia.utils.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 *      发现信息
 */
public class FindStore {
    private static Dao<Find, String> getFindDao() throws DBNotInitializeException, SQLException{
        DatabaseHelper helper = DatabaseHolder.getDatabase();
        return helper.getDao(Find.class);
    }


    public static boolean saveFind(Find find, String iOpenId){
        try{
            Dao<Find, String> findDao = getFindDao();
            findDao.createOrUpdate(find);
            // Trim errors are swallowed inside trimFinds, so the save still returns true.
            trimFinds(iOpenId);
            return true;
        } catch (java.sql.SQLException sqlE){
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE){
            notInitE.printStackTrace();
        }
        return false;
    }

    public static Find getFind(String uri){
        try {
            Dao<Find, String> findDao = getFindDao();
            return findDao.queryForId(uri);
        } catch (java.sql.SQLException sqlE){
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE){
            notInitE.printStackTrace();
        }
        return null;
    }

    public static boolean deleteFind(String uri){
        try {
            Dao<Find, String> findDao = getFindDao();
            // Returns true even when no row had that id, because the deleted count is not checked.
            findDao.deleteById(uri);
            return true;
        } catch (java.sql.SQLException sqlE){
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE){
            notInitE.printStackTrace();
        }
        return false;
    }

    public static void trimFinds(String iOpenId){
        try {
            Dao<Find, String> findDao = getFindDao();
            QueryBuilder<Find, String> qb = findDao.queryBuilder();
            // Ascending updateTime puts the oldest entry first.
            List<Find> items = qb.orderBy("updateTime", true).query();
            if(items == null || items.size() <= 0){
                return;
            }
            // With at most four rows nothing is removed; with five, one goes, so a save that adds
            // one row brings the table back to four.
            if(items.size() <=4){
                return;
            }
            for(int i = 0; i < items.size(); i++){
                Find item = items.get(i);
                if(i == 0){
                    if(item != null){
                        String uri;
                        // An oldest entry owned by iOpenId is spared, and the second oldest's user
                        // id is used instead; index 1 exists because more than four rows are
                        // present. That user id goes to deleteFind, which deletes by id.
                        if(iOpenId != null && iOpenId.equals(item.getUserId())){
                            uri = items.get(i + 1).getUserId();
                        } else {
                            uri = item.getUserId();
                        }
                        if(StringUtils.isValid(uri)){
                            deleteFind(uri);
                        }
                    }
                    return;
                }
            }
        } catch (java.sql.SQLException sqlE){
            sqlE.printStackTrace();
        } catch (DBNotInitializeException notInitE){
            notInitE.printStackTrace();
        }
    }
}
