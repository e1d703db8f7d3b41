// Stand-in for the XLX voice-read ad SDK's com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float coin, int readNum, int surplusReadNum);

    void onAdLoadError(int code, String reason);
}
