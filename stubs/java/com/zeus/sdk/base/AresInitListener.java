// Stand-in for the sign-in and billing SDK's init listener.
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {

    void onInitResult(int retCode, String msg);

    void onLoginResult(int retCode, AresToken token);

    void onPayResult(int retCode, String msg);

    void onSwitchAccount(AresToken token);

    void onLogout();
}
