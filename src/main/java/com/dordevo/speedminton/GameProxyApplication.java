/*
 * Receives the Ares SDK's application lifecycle callbacks as an IApplicationListener; each one
 * logs its name, and onProxyCreate also initializes the MobAdManager ad library with debug
 * enabled, using the application context from AresSDK and the app ID from PackageManagerUitls.
 */
package com.dordevo.speedminton;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.plugin.ifc.IApplicationListener;

public class GameProxyApplication implements IApplicationListener
{
    private static final String TAG = GameProxyApplication.class.getName();

    @Override
    public void onProxyAttachBaseContext(Context context)
    {
        Log.d(TAG, "onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate()
    {
        Log.d(TAG, "onProxyCreate");
        initSdk();
    }

    @Override
    public void onProxyTerminate()
    {
        Log.d(TAG, "onProxyTerminate");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig)
    {
        Log.d(TAG, "onProxyConfigurationChanged");
    }

    //init SDK
    private void initSdk() {
        // The context comes from the application rather than an activity, so the ad manager holds
        // a context that outlives any single screen.
        InitParams initParams = new InitParams.Builder().
                setDebug(true).build();
        MobAdManager.getInstance().init(AresSDK.getInstance().getApplication().getApplicationContext(), PackageManagerUitls.APP_ID, initParams);
    }
}
