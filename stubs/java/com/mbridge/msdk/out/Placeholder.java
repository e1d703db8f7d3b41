// Stand-in helper for the Mintegral (com.mbridge.msdk) ad SDK stand-ins: the placeholder
// ad they serve (adstub.PlaceholderAd) with this SDK's slot check and error code.
package com.mbridge.msdk.out;

public final class Placeholder extends adstub.PlaceholderAd {
    /** The SDK's error for a code id that names no slot of the app. */
    public static final int ERROR_UNKNOWN_SLOT = 10602;
    public static final String MSG_UNKNOWN_SLOT = "unit id is invalid";

    private Placeholder() {
    }

    /** A slot is a placement id and a unit id, both digits, as the platform hands them out. */
    public static boolean knownSlot(String placementId, String unitId) {
        return placementId != null && placementId.matches("\\d{3,}") && unitId != null && unitId.matches("\\d{3,}");
    }
}
