/*
 * Keeps one lazily created DatabaseHelper for QUASALIA.db at schema version 9, built with the
 * application context on the first getDatabase call. Raising that version triggers the helper's
 * onUpgrade.
 */
package com.quasalia.db;

import com.quasalia.QuasaliaApplication;

/**
 * 通过静态类持有唯一实例
 */
public class DatabaseHolder{
    private static DatabaseHelper instance = null;

    private static synchronized void initialize(){
        if(instance == null){
            instance = new DatabaseHelper(QuasaliaApplication.mContext, "QUASALIA.db", null, 9);
        }
    }

    public static DatabaseHelper getDatabase() throws DBNotInitializeException{
        initialize();
        if(instance == null){
            throw new DBNotInitializeException("DB not created.");
        }

        return instance;
    }
}
