/*
 * Mutable holder of audio processing settings: echo cancellation, automatic gain, noise
 * suppression, AI noise suppression, mixing, codec bitrate and Bluetooth profile, each read and
 * written through its own getter and setter.
 */
package com.netease.lava.api.model;

public class RTCAudioSDKAPIConfig{

    /**
     * 音频行为参数
     * 回声消除
     */
    private boolean enableAEC = true;
    /**
     * 音频行为参数
     * 自动音量补偿
     */
    private boolean enableAGC = true;
    /**
     * 音频行为参数
     * 降噪开关
     */
    private boolean enableNS = true;


    /***
     * 是否打开AI降噪算法开关，默认关闭。
     */
    private boolean aiNSEnable = false;
    /**
     * 是否混音，默认关闭。
     */
    private boolean isAudioMix = false;

    /**
     * 设置音频编解码码率
     * -1 不设置采用默认的码率
     */
    private int audioCodecBitrate = -1;
    /**
     * 设置蓝牙模式
     * 设置开启蓝牙耳机后使用的模式
     */
     private int bluetoothProfile = -1;

    /**
     * Package-private, so only code in com.netease.lava.api.model can call it; it sets AEC, AGC
     * and NS to true, AI noise suppression to false, and bitrate and Bluetooth profile to -1,
     * matching their field initializers.
     */
    void reset(){
        this.enableAEC = true;
        this.enableAGC = true;
        this.enableNS = true;
        this.aiNSEnable = false;
        this.audioCodecBitrate = -1;
        this.bluetoothProfile = -1;

    }

    public boolean isEnableAEC() {
        return enableAEC;
    }

    public boolean isEnableAGC() {
        return enableAGC;
    }

    public boolean isEnableNS() {
        return enableNS;
    }

    public boolean isAiNSEnable() {
        return aiNSEnable;
    }

    public boolean isAudioMix() {
        return isAudioMix;
    }

    public int getAudioCodecBitrate() {
        return audioCodecBitrate;
    }

    public int getBluetoothProfile() {
        return bluetoothProfile;
    }

    public void setEnableAEC(boolean enableAEC) {
        this.enableAEC = enableAEC;
    }

    public void setEnableAGC(boolean enableAGC) {
        this.enableAGC = enableAGC;
    }

    public void setEnableNS(boolean enableNS) {
        this.enableNS = enableNS;
    }

    public void setAiNSEnable(boolean aiNSEnable) {
        this.aiNSEnable = aiNSEnable;
    }

    public void setAudioMix(boolean audioMix) {
        isAudioMix = audioMix;
    }

    /**
     * Stored as given with no range check; passing -1 returns to the default-bitrate behaviour.
     */
    public void setAudioCodecBitrate(int audioCodecBitrate) {
        this.audioCodecBitrate = audioCodecBitrate;
    }
    /**
     * Stored as given with no check; -1 is both the initial value and the value reset() restores.
     */
    public void setBluetoothProfile(int bluetoothProfile) {
        this.bluetoothProfile = bluetoothProfile;
    }


}
