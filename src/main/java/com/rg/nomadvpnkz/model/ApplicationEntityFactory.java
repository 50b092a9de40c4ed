/*
 * Builds an unsaved entity: id stays 0, which the insert statement maps to NULL so the table
 * assigns one, and drawable stays null.
 */
package com.rg.nomadvpnkz.model;

public class ApplicationEntityFactory {
    public static ApplicationEntity make(String packageName, String appName, int type, boolean status) {
        ApplicationEntity entity = new ApplicationEntity();
        entity.setPackageName(packageName);
        entity.setAppName(appName);
        entity.setType(type);
        entity.setStatus(status);
        return entity;
    }
}
