// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.MBNativeHandler: native ads (placeholder
// campaigns) for a known unit, and click / impression reports for the view they are bound to.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    static final String PLACEMENT_ID = "placement_id";
    static final String UNIT_ID = "unit_id";
    /** onLoggingImpression's source type of the platform's own ads. */
    static final int SOURCE_MINTEGRAL = 1;

    private final Map<String, Object> properties;
    private final Context context;
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties == null ? new HashMap<>() : properties;
        this.context = context;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> m = new HashMap<>();
        m.put(PLACEMENT_ID, placementId);
        m.put(UNIT_ID, unitId);
        return m;
    }

    public void addTemplate(NativeListener.Template template) {
        templates.add(template);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String placementId = (String) properties.get(PLACEMENT_ID);
        final String unitId = (String) properties.get(UNIT_ID);
        final String reason = !MBridgeSDK.isInitialized() ? "sdk not initialized"
                : !Placeholder.knownSlot(placementId, unitId) ? Placeholder.MSG_UNKNOWN_SLOT : null;
        Placeholder.post(() -> {
            final NativeListener.NativeAdListener l = listener;
            if (l == null) {
                return;
            }
            if (reason != null) {
                l.onAdLoadError(reason);
                return;
            }
            int n = 1;
            int template = 0;
            if (!templates.isEmpty()) {
                n = Math.max(1, templates.get(0).getAdNum());
                template = templates.get(0).getId();
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                campaigns.add(new Campaign());
            }
            l.onAdLoaded(campaigns, template);
        });
    }

    /** Binds the campaign to the view: it is reported shown now and clicked on a tap. */
    public void registerView(View view, Campaign campaign) {
        final NativeListener.NativeAdListener l = listener;
        if (view == null || l == null) {
            return;
        }
        view.setOnClickListener(v -> l.onAdClick(campaign));
        Placeholder.post(() -> l.onLoggingImpression(SOURCE_MINTEGRAL));
    }
}
