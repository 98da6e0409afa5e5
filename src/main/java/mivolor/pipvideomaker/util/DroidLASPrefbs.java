package mivolor.pipvideomaker.util;

import android.content.Context;
import android.content.SharedPreferences;

// the values the launcher takes from the ad server, kept in the app's SharedPreferences
public class DroidLASPrefbs {

    private static final String PREFS_NAME = "las_prefs";
    private static final String IS_REVENEW_AD = "is_revenew_ad";

    private final SharedPreferences preferences;

    private DroidLASPrefbs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // every instance reads and writes the same preferences, which the context keeps
    public static DroidLASPrefbs getInstance(Context context) {
        return new DroidLASPrefbs(context);
    }

    public boolean getIsRevenewAd() {
        return preferences.getBoolean(IS_REVENEW_AD, false);
    }

    public void setIsRevenewAd(boolean isRevenewAd) {
        preferences.edit().putBoolean(IS_REVENEW_AD, isRevenewAd).apply();
    }
}
