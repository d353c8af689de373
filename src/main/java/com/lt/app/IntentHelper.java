/*
 * Opens a URL with an ACTION_VIEW intent from the given activity, so whichever app handles that
 * URI shows it.
 */
package com.lt.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
    private static final IntentHelper instance = new IntentHelper();

    public static IntentHelper getInstance() {
        return instance;
    }

    public void openWebView(Activity act, String url) {
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
