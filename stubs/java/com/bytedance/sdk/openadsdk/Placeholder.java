// Stand-in helper for the Pangle (CSJ, com.bytedance.sdk.openadsdk) ad SDK stand-ins: the placeholder
// ad they serve (adstub.PlaceholderAd) with this SDK's slot check and error code.
package com.bytedance.sdk.openadsdk;

final class Placeholder extends adstub.PlaceholderAd {
    /** The SDK's error for a code id that names no slot of the app. */
    static final int ERROR_UNKNOWN_SLOT = 40006;
    static final String MSG_UNKNOWN_SLOT = "code id is invalid";

    private Placeholder() {
    }

    /** A slot id is a code id of digits, as the platform hands them out. */
    static boolean knownSlot(String codeId) {
        return codeId != null && codeId.matches("\\d{3,}");
    }
}
