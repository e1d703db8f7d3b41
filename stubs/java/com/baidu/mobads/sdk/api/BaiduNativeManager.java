// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.BaiduNativeManager: loads placeholder native
// ads for a known ad place.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    private String appSid;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener l) {
        final boolean known = Placeholder.knownSlot(adPlaceId);
        Placeholder.post(() -> {
            if (l == null) {
                return;
            }
            if (!known) {
                l.onNoAd(Placeholder.ERROR_UNKNOWN_SLOT, Placeholder.MSG_UNKNOWN_SLOT);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse());
            l.onNativeLoad(ads);
        });
    }
}
