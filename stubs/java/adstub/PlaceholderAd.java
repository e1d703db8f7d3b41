// Shared by the ad SDK stand-ins (GDT, Pangle, Kuaishou, Baidu, Sigmob, Mintegral): the placeholder ad they
// serve (a plain coloured view with "AD" on it) and the main-thread posts. Each SDK's Placeholder adds its
// own slot check and error code.
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlaceholderAd {
    /** How long the placeholder "video" plays before it completes. */
    public static final long PLAY_MILLIS = 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected PlaceholderAd() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long millis) {
        MAIN.postDelayed(r, millis);
    }

    /** The ad's view: a coloured block with the word "AD". */
    public static View view(Context context) {
        TextView v = new TextView(context);
        v.setText("AD");
        v.setTextColor(Color.WHITE);
        v.setTextSize(24);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /** Shows the ad's view full screen over the activity; null when the activity is gone. */
    public static Dialog showFullScreen(Activity activity, View.OnClickListener onClick) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View v = view(activity);
        v.setOnClickListener(onClick);
        d.setContentView(v);
        d.setCancelable(false);
        d.show();
        return d;
    }
}
