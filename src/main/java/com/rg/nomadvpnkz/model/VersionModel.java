/*
 * versionCode has no setter and is kept as a string.
 */
package com.rg.nomadvpnkz.model;

/**
 * The API's answer to the version request.
 */
public class VersionModel {
    private String versionCode;

    public String getVersionCode() { return versionCode; }
}
