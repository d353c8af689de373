/*
 * Holds the context passed to init and resolves string resources with it; calling getString before
 * init throws NullPointerException.
 */
package com.lt.app;

import android.content.Context;

public class ResHelper {
    static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }
}
