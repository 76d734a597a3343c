/*
 * Measures and empties the app's two cache folders: getTotalCacheSize() sums them through
 * getFolderSize() and formats the total, while clearAllCache() empties them through
 * deleteContents(). The external folder is counted and cleared only while external storage is
 * mounted.
 */
package com.dorrivik.tcmj.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (internal and external cache folders): its size for the settings screen, and clearing it.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Walks the tree recursively; a null or missing file, and a folder whose listing fails, each
     * add 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Each child is emptied before its own delete(), since a directory deletes only when empty;
     * the cache folder passed in is kept.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /** "0.0KB", "12.5KB", "3.2MB", "1.1GB". */
    private static String getFormatSize(long size) {
        // 1536 bytes gives 1.5KB; 5242880 bytes is 5120KB, which is past the limit, so it shows as
        // 5.0MB. Locale.ROOT keeps a dot as the decimal point.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.1fMB", mb);
        }
        return String.format(Locale.ROOT, "%.1fGB", mb / 1024);
    }
}
