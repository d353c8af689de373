/*
 * Reads the app's own version name and version code from the package manager, through the context
 * that ResHelper.init stores, so ResHelper.init must run before either getter.
 */
package com.lt.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppHelper {
    private static final AppHelper instance = new AppHelper();

    public static AppHelper getInstance() {
        return instance;
    }

    public String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    public int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 request no extra package data; a missing own package is rethrown as an
            // unchecked IllegalStateException instead of being returned as null.
            return ResHelper.context.getPackageManager().getPackageInfo(ResHelper.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
