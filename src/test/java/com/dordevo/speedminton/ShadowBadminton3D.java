/*
 * Robolectric shadow for Badminton3D: each @Implementation method replaces the activity's static
 * method of the same signature, so tests never reach native code. Each one appends its method
 * name, plus the goods id or scene number when it takes one, to a shared list in call order.
 */
package com.dordevo.speedminton;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

// Records the calls into the game's C++ half (libcocos2dcpp), which is not here.
@Implements(Badminton3D.class)
public class ShadowBadminton3D extends ShadowActivity {

    /**
     * Static, so it outlives each activity and each test; Badminton3DTest clears it in launch.
     * Entries read like "onBuySuccessed 3" or "onShowExitLayer".
     */
    static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void onBuySuccessed(int nGoodsID) {
        calls.add("onBuySuccessed " + nGoodsID);
    }

    @Implementation
    protected static void onRedeemSuccessed(int nGoodsID) {
        calls.add("onRedeemSuccessed " + nGoodsID);
    }

    @Implementation
    protected static void onShowSwitchInAd() {
        calls.add("onShowSwitchInAd");
    }

    @Implementation
    protected static void onShowBuyCancleAd() {
        calls.add("onShowBuyCancleAd");
    }

    @Implementation
    protected static void onShowUnlockScreenAd() {
        calls.add("onShowUnlockScreenAd");
    }

    @Implementation
    protected static void onNotifyAdClicked(int nSceneType) {
        // The scene number is kept so tests can check which scene a click was reported for.
        calls.add("onNotifyAdClicked " + nSceneType);
    }

    @Implementation
    protected static void onShowExitLayer() {
        calls.add("onShowExitLayer");
    }
}
