/*
 * Robolectric tests that drive Badminton3D through its lifecycle, screen broadcasts, interstitial
 * ads, purchases, redemption codes, exit and market review. ShadowBadminton3D stands in for the
 * activity's static native callbacks and records them in order. The SDK stubs log, toast or post
 * their answers to the main looper, which the tests then inspect. Each test starts from launch,
 * which clears the recorded calls and builds a resumed activity. Tests that wait on posted work
 * idle the main looper before asserting, and the Umeng checks poll that library's preferences
 * until they match.
 */
package com.dordevo.speedminton;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.tools.SdkTools;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBadminton3D.class)
public class Badminton3DTest {

    /**
     * Kept so tests can move the same activity through pause, stop, restart and destroy.
     */
    private ActivityController<Badminton3D> controller;
    private Badminton3D activity;

    @Before
    public void launch() {
        // calls is static and so lives for the whole JVM; clearing it here stops one test's
        // records leaking into the next test's assertions.
        ShadowBadminton3D.calls.clear();
        // setup() runs create, start, postCreate, resume and makes the activity visible, so every
        // test starts resumed.
        controller = Robolectric.buildActivity(Badminton3D.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Runs every task queued on the main looper. The pay stub posts its result there and the
        // interstitial stub posts onAdClose there, so assertions about them must come after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the message texts for one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // Umeng keeps its state in its own preferences, from a thread of its own
    static void awaitUmeng(Context context, Predicate<SharedPreferences> condition) throws InterruptedException {
        // Mode 0 is MODE_PRIVATE; the same file is read again on every poll, so writes from
        // Umeng's thread become visible.
        SharedPreferences preferences = context.getSharedPreferences("umeng_general_config", 0);
        // Polls at most 100 times with 100 ms sleeps, so the wait is about 10 seconds at most
        // before the final check.
        for (int i = 0; i < 100 && !condition.test(preferences); i++) {
            Thread.sleep(100);
        }
        // On failure the message holds every stored preference, showing what Umeng actually wrote.
        assertTrue(preferences.getAll().toString(), condition.test(preferences));
    }

    private void receive(Intent intent) {
        // Broadcasts sent by the activity are delivered through the main looper, so idling makes
        // the registered receiver run before the test continues.
        activity.sendBroadcast(intent);
        idle();
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void appStartForwardsTheApplicationToItsProxy() {
        // Robolectric's setup only attaches and creates the application, so the test calls these
        // two directly. The expected list therefore has the two launch calls first, then these two
        // in call order.
        activity.getApplication().onConfigurationChanged(new Configuration());
        activity.getApplication().onTerminate();

        assertEquals(Arrays.asList("onProxyAttachBaseContext", "onProxyCreate", "onProxyConfigurationChanged",
                "onProxyTerminate"), logs(GameProxyApplication.class.getName()));
    }

    @Test
    public void launchShowsTheGlViewAndTheInitToastThenReadsTodaysDate() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the view that Cocos2dxActivity's onCreateView made.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(ShadowToast.showedToast("初始化成功"));

        // The date is read on the activity's handler thread, so its looper is idled before the
        // getters are checked.
        shadowOf(activity.handlerThread.getLooper()).idle();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), activity.getCurrYear());
        // Calendar.MONTH counts from zero, so for March it gives 2 and the activity is expected to
        // report 3.
        assertEquals(today.get(Calendar.MONTH) + 1, activity.getCurrMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), activity.getCurrDay());
    }

    @Test
    public void lifecycleReachesTheSdkAndUmengAndKeepsTheScreenOnWhileResumed() throws InterruptedException {
        assertTrue(keepsScreenOn());
        // The test reads a set start time with a zero end time as an open session; after pause it
        // expects the reverse.
        awaitUmeng(activity, p -> p.getLong("a_start_time", 0) > 0 && p.getLong("a_end_time", 0) == 0);
        controller.pause();
        assertFalse(keepsScreenOn());
        awaitUmeng(activity, p -> p.getLong("a_start_time", 0) == 0 && p.getLong("a_end_time", 0) > 0);

        // Each step adds one entry to the AresSDK log, and together they build the second half of
        // the expected list below.
        controller.stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(1, 0, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // Waits up to one second for the handler thread to end after destroy; the last assertion
        // then checks that it did.
        activity.handlerThread.join(1000);

        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onActivityResult", "onConfigurationChanged", "onRequestPermissionResult",
                "onPause", "onStop", "onDestroy"), logs("AresSDK"));
        assertFalse(activity.handlerThread.isAlive());
    }

    @Test
    public void comingBackAfterScreenOffOrHomeKeyShowsItsAdButNotDuringAPurchase() {
        // Screen off then resume should give the unlock ad. The recent-apps close gives nothing,
        // the home key gives the switch-in ad, and a screen off followed by a purchase gives
        // nothing. That leaves exactly the two entries asserted below.
        receive(new Intent(Intent.ACTION_SCREEN_OFF));
        controller.pause().resume();
        receive(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        controller.pause().resume();
        receive(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        controller.pause().resume();

        receive(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.buyItem("3", "coins", "100 coins", 6, 1);
        controller.pause().resume();
        // Runs the posted pay result so the purchase finishes inside this test.
        idle();

        assertEquals(Arrays.asList("onShowUnlockScreenAd", "onShowSwitchInAd"), ShadowBadminton3D.calls);
        controller.pause().stop().destroy();
        // No receiver is left registered after destroy, which shows the screen observer was ended.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void interstitialIsShownReloadedAfterCloseOrFailureAndReportsTheClickedScene() {
        // Scene 0 finds an ad and scene 13 does not. After a show, scene 6 finds none. After a
        // second show, scene 7 finds one again. Once the posted close has run, scene 5 finds one.
        assertTrue(activity.isExistInterstitial(0));
        assertFalse(activity.isExistInterstitial(13));
        activity.showInterstitial();
        assertFalse(activity.isExistInterstitial(6));
        activity.showInterstitial();
        assertTrue(activity.isExistInterstitial(7));
        idle();
        assertTrue(activity.isExistInterstitial(5));

        // The ad stub never clicks on its own, so the test calls the listener through the
        // activity's private field.
        InterstitialAds ads = ReflectionHelpers.getField(activity, "mInterstitialAds");
        ads.onAdClick();
        // The click is reported with scene 5, the value passed in the last isExistInterstitial
        // call.
        assertEquals(Arrays.asList("onNotifyAdClicked 5"), ShadowBadminton3D.calls);
    }

    @Test
    public void purchaseGoesThroughThePayPluginAndEndsInItsOutcome() {
        int[] outcomes = {0, 10, 33, 34};
        String[] toasts = {"支付失败", "支付成功", "支付取消", "未知错误"};
        for (int i = 0; i < outcomes.length; i++) {
            // 0 leaves the stub's default answer of 11, a failed payment. 10, 33 and 34 map to the
            // toast at the same index.
            if (outcomes[i] != 0) {
                AresPlatform.setNextPayResult(outcomes[i]);
            }
            activity.buyItem("3", "coins", "100 coins", 6, 1);
            // The pay plug-in's toast appears at once; the outcome toast appears only after idle,
            // because the result is posted.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("调用[支付接口]"));
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Only the paid purchase (10) reaches onBuySuccessed, and only the cancelled one (33)
        // shows the cancel ad; failure and unknown add no call.
        assertEquals(Arrays.asList("onBuySuccessed 3", "onShowBuyCancleAd"), ShadowBadminton3D.calls);
    }

    @Test
    public void redeemCodeGivesItsGoodsOrTheFailureToast() {
        // The stub removes a code once it is used, so each added code redeems only once.
        SdkTools.addRedemptionCode("GIFT2026", "7");
        activity.redeemCode("GIFT2026");
        assertEquals(Arrays.asList("onRedeemSuccessed 7"), ShadowBadminton3D.calls);

        activity.redeemCode("UNKNOWN");
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAdEndsInTheExitLayer() {
        activity.showExitAd();
        assertEquals(Arrays.asList("onShowExitLayer"), ShadowBadminton3D.calls);
    }

    @Test
    public void gameReviewsOpenTheMarketPageWhereAnAppCanShowIt() {
        // Before anything resolves the market intent, the check is false. After a ResolveInfo is
        // added for that exact intent, it turns true and showGameReviews starts the activity.
        assertFalse(activity.isExistGameReviews());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordevo.speedminton"));
        ResolveInfo marketApp = new ResolveInfo();
        marketApp.activityInfo = new ActivityInfo();
        marketApp.activityInfo.packageName = "com.example.market";
        marketApp.activityInfo.name = "MarketActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, marketApp);

        assertTrue(activity.isExistGameReviews());
        activity.showGameReviews();
        // Only the URI is compared, not the whole intent.
        assertEquals(market.getData(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void isTestEnvironmentSaysWhatTheManifestSays() {
        // Expects the test flag that the app's manifest meta-data gives.
        assertTrue(activity.isTestEnvironment());
    }
}
