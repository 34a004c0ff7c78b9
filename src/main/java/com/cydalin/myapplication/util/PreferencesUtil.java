/*
 * Reads and writes the app's user and settings values in one private SharedPreferences file. Each
 * setter opens an editor, stores a single key and calls apply(), which updates memory at once and
 * writes to disk in the background. Each getter returns null for an unset string, or false for the
 * first-time flag. clearPreferences removes every key in the file, including ones written by other
 * code through the same file name.
 */
package com.cydalin.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private final static String TAG = PreferencesUtil.class.getSimpleName();
    /**
     * Every method reads and writes this one file name, so renaming it would make existing stored
     * values invisible to the app.
     */
    private static final String SHARED_PREFERENCES_NAME = "com.s.app";
    private final static String isFirstTime = "firstTime";
    private final static String mobNo = "mobileNo";

    private final static String image = "image";

    private final static String PREF_PARAM_STATUS = "status";
    private final static String PREF_PARAM_EMAIL = "email";
    private final static String PREF_PARAM_FIRST_NAME = "firstname";
    private final static String PREF_PARAM_OCUPATION = "occupation";
    private final static String PREF_PARAM_ADDRESS = "address";
    private final static String PREF_PARAM_AGE = "age";
    private final static String PREF_ID = "id";
    private final static String PREF_FILE_URI = "uri";
    private final static String PREF_SESSION = "user_sssion";
    private final static String PREF_USER_POINTS = "userpoints";
    private final static String PREF_PARAM_IMAGE_NAME = "image_prefix2";
    private final static String PREF_CITY_NAME = "city_name";
    private final static String PREF_PARAM_TYPE = "type";
    private final static String PREF_PARAM_USER_TYPE = "userType";
    private final static String PREF_PARAM_USER_ID = "userID";
    private final static String PREF_PARAM_PROFILE_ID = "profileID";

    /**
     * Looked up again on every call instead of being cached, so only a Context is needed and no
     * state is held in this class.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to false, so on a fresh install this reads false until setFirstTime(true) has been
     * called.
     */
    public static Boolean isFirstTime(Context context) {
        return getSharedPreferences(context).getBoolean(isFirstTime, false);
    }

    /**
     * apply() returns without waiting for the disk write, but a read that follows it in the same
     * process already sees the new value.
     */
    public static void setFirstTime(Context context, boolean value) {
        getSharedPreferences(context).edit().putBoolean(isFirstTime, value).apply();

    }

    /**
     * The language value is stored under the key held in mobNo ("mobileNo"), so any other write to
     * that key would overwrite it.
     */
    public static void setLan(Context context, String value) {
        getSharedPreferences(context).edit().putString(mobNo, value).apply();
    }

    /**
     * Returns null until setLan has been called.
     */
    public static String getlan(Context context) {
        return getSharedPreferences(context).getString(mobNo, null);
    }


    public static void set_profile_id(Context context, String value) {
        getSharedPreferences(context).edit().putString(PREF_PARAM_PROFILE_ID, value).apply();
    }

    public static String get_profile_id(Context context) {
        return getSharedPreferences(context).getString(PREF_PARAM_PROFILE_ID, null);
    }

    public static void setFirst_Name(Context context, String value) {
        getSharedPreferences(context).edit().putString(PREF_PARAM_FIRST_NAME, value).apply();
    }

    public static String getFirst_Name(Context context) {
        return getSharedPreferences(context).getString(PREF_PARAM_FIRST_NAME, null);
    }

    /**
     * Points are kept as a String, so callers must parse the value themselves and handle null
     * before doing any arithmetic.
     */
    public static void set_points(Context context, String value) {
        getSharedPreferences(context).edit().putString(PREF_USER_POINTS, value).apply();
    }

    public static String get_points(Context context) {
        return getSharedPreferences(context).getString(PREF_USER_POINTS, null);
    }

    public static void set_status(Context context, String value) {
        getSharedPreferences(context).edit().putString(PREF_PARAM_STATUS, value).apply();
    }

    public static String get_status(Context context) {
        return getSharedPreferences(context).getString(PREF_PARAM_STATUS, null);
    }


    public static void set_email(Context context, String value) {
        getSharedPreferences(context).edit().putString(PREF_PARAM_EMAIL, value).apply();
    }

    public static String get_email(Context context) {
        return getSharedPreferences(context).getString(PREF_PARAM_EMAIL, null);
    }

    public static void setUserID(Context context, String value) {
        getSharedPreferences(context).edit().putString(PREF_PARAM_USER_ID, value).apply();
    }

    public static String getUserID(Context context) {
        return getSharedPreferences(context).getString(PREF_PARAM_USER_ID, null);
    }

    /**
     * Clears the whole file in a single edit, resetting the first-time flag to false along with
     * every stored string.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear().apply();
    }


}
