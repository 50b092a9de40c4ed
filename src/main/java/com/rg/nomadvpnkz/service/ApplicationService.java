/*
 * Reads and updates the rows of the apps table that hold each app's status and type. Queries go
 * through the DAO, while writes cast it to ApplicationDaoImpl to reach its database and prepared
 * statements, then run inside one transaction per call. Each write marks the transaction
 * successful before endTransaction so it commits; an exception skips that step and the transaction
 * is rolled back. The casts require the database to return that implementation, otherwise a
 * ClassCastException is thrown.
 */
package com.rg.nomadvpnkz.service;

import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.model.ApplicationEntity;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;

import data.ApplicationDao;
import data.ApplicationDaoImpl;
import data.EntityBinder;


public class ApplicationService {

    /**
     * Resolved once per service instance; the DAO below is taken from this same database.
     */
    private MyApplicationDatabase myApplicationDatabase = MyApplicationDatabase.getInstance();
    private ApplicationDao applicationDao = myApplicationDatabase.applicationDao();

    public List<ApplicationEntity> getSystemAppList() {
        return applicationDao.getSystemAppList();
    }

    public List<ApplicationEntity> getUserAppList() {
        return applicationDao.getUserAppList();
    }

    public void insertList(List<ApplicationEntity> list) {
        // The local variable shadows the field with its concrete type, giving access to database
        // and insertStatement.
        ApplicationDaoImpl applicationDao = (ApplicationDaoImpl) this.applicationDao;
        MyApplicationDatabase database = applicationDao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            SharedSQLiteStatement insertStatement = applicationDao.insertStatement;
            // One statement is acquired and rebound for every entity, so the whole list is
            // inserted with a single compiled statement in one transaction; an empty list commits
            // with no rows.
            SupportSQLiteStatement statement = insertStatement.acquire();
            try {
                Iterator<ApplicationEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    EntityBinder.bind(statement, iterator.next());
                    statement.executeInsert();
                }
            } finally {
                // Released in the inner finally so the shared statement is returned even if an
                // insert throws, before the outer finally ends the transaction.
                insertStatement.release(statement);
            }
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void changeStatus(String packageName, boolean status) {
        ApplicationDaoImpl applicationDao = (ApplicationDaoImpl) this.applicationDao;
        MyApplicationDatabase database = applicationDao.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateStatusStatement = applicationDao.updateStatusStatement;
        SupportSQLiteStatement statement = updateStatusStatement.acquire();
        // Status is stored as 1 or 0; parameter 2 is the package name, bound as NULL when none is
        // given.
        statement.bindLong(1, status ? 1 : 0);
        if (packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, packageName);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is acquired before the transaction begins and released only after it
            // ends, on both success and failure.
            updateStatusStatement.release(statement);
        }
    }

    public void changeStatusList(List<String> packageNames, boolean status) {
        MyApplicationDatabase database = ((ApplicationDaoImpl) applicationDao).database;
        database.assertNotSuspendingTransaction();
        // Builds one placeholder per name: for three names the SQL ends in "IN (?,?,?)", and those
        // names bind to parameters 2 to 4 after the status at 1.
        StringBuilder builder = new StringBuilder("UPDATE apps SET status = ? WHERE packageName IN (");
        int size = packageNames.size();
        for (int index = 0; index < size; index++) {
            builder.append("?");
            if (index < size - 1) {
                builder.append(",");
            }
        }
        SupportSQLiteStatement statement = database.compileStatement(builder.append(")").toString());
        statement.bindLong(1, status ? 1 : 0);
        int argIndex = 2;
        for (String packageName : packageNames) {
            if (packageName == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, packageName);
            }
            argIndex++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteNotIn(List<String> packageNameList, int type) {
        MyApplicationDatabase database = ((ApplicationDaoImpl) applicationDao).database;
        database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder("DELETE FROM apps WHERE type = ? AND packageName NOT IN (");
        int size = packageNameList.size();
        for (int index = 0; index < size; index++) {
            builder.append("?");
            if (index < size - 1) {
                builder.append(",");
            }
        }
        // Removes rows of the given type whose package is absent from the list: type 0 with [a, b]
        // keeps only a and b among type 0 rows, and rows of other types are untouched.
        SupportSQLiteStatement statement = database.compileStatement(builder.append(")").toString());
        statement.bindLong(1, type);
        int argIndex = 2;
        for (String packageName : packageNameList) {
            if (packageName == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, packageName);
            }
            argIndex++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets status for every app of one type, as the select-all switch of its tab does.
     */
    public void setAppsStatus(boolean status, int type) {
        MyApplicationDatabase database = ((ApplicationDaoImpl) applicationDao).database;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement("UPDATE apps SET status = ? WHERE type = ?");
        statement.bindLong(1, status ? 1 : 0);
        statement.bindLong(2, type);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Unlike the other writes, success is marked on the database object itself rather than
            // through its open helper's writable database.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
