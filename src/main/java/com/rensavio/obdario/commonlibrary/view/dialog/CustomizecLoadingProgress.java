/*
 * Shows a loading dialog in the common_loading_dialog style: an animated image with an optional
 * message. The constructor inflates the layout, attaches the animation and sizes the window to 131
 * by 97 dp. The show variants set the text, restart the animation and display the dialog. The two
 * layout methods resize the window later and read resources through the global
 * RensaVioConfig.mContext, so that global must be set first.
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

public class CustomizecLoadingProgress extends Dialog {
    private ImageView imageView;
    private Animation hyperspaceJumpAnimation;
    private Context mContext;

    Window window;
    private TextView textView;

    public CustomizecLoadingProgress(Context context) {
        super(context,R.style.common_loading_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.common_wait_dialog, null);

        imageView = (ImageView) dialogView.findViewById(R.id.wait_img);
        textView = (TextView) dialogView.findViewById(R.id.wait_text);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.common_wait_animation);
        // Attached once; each show restarts it through resetAnimation.
        imageView.setAnimation(hyperspaceJumpAnimation);


        setCancelable(true);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DisplayUtils
                .dpToPx(context, 131), DisplayUtils.dpToPx(context, 97));
        mContext= RensaVioConfig.mContext;

    }

    private void resetAnimation() {
        if(hyperspaceJumpAnimation!=null){
            // Rewinding before start makes every show run the animation from its first frame.
            hyperspaceJumpAnimation.reset();
            hyperspaceJumpAnimation.start();
        }
    }



    public void show(String msg) {


        // Leaves cancelability and text visibility unchanged, so the text remains hidden after
        // setSmallLayout.
        textView.setText(msg);
        resetAnimation();
        super.show();
    }

    public void show(String msg, boolean canCancel) {
        setCancelable(canCancel);

        textView.setText(msg);
        // Forces the text visible, undoing setSmallLayout.
        textView.setVisibility(View.VISIBLE);
        resetAnimation();
        super.show();
    }
    public void showFinish(String msg, Drawable drawable) {
        textView.setText(msg);
        // Sets the drawable behind the image, leaving its source as it is.
        imageView.setBackgroundDrawable(drawable);
        resetAnimation();
        super.show();
    }
    public void setSmallLayout() {
        // Hides the text and shrinks the window to an 80 dp square.
        textView.setVisibility(View.GONE);
        window.setGravity(Gravity.CENTER);
        window.setLayout(DisplayUtils
                .dpToPx(mContext, 80), DisplayUtils.dpToPx(mContext, 80));
    }
    public void setLayout() {
        textView.setVisibility(View.VISIBLE);
        // Restores the default loading text and a 131 by 99 dp size.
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
