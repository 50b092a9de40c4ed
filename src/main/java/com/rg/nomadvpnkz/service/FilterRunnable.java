/*
 * Synchronises the stored application list with the apps installed on the device, first for user
 * apps and then for system apps. For each group it reads installed ApplicationInfo entries from
 * the PackageManager, narrows them with two predicates and turns each into an ApplicationEntity
 * carrying its display label. It then inserts the entries that ExistingAppPredicate accepts
 * against the stored list and asks ApplicationService to delete stored entries of that type. The
 * static helpers expose the small checks as public methods.
 */
package com.rg.nomadvpnkz.service;

import util.ViewHelper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.model.ApplicationEntityFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import predicate.EntityPredicate;
import predicate.PackageNameMapper;
import predicate.ExistingAppPredicate;

public class FilterRunnable implements Callable<Integer> {

    /**
     * Last scanned lists, overwritten by each insertApps call; being static, every instance sees
     * the most recent scan.
     */
    private static List<ApplicationEntity> systemAppList;
    private static List<ApplicationEntity> userAppList;

    private ApplicationService applicationService = new ApplicationService();

    @Override
    public Integer call() {
        insertApps();
        return null;
    }

    private static String packageNameOfEntity(ApplicationEntity entity){
        return entity.getPackageName();
    }

    private static boolean samePackageName(ApplicationEntity entity, ApplicationEntity other){
        return other.getPackageName().equals(entity.getPackageName());
    }

    /**
     * True when no element passes the EntityPredicate built from entity; an empty list always
     * gives true.
     */
    private static boolean notInListCheck(List<ApplicationEntity> list, ApplicationEntity entity){
        return list.stream().noneMatch(new EntityPredicate(entity, 3));
    }

    /**
     * Masks out every flag but FLAG_SYSTEM and compares what is left with appType, so only appType
     * 0 or FLAG_SYSTEM can ever match: a system app yields FLAG_SYSTEM, any other app 0.
     */
    private static boolean systemFlagMatches(int appType, ApplicationInfo info){
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == appType;
    }

    /**
     * matches() needs the whole package name to fit the pattern, and an icon resource id of 0
     * means no icon is declared; both conditions must hold.
     */
    private static boolean unmatchedWithIcon(Pattern pattern, ApplicationInfo info){
        Matcher matcher = pattern.matcher(info.packageName);
        return (!matcher.matches() && (info.icon != 0));
    }

    public static boolean isUnmatchedWithIcon(Pattern pattern, ApplicationInfo info) {
        return unmatchedWithIcon(pattern, info);
    }

    public static boolean isNotInList(List<ApplicationEntity> list, ApplicationEntity entity) {

        return notInListCheck(list, entity);
    }

    public static boolean matchesSystemFlag(int appType, ApplicationInfo info) {

        return systemFlagMatches(appType, info);
    }

    public static String packageNameOf(ApplicationEntity entity) {

        return packageNameOfEntity(entity);
    }

    public static boolean hasSamePackageName(ApplicationEntity entity, ApplicationEntity other) {

        return samePackageName(entity, other);
    }

    public void deleteNotInstalledApps(List<ApplicationEntity> installedAppList, int appType){
        // Maps each installed entity with PackageNameMapper and passes the resulting strings, with
        // the type, to deleteNotIn.
        final List<String> installedPackageNameList = installedAppList.stream().
                map(new PackageNameMapper(4)).
                collect(Collectors.toList());

        applicationService.deleteNotIn(installedPackageNameList, appType);
    }


    public List<ApplicationEntity> filterNotExistingApp(List<ApplicationEntity> installedAppList, List<ApplicationEntity> oldAppList) {

        return installedAppList.stream().
                filter(new ExistingAppPredicate(2, oldAppList)).
                collect(Collectors.toList());
    }

    public List<ApplicationInfo> getFilteredApplicationInfoList(int appType) {
        PackageManager packageManager = ViewHelper.appContext.getPackageManager();
        Collection<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // Full-match pattern with lazy wildcards on both sides, so it accepts any package name
        // containing com.android anywhere, e.g. com.android.settings.
        Pattern systemPattern = Pattern.compile("(.*?)(com\\.android)(.*?)", Pattern.DOTALL);

        return applicationInfoList.stream().
                filter(new AppFilterPredicate(appType, 1)).
                filter(new PatternFilterPredicate(systemPattern, 2)).
                collect(Collectors.toList());
    }


    public List<ApplicationEntity> getInstalledApps(int appType){

        return mappedAppList(appType);
    }


    public void insertApps(){

        // Each group scans, inserts new entries, then deletes with its own app type passed in; the
        // user group finishes before the system group starts.
        userAppList = getInstalledApps(AppsRunnable.USER_APP);
        List<ApplicationEntity> oldUserAppList = applicationService.getUserAppList();
        insertNotExistingApp(userAppList, oldUserAppList);
        deleteNotInstalledApps(userAppList, AppsRunnable.USER_APP);

        List<ApplicationEntity> oldSystemAppList = applicationService.getSystemAppList();
        systemAppList = getInstalledApps(AppsRunnable.SYSTEM_APP);
        insertNotExistingApp(systemAppList, oldSystemAppList);
        deleteNotInstalledApps(systemAppList, AppsRunnable.SYSTEM_APP);
    }


    public void insertNotExistingApp(List<ApplicationEntity> installedAppList, List<ApplicationEntity> oldAppList) {

        List<ApplicationEntity> appList2Insert = filterNotExistingApp(installedAppList, oldAppList);
        applicationService.insertList(appList2Insert);
    }

    /**
     * The label is fetched through PackageManager for every entry, so the cost grows with the
     * filtered list; each entity is built with the given type and a true flag.
     */
    public List<ApplicationEntity> mappedAppList(int appType) {
        List<ApplicationEntity> appList = new ArrayList<>();

        List<ApplicationInfo> applicationInfoList = getFilteredApplicationInfoList(appType);

        for (ApplicationInfo applicationInfo : applicationInfoList) {
            String packageName = applicationInfo.packageName;
            String name = ViewHelper.appContext.getPackageManager().getApplicationLabel(applicationInfo).toString();
            appList.add(ApplicationEntityFactory.make(packageName, name, appType, true));
        }

        return appList;
    }

}
