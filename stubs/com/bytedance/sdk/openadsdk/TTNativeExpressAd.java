// Stand-in for the ad SDK's template ad: render() makes a placeholder view of the slot's express size,
// whose close control opens the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class TTNativeExpressAd {
    private static final String[] DISLIKE_REASONS = {"Not interested", "Seen too often", "Poor quality"};

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /** Every ad here is a download ad; no download runs, so its listener is never called. */
    public int getInteractionType() {
        return 4;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Rendering in this stub always succeeds and calls onRenderSuccess before returning, and never
     * calls onAdShow or onAdClicked; the SDK renders asynchronously and may call onRenderFail.
     */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        View view = TTAdNative.placeholder(context, 0xFFBBDEFB, "Close", v -> showDislike());
        view.setMinimumWidth((int) (slot.expressWidth * density));
        view.setMinimumHeight((int) (slot.expressHeight * density));
        Log.i("TTAdSdk", "rendered " + slot.expressWidth + "x" + slot.expressHeight + " dp");
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    private void showDislike() {
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_REASONS, (dialog, which) -> dislikeCallback.onSelected(which, DISLIKE_REASONS[which]))
                .setOnCancelListener(dialog -> dislikeCallback.onCancel())
                .show();
    }
}
