/*
 * Opens the app's SQLite file through SQLiteOpenHelper and gives it to ORMLite through one
 * AndroidConnectionSource. onCreate creates the User, Find, FindTabRedCircle, WebSmallData and
 * UserInfo tables. onUpgrade runs the createTables hook, then drops and recreates the User table,
 * so stored users are lost on any version change. getDao hands out cached or new DAOs to the store
 * classes.
 */
package com.quasalia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quasalia.entity.Find;
import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.entity.User;
import com.quasalia.entity.UserInfo;
import com.quasalia.entity.WebSmallData;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 主要负责建立连接的真实创建类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every DAO made by getDao shares this source, which opens databases through this helper.
     */
    protected AndroidConnectionSource connectionSource;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
        connectionSource = new AndroidConnectionSource(this);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Inside onCreate the helper cannot reopen its own database, so the passed-in one is saved
        // as ORMLite's special connection for the table calls. A connection already saved is
        // reused and left in place.
        DatabaseConnection conn = connectionSource.getSpecialConnection();
        boolean clearSpecial = false;
        if (conn == null) {
            conn = new AndroidDatabaseConnection(sqLiteDatabase, true);
            try {
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }
        try{
            createAllTables();
        } catch (DBNotInitializeException e){
            // A failed table creation is only logged, so the open goes on with whatever tables
            // were made.
            Log.e(DatabaseHelper.class.getName(), "DBNotInitializeException", e);
        } finally {
            // Only a connection saved here is cleared, so one saved by an outer caller stays.
            if(clearSpecial){
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        DatabaseConnection conn = connectionSource.getSpecialConnection();
        boolean clearSpecial = false;
        if (conn == null) {
            conn = new AndroidDatabaseConnection(sqLiteDatabase, true);
            try {
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
        }
        try{
            upgradeDatabase(oldVersion, newVersion, sqLiteDatabase);
            // resetUserTable runs while the special connection is still set, so its drop and
            // create act on the database being upgraded.
            resetUserTable();
        } catch (DBNotInitializeException e){
            Log.e(DatabaseHelper.class.getName(), "DBNotInitializeException", e);
        } finally {
            if(clearSpecial){
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @Override
    public void close() {
        super.close();
    }

    private void upgradeDatabase(int oldVersion, int newVersion, SQLiteDatabase database) throws DBNotInitializeException {
        Log.i(DatabaseHelper.class.getName(), "onUpgrade");
        // createTables is empty here; it is a public hook a subclass can override to run upgrade
        // steps.
        createTables(database);
    }

    /**
     * Returns the DAO cached by DaoManager if there is one; otherwise builds one from an Android
     * table config when available, else from the class annotations.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws java.sql.SQLException {
        D dao  = DaoManager.lookupDao(connectionSource, clazz);
        if(dao == null){
            DatabaseTableConfig<T> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            if(tableConfig == null){
                dao = DaoManager.createDao(connectionSource, clazz);
            } else{
                dao = DaoManager.createDao(connectionSource, tableConfig);
            }
        }
        return dao;
    }

    public void createTables(SQLiteDatabase database){}

    private void createAllTables() throws DBNotInitializeException {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            // Tables are created in this order, and the first SQLException stops the rest; a
            // failure on Find leaves FindTabRedCircle, WebSmallData and UserInfo uncreated.
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, Find.class);
            TableUtils.createTable(connectionSource, FindTabRedCircle.class);
            TableUtils.createTable(connectionSource, WebSmallData.class);
            TableUtils.createTable(connectionSource, UserInfo.class);
        } catch (java.sql.SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new DBNotInitializeException("Can't create database");
        }
    }

    public void resetUserTable(){
        try {
            // Dropping ignores a missing table, and any error is printed and swallowed, so callers
            // cannot tell whether the reset worked.
            TableUtils.dropTable(connectionSource,User.class,true);
            TableUtils.createTable(connectionSource, User.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
