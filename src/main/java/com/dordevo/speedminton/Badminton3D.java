/*
 * Hosts the Cocos2d-x game activity and bridges its native code to the Ares platform SDK, Umeng
 * analytics and the InterstitialAds wrapper. Native code calls the public instance methods for ad
 * checks, purchases, redemption, events and dates, and results go back through the static native
 * callbacks, which are posted to the UI thread. Lifecycle overrides forward each event to AresSDK
 * around the superclass call. Screen-off and Home events from the broadcast receiver set
 * mCurrStatus, which onResume reads to show an unlock or switch-in ad unless a purchase is
 * pending. A background handler thread fetches a standard time once at creation to fill the cached
 * year, month and day.
 */
package com.dordevo.speedminton;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Badminton3D extends Cocos2dxActivity{
    private static final String TAG = "Badminton3D";

    /**
     * Both are set to this in onCreate, so the static getters return null before the activity is
     * created; the SDK callbacks use instance to post work to the UI thread.
     */
    private static Badminton3D instance = null;
    private static Badminton3D context = null;

    /**
     * Last scene number passed to isExistInterstitial, even when that check returns false;
     * notifyAdClicked reports this value, so a click is attributed to the most recently checked
     * scene.
     */
    private static int mSceneType = 0;
    /**
     * Set by buyItem and parsed as an int in the pay-success callback; being a single static, a
     * second buyItem before the first result replaces the ID that success will report.
     */
    private static String mBuyGoodsID = "";
    private static String mRedeemGoodsID = "";

    /**
     * 0 means no pending return ad, 1 is set by a Home press and 2 by screen-off; the runnable
     * posted from onResume resets it to 0, but while a purchase is pending it is left as is, so
     * the ad waits for a later resume.
     */
    private int mCurrStatus = 0;
    /**
     * Written by the handler thread and 0 until its message has been handled, so the date getters
     * can return 0 right after creation.
     */
    private int mCurrYear = 0;
    private int mCurrMonth = 0;
    private int mCurrDay = 0;

    /**
     * True from buyItem until the pay callback gets code 10, 11, 33 or 34; other codes leave it
     * set. While true, onResume shows no unlock or switch-in ad.
     */
    private boolean bBuyGoods = false;      //正在购买

    DisplayMetrics displayerMetrics;

    /**
     * Gates showDebugInfo; while false that method logs nothing.
     */
    private boolean debugSwitch = false;
    /**
     * Gates both keep-screen-on helpers; when false the window flag is never touched.
     */
    private boolean bFlagKeepScreen = true;

    private InterstitialAds mInterstitialAds = null;

    /**
     * Created and started in onCreate and quit in onDestroy; the handler runs on this thread's
     * looper.
     */
    protected HandlerThread handlerThread = null;
    protected Handler handler = null;

    /**
     * Implemented in the cocos2dcpp library loaded by the static block; each Java call site posts
     * them to the UI thread with runOnUiThread.
     */
    native public static void onBuySuccessed(int nGoodsID);
    native public static void onRedeemSuccessed(int nGoodsID);
    native public static void onShowSwitchInAd();
    native public static void onShowBuyCancleAd();
    native public static void onShowUnlockScreenAd();
    native public static void onNotifyAdClicked(int nSceneType);

    native public static void onShowExitLayer();

    public static Object getActivity() {
        return instance;
    }
    public static Context getContext() {
        return context;
    }
    private MyBroadcastReceiver broadcastReceiver;

    static {
        // Loaded in the static initializer so the native methods resolve before any callback can
        // invoke them.
        System.loadLibrary("cocos2dcpp");
    }

    private void showDebugInfo(String errmsg) {
        if(debugSwitch) {
            Log.d(TAG, errmsg);
        }
    }

    private void initAdSDK()
    {
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int retCode, String msg)
            {
                Log.d(TAG, "init result.code:" + retCode + ";msg:" + msg);
                switch (retCode)
                {
                    case 1:
                        //初始化成功
                        Toast.makeText(Badminton3D.this,"初始化成功", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        //初始化失败
                        Toast.makeText(Badminton3D.this,"初始化失败", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int retCode, AresToken token)
            {
                switch (retCode)
                {
                    case 5:
                        //登录失败
                        Toast.makeText(Badminton3D.this,"登录失败", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPayResult(int retCode, String msg) {
                Log.d(TAG, "pay result. code:" + retCode + ";msg:" + msg);
                // Each handled code clears bBuyGoods: 10 reports success to native with the parsed
                // product ID, 33 triggers the native cancel-ad hook, and 11 and 34 only show a
                // toast.
                switch (retCode) {
                    case 10:
                        bBuyGoods = false;

                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The product ID must be a decimal integer string; for example "3"
                                // reports goods 3, while a non-numeric ID makes parseInt throw
                                // NumberFormatException inside the runnable.
                                onBuySuccessed( Integer.parseInt(mBuyGoodsID) );
                            }
                        });

                        Toast.makeText(Badminton3D.this,"支付成功", Toast.LENGTH_LONG).show();
                        break;
                    case 11:
                        bBuyGoods = false;
                        
                        Toast.makeText(Badminton3D.this, "支付失败", Toast.LENGTH_LONG).show();
                        break;
                    case 33:
                        bBuyGoods = false;

                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onShowBuyCancleAd();
                            }
                        });

                        Toast.makeText(Badminton3D.this, "支付取消", Toast.LENGTH_LONG).show();
                        break;
                    case 34:
                        bBuyGoods = false;
                        Toast.makeText(Badminton3D.this, "未知错误", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwitchAccount(AresToken token)
            {
                //切换账号接口暂时没有回调
            }

            @Override
            public void onLogout()
            {
                // 登出接口暂时没有回调
            }
        });
        // The game scenario type is set before startWithConfigure so the session starts in game
        // mode.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

        String channelName = SdkTools.getChannelName();
        // The channel name from SdkTools is passed to the analytics config so events are grouped
        // by distribution channel.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", channelName);
        MobclickAgent.startWithConfigure(config);
        UMGameAgent.setDebugMode(true);
    }

    private void closeKeepScreenOn(){
        if(bFlagKeepScreen)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void openKeepScreenOn(){
        closeKeepScreenOn();
        if(bFlagKeepScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before the SDK init and the ad wrapper are created, because their callbacks
        // reach the activity through instance.
        instance = this;
        context = this;

        displayerMetrics = this.getResources().getDisplayMetrics();

        broadcastReceiver = new MyBroadcastReceiver(this);

        // Only screen-off and Home change mCurrStatus; user-present and screen-on just log, so
        // unlocking alone does not trigger the ad before onResume runs.
        broadcastReceiver.startObserver( new MyBroadcastReceiver.ScreenStateListener(){
            @Override
            public void onUserPresent() {
                Log.d("onUserPresent", "");
            }

            @Override
            public void onScreenOn() {
                Log.d("onScreenOn", "");
            }

            @Override
            public void onScreenOff() {
                Log.d("onScreenOff", "");
                mCurrStatus = 2;
            }

            @Override
            public void onHomePressed() {
                Log.d("onHomePressed", "");
                mCurrStatus = 1;
            }

        } );

        // Ares platform init runs first, then AresSDK.onCreate, then the ad wrapper, whose
        // constructor immediately starts loading the first interstitial.
        initAdSDK();
        AresSDK.getInstance().onCreate();

        mInterstitialAds = new InterstitialAds(this);

        handlerThread = new HandlerThread("subThread");
        handlerThread.start();

        // Bound to the background looper, so SdkTools.getStandardTime runs off the main thread;
        // only MSGTYPE_GETSTANDARDTIME is handled and any other message type is ignored.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSGTYPE_GETSTANDARDTIME:
                        Date dateNow = new Date(SdkTools.getStandardTime());
                        // getMonth returns 1 to 12, so mCurrMonth is a calendar month number, not
                        // a Calendar.MONTH index.
                        mCurrYear = instance.getYear(dateNow);
                        mCurrMonth = instance.getMonth(dateNow);
                        mCurrDay = instance.getDay(dateNow);
                        break;
                }
            }
        };
        // Sent once per activity creation, so the cached date is not refreshed while the activity
        // stays alive.
        handler.sendEmptyMessage( MSGTYPE_GETSTANDARDTIME );
    }

    @Override
    protected void onDestroy() {
        UMGameAgent.onKillProcess(context);
        AresSDK.getInstance().onDestroy();
        super.onDestroy();

        if( broadcastReceiver != null ) {
            broadcastReceiver.endObserver();
        }

        // Quitting the looper drops any messages still queued for the handler.
        handlerThread.quit();
    }

    @Override
    protected void onPause() {
        // The keep-screen-on flag is cleared while paused and set again in onResume.
        closeKeepScreenOn();

        AresSDK.getInstance().onPause();
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        openKeepScreenOn();

        AresSDK.getInstance().onResume();
        super.onResume();

        MobclickAgent.onResume(this);

        // Example: Home press sets status 1, and on return onResume posts onShowSwitchInAd and
        // resets to 0; screen-off sets 2 and the unlock ad follows. With bBuyGoods true, neither
        // branch posts anything and the status is kept.
        if (mCurrStatus == 2) {
            Log.d("onResume==============>", "mCurrStatus == 2 锁屏状态");

            if ( !bBuyGoods )
            {
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowUnlockScreenAd();
                        mCurrStatus = 0;
                    }
                });
            }
        } else if (mCurrStatus == 1) {
            Log.d("onResume==============>", "mCurrStatus == 1 HOME状态");

            if ( !bBuyGoods )
            {
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowSwitchInAd();
                        mCurrStatus = 0;
                    }
                });
            }
        } else {
            Log.d("onResume==============>", "mCurrStatus == 0 初始状态");
        }
    }

    @Override
    protected void onStart() {
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestart()
    {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent i)
    {
        AresSDK.getInstance().onNewIntent(i);
        super.onNewIntent(i);

    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        AresSDK.getInstance().onConfigurationChanged(config);
        super.onConfigurationChanged(config);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private String getSceneType(int nsceneType) {
        String strScene = "";
        return strScene;
    }

    public void uploadEvent(final String strEventID) {
        // Runs on the Cocos GL thread and returns at once, so the analytics call never blocks the
        // caller.
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                UMGameAgent.onEvent(Badminton3D.this, strEventID);
            }
        });
    }

    public void uploadEvent(final String strEventID, final String strEventLabel) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                UMGameAgent.onEvent(Badminton3D.this, strEventID, strEventLabel);
            }
        });
    }

    public void uploadEvent(final String strEventID, final String strFieldName1, final String strFieldValue1, final String strFieldName2, final String strFieldValue2) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // If both field names are equal, the second put overwrites the first and the event
                // carries a single field.
                Map<String,String> map = new HashMap<String, String>();
                map.put(strFieldName1, strFieldValue1);
                map.put(strFieldName2, strFieldValue2);
                UMGameAgent.onEvent(Badminton3D.this, strEventID, map);
            }
        });
    }

    /**
     * These return the cached values from the handler thread without fetching the time again.
     */
    public int getCurrYear()
    {
        return mCurrYear;
    }

    public int getCurrMonth() {
        return mCurrMonth;
    }

    public int getCurrDay() {
        return mCurrDay;
    }

    public boolean isTestEnvironment() {
        return SdkTools.isTestEnv();
    }

    public void submitScore(int score)
    {
    }

    public void showRankList()
    {
    }

    /**
     * Maps a scene number to an Ares ad-switch key; scenes 6 and 7 skip the switch check, and any
     * unlisted number leaves bret false. The result is true only when the switch allows it and a
     * loaded interstitial is ready.
     */
    public boolean isExistInterstitial(int nSceneType)
    {
        mSceneType = nSceneType;

        boolean bret = false;

        switch (nSceneType)
        {
            case 0:
                bret = SdkTools.canShowAd(this, "exit");
                break;
            case 1:
                bret = SdkTools.canShowAd(this, "switchin");
                break;
            case 2:
                bret = SdkTools.canShowAd(this, "lockscreen");
                break;
            case 3:
                bret = SdkTools.canShowAd(this, "nooperation");
                break;
            case 4:
                bret = SdkTools.canShowAd(this,  "clickstart");
                break;
            case 5:
                bret = SdkTools.canShowAd(this, "pause");
                break;
            case 6:
                bret = true;
                break;
            case 7:
                bret = true;
                break;
            case 8:
                bret = SdkTools.canShowAd(this, "levelfailed");
                break;
            case 9:
                bret = SdkTools.canShowAd(this, "cancelpay");
                break;
            case 10:
                bret = SdkTools.canShowAd(this,  "clicktask");
                break;
            case 11:
                bret = SdkTools.canShowAd(this,  "startturntable");
                break;
            case 12:
                bret = SdkTools.canShowAd(this,  "clickbuttonnext");
                break;
        }

        boolean bInterstitial = false;
        if (bret && mInterstitialAds != null) {
            bInterstitial = mInterstitialAds.isExistAd();
        }

        return bInterstitial;
    }

    /**
     * Does not check readiness itself; it only posts showAd to the UI thread when the wrapper
     * exists.
     */
    public void showInterstitial()
    {
        if (mInterstitialAds != null) {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAds.showAd();
                }
            });
        }
    }


    /**
     * The offer, more-game, icon, gift, native, video and banner hooks below return false or do
     * nothing, so native code asking about them always sees no ad.
     */
    public boolean isExistOffer() {
        return false;
    }

    public boolean isExistOffer(int ntype) {
        return false;
    }

    public void showOffer(int ntype) {
    }

    public boolean isExistMoreGame() {
        return false;
    }

    public void showMoreGame() {
    }

    /**
     * The exit layer is shown on the UI thread only when the SDK reports the game exit through
     * onGameExit.
     */
    public void showExitAd() {
        AresPlatform.getInstance().exitSDK(new AresExitListener() {

            @Override
            public void onGameExit() {
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowExitLayer();
                    }
                });
            }

        });
    }

    public boolean isExistGameReviews() {
        // Whether the review entry is offered is decided entirely by SdkTools.showMarket.
        return SdkTools.showMarket();
    }

    public void showGameReviews() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkTools.gotoMarket();
            }
        });
    }

    public boolean isExistIconRecommend() {
        return false;
    }

    public void showIconRecommend(final float w, final float h, final float pw, final float ph) {
    }

    public void hideIconRecommend() {
    }

    public boolean isExistGiftAd(int ntype) {
        return false;
    }

    public void showGiftAd(int ntype) {
    }

    public boolean isExistNativeAd(int ntype) {
        return false;
    }

    public void showNativeAd(final int size, final float w, final float h, final float pw, final float ph) {
    }

    public void hideNativeAd() {
    }

    public boolean isExistVideoAd(int ntype) {
        return false;
    }

    public void showVideoAd(int ntype) {
    }

    public void showBanner(int npos) {
    }

    public void hideBanner() {
    }

    public void notifyAdClicked() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onNotifyAdClicked(mSceneType);
            }
        });
    }

    /**
     * bBuyGoods and mBuyGoodsID are set before pay so the pay callback, which reads both, sees
     * this purchase; price and count go to PayParams unchanged.
     */
    public void buyItem(final String strProductID, String strProductName, String strProductDesc, int price, final int num)
    {
        PayParams payParams = new PayParams();
        payParams.setBuyNum(num);
        payParams.setPrice(price);
        payParams.setProductId(strProductID);
        payParams.setProductName(strProductName);
        payParams.setProductDesc(strProductDesc);

        bBuyGoods = true;
        Badminton3D.mBuyGoodsID = strProductID;

        AresPlatform.getInstance().pay(this, payParams);
    }

    public void redeemCode(String strCode){
        // A successful redemption returns the goods ID as a string, which is stored and parsed as
        // an integer before being reported to native code.
        SdkTools.useRedemptionCode(strCode, new DataCallback<String>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(Badminton3D.this,"兑换失败", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onSuccess(String s) {
                Badminton3D.mRedeemGoodsID = s;

                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRedeemSuccessed( Integer.parseInt(mRedeemGoodsID) );
                    }
                });

                Toast.makeText(Badminton3D.this,"兑换成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * These helpers read fields from a default Calendar, so results follow the device's default
     * time zone.
     */
    private int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        return calendar.get(Calendar.YEAR);
    }

    private int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        // Calendar.MONTH is zero-based, so March gives 2 and this returns 3.
        return calendar.get(Calendar.MONTH) + 1;
    }

    private int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        // HOUR_OF_DAY gives the 24-hour value, 0 to 23.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        return calendar.get(Calendar.MINUTE);
    }

    private int getSecond(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        return calendar.get(Calendar.SECOND);
    }

    private long getMillis(Date date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        return calendar.getTimeInMillis();

    }

    /**
     * Message codes for the background handler; its handler switch only acts on
     * MSGTYPE_GETSTANDARDTIME.
     */
    private static final int MSGTYPE_GETSTANDARDTIME = 0;
    private static final int MSGTYPE_SHOWINTERSTITIAL = 1;
    private static final int MSGTYPE_SHOWBANNER = 2;
    private static final int MSGTYPE_SHOWVIDEO = 3;
    private static final int MSGTYPE_SHOWOFFER = 4;
    private static final int MSGTYPE_SHOWMORE = 5;
    private static final int MSGTYPE_SHOWNATIVE = 6;
    private static final int MSGTYPE_SHOWICON = 7;
    private static final int MSGTYPE_SHOWGIFT = 8;

}
