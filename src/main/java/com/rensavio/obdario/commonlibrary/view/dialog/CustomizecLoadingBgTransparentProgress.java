/*
 * Shows a loading dialog with a transparent window background: an animated image with an optional
 * message. The constructor inflates the layout, attaches the animation and sizes the window to 131
 * by 97 dp. Each show variant sets the text, restarts the animation and displays the dialog.
 * setSmallLayout and setLayout resize the window afterwards, using the global
 * RensaVioConfig.mContext rather than the constructor's context, so that global must be set before
 * they are called.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;

public class CustomizecLoadingBgTransparentProgress extends Dialog {
    private ImageView imageView;
    private Animation hyperspaceJumpAnimation;
    private Context mContext;

    Window window;
    private TextView textView;

    public CustomizecLoadingBgTransparentProgress(Context context) {

        super(context, R.style.common_loading_dialog_bg_transparent);
        // Set before the content, which overrides the window background from the theme.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.common_wait_dialog_bg_transparent, null);

        imageView = (ImageView) dialogView.findViewById(R.id.wait_img);
        textView = (TextView) dialogView.findViewById(R.id.wait_text);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.common_wait_animation);
        // Attached once here; resetAnimation restarts it on each show.
        imageView.setAnimation(hyperspaceJumpAnimation);


        setCancelable(true);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DisplayUtils
                .dpToPx(context, 131), DisplayUtils.dpToPx(context, 97));
        mContext = RensaVioConfig.mContext;

    }

    private void resetAnimation() {
        if (hyperspaceJumpAnimation != null) {
            hyperspaceJumpAnimation.reset();
            // reset rewinds the animation, so each show starts it from the beginning instead of
            // resuming it.
            hyperspaceJumpAnimation.start();
        }
    }


    public void show(String msg) {


        // Leaves cancelability and text visibility as they are, so after setSmallLayout the text
        // stays hidden.
        textView.setText(msg);
        resetAnimation();
        super.show();
    }

    public void show(String msg, boolean canCancel) {
        setCancelable(canCancel);

        textView.setText(msg);
        // Makes the text visible again, undoing any earlier setSmallLayout.
        textView.setVisibility(View.VISIBLE);
        resetAnimation();
        super.show();
    }

    public void showFinish(String msg, Drawable drawable) {
        textView.setText(msg);
        // Changes the image's background, not its source.
        imageView.setBackgroundDrawable(drawable);
        resetAnimation();
        super.show();
    }

    public void setSmallLayout() {
        // Hides the message and shrinks the window to an 80 dp square.
        textView.setVisibility(View.GONE);
        window.setGravity(Gravity.CENTER);
        window.setLayout(DisplayUtils
                .dpToPx(mContext, 80), DisplayUtils.dpToPx(mContext, 80));
    }

    public void setLayout() {
        textView.setVisibility(View.VISIBLE);
        // Restores the default loading string and a 131 by 99 dp size, two dp taller than the
        // constructor's.
        textView.setText(mContext.getResources().getString(R.string.common_loading));
        window.setGravity(Gravity.CENTER);
        window.setLayout(DisplayUtils
                .dpToPx(mContext, 131), DisplayUtils.dpToPx(mContext, 99));
    }

    public void showLoading() {
        resetAnimation();
        super.show();
    }

}
