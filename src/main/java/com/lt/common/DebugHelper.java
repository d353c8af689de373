package com.lt.common;

import android.util.Log;

public class DebugHelper {
    private static final String TAG = "eshop";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
