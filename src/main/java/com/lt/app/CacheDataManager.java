/*
 * Measures and empties the app's internal and external cache directories with one recursive walk,
 * and formats the combined size as a short human-readable string.
 */
package com.lt.app;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        // The sum is kept as a double so the divisions below keep their fractions.
        double size = walk(context.getCacheDir(), false) + walk(context.getExternalCacheDir(), false);
        int unit = 0;
        // Divides by 1024 at most three times and stops at GB; for example, 2048 bytes gives size
        // 2.0 at unit 1, formatted as 2.00KB, while 500 bytes stays at unit 0 and prints as 500B.
        for (; size >= 1024 && unit < 3; unit++) {
            size /= 1024;
        }
        return unit == 0 ? (long) size + "B" : String.format(Locale.US, "%.2f%s", size, new String[]{"", "KB", "MB", "GB"}[unit]);
    }

    public static void clearAllCache(Context context) {
        walk(context.getCacheDir(), true);
        walk(context.getExternalCacheDir(), true);
    }

    /** The bytes that dir holds; with delete, it is emptied. */
    private static long walk(File dir, boolean delete) {
        long size = 0;
        // A null dir, such as an absent external cache, or a null listing counts as zero bytes and
        // deletes nothing.
        File[] children = dir == null ? null : dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            size += child.isDirectory() ? walk(child, delete) : child.length();
            if (delete) {
                // Deletion comes after the recursive call, so a directory's contents are removed
                // before the directory itself.
                child.delete();
            }
        }
        return size;
    }
}
