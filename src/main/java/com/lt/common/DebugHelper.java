/*
 * Writes a warning-level log line under one fixed tag.
 */
package com.lt.common;

import android.util.Log;

public class DebugHelper {
    public static void w(String msg) {
        Log.w("eshop", msg);
    }
}
