/*
 * Stand-in for MMKV: the served library's native Android code cannot load on this JVM. Only the
 * members the app calls, kept in the app's SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;

    /** Returns the folder the values are kept under, as the library does. */
    public static String initialize(Context appContext) {
        context = appContext.getApplicationContext();
        return context.getFilesDir().getParent() + "/shared_prefs";
    }

    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    // Looked up on every call, so a store made before a later initialize reads the current one.
    private SharedPreferences store() {
        return context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        return store().edit().putString(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return store().edit().putLong(key, value).commit();
    }

    public String decodeString(String key) {
        return store().getString(key, null);
    }

    public long decodeLong(String key) {
        return store().getLong(key, 0L);
    }
}
