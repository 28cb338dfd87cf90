/*
 * Wraps one private SharedPreferences file with typed getters and setters. The setters commit
 * synchronously, so the value is stored by the time they return. Missing keys read as empty
 * strings, except the download address, which falls back to CommonUtilities.Shimmer.
 */
package com.ValvoRo.ShimmerCamera.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the chosen theme (pip) and frame, and the theme server's address.
 */
public class AppPrefs {

    /**
     * AppLauncher writes DOWNLOAD_URL into this same file under this name.
     */
    public static final String PREFS_NAME = "ShimmerCameraPrefs";
    public static final String DOWNLOAD_URL = "DownloadURL";
    SharedPreferences appSharedPrefs;

    public AppPrefs(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getPipName() {
        return appSharedPrefs.getString("PipName", "");
    }

    public void setPipName(String PipName) {
        appSharedPrefs.edit().putString("PipName", PipName).commit();
    }

    public String getFrameName() {
        return appSharedPrefs.getString("FrameName", "");
    }

    public void setFrameName(String FrameName) {
        appSharedPrefs.edit().putString("FrameName", FrameName).commit();
    }

    public String getDownloadURL() {
        return appSharedPrefs.getString(DOWNLOAD_URL, CommonUtilities.Shimmer);
    }
}
