// Stand-in for the XLX voice-read ad SDK's com.xlx.speech.voicereadsdk.entrance.VoiceAdListener.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int errCode);

    void onAdClose();

    /** The app names the reward for the coins the ad offers. */
    AdReward getRewardInfo(float coin, AdReward reward, int delayTime);

    void onRewardVerify(String tagId, float coin, int delayTime);
}
