package com.dorlarix.yangjiang.httpinterface;

/**
 * Result of the app version check (GET versions): the newest version's code and name, its release
 * notes and where to download it.
 */
public class AppVersionResponse {

    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
