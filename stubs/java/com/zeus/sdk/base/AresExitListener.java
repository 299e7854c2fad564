// Stand-in for the sign-in and billing SDK's exit listener.
package com.zeus.sdk.base;

public interface AresExitListener {

    void onGameExit();
}
