/*
 * Prepares what is needed to build a VPN profile for the selected server pool. The steps run in a
 * fixed order because each uses earlier results: a free server is picked from the pool, package
 * names of apps with status 0 are read from the apps table, the server's configuration file is
 * read from assets, and a Profile is built from that text, the server's user and password and the
 * excluded packages. call() and preload() run the same sequence; results stay in fields and are
 * read through getPreloadProfile and getServerModel.
 */
package com.rg.nomadvpnkz.service;

import util.ViewHelper;

import android.database.Cursor;
import android.os.RemoteException;

import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModelBase;

import vpn.Profile;

import androidx.room.RoomSQLiteQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import data.ApplicationDaoImpl;
import data.SelectedServerStorage;
import pool.ServerPoolHolder;

import base.ServiceBase;

import checks.ArgumentChecks;

import androidx.room.util.CursorUtil;

public class ConfigurationRunnable extends ServiceBase implements Callable<Integer> {
    /**
     * Filled by the preload steps in order; all stay null until call() or preload() has run.
     */
    private String config = null;
    private Profile vpnProfile = null;
    private ServerModelBase serverModel = null;
    private List<String> disallowedApps = null;
    @Override
    public Integer call() {
        preloadServer();
        preloadDisallowedApps();
        preloadConfiguration();
        preloadProfile();
        return null;
    }

    private static String getPackageNameOf(ApplicationEntity applicationEntity) {
        return applicationEntity.getPackageName();
    }

    private void preloadConfiguration() {
        // Needs serverModel, so preloadServer must have run first.
        String fileName = serverModel.getFileName();
        config = readConfiguration(fileName);
    }

    private void preloadDisallowedApps() {
        MyApplicationDatabase myApplicationDatabase = MyApplicationDatabase.getInstance();
        ApplicationDaoImpl applicationDao = (ApplicationDaoImpl) myApplicationDatabase.applicationDao();
        // One bound argument; binding 0 selects apps whose status was stored as false, that is the
        // excluded ones.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE status = ?", 1);
        query.bindLong(1, 0);
        MyApplicationDatabase database = applicationDao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        List<ApplicationEntity> applicationEntityList;
        try {
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int packageNameIndex = CursorUtil.getColumnIndex(cursor, "packageName");
            int appNameIndex = CursorUtil.getColumnIndex(cursor, "appName");
            int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
            int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
            // Column indexes are resolved once by name so the loop does not depend on column
            // order.
            applicationEntityList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ApplicationEntity applicationEntity = new ApplicationEntity();
                applicationEntity.setId(cursor.getLong(idIndex));
                applicationEntity.setPackageName(cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex));
                applicationEntity.setAppName(cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex));
                applicationEntity.setType(cursor.getInt(typeIndex));
                applicationEntity.setStatus(cursor.getInt(statusIndex) != 0);
                applicationEntityList.add(applicationEntity);
            }
        } finally {
            // Closing the cursor and releasing the pooled query happen even if reading a row
            // throws.
            cursor.close();
            query.release();
        }
        // Only package names reach the profile; ids, labels, types and statuses are discarded.
        disallowedApps = applicationEntityList
                .stream()
                .map(applicationEntity -> getPackageNameOf(applicationEntity))
                .collect(Collectors.toList());
    }

    private void preloadProfile() {
        try {
            vpnProfile = ArgumentChecks.fromConfig(ViewHelper.appContext, config,
                    serverModel.getCountry(),
                    serverModel.getUser(),
                    serverModel.getPassword(),
                    disallowedApps);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed build leaves the profile null, which getPreloadProfile then returns.
            vpnProfile = null;
        }
    }

    private void preloadServer() {
        // The pool is looked up by the stored selection key, and the server at the pool's free
        // index is chosen.
        PoolModel poolModel = ServerPoolHolder.getInstance().pools.get(SelectedServerStorage.load());
        int freeServerIndex = poolModel.getFreeServerIndex();
        serverModel = poolModel.getServerList().get(freeServerIndex);
    }

    private String readConfiguration(String fileName) {
        String result = null;
        InputStream input = null;
        try {
            input = ViewHelper.appContext.getAssets().open(fileName);
            InputStreamReader inputStream = new InputStreamReader(input);
            BufferedReader bufInput = new BufferedReader(inputStream);
            String line = "";
            String data = "";
            while ((line = bufInput.readLine()) != null) {
                // Each line gets a trailing newline, so an asset with lines "a" and "b" becomes
                // "a\nb\n", and an empty file gives empty text.
                data = data + line + "\n";
            }
            line = bufInput.readLine();
            result = data;
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure yields a null config, which preloadProfile then passes on to the
            // profile build.
            result = null;
        } finally {
            // Closing the asset stream releases what its readers hold.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public Profile getPreloadProfile() {
        return vpnProfile;
    }

    public ServerModelBase getServerModel() {
        return serverModel;
    }

    /**
     * Runs the same four steps as call() in the same order and likewise returns null.
     */
    public Integer preload() {
        preloadServer();
        preloadDisallowedApps();
        preloadConfiguration();
        preloadProfile();
        return null;
    }
}
