// Stand-in for OPPO's ad SDK interstitial: an ad is ready once the SDK is initialised; a shown ad has
// no screen to stay on, so it closes right after. A click is the player's: nothing here makes one.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {

    private final Activity activity;

    private IInterstitialAdListener listener;

    private boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = MobAdManager.getInstance().isInitialised(activity);
        if (ready) {
            listener.onAdReady();
        } else {
            listener.onAdFailed("MobAdManager is not initialised");
        }
    }

    public void showAd() {
        if (!ready) {
            listener.onAdFailed("no ad is ready");
            return;
        }
        ready = false;
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }
}
