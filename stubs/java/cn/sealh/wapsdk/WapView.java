// Stand-in for the Wap content SDK's cn.sealh.wapsdk.WapView: the content page (the placeholder view);
// after a short read it reports the reward.
package cn.sealh.wapsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sealh.wapsdk.listener.WapRewardListener;
import cn.sealh.wapsdk.listener.WapStatusListener;

public class WapView extends FrameLayout {
    static final long READ_MILLIS = 1000;

    private final WapRewardListener rewardListener;
    private final WapStatusListener statusListener;
    private boolean destroyed;
    private boolean rewarded;

    public WapView(Activity activity, String userId, String placementId, WapRewardListener rewardListener, WapStatusListener statusListener) {
        super(activity);
        this.rewardListener = rewardListener;
        this.statusListener = statusListener;
    }

    public void requestData() {
        if (!WapManager.initialized()) {
            if (statusListener != null) {
                WapManager.MAIN.post(statusListener::loadDataError);
            }
            return;
        }
        TextView v = new TextView(getContext());
        v.setText("AD");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        removeAllViews();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusListener != null) {
            statusListener.onTitleChanged("AD");
        }
        WapManager.MAIN.postDelayed(() -> {
            if (!destroyed && !rewarded && rewardListener != null) {
                rewarded = true;
                rewardListener.onSuccess();
            }
        }, READ_MILLIS);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The page has no history of its own to go back through. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }
}
