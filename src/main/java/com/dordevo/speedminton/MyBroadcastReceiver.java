/*
 * Turns system screen and home-key broadcasts into calls on one ScreenStateListener. startObserver
 * stores the listener and registers this receiver, through the context given at construction, for
 * four actions. onReceive maps each matching action to one listener method. endObserver
 * unregisters the receiver. Call startObserver before any broadcast can arrive, because onReceive
 * calls the listener without checking it, and call endObserver only after registration, since
 * Android throws IllegalArgumentException for a receiver that is not registered.
 */
package com.dordevo.speedminton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * The same context must register and unregister this receiver; Android pairs the two calls per
     * context.
     */
    private Context mContext;

    /**
     * Set only by startObserver; onReceive assumes it has been set.
     */
    private ScreenStateListener mScreenStateListener;

    public MyBroadcastReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            mScreenStateListener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            mScreenStateListener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            mScreenStateListener.onUserPresent();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                && "homekey".equals(intent.getStringExtra("reason"))) {
            // ACTION_CLOSE_SYSTEM_DIALOGS also arrives for other reasons, such as "recentapps".
            // Only the reason extra "homekey" counts as a home press; every other reason falls
            // through and calls nothing.
            mScreenStateListener.onHomePressed();
        }
    }

    public void startObserver(ScreenStateListener listener) {
        mScreenStateListener = listener;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered without a handler, so onReceive, and with it every listener method, runs on
        // the main thread.
        mContext.registerReceiver(this, filter);
    }

    public void endObserver() {
        mContext.unregisterReceiver(this);
    }

    /**
     * The four callbacks onReceive can make, one per handled action.
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();

        void onHomePressed();
    }
}
