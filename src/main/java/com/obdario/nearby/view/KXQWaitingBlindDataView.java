/*
 * Waiting screen that shows the current user's and the other party's names and avatars, spins a
 * ring behind the other party's avatar and plays two SVGA animations loaded from assets. Callers
 * set the nickname, avatar and show time through the setters, then call refresh, which reads those
 * fields and starts everything. The close callback fires either when the close button is tapped or
 * when the show time elapses. Detaching from the window cancels the spin and any pending timed
 * close.
 */
package com.obdario.nearby.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class KXQWaitingBlindDataView extends FrameLayout implements View.OnClickListener {
    protected static final String TAG = "KXQWaitingBlindDataView";
    private RensaVioSVGAImageView svga_blind_data;
    private RensaVioSVGAImageView svga_wave;
    public ImageView iv_close;
    private TextView tv_name_self;
    private TextView tv_name_receive;
    public ImageView iv_avatar_self;
    public ImageView iv_avatar_receive;
    public ImageView iv_avatar_receive_bg;

    private String nickanme;
    private String avatar;
    private String show_times;

    /**
     * Created with no looper argument, so it is bound to the thread that constructs the view and
     * runs runnable on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Timed close posted by handleShowTime; it reports onClose just like tapping iv_close and does
     * nothing when no listener is set.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (onWaitingBlindDataListener != null) {
                onWaitingBlindDataListener.onClose();
            }
        }
    };

    private OnWaitingBlindDataListener onWaitingBlindDataListener;

    public KXQWaitingBlindDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.kxq_waiting_blind_data_dialog, this);
        initView();
    }

    public KXQWaitingBlindDataView(Context context) {
        this(context, null);
    }

    public KXQWaitingBlindDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        svga_blind_data = (RensaVioSVGAImageView) findViewById(R.id.svga_blind_data);
        svga_wave = (RensaVioSVGAImageView) findViewById(R.id.svga_wave);
        iv_close = (ImageView) findViewById(com.rensavio.im.R.id.iv_close);
        // Registering this view as the listener routes close taps to onClick.
        iv_close.setOnClickListener(this);
        tv_name_self = (TextView) findViewById(R.id.tv_name_self);
        tv_name_receive = (TextView) findViewById(R.id.tv_name_receive);
        iv_avatar_self = (ImageView) findViewById(R.id.iv_avatar_self);
        iv_avatar_receive = (ImageView) findViewById(R.id.iv_avatar_receive);
        iv_avatar_receive_bg = (ImageView) findViewById(R.id.iv_avatar_receive_bg);
    }

    /**
     * Must run after setNickanme, setAvatar and setShow_times, because those fields are read only
     * here. The user's own name and avatar come from ApplicationBase.getUserInfo at call time,
     * every value passes through StringUtils.getNotNullString, and avatars fall back to the circle
     * placeholder drawable.
     */
    public void refresh() {
        tv_name_self.setText(StringUtils.getNotNullString(ApplicationBase.getUserInfo().getNickname()));
        tv_name_receive.setText(StringUtils.getNotNullString(nickanme));
        RensaVioImageLoader.getInstance().displayImageCircle(getContext(), StringUtils.getNotNullString(ApplicationBase.getUserInfo().getAvatar()), iv_avatar_self, R.drawable.common_def_image_header_circle);
        RensaVioImageLoader.getInstance().displayImageCircle(getContext(), StringUtils.getNotNullString(avatar), iv_avatar_receive, R.drawable.common_def_image_header_circle);
        handleShowTime();
        startAnim();
    }

    public void setNickanme(String nickanme) {
        this.nickanme = nickanme;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private ObjectAnimator obj;

    private void startAnim() {
        // Rotates the receiver's avatar background a full 0 to 360 degrees every 2000 ms. The
        // linear interpolator keeps the speed constant, so the endless repeats join without a
        // pause, and keeping the animator in obj lets onDetachedFromWindow cancel it.
        obj = ObjectAnimator.ofFloat(iv_avatar_receive_bg, "rotation", 0f, 360f);
        obj.setInterpolator(new LinearInterpolator());
        obj.setRepeatCount(ObjectAnimator.INFINITE);//-1
        obj.setDuration(2000);
        obj.start();
        blindDataWaitingPlay();
        blindDataWavePlay();
    }

    private void blindDataWavePlay() {
        // The shared parser is initialised with this view's context before decoding. The decoded
        // asset arrives in onComplete, which wraps it in a drawable and starts playback on
        // svga_wave.
        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("blind_data_wave.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga_wave.setImageDrawable(drawable);
                svga_wave.startAnimation();
                // Every callback hook is empty, so playback events are ignored.
                svga_wave.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            // A decode failure is ignored and leaves svga_wave showing whatever drawable it
            // already had.
            @Override
            public void onError() {

            }
        });
    }

    private void blindDataWaitingPlay() {
        // Same sequence as blindDataWavePlay, but it loads the waiting asset into svga_blind_data.
        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("blind_data_waiting.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga_blind_data.setImageDrawable(drawable);
                svga_blind_data.startAnimation();
                svga_blind_data.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    public void setShow_times(String show_times) {
        this.show_times = show_times;
    }

    /**
     * show_times counts seconds: the int that StringUtil.cInt returns is multiplied by 1000 for
     * postDelayed, so a value parsed as 5 schedules onClose 5000 ms later. When
     * StringUtils.isNotEmpty rejects show_times, no timed close is scheduled and only the close
     * button remains.
     */
    private void handleShowTime() {
        if (StringUtils.isNotEmpty(show_times)) {
            long showTime = StringUtil.cInt(show_times) * 1000;
            mHandler.postDelayed(runnable, showTime);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (obj != null) {
            obj.cancel();
        }
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View view) {
        // The close button id comes from the com.rensavio.im R class, matching the lookup in
        // initView.
        if (view.getId() == com.rensavio.im.R.id.iv_close) {
            if (onWaitingBlindDataListener != null) {
                onWaitingBlindDataListener.onClose();
            }
        }
    }

    /**
     * Implemented by the host to dismiss the screen; it is reached both from the close button and
     * from the show-time timer.
     */
    public interface OnWaitingBlindDataListener {
        void onClose();
    }

    public void setOnWaitingBlindDataListener(OnWaitingBlindDataListener onWaitingBlindDataListener) {
        this.onWaitingBlindDataListener = onWaitingBlindDataListener;
    }

    public String getNickanme() {
        return nickanme;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShow_times() {
        return show_times;
    }
}
