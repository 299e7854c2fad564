// Stand-in for the sign-in and billing SDK's inner tools: a tip is a toast.
package com.zeus.sdk.tools;

import android.widget.Toast;

import com.zeus.sdk.AresSDK;

public class InnerTools {

    public static void tip(String text) {
        Toast.makeText(AresSDK.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
