// Stand-in for the ad SDK's reward video: the full-screen video stand-in, which grants the slot's
// reward once the video has played to its end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends TTFullScreenVideoAd {

    public interface RewardAdInteractionListener extends FullScreenVideoAdInteractionListener {
        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        showFullScreenVideoAd(activity);
    }

    @Override
    void onPlayed() {
        super.onPlayed();
        ((RewardAdInteractionListener) listener).onRewardVerify(true, slot.rewardAmount, slot.rewardName);
    }
}
