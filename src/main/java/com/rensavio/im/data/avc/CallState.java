/*
 * Gives int codes for call stages and outcomes. The codes are all distinct but not contiguous: 2
 * is skipped, and others jump to 101, 607, 619, 622 and 630. Code must therefore test exact values
 * rather than ranges.
 */
package com.rensavio.im.data.avc;

public final class CallState {
    public static final int AV_CALL_OUT = 1;
    public static final int AV_OFF_LINE = 3;
    public static final int AV_CALL_IN_ERROR = 4;
    public static final int AV_CALL_BUSY = 5;
    public static final int AV_CALL_REJECT = 6;
    public static final int AV_CALL_RINGING = 7;
    public static final int AUDIO_TIMEOUT = 8;
    public static final int AV_SESSION_OK = 9;
    public static final int AV_HANGUP = 10;
    public static final int AV_CALL_ERROR = 11;
    public static final int AV_CALL_CONNECTING = 101;
    public static final int AV_BLAK = 607;
    /**
     * ObdarioAVCData.reset puts its code back to this value.
     */
    public static final int INVALID = -1;
    public static final int CALL_START = 0;//呼叫中
    public static final int DICTIONARY = 619;
    //  对方余额不足
    public static final int OPPOSITE_INSUFFICIENT_BALANCE = 630;
//    对方开启勿扰
    public static final int NOTDISTURB = 622;
}
