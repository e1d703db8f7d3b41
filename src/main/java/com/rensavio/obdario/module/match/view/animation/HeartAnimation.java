/*
 * Wraps the same heart layout used by FriendlyChatAnimation. When animationSendHeart is called, it
 * plays a frame animation defined in a drawable resource on that layout's image.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.module.match.R;

public class HeartAnimation extends RelativeLayout {
    
    private ImageView imageHeart2;
    private View mRootView;
    private AnimationDrawable animationDrawable;

    public HeartAnimation(Context context) {
        this(context, null);
    }

    public HeartAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mRootView = LayoutInflater.from(context).inflate(R.layout.match_view_animation_heart, HeartAnimation.this, true);
        imageHeart2 = (ImageView) mRootView.findViewById(R.id.imageHeart);
    }

    public ImageView getImageHeart(){
        return imageHeart2;
    }

    /**
     * The drawable is set as the image source rather than the background. The cast requires
     * match_frame_animation_heart to inflate as an AnimationDrawable; otherwise a
     * ClassCastException is thrown.
     */
    public void animationSendHeart(){
        imageHeart2.setImageResource(R.drawable.match_frame_animation_heart);
        animationDrawable = (AnimationDrawable) imageHeart2.getDrawable();
        animationDrawable.start();
    }

}
