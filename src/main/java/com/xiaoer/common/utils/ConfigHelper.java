/*
 * Builds the URLs of the policy and information pages. Each one is the server URL resource plus a
 * page path segment, followed by channel and app query parameters.
 */
package com.xiaoer.common.utils;

import android.net.Uri;

import com.lt.app.ResHelper;
import com.xiaoer.common.R;

public class ConfigHelper {
    private static final ConfigHelper instance = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return instance;
    }

    public String getUserTreatyUrl(String channel, String appName) {
        return getUrl("userTreaty", channel, appName);
    }

    public String getPrivacyUrl(String channel, String appName) {
        return getUrl("privacy", channel, appName);
    }

    public String getPermissionUrl(String channel, String appName) {
        return getUrl("permission", channel, appName);
    }

    public String getPersonalInfoUrl(String channel, String appName) {
        return getUrl("personalInfo", channel, appName);
    }

    public String getThirdPartyUrl(String channel, String appName) {
        return getUrl("thirdParty", channel, appName);
    }

    private String getUrl(String page, String channel, String appName) {
        // appendPath encodes the page as one path segment and appendQueryParameter encodes each
        // value, so the result ends in the page, then ?channel=…&app=… in that order.
        return Uri.parse(ResHelper.getString(R.string.server_url)).buildUpon().appendPath(page)
                .appendQueryParameter("channel", channel).appendQueryParameter("app", appName).toString();
    }
}
