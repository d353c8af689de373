/*
 * Config payload; hasNewVersion is true only when versionCode is above the installed code, so 2
 * against 1 is newer and equal codes are not.
 */
package com.xiaoer.common.bean;

import com.lt.app.AppHelper;

public class HomeConfigInfo {
    public int versionCode;
    public boolean forceUpdate;
    public String downloadUrl;

    public boolean hasNewVersion() {
        return versionCode > AppHelper.getInstance().getAppVersionCode();
    }
}
