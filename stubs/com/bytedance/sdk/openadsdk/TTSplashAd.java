// Stand-in for the ad SDK's splash ad: a placeholder view filling its container, with a skip control
// and a countdown on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context, 0xFFFFE082, "Skip", v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getSplashView() {
        return view;
    }

    /**
     * In this stub, setting the listener reports onAdShow and starts the countdown at once; the
     * SDK does so when the splash view is shown.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        listener.onAdShow(view, 0);
        handler.postDelayed(timeOver, COUNTDOWN_MS);
    }
}
