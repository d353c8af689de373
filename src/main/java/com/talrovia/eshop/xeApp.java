/*
 * Application subclass that publishes itself as a static instance and prepares shared helpers when
 * the process starts.
 */
package com.talrovia.eshop;

import android.app.Application;

import com.lt.app.NotificationCenter;
import com.lt.app.ResHelper;
import com.talrovia.eshop.tools.TbsHelper;

public class xeApp extends Application {
    private static xeApp instance;

    public static xeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and ResHelper context are set before any activity runs, because DbHelper
        // and string lookups depend on them.
        instance = this;
        ResHelper.init(this);
        TbsHelper.getInstance().init(this);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance();
    }
}
