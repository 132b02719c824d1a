/*
 * Stores and reads values in the private "sp_util" preferences of the App instance. The typed
 * helpers all pass through put and get, which pick the preferences method from the runtime type of
 * the value or of the default.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's key/value store, with typed and generic accessors.
 */
public class SpUtil {

    /**
     * Looked up on each call, so App.getInstance() must already be set.
     */
    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so null is kept
            // as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value;
        if (defValue instanceof Boolean) {
            value = preferences().getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = preferences().getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = preferences().getLong(key, (Long) defValue);
        } else {
            // A null or String default reads a string; a key stored with a different type than the
            // default's throws ClassCastException.
            value = preferences().getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }
}
