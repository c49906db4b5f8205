/*
 * Saves and reads single values in the app-private preference file "fy_preference_file", picking
 * the typed SharedPreferences call from the runtime type of the value or, when reading, of the
 * default. Only Integer, Long, Float, Boolean and String are handled, and a key must be read with
 * a default of the type it was saved with.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具类
 */
public class SharedPreferenceUtil {

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void savePreference(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("fy_preference_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof String) {
            editor.putString(key, String.valueOf(object));
        } else {
            // A null value also ends here, since instanceof is false for null.
            throw new IllegalArgumentException("不能存储这种类型");
        }
        // commit writes before it returns, so a read right after sees the value; its success flag
        // is dropped.
        editor.commit();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param object  默认值
     */
    public static Object getPreference(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences("fy_preference_file", Context.MODE_PRIVATE);
        // The default's type picks the getter, and the default is returned when the key is absent,
        // e.g. a default of "" gives "" before any save.
        if (object instanceof Integer) {
            return sp.getInt(key, (Integer) object);
        } else if (object instanceof Long) {
            return sp.getLong(key, (Long) object);
        } else if (object instanceof Float) {
            return sp.getFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) object);
        } else if (object instanceof String) {
            return sp.getString(key, String.valueOf(object));
        } else {
            throw new IllegalArgumentException("不能得到这种类型");
        }

    }
    public static boolean contains(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences("fy_preference_file", Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
