// Stand-in for the ad SDK's entry point (the ad service is not here): ads come from TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
