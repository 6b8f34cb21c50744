/*
 * Reads and writes a single high-quality flag in the app's default shared preferences, under one
 * key.
 */
package app.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsPrefs {

    private static String KEY_HIGH_QUALITY = "pref_high_quality";

    public static void setHighQuality(Context context, boolean isHighQuality) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_HIGH_QUALITY, isHighQuality);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static boolean isHighQuality(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false when the flag was never set.
        return prefs.getBoolean(KEY_HIGH_QUALITY, false);
    }
}
