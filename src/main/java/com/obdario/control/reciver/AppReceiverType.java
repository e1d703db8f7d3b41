package com.obdario.control.reciver;

/**
 * 接受服务广播
 */
public enum AppReceiverType {
    NONE(-1),
    ART1(1),
    ART2(2),
    ART3(3),
    ART4(4),

    ART100(100),
    ART101(101),
    ART102(102),
    ART103(103),
    ART104(104),
    ART105(105),

    ART200(200),
    ART202(202),
    ART203(203),

    ART207(207),
    ART208(208),
    ART209(209),
    ART210(210),
    ART211(211),
    ART212(212),
    ART213(213);

    private int code = -1;

    AppReceiverType(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans all values. Codes have gaps, so the ordinal cannot stand in for the code. Unknown
     * codes give NONE, never null.
     */
    public static AppReceiverType valueOfDefault(int _code) {
        AppReceiverType[] items = AppReceiverType.values();
        for (AppReceiverType item : items) {
            if (item.getCode() == _code)
                return item;
        }
        return AppReceiverType.NONE;
    }
}
