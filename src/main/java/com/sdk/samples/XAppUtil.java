/*
 * Static helpers: one slot that holds an activity to be finished later, and a first-start check
 * based on the package's version code, stored in the default shared preferences.
 */
package com.sdk.samples;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class XAppUtil {
    static Activity temActivity;

    public static void setTemActivity(Activity ac){
        temActivity = ac;
    }

    public static void temActivityFinish(){
        if (temActivity != null){
            temActivity.finish();
            // Clearing the slot after finishing makes repeated calls do nothing.
            temActivity = null;
        }
    }

    /**
     * 判断是否是第一次启动
     */
    public static boolean isFirstStart(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the method reports a first start and stores nothing.
        boolean status = true;
        if (packageInfo != null) {
            int currentVersion = packageInfo.versionCode;

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

            int lastVersion = settings.getInt("VERSION_KEY", 0);

            // A missing value reads as 0, so a versionCode of 5 returns true and saves 5. A second
            // call fails the check 5 > 5 and returns false, and a lower version also returns
            // false.
            if (currentVersion > lastVersion) {
                settings.edit().putInt("VERSION_KEY", currentVersion).commit();
            } else {
                status = false;
            }
        }
        return status;
    }
}
