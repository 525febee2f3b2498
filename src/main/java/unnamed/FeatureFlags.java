/*
 * One shared instance reads and writes booleans through the static preferences field; isEnabled
 * and getBoolean do the same read.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Boolean flags (REMOVE_ADS, EEA_USER, ADS_CONSENT_SET, SHOW_NON_PERSONALIZE_ADS) kept in the
 * preferences that AppHelper assigns at start. A flag that was never set reads as false.
 */
public class FeatureFlags {

    /**
     * Must be assigned before any flag call, because every method dereferences it and throws
     * NullPointerException while it is null.
     */
    public static SharedPreferences preferences;

    private static final FeatureFlags instance = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return instance;
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * apply changes the in-memory value at once and writes to disk later.
     */
    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
