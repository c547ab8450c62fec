/*
 * Wraps the app-private SharedPreferences file "config" to read strings and to save strings or
 * booleans. getInstace makes a new wrapper on each call; saves use apply, so they show in memory
 * at once and are written to disk later.
 */
package cn.lanletor.toolsproject.utils.sizetransform;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstace(Context context) {
        return new SpUtils(context);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
