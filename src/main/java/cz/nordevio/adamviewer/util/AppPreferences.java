/*
 * Reads strings from the default shared preferences, keyed by the enum constant's name, so APP_ID
 * reads key "APP_ID"; an unset key gives null.
 */
package cz.nordevio.adamviewer.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppPreferences {

    public enum Pref {
        APP_ID
    }

    public static String getPreferences(Context context, Pref pref) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(pref.name(), null);
    }
}
