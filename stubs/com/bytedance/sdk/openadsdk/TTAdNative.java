// Stand-in for the ad SDK's loader (the ad service is not here): every load answers at once on the
// caller's thread, with placeholder ads, or with an error (splash: a timeout) when no network is connected.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int NO_NETWORK = -2;
    private static final String NO_NETWORK_MESSAGE = "no connected network";

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * All three express loads give the same kind of ad in this stub; the SDK requests banner,
     * interaction and feed templates separately.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        if (!online()) {
            listener.onError(NO_NETWORK, NO_NETWORK_MESSAGE);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!online()) {
            listener.onError(NO_NETWORK, NO_NETWORK_MESSAGE);
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
        listener.onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!online()) {
            listener.onError(NO_NETWORK, NO_NETWORK_MESSAGE);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    /**
     * timeoutMs is ignored in this stub, and offline it calls onTimeout at once; the SDK waits up
     * to timeoutMs for the splash before timing out.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        if (!online()) {
            listener.onTimeout();
            return;
        }
        listener.onSplashAdLoad(new TTSplashAd(context));
    }

    private boolean online() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The ads' placeholder: a panel in the ad's colour with one labelled control at its top right. */
    static FrameLayout placeholder(Context context, int color, String control, View.OnClickListener onControl) {
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(color);
        Button button = new Button(context);
        button.setText(control);
        button.setOnClickListener(onControl);
        panel.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return panel;
    }
}
