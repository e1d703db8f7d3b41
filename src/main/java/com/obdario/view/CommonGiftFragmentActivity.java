package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.showAppActivity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.model.constant.BoardCastContacts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 通用的礼物展示Activty
 */
public class CommonGiftFragmentActivity extends BaseObdaRioActivity {

    /**
     * Holds overlays added by showAnim so that clearViews can detach any still shown when the
     * screen pauses.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * True only between onResume and the next onPause or onStop, and read by the receiver to
     * decide whether to handle a gift.
     */
    private boolean mOnTop;
    /**
     * Shared between the image-load callback, which writes it, and showAnim, which defaults and
     * parses it.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so broadcasts can still arrive while paused; the
        // receiver's condition filters them.
        registerBroadcast();
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOnTop = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOnTop = false;
        // Pausing also detaches every overlay still shown, so animations do not carry over when
        // the user comes back.
        clearViews();
    }

    private void clearViews() {
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                // Each removal is posted to run later, while the list is emptied at once. An end
                // callback that arrives afterwards finds no parent and does nothing.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
        views.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOnTop = false;
    }

    /**
     * 添加礼物动画
     */
    private void addGiftAnimationView(Intent intent) {
        String picurl = intent.getStringExtra("gift_image_url");
        // Kept per broadcast and copied into the field that showAnim reads once this image loads.
        final String giftNumber = intent.getStringExtra("gift_number");
        // When the type extra is missing it defaults to 1, which counts as sent.
        final boolean send = intent.getIntExtra("type", 1) == 1;

        // With no image URL nothing is loaded, so no animation is shown for that broadcast.
        if (!StringUtil.stringEmpty(picurl)) {
            // The ImageView is created only so the loader has a target; the decoded Bitmap is
            // taken from the completion callback.
            ImageLoader.getInstance().displayImage(picurl, new ImageView(this), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    RensaVioLog.d(TAG, "onLoadingComplete");
                    number = giftNumber;
                    showAnim(loadedImage, send);
                }
            });
        }
    }

    private void showAnim(final Bitmap srcBitmap, final boolean send) {
        // A null or empty count is treated as one.
        if (TextUtils.isEmpty(number)) {
            number = "1";
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric count. Example: "0" or
        // "1" selects ChatGiftAnimation, while "5" builds GiftAnimationView with a count of 5.
        if (Integer.parseInt(number) <= 1) {
            final ChatGiftAnimation gift_pic = new ChatGiftAnimation(this);
            gift_pic.setGiftResource(srcBitmap);
            // The animation reports event 1 with itself as the object when it ends, and only that
            // case detaches it.
            gift_pic.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int EventModel, Object ob) {
                    if (EventModel == 1) {
                        if (ob == null) {
                            return;
                        }

                        if (ob instanceof ChatGiftAnimation) {
                            removeGiftAnimationView((ChatGiftAnimation) ob);
                        }
                    }
                }
            };
            // View.post queues start until the view is attached, which happens in addContentView
            // below.
            gift_pic.post(new Runnable() {
                @Override
                public void run() {
                    gift_pic.start(send);
                }
            });
            views.add(gift_pic);
            // addContentView layers the overlay above the existing content at full size, without
            // replacing it.
            addContentView(gift_pic, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView giftAnimationView = new GiftAnimationView(this, srcBitmap, Integer.parseInt(number), send);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView(giftAnimationView);
                }
            });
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

    private void removeGiftAnimationView(final View mGiftAnimationView) {
        if (mGiftAnimationView != null) {
            // Listeners are cleared before detaching. Views reaching here come only from showAnim,
            // so anything that is not a ChatGiftAnimation is a GiftAnimationView.
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            final ViewGroup parent = (ViewGroup) mGiftAnimationView.getParent();
            if (null != parent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(mGiftAnimationView);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            // A gift is handled when this screen is on top or either of the two other screens has
            // a live instance. Aborting stops an ordered broadcast from reaching lower-priority
            // receivers; otherwise it passes on untouched.
            if (BoardCastContacts.ACTION_SHOW_GIFT_ANIMATION.equals(action) && (mOnTop || (SystemRedPacketShowActyivity.mInstance != null || showAppActivity.mInstance != null))) {
                RensaVioLog.d(TAG, "ACTION_SHOW_GIFT_ANIMATION");
                addGiftAnimationView(intent);
                abortBroadcast();
            }
        }
    };
}
