// Stand-in for OPPO's ad SDK interstitial listener.
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener {

    void onAdClick();

    void onAdClose();

    void onAdFailed(String errMsg);

    void onAdReady();

    void onAdShow();
}
