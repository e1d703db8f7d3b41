/*
 * Plays a heart frame animation assembled at run time from drawable resources found by name, or
 * shows a static heart image downloaded from a URL. startAnimationByType builds a new
 * AnimationDrawable from a type string through initAnimation and the initDrawableFrame overloads.
 * It installs that drawable as the ImageView background and starts it. updateView instead replaces
 * the background with the downloaded bitmap, so whichever path runs last decides what is shown.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.module.match.R;

public class FriendlyChatAnimation extends RelativeLayout {
    
    public static final String TAG = "FriendlyChatAnimation";

    private ImageView imageView;
    private View mRootView;
    private AnimationDrawable animationDrawable;
    /**
     * Frame rate in frames per second. With this value every frame lasts 1000 / 25 = 40 ms.
     */
    private int duration = 25;
    private Context mContext;

    public FriendlyChatAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FriendlyChatAnimation(Context context) {
        this(context, null);
    }

    public FriendlyChatAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context){
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.match_view_animation_heart, this, true);
        imageView = (ImageView) mRootView.findViewById(R.id.imageHeart);
    }


    /**
     * Each initDrawableFrame call appends frames to a fresh AnimationDrawable, so repeated calls
     * replay the range. For "2", frames 0-20 of set 1 are added twice, giving 42 frames or 1680
     * ms. For "4", frames 0-34 are added, then 14-34 twice, giving 35 + 21 + 21 = 77 frames. "1"
     * and unknown types add no frames.
     */
    private void initAnimation(String type){
        animationDrawable = new AnimationDrawable();
        switch (type){
            case "2":
                RensaVioLog.d(TAG, "动画", "TYPE_02 type=1，动画");
                initDrawableFrame(21, 1);
                initDrawableFrame(21, 1);
                break;
            case "3":
                RensaVioLog.d(TAG, "动画=========", "TYPE_03 type=2，动画");
                initDrawableFrame(39, 2);
                initDrawableFrame(39, 2);
                break;
            case "4":
                RensaVioLog.d(TAG, "动画", "TYPE_04 type=3，动画");
                initDrawableFrame(0, 35, 3);
                initDrawableFrame(14, 35, 3);
                initDrawableFrame(14, 35, 3);
                break;
            case "5":
                RensaVioLog.d(TAG, "动画", "TYPE_05 type=4，动画");
                initDrawableFrame(0, 32, 4);
                initDrawableFrame(11, 32, 4);
                initDrawableFrame(11, 32, 4);
                break;
            case "6":
                RensaVioLog.d(TAG, "动画", "TYPE_06 type=5，动画");
                initDrawableFrame(69, 5);
                break;
            case "7":
                RensaVioLog.d(TAG, "动画", "TYPE_07 type=6，动画");
                initDrawableFrame(69, 6);
                break;
            case "8":
                RensaVioLog.d(TAG, "动画", "TYPE_08 type=7，动画");
                initDrawableFrame(99, 7);
                break;
            case "9":
                RensaVioLog.d(TAG, "动画", "TYPE_09 type=7，动画");
                initDrawableFrame(99, 7);
                break;
            case "1":
            default:
                break;
        }
        // Plays once and then stays on the last frame. Installing it as the background replaces
        // any static image set by updateView.
        animationDrawable.setOneShot(true);
        imageView.setBackground(animationDrawable);
    }

    /**
     * getIdentifier returns 0 when no drawable with that name exists in the app package.
     */
    private int getResourceDrawable(String name){
        RensaVioLog.d(TAG, "name:" + name);
        return getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    private void initDrawableFrame(int size, int type){
        initDrawableFrame(0, size, type);
    }

    // 帧图片资源名形如 match_chat_0{type}_{五位帧序号}
    private void initDrawableFrame(int start, int size, int type){
        // start is inclusive and size exclusive, so (14, 35) yields indices 14-34. The padding
        // maps 7 to 00007, 42 to 00042 and 100 to 00100; an index of 1000 or more would get six
        // digits.
        for (int index = start; index < size; index++){
            int id = 0;
            String index2 = String.valueOf(index);
            if (index >= 100){
                id = getResourceDrawable("match_chat_0" + type + "_00" + index2);
            } else if (index >= 10) {
                id = getResourceDrawable("match_chat_0" + type + "_000" + index2);
            } else {
                id = getResourceDrawable("match_chat_0" + type + "_0000" + index2);
            }
            try {
                // A name that is not found gives id 0, whose lookup throws and is caught. That
                // frame is skipped, so the sequence just gets shorter.
                Drawable drawable = getResources().getDrawable(id);
                if (drawable != null){
                    float duration2 = size;
                    // size cancels out: (size / 25) * 1000 / size = 40 ms for any size. For
                    // example, 21 / 25 * 1000 / 21 = 40.
                    float durationLast = duration2 / duration * 1000 / duration2;
                    animationDrawable.addFrame(drawable, (int) durationLast);
                }
            } catch (Exception e){

            }
        }
    }

    /**
     * 动态加载图片
     * @param type
     */
    public void startAnimationByType(String type){
        initAnimation(type);
        // start() returns at once and frames advance through scheduled callbacks. The log line
        // below therefore runs before playback ends.
        animationDrawable.start();
        RensaVioLog.d(TAG, "动画=========", "播放完毕");
    }

    /**
     * 显示静态图片
     * @param url
     */
    public void updateView(String url){
        RensaVioLog.d(TAG, "显示静态的图片：" + url);
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(url, new IRensaVioImageDownloadListener<Bitmap>() {
            @Override
            public void onResourceReady(String url, Bitmap bitmap, View view) {
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                imageView.setBackground(drawable);
            }
            @Override
            public void onLoadingFailed(String url, View view) {
                RensaVioLog.d(TAG, "图片下载失败,imageUri:" + url);
                // On failure, falls back to frame 00000 of set 1 from the app's own resources.
                Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.match_chat_01_00000));
                imageView.setBackground(drawable);
            }
        });
    }

}
