// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): LottieLoader, the page of
// the login splash banner: a lottie animation (the view with id "lottieImage"; the app's
// commonlibrary LottieImageView when present, else a plain LottieAnimationView) over a large and a small line
// of text, filled from a SplashModel. The animation is only loaded here; the screen plays it when its page is
// selected.
package com.youth.banner.loader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.youth.banner.model.SplashModel;

public class LottieLoader implements ImageLoaderInterface<View> {
    private static final String LOTTIE_VIEW_CLASS = "com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView";

    @Override
    public View createImageView(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);

        LottieAnimationView lottie = newLottieView(context);
        int id = context.getResources().getIdentifier("lottieImage", "id", context.getPackageName());
        lottie.setId(id != 0 ? id : View.generateViewId());
        lottie.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                // a missing or broken animation leaves the page without it
            }
        });
        page.addView(lottie, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView large = new TextView(context);
        large.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        large.setTypeface(Typeface.DEFAULT_BOLD);
        large.setTextColor(Color.parseColor("#1A1A1A"));
        large.setGravity(Gravity.CENTER);
        page.addView(large, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView small = new TextView(context);
        small.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        small.setTextColor(Color.parseColor("#999999"));
        small.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        smallParams.topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        smallParams.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        page.addView(small, smallParams);
        return page;
    }

    private static LottieAnimationView newLottieView(Context context) {
        try {
            Class<?> c = Class.forName(LOTTIE_VIEW_CLASS);
            if (LottieAnimationView.class.isAssignableFrom(c)) {
                return (LottieAnimationView) c.getConstructor(Context.class).newInstance(context);
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // not in this build: a plain lottie view does the same job
        }
        return new LottieAnimationView(context);
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        if (!(path instanceof SplashModel) || !(imageView instanceof LinearLayout)) {
            return;
        }
        SplashModel model = (SplashModel) path;
        LinearLayout page = (LinearLayout) imageView;
        LottieAnimationView lottie = (LottieAnimationView) page.getChildAt(0);
        if (model.lottieUrl != null && !model.lottieUrl.isEmpty()) {
            lottie.setAnimation(model.lottieUrl);
        }
        ((TextView) page.getChildAt(1)).setText(model.textLarge);
        ((TextView) page.getChildAt(2)).setText(model.textSmall);
    }
}
