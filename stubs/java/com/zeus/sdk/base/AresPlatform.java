// Stand-in for the sign-in and billing SDK's platform: there is no channel SDK, pay screen or exit dialog.
// A purchase goes to the pay plug-in and answers unpaid (11) unless a test's own call set its outcome.
package com.zeus.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;
import com.zeus.sdk.plugin.pay.PayPlugin;

public class AresPlatform {

    private static final int PAY_FAILED = 11;

    private static final AresPlatform instance = new AresPlatform();

    private static int nextPayResult = PAY_FAILED;

    private final IPay payPlugin = new PayPlugin();

    private AresInitListener initListener;

    public static AresPlatform getInstance() {
        return instance;
    }

    // for tests only: the outcome of the next purchase (10 paid, 11 failed, 33 cancelled, 34 unknown)
    public static void setNextPayResult(int retCode) {
        nextPayResult = retCode;
    }

    public void init(Activity activity, AresInitListener listener) {
        initListener = listener;
        listener.onInitResult(1, "init success");
    }

    public void exitSDK(AresExitListener listener) {
        listener.onGameExit();
    }

    public void pay(Activity activity, PayParams payParams) {
        if (payPlugin.isSupportMethod("pay")) {
            payPlugin.pay(payParams);
        }
        final int retCode = nextPayResult;
        nextPayResult = PAY_FAILED;
        // a pay screen answers only after it closes
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initListener.onPayResult(retCode, "pay result " + retCode);
            }
        });
    }
}
