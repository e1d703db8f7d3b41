// Stand-in helper for the Tencent GDT (com.qq.e) ad SDK stand-ins: the placeholder
// ad they serve (adstub.PlaceholderAd) with this SDK's slot check and error code.
package com.qq.e.comm.util;

public final class Placeholder extends adstub.PlaceholderAd {
    /** The SDK's error for a code id that names no slot of the app. */
    public static final int ERROR_UNKNOWN_SLOT = 6000;
    public static final String MSG_UNKNOWN_SLOT = "placement id is invalid";

    private Placeholder() {
    }

    /** A slot id is a placement id of digits, as the platform hands them out. */
    public static boolean knownSlot(String codeId) {
        return codeId != null && codeId.matches("\\d{3,}");
    }
}
