// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsDrawAd: a full-screen feed video ad (the
// placeholder view), shown when it is attached; its "video" starts then and ends after a moment.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View v = Placeholder.view(context);
        v.setOnClickListener(x -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                    Placeholder.postDelayed(() -> listener.onVideoPlayEnd(), Placeholder.PLAY_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return v;
    }
}
