/*
 * Wraps one private SharedPreferences file named by PREFIX in typed save and read pairs for
 * boolean, int and String values. Each save opens an editor, writes one key and commits it; each
 * read returns the stored value, or the passed-in value when the key is absent.
 */
package com.belnovel.nut.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获得应用储存在SharedPreferences对象里面的某个字段的静态读写
 * 实例化后不会有Resource对象的泄露风险
 * 建议应用于Application里面，使用全局访问
 */
public class SpHelper {

    public static final String PREFIX = "app";
    /**
     * Opened once in the constructor; every save and read shares this file.
     */
    private final SharedPreferences mSharedPreferences;

    public SpHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFIX, Context.MODE_PRIVATE);
    }

    public void saveValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread, and its success flag is dropped here.
        editor.commit();
    }

    public boolean readValue(String key, boolean value) {
        return mSharedPreferences.getBoolean(key, value);
    }

    public void saveValue(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The value argument is only the default for a missing key; nothing is stored.
     */
    public int readValue(String key, int value) {
        return mSharedPreferences.getInt(key, value);
    }

    public void saveValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.putString(key, value);
        editor.commit();
    }

    public String readValue(String key, String value) {
        return mSharedPreferences.getString(key, value);
    }
}
