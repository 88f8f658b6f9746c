// Stand-in for the ad SDK's dislike callback; TTNativeExpressAd shows the dialog.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
