/*
 * Animates a stream of avatars. Each is picked at random from the list given to init and pops up
 * at a random spot inside a square centred on the view, while a smaller central square stays
 * empty. init measures the regions and starts a runnable that reschedules itself. Each run adds
 * one avatar, which scales in over one second, starts fading after 680 ms and removes itself when
 * the fade ends. Detaching from the window stops the loop.
 */
package com.obdario.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.obdario.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 用途：匹配头像流
 */

public class GameMatchAvatarView extends RelativeLayout {
    /**
     * A copy of the URLs passed to init; picks are made with replacement, so the same avatar can
     * appear again.
     */
    private List<String> avatarList = new ArrayList<>();

    private float outerDistance;//外边框和父view的距离；防止头像超出屏幕
    private float innerSize;//内边框；中间没有头像的区域
    private float outerSize;//外边框；可以有头像的显示区域,包含总区域
    private int avatarSize = 0;//头像大小
    private int avatarPadding = 0;//头像padding 为了给头像四周添加白边符合UI
    /**
     * Set by init and cleared on detach; once it is false, runAddAvatar stops scheduling.
     */
    private boolean isShow;

    public GameMatchAvatarView(Context context) {
        this(context, null);
    }

    public GameMatchAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameMatchAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after layout, because outerSize is taken from getWidth(); for example, 1080 px wide
     * at 3x density gives 1080 - 2*15 = 1050. A later call clears current avatars and any pending
     * run and restarts the count. An empty list stops after the clearing.
     */
    public void init(List<String> list) {
        avatarSize = DisplayUtils.dpToPx(getContext(), 60);
        avatarPadding = DisplayUtils.dpToPx(getContext(), 2);
        innerSize = DisplayUtils.dpToPx(getContext(), 110);
        outerDistance = DisplayUtils.dpToPx(getContext(), 5);
        outerSize = getWidth() - (outerDistance * 2);
        avatarList.clear();
        avatarList.addAll(list);
        removeAllViews();
        removeCallbacks(avatarRunnable);
        isShow = true;
        index = 0;//初始化 计数为0
        if (CheckNullUtils.isEmpty(avatarList)) {
            return;
        }
        runAddAvatar();

    }

    /**
     * Counts runs scheduled since the last init; runAddAvatar uses it to choose the delay.
     */
    int index = 0;

    private void runAddAvatar() {
        if (!isShow) {
            return;
        }
        // index is raised before the check, so the first avatar appears 1000 ms after init.
        index++;
        int time = 700;
        //计数小于6 ， 间隔取值为1000 ， 达到6 ， 间隔取值变为700
        if (index < 6) {
            time = 1000;
        }
        postDelayed(avatarRunnable, time);
    }

    /**
     * Adds one avatar and then schedules the next; only isShow or removeCallbacks ends the loop.
     */
    private Runnable avatarRunnable = () -> {
        addAvatar();
        runAddAvatar();
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getHandler() != null) {
            getHandler().removeCallbacks(avatarRunnable);
        }
        // Clearing isShow also keeps a run that is already executing from scheduling another.
        isShow = false;
    }

    /**
     * 添加头像函数
     * 1 添加头像
     * 2 头像缩放动画
     */
    private void addAvatar() {
        if (avatarList.size() == 0) return;
        // An invisible view or ancestor only skips this avatar; the loop goes on scheduling.
        if (!isShown()) {
            return;
        }

        //1 随机取avatarList中的头像URL
        int rd = new Random().nextInt(avatarList.size());
        String url = avatarList.get(rd);

        //2 定点计算排除内边框区域，计算位置x和y
        int[] pos = getRandomXY();

        //3 设置头像AvatarView的位置及大小属性并添加
        RoundImageView imageView = new RoundImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        // The margins set the avatar's top-left corner, so pos is a corner, not the centre.
        layoutParams.setMargins(pos[0], pos[1], 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.isCircle(true);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);

        // The avatar is loaded blurred and circle-cropped. The translucent background is applied
        // only when loading completes, so a failed load leaves just the transparent padding.
        RensaVioImageLoader.getInstance().displayImageFastBlur(getContext(), url, imageView, 25, 0, RensaVioImageLoader.TRANSFORM_CIRCLECROP, 0, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                //设置头像底色 白色50%透明度底色
                imageView.setBackground(getResources().getDrawable(R.drawable.bg_white_50));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        addView(imageView);

        //4 头像缩放动画
        int centerS = avatarSize >> 1;//缩放中心点，头像中心
        // The pivot is the avatar's own centre; at 3x density 60 dp is 180 px, so the pivot is at
        // 90 px.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, centerS, centerS);
        scaleAnimation.setDuration(1000);
        imageView.startAnimation(scaleAnimation);

        //5 头像渐变消失动画
        imageView.postDelayed(() -> {
            // The fade starts 680 ms after the avatar is added, while the 1000 ms scale-in is
            // still running, and replaces it. Each avatar stays about 680 + 480 = 1160 ms before
            // removal.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(480);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeView(imageView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imageView.startAnimation(alphaAnimation);
        }, 680);
    }

    /**
     * 随机取产生随机x和y坐标值
     * 内存消耗较大，不断递归使内存占用增大，计算量尽可能的小
     */
    private int[] getRandomXY() {
        //根据间距计算可以有头像的显示区域
        int beginX = (int) outerDistance;
        // x ranges across the outer square from its left inset; y ranges over a band of the same
        // size centred vertically.
        int endX = (int) (outerDistance + outerSize);
        int beginY = (int) (getHeight() / 2 - outerSize / 2);
        int endY = (int) (getHeight() / 2 + outerSize / 2);
        //根据随机数随机x和y在beginX到endX和beginY到endY之间
        int rdX = new Random().nextInt(endX - beginX) + beginX;
        int rdY = new Random().nextInt(endY - beginY) + beginY;
        // Keeps retrying, one recursion per miss, until the avatar square neither touches the
        // central innerSize square nor sticks out of the outerSize square. Positions in the last
        // avatarSize pixels of each range always fail: with outerSize 1050 and avatarSize 180, any
        // x past beginX + 870 is rejected.
        if (checkIsInner(rdX, rdY)) {//如果随机到了内边框或超出外边框，再执行一次这个方法
            return getRandomXY();
        } else {
            return new int[]{rdX, rdY};
        }
    }

    /**
     * 判断头像是否与中心内边框相交或超出外边框
     *
     * @return true 与内边框相交或超出外边框
     * false 在内边框外且在外边框内
     */
    private boolean checkIsInner(int x, int y) {
        //内边框的区域
        Rect rectInner = new Rect(getWidth() / 2 - (int) innerSize / 2, getHeight() / 2 - (int) innerSize / 2, getWidth() / 2 + (int) innerSize / 2, getHeight() / 2 + (int) innerSize / 2);
        //当前头像的区域
        Rect rectView = new Rect(x, y, x + avatarSize, y + avatarSize);
        //可以有头像的显示区域,包含总区域
        Rect rectOuter = new Rect(getWidth() / 2 - (int) outerSize / 2, getHeight() / 2 - (int) outerSize / 2, getWidth() / 2 + (int) outerSize / 2, getHeight() / 2 + (int) outerSize / 2);
        //判断当前头像的区域是否与内边框相交，或不完全在外边框内。
        return Rect.intersects(rectView, rectInner) || !rectOuter.contains(rectView);
    }
}
