/*
 * Wraps one interstitial ad and tracks whether it is ready to show. Construction registers this
 * object as the listener and starts the first load; onAdReady sets the ready flag, while show,
 * close and failure clear it. Close and failure queue a fresh load on the UI thread, so a new ad
 * is always requested after each use or error, and clicks are forwarded to the activity's
 * notifyAdClicked.
 */
package com.dordevo.speedminton;

import android.app.Activity;
import android.util.Log;

import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAds implements IInterstitialAdListener{

    private static final String TAG = "InterstitialAds";

    private Badminton3D mActivity;

    private boolean bInterstitialAd = false;

    private InterstitialAd mInterstitialAd;

    public InterstitialAds(Activity activity) {
        // The cast requires a Badminton3D; any other Activity makes the constructor throw
        // ClassCastException.
        mActivity = (Badminton3D) activity;

        mInterstitialAd = new InterstitialAd(mActivity, PackageManagerUitls.INTERSTITIAL_POS_ID);

        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(this);
            mInterstitialAd.loadAd();
        }
    }

    public boolean isExistAd() {
        Log.d(TAG, "isExistAd:bInterstitialAd=" + (bInterstitialAd ? "1" : "0"));
        // Reflects only the latest listener event; it stays false from construction until the
        // first onAdReady.
        return bInterstitialAd;
    }

    public void showAd() {
        Log.d(TAG, "onAdShow");
        if (mInterstitialAd != null) {
            mInterstitialAd.showAd();
        }
    }

    @Override
    public void onAdClick() {

        Log.d(TAG, "onAdClick");

        mActivity.notifyAdClicked();
    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");

        // The next ad is loaded right after close, so isExistAd can turn true again once onAdReady
        // arrives.
        bInterstitialAd = false;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd != null) {
                    mInterstitialAd.loadAd();
                }
            }
        });

    }

    @Override
    public void onAdFailed(String s) {
        Log.d(TAG, "onAdFailed:errMsg=" + (s == null ? "" : s));

        // Cleared before reloading so isExistAd reports false until a retry succeeds.
        bInterstitialAd = false;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd != null) {
                    mInterstitialAd.loadAd();
                }
            }
        });
    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        bInterstitialAd = true;
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        // Cleared as soon as the ad is shown, so the same ad is not reported ready a second time.
        bInterstitialAd = false;
    }
}
