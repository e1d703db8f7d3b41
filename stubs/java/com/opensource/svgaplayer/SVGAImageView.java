// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android): SVGAImageView, an ImageView that plays
// an SVGADrawable: it steps through the animation's frames at its fps for the set number of loops (0 or less:
// endlessly) and tells its SVGACallback of each step, repeat and the end. The sprites are not drawn. XML
// attributes source (an asset), autoPlay, loopCount and clearsAfterStop are read by name.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops = 0;
    private boolean clearsAfterStop = true;
    private boolean isAnimating = false;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        String source = null;
        boolean autoPlay = true;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("source".equals(name)) {
                source = attrs.getAttributeValue(i);
            } else if ("autoPlay".equals(name)) {
                autoPlay = attrs.getAttributeBooleanValue(i, true);
            } else if ("loopCount".equals(name)) {
                loops = attrs.getAttributeIntValue(i, 0);
            } else if ("clearsAfterStop".equals(name)) {
                clearsAfterStop = attrs.getAttributeBooleanValue(i, true);
            }
        }
        if (source != null && !source.isEmpty() && !source.startsWith("http")) {
            final boolean play = autoPlay;
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (play) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, new SVGADynamicEntity()));
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    public void startAnimation() {
        play(0);
    }

    /** Shows this frame; andPlay plays on from it. */
    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        stopAnimator();
        int frames = drawable.videoItem().getFrames();
        drawable.currentFrame = Math.max(0, Math.min(frame, Math.max(frames - 1, 0)));
        if (andPlay) {
            play(drawable.currentFrame);
        } else if (callback != null && frames > 0) {
            callback.onStep(drawable.currentFrame, (drawable.currentFrame + 1) / (double) frames);
        }
    }

    private void play(int fromFrame) {
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        stopAnimator();
        final int frames = drawable.videoItem().getFrames();
        if (frames <= 0) {
            isAnimating = false;
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        int fps = drawable.videoItem().fps();
        final ValueAnimator a = ValueAnimator.ofInt(fromFrame, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration((long) ((frames - fromFrame) * (1000.0 / fps)));
        a.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (frame != drawable.currentFrame) {
                    drawable.currentFrame = frame;
                    if (callback != null) {
                        callback.onStep(frame, (frame + 1) / (double) frames);
                    }
                }
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled || animator != a) {
                    return;
                }
                animator = null;
                isAnimating = false;
                if (clearsAfterStop) {
                    drawable.currentFrame = 0;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        isAnimating = true;
        drawable.currentFrame = fromFrame;
        a.start();
    }

    private void stopAnimator() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
        isAnimating = false;
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops playing; clear also drops what is shown. */
    public void stopAnimation(boolean clear) {
        stopAnimator();
        SVGADrawable drawable = svgaDrawable();
        if (clear && drawable != null) {
            drawable.currentFrame = 0;
        }
    }

    /** Stops playing and drops the animation. */
    public void clear() {
        stopAnimator();
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
