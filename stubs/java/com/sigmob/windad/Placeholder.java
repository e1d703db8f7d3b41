// Stand-in helper for the Sigmob (com.sigmob.windad) ad SDK stand-ins: the placeholder
// ad they serve (adstub.PlaceholderAd) with this SDK's slot check and error code.
package com.sigmob.windad;

public final class Placeholder extends adstub.PlaceholderAd {
    /** The SDK's error for a code id that names no slot of the app. */
    public static final int ERROR_UNKNOWN_SLOT = 600100;
    public static final String MSG_UNKNOWN_SLOT = "placement id is invalid";

    private Placeholder() {
    }

    /** A slot id is a placement id the platform handed out: letters and digits. */
    public static boolean knownSlot(String codeId) {
        return codeId != null && codeId.matches("[0-9a-zA-Z]{3,}");
    }
}
