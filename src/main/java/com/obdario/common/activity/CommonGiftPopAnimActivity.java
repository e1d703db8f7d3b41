/*
 * Plays a one-off gift animation for a gift image URL passed in the intent, then finishes.
 * onCreate loads the image through Universal Image Loader into a throwaway ImageView. When loading
 * completes, showAnim picks a single-gift or multi-gift animation view by count, lays it full size
 * over the content and records it in views. The end callback detaches the view's listener, posts
 * the view's removal and finishes the activity. Loading failure or cancellation finishes at once,
 * and onPause posts removal of every tracked view.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CommonGiftPopAnimActivity extends Activity {

    /**
     * Count string from the intent; showAnim turns empty into "1", and Integer.parseInt throws on
     * text that is not a number.
     */
    private String number;
    /**
     * Shows the default header drawable while loading and on failure, caches in memory and on
     * disk, and scales to the exact target size.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Tracks every added animation view so clearViews can remove them on pause.
     */
    private List<View> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_gift_pop_anim);
        String picurl = getIntent().getStringExtra("gift_image_url");
        number = getIntent().getStringExtra("gift_number");
        int type = getIntent().getIntExtra("type", 1);
        // The type extra defaults to 1, which means send; any other value plays the received
        // direction.
        boolean send = type == 1;
        // With an empty URL nothing is loaded, so no animation starts and no finish is triggered
        // here.
        if (!StringUtil.stringEmpty(picurl)) {
            // The new ImageView is never attached; it only serves as a target so the listener
            // receives the decoded bitmap.
            ImageLoader.getInstance().displayImage(picurl, new ImageView(this), userRoundOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    CommonGiftPopAnimActivity.this.finish();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    AppLogs.PrintLog("giftanim", "启动时间2:" + System.currentTimeMillis());
                    // Hands the decoded bitmap to showAnim, which decides which view plays it.
                    showAnim(bitmap,send);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    CommonGiftPopAnimActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (!FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private void showAnim(Bitmap bmp,boolean send) {
        if (TextUtils.isEmpty(number)) {
            number = "1";
        }
        // Example: "1", "0" or "-2" use the single ChatGiftAnimation; "5" builds a
        // GiftAnimationView with a count of 5.
        if (Integer.parseInt(number) <= 1) {
            ChatGiftAnimation gift_pic = new ChatGiftAnimation(this);
            gift_pic.setGiftResource(bmp);
                            // Model 1 with the view itself as the object signals the end; the view
                            // is then released and the activity finished.
                            gift_pic.m_viewCallBack = new FastCallBack() {
                                @Override
                                public void callback(int model, Object ob) {
                                    if (model == 1) {
                                        if (ob != null && ob instanceof ChatGiftAnimation) {
                                            removeGiftAnimationView((ChatGiftAnimation) ob);
                                            CommonGiftPopAnimActivity.this.finish();
                                        }
                                    }
                                }
                            };
            gift_pic.start(send);
            views.add(gift_pic);
            // Adds the view above the layout at full size; it is tracked first so onPause can
            // remove it.
            addContentView(gift_pic,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView giftAnimationView = new GiftAnimationView(CommonGiftPopAnimActivity.this, bmp, Integer.parseInt(number), send);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(giftAnimationView);
                    CommonGiftPopAnimActivity.this.finish();
                }
            });
            // Posting defers start until the view is queued on the UI thread after it is attached.
            giftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimationView.start();
                }
            });
            views.add(giftAnimationView);
            addContentView(giftAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 释放礼物动画的view
     */
    private void removeGiftAnimationView(final View mGiftAnimationView) {
        // A null view is ignored. The callback is cleared first so the ended view cannot fire
        // again.
        if (mGiftAnimationView != null) {
            if (mGiftAnimationView instanceof ChatGiftAnimation) {

                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            final ViewGroup parent = (ViewGroup) mGiftAnimationView.getParent();
            // Removal is posted rather than done inline, because this runs from inside the view's
            // own end callback.
            if (parent != null) {
                // 不要在view最初引用的地方移除view。
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 移除该动画
                        parent.removeView(mGiftAnimationView);
                    }
                });

            }
        }
    }

    private void clearViews(){
        // Each tracked view that still has a parent gets a posted removal, the same way as in
        // removeGiftAnimationView.
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // 不要在view最初引用的地方移除view。
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 移除该动画
                        parent.removeView(view);
                    }
                });

            }
        }
        // The list is emptied immediately, while the posted removals still hold their own view
        // references.
        views.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing takes down any animation still on screen.
        clearViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
