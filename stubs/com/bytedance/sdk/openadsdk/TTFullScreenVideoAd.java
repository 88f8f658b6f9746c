// Stand-in for the ad SDK's full-screen video: a Dialog on the given activity whose video "plays" for
// VIDEO_MS on the main looper; its skip control ends it early.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    /**
     * Every video here lasts 15 s; in the SDK the length follows the served video.
     */
    private static final long VIDEO_MS = 15000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    final AdSlot slot;
    FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    /**
     * Always 0 in this stub; the SDK reports the loaded ad's type.
     */
    public int getFullVideoAdType() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable played = this::onPlayed;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(TTAdNative.placeholder(activity, 0xFF37474F, "Skip", v -> {
            if (handler.hasCallbacks(played)) {
                listener.onSkippedVideo();
            }
            dialog.dismiss();
        }));
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(played);
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        handler.postDelayed(played, VIDEO_MS);
    }

    void onPlayed() {
        listener.onVideoComplete();
    }
}
