/*
 * Lazily built Room singleton with the apps table, stored under the name "applications".
 * getInstance() needs ViewHelper.appContext, which MyApplication sets at process start, and the
 * DAO is created once per database and then shared.
 */
package com.rg.nomadvpnkz.db;

import util.ViewHelper;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rg.nomadvpnkz.model.ApplicationEntity;

import data.ApplicationDao;
import data.ApplicationDaoImpl;

/**
 * The app's Room database with the apps table. The filter screens read it on the main thread.
 */
@Database(entities = {ApplicationEntity.class}, version = 1, exportSchema = false)
public abstract class MyApplicationDatabase extends RoomDatabase {
    private static MyApplicationDatabase instance;
    private ApplicationDao applicationDao;

    public static synchronized MyApplicationDatabase getInstance() {
        if (instance == null) {
            // Without allowMainThreadQueries, Room throws IllegalStateException for queries on the
            // UI thread.
            instance = Room.databaseBuilder(ViewHelper.appContext, MyApplicationDatabase.class, "applications")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public synchronized ApplicationDao applicationDao() {
        if (applicationDao == null) {
            applicationDao = new ApplicationDaoImpl(this);
        }
        return applicationDao;
    }
}
