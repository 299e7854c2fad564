// Stand-in for the sign-in and billing SDK's tools: the channel and test flag come from the app's meta-data,
// this machine's clock stands in for the SDK's time server, every ad position is switched on, and as no
// redemption server can be had, only codes that a test's own call adds can be redeemed, each once.
package com.zeus.sdk.tools;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;

import java.util.HashMap;
import java.util.Map;

public class SdkTools {

    private static final Map<String, String> redemptionCodes = new HashMap<String, String>();

    private static Bundle metaData() {
        Application application = AresSDK.getInstance().getApplication();
        try {
            return application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getChannelName() {
        return metaData().getString("ARES_CHANNEL");
    }

    public static boolean isTestEnv() {
        return metaData().getBoolean("ARES_TEST_ENV");
    }

    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    public static boolean canShowAd(Context context, String position) {
        return true;
    }

    private static Intent marketIntent() {
        Application application = AresSDK.getInstance().getApplication();
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean showMarket() {
        return marketIntent().resolveActivity(AresSDK.getInstance().getApplication().getPackageManager()) != null;
    }

    public static void gotoMarket() {
        if (showMarket()) {
            AresSDK.getInstance().getApplication().startActivity(marketIntent());
        }
    }

    // for tests only: a code that redeems the goods once
    public static void addRedemptionCode(String code, String goodsId) {
        redemptionCodes.put(code, goodsId);
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        String goodsId = redemptionCodes.remove(code);
        if (goodsId == null) {
            callback.onFailed(1, "unknown or used code");
        } else {
            callback.onSuccess(goodsId);
        }
    }
}
