// Stand-in helper for the Baidu (com.baidu.mobads.sdk.api) ad SDK stand-ins: the placeholder
// ad they serve (adstub.PlaceholderAd) with this SDK's slot check and error code.
package com.baidu.mobads.sdk.api;

final class Placeholder extends adstub.PlaceholderAd {
    /** The SDK's error for a code id that names no slot of the app. */
    static final int ERROR_UNKNOWN_SLOT = 107000;
    static final String MSG_UNKNOWN_SLOT = "ad place id is invalid";

    private Placeholder() {
    }

    /** A slot id is an ad place id of digits, as the platform hands them out. */
    static boolean knownSlot(String codeId) {
        return codeId != null && codeId.matches("\\d{3,}");
    }
}
