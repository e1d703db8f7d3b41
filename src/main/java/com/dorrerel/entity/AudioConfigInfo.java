package com.dorrerel.entity;

import java.io.Serializable;

/**
 * 服务器下发的语音适配参数（gkconfig.php 的 adapter），p1..p20 依次对应 AudioConfig 的各项；
 * 没有下发的项为 -1，即 AudioConfig 保留原值。
 */
public class AudioConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int p1 = -1; // 录音采样率
    private int p2 = -1; // 播放采样率
    private int p3 = -1; // 外放 AudioMode
    private int p4 = -1; // 外放路由
    private int p5 = -1; // 外放回声消除
    private int p6 = -1; // 外放回声消除尾长
    private int p7 = -1; // 外放播放AGC
    private int p8 = -1; // 外放录音AGC
    private float p9 = -1; // 外放播放增益
    private float p10 = -1; // 外放录音增益
    private int p11 = -1; // 听筒 AudioMode
    private int p12 = -1; // 听筒路由
    private int p13 = -1; // 听筒回声消除
    private int p14 = -1; // 听筒回声消除尾长
    private int p15 = -1; // 听筒播放AGC
    private int p16 = -1; // 听筒录音AGC
    private float p17 = -1; // 听筒播放增益
    private float p18 = -1; // 听筒录音增益
    private int p19 = -1; // 外放播放流类型
    private int p20 = -1; // 听筒播放流类型

    public int getP1() {
        return p1;
    }

    public int getP2() {
        return p2;
    }

    public int getP3() {
        return p3;
    }

    public int getP4() {
        return p4;
    }

    public int getP5() {
        return p5;
    }

    public int getP6() {
        return p6;
    }

    public int getP7() {
        return p7;
    }

    public int getP8() {
        return p8;
    }

    public float getP9() {
        return p9;
    }

    public float getP10() {
        return p10;
    }

    public int getP11() {
        return p11;
    }

    public int getP12() {
        return p12;
    }

    public int getP13() {
        return p13;
    }

    public int getP14() {
        return p14;
    }

    public int getP15() {
        return p15;
    }

    public int getP16() {
        return p16;
    }

    public float getP17() {
        return p17;
    }

    public float getP18() {
        return p18;
    }

    public int getP19() {
        return p19;
    }

    public int getP20() {
        return p20;
    }
}
