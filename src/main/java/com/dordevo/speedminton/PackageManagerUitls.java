/*
 * Groups static package helpers: the ad IDs used by the game, the app's version code and name, a
 * manifest meta-data lookup, and the current process's importance mapped to a small status number.
 * Every helper reads from the Context passed in and keeps no state of its own; the ones that query
 * the package manager fall back to a default value and print the stack trace when the package is
 * not found.
 */
package com.dordevo.speedminton;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class PackageManagerUitls {

    private static final String TAG = "PackageManagerUitls";

    /**
     * APP_ID is passed to the ad manager in GameProxyApplication, and INTERSTITIAL_POS_ID to the
     * interstitial ad in InterstitialAds.
     */
    public static final String APP_ID = "YOUR_OPPO_APP_ID";
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails; a successful lookup returns the manifest's
        // versionName as stored.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getMateDataValue(Context context, String strKey) {
        String strValue = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // Bundle.getString returns null for a missing key, so an absent entry yields null
            // rather than the empty default.
            strValue = bundle.getString(strKey);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return strValue;
    }

    // maps the process importance: 400 -> 3, 150 -> 2, 100 -> 1, otherwise 0
    public static int getCurrProcessRunStatus(Context context) {

        int nImportance = 0;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String strPgkName = context.getApplicationContext().getPackageName();

        // getRunningAppProcesses may return null, which leaves the result at 0; the loop stops at
        // the first process whose name equals the package name, so only the main process is
        // checked.
        List<ActivityManager.RunningAppProcessInfo> appProcessesList = activityManager.getRunningAppProcesses();
        if (appProcessesList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessesList) {
                if (appProcess.processName.equals(strPgkName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                        // Any importance other than the three listed leaves nImportance at 0, the
                        // same as not finding the process.
                        nImportance = 3;
                    } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28) {
                        nImportance = 2;
                    } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        nImportance = 1;
                    }
                    break;
                }
            }
        }

        return nImportance;
    }
}
