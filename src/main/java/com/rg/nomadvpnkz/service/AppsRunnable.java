/*
 * Builds lists of installed apps and keeps the stored set of excluded packages in step with status
 * changes. Installed packages come from PackageManager, are filtered to those with an icon and
 * without "com.android" in the package name, optionally split into system and user apps, and are
 * mapped to entities with status true. mappedStatusAppList then sets status false for each package
 * found in DisallowedAppsStorage. call() runs this for both groups and publishes the results in
 * the static systemAppList and userAppList.
 */
package com.rg.nomadvpnkz.service;

import util.ViewHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.model.ApplicationEntityFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import data.DisallowedAppsStorage;
import data.SelectAllStorage;

import base.ServiceBase;

public class AppsRunnable extends ServiceBase implements Callable<Integer> {
    /**
     * Compared against flags & FLAG_SYSTEM, so these must stay 0 and 1 to select user and system
     * apps.
     */
    public static final int USER_APP = 0;
    public static final int SYSTEM_APP = 1;
    /**
     * Static and null until saveAppsToList has run at least once; each run replaces both lists.
     */
    public static List<ApplicationEntity> systemAppList;
    public static List<ApplicationEntity> userAppList;

    @Override
    public Integer call() {
        saveAppsToList();
        // The Callable result carries no value; the lists are reached through the static fields.
        return null;
    }

    static boolean hasIconOutsidePattern(Pattern patternWebView, ApplicationInfo applicationInfo) {
        // matches() needs the whole name to fit, and the lazy wildcards around "com.android" let
        // that text appear anywhere, so "com.android.chrome" and any other name containing it are
        // excluded.
        boolean isWebViewPackageName = patternWebView.matcher(applicationInfo.packageName).matches();
        boolean hasIcon = applicationInfo.icon != 0;
        return !isWebViewPackageName && hasIcon;
    }

    public List<ApplicationEntity> getInstalledApps() {

        // Uses the unsplit filter, so system and user apps come back mixed in one list.
        List<ApplicationEntity> appList = mappedAppList();

        return mappedStatusAppList(appList);
    }

    public List<ApplicationInfo> getFilteredApplicationInfoList() {
        PackageManager packageManager = ViewHelper.appContext.getPackageManager();
        Pattern patternWebViewGoogle = Pattern.compile("(.*?)(com\\.android)(.*?)", Pattern.DOTALL);
        Collection<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        return appList
                .stream()
                .filter(applicationInfo -> hasIconOutsidePattern(patternWebViewGoogle, applicationInfo))
                .collect(Collectors.toList());
    }

    public List<ApplicationEntity> mappedAppList() {
        List<ApplicationInfo> installedApps = getFilteredApplicationInfoList();
        List<ApplicationEntity> appList = new ArrayList<>();
        String appName;
        for (ApplicationInfo info: installedApps) {
            appName = ViewHelper.appContext.getPackageManager().getApplicationLabel(info).toString();
            ViewHelper.appContext.getPackageManager().getApplicationIcon(info);
            // Every app starts with status true; mappedStatusAppList later turns off the stored
            // ones.
            ApplicationEntity applicationEntity = ApplicationEntityFactory.make(info.packageName, appName, USER_APP, true);
            appList.add(applicationEntity);
        }
        return appList;
    }

    public List<ApplicationEntity> getInstalledApps(int systemOrUser) {

        List<ApplicationEntity> appList = mappedAppList(systemOrUser);

        return mappedStatusAppList(appList);
    }

    public List<ApplicationInfo> getFilteredApplicationInfoList(int systemOrUser) {
        PackageManager packageManager = ViewHelper.appContext.getPackageManager();
        Pattern patternWebViewGoogle = Pattern.compile("(.*?)(com\\.android)(.*?)", Pattern.DOTALL);
        Collection<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        return appList
                .stream()
                .filter(applicationInfo -> matchesFlag(systemOrUser, applicationInfo))
                .filter(applicationInfo -> isPackageOutsidePattern(patternWebViewGoogle, applicationInfo))
                .collect(Collectors.toList());
    }

    public List<ApplicationEntity> mappedAppList(int systemOrUser) {
        List<ApplicationInfo> installedApps = getFilteredApplicationInfoList(systemOrUser);
        List<ApplicationEntity> appList = new ArrayList<>();
        String appName;
        for (ApplicationInfo info: installedApps) {
            appName = ViewHelper.appContext.getPackageManager().getApplicationLabel(info).toString();
            ViewHelper.appContext.getPackageManager().getApplicationIcon(info);
            ApplicationEntity applicationEntity = ApplicationEntityFactory.make(info.packageName, appName, USER_APP, true);
            appList.add(applicationEntity);
        }
        return appList;
    }

    static boolean isPackageOutsidePattern(Pattern patternWebView, ApplicationInfo applicationInfo) {
        return patternWebView.matcher(applicationInfo.packageName).matches() == false
                && applicationInfo.icon != 0;
    }

    static boolean matchesFlag(int systemOrUser, ApplicationInfo installedApplication) {
        // FLAG_SYSTEM has the value 1, so the masked value is 1 for system apps and 0 for others;
        // systemOrUser 1 keeps system apps, 0 keeps user apps and any other value keeps none.
        return (installedApplication.flags & ApplicationInfo.FLAG_SYSTEM) == systemOrUser;
    }

    public void changeAppStatus(String packageName, boolean status) {
        ApplicationInfo info = null;
        try {
            // An unknown package ends the call after the stack trace is printed, with no storage
            // change.
            info = ViewHelper.appContext.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        String appName = ViewHelper.appContext.getPackageManager().getApplicationLabel(info).toString();
        ViewHelper.appContext.getPackageManager().getApplicationIcon(info);

        // Only the package name is used for matching stored entries, so the stored entity gets an
        // empty app name and status false.
        ApplicationEntity entity = ApplicationEntityFactory.make(info.packageName, "", USER_APP, false);
        if (status == false) {
            // A null load means nothing is stored yet, so a new one-element list is saved.
            if (DisallowedAppsStorage.load() == null) {
                List<ApplicationEntity> list = new ArrayList<>();
                list.add(entity);
                DisallowedAppsStorage.save(list);
            } else {
                List<ApplicationEntity> list = DisallowedAppsStorage.load();
                // The entity is added only when its package is not stored yet.
                boolean isContained = list.stream()
                        .map(entityOut -> entityOut.getPackageName())
                        .anyMatch(value -> value.equals(entity.getPackageName()));

                if (!isContained) {
                    Log.d("Logname", "Element not contains");
                    list.add(entity);
                    DisallowedAppsStorage.save(list);
                }
            }
        } else {
            List<ApplicationEntity> list = DisallowedAppsStorage.load();
            if (list != null) {
                // Removes every entry with this package, so duplicates are cleared as well.
                for (Iterator<ApplicationEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                    ApplicationEntity applicationEntity = iterator.next();
                    if (applicationEntity.getPackageName().equals(entity.getPackageName())) {
                        iterator.remove();
                    }
                }
            }
            DisallowedAppsStorage.save(list);
        }
    }

    public void clearNotInstalledApps() {
        List<ApplicationEntity> list = DisallowedAppsStorage.load();
        if (list != null) {
            // Compared against getInstalledApps(), which applies the icon and "com.android"
            // filters, so stored packages excluded by those filters are dropped even while
            // installed.
            List<ApplicationEntity> installedAppList = getInstalledApps();
            for (Iterator<ApplicationEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                ApplicationEntity applicationEntity = iterator.next();
                boolean isInstalled = installedAppList.stream()
                        .map(entity -> entity.getPackageName())
                        .anyMatch(value -> value.equals(applicationEntity.getPackageName()));
                if (isInstalled == false) {
                    iterator.remove();
                }
            }
            // Saved only when storage held a list; an absent list stays absent.
            DisallowedAppsStorage.save(list);
        }
    }

    public boolean getSelectAll(int systemOrUser) {
        return SelectAllStorage.load(systemOrUser);
    }

    public List<ApplicationEntity> mappedStatusAppList(List<ApplicationEntity> appList) {
        // Mutates the given entities in place and returns the same list; with nothing stored the
        // list comes back unchanged.
        List<ApplicationEntity> entityList = DisallowedAppsStorage.load();
        if (entityList == null) {
            return appList;
        }
        appList.stream().forEach(entity -> {
            boolean isElement = entityList.stream()
                    .map(entityOut -> entityOut.getPackageName())
                    .anyMatch(packageName -> packageName.equals(entity.getPackageName()));
            if (isElement) {
                // Status is only ever set false here, never back to true, so it relies on the
                // mapping having set true first.
                entity.setStatus(false);
            }
        });
        return appList;
    }

    public void saveAppsToList() {
        // System apps are loaded first, then user apps; each call queries PackageManager and
        // storage afresh.
        systemAppList = getInstalledApps(SYSTEM_APP);
        userAppList = getInstalledApps(USER_APP);
    }

    public void setSelectAll(boolean status, int systemOrUser) {
        SharedPreferences sharedPreferences = ViewHelper.appContext.getSharedPreferences("select_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // USER_APP writes "select_user"; any other value, SYSTEM_APP included, writes
        // "select_system".
        String shared = systemOrUser == USER_APP ? "select_user" : "select_system";
        editor.putBoolean(shared, status);
        editor.apply();
    }
}
