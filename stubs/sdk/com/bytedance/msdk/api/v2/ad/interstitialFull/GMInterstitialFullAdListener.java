// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {

    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError adError);

    void onInterstitialFullClick();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();

    void onInterstitialFullClosed();

    void onRewardVerify(RewardItem rewardItem);

    void onAdLeftApplication();

    void onAdOpened();
}
