/*
 * Plays the one-shot airship entry animation from assets, dressed with the sender's avatar and a
 * level-specific frame and title image, and reports the end to an AnimationListener. The layout
 * inflates its content and starts GONE. startAnimation() shows it, adds a fresh SVGAImageView and
 * decodes the asset asynchronously. When decoding completes, onComplete() fills an
 * SVGADynamicEntity with images for the "head", "frame" and "title" keys and starts playback. The
 * finish callback then removes the image view and calls the listener set through
 * setAnimationListener().
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class AirDropGiftFrameLayout extends BaseGiftFramelayout {

    private Context context;
    private View view;
    private SVGAImageView svgaImageView;
    /**
     * This listener is optional; when it is null the animation still plays and its view is still
     * removed, only without notification.
     */
    private AnimationFrameLayout.AnimationListener animationListener;

    public AirDropGiftFrameLayout(Context context) {
        this(context, null);
    }

    public AirDropGiftFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirDropGiftFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the sender layout into this view and hands it to the inherited initView(); the
        // layout stays hidden until startAnimation().
        view = View.inflate(context, R.layout.effect_gift_sender_show, this);
        initView(view);
        setVisibility(GONE);
    }

    public void startAnimation(String avatar, String level, String airdropId) {
        setVisibility(VISIBLE);
        // Each call adds a new match-parent SVGAImageView; it is removed again when it finishes.
        svgaImageView = new SVGAImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        svgaImageView.setLayoutParams(layoutParams);
        addView(svgaImageView);
        // A single loop means onFinished fires after one pass, which triggers the removal and the
        // listener call.
        svgaImageView.setLoops(1);
        // The shared parser is initialized with the context before each decode.
        SVGAParser.Companion.shareParser().init(mContext);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("airdrop/airship_comein.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                setVisibility(VISIBLE);
                SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();

                // The avatar fills the "head" slot only when it is non-empty and the level is not
                // "1"; with level "1" the head slot is never set.
                if (StringUtils.isNotEmpty(avatar) && !"1".equals(level)) {
                    svgaDynamicEntity.setDynamicImage(avatar, "head");
                }

                // -1 means no drawable. Level "1" sets only a frame, "2" to "5" set both a frame
                // and a title, and any other level sets neither, so no frame or title image is
                // added.
                int frame = -1, title = -1;
                switch (level) {
                    case "1":
                        frame = R.drawable.img_frame0;
                        break;
                    case "2":
                        frame = R.drawable.img_frame2_sqdj;
                        title = R.drawable.img_title2_hzqj;
                        break;
                    case "3":
                        frame = R.drawable.img_frame3_ycwg;
                        title = R.drawable.img_title3_ycwg;
                        break;
                    case "4":
                        frame = R.drawable.img_frame4_fkdg;
                        title = R.drawable.img_title4_fkdg;
                        break;
                    case "5":
                        frame = R.drawable.img_frame5_hqgq;
                        title = R.drawable.img_title5_hqgq;
                        break;
                }

                Bitmap frameBitmap = null, titleBitmap = null;
                if (frame != -1) {
                    // decodeResource returns null when a resource cannot be decoded; the null
                    // checks below then skip that slot instead of passing null to the entity.
                    frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), frame);
                }
                if (title != -1) {
                    titleBitmap = BitmapFactory.decodeResource(getContext().getResources(), title);
                }

                if (frameBitmap != null) {
                    svgaDynamicEntity.setDynamicImage(frameBitmap, "frame");
                }

                if (titleBitmap != null) {
                    svgaDynamicEntity.setDynamicImage(titleBitmap, "title");
                }

                // Combines the decoded animation with the replacement images; playback starts at
                // once and the callback is attached right after.
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, svgaDynamicEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        // Removes the image view currently held in svgaImageView and then notifies
                        // the listener; the layout itself is left VISIBLE.
                        removeView(svgaImageView);
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }
        });
    }

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}
