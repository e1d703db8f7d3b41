// Stand-in helper for the Kuaishou (com.kwad.sdk.api) ad SDK stand-ins: the placeholder
// ad they serve (adstub.PlaceholderAd) with this SDK's slot check and error code.
package com.kwad.sdk.api;

final class Placeholder extends adstub.PlaceholderAd {
    /** The SDK's error for a code id that names no slot of the app. */
    static final int ERROR_UNKNOWN_SLOT = 40003;
    static final String MSG_UNKNOWN_SLOT = "pos id is invalid";

    private Placeholder() {
    }

    /** A slot is a positive pos id, as the platform hands them out. */
    static boolean knownSlot(long posId) {
        return posId > 0;
    }
}
