// Stand-in for OPPO's ad SDK manager: it only records which application initialised it.
package com.oppo.mobad.api;

import android.content.Context;

public class MobAdManager {

    private static final MobAdManager instance = new MobAdManager();

    private Context context;

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams initParams) {
        this.context = context.getApplicationContext();
    }

    public boolean isInitialised(Context context) {
        return this.context == context.getApplicationContext();
    }
}
