/*
 * Overlay that shows a Lottie loading animation, an error panel with a reload control, or nothing.
 * Callers drive it through updateStatus using the four LOADING_ constants. Success and empty hide
 * the whole view, failure keeps it visible with the error panel, and loading replays the
 * animation. The reload TextView is exposed so the caller can attach the retry handler.
 */
package com.rensavio.obdario.commonlibrary.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.airbnb.lottie.LottieAnimationView;

public class LoadingDataView extends RelativeLayout {
    public static final int LOADING_ING = 0;
    public static final int LOADING_SUCCESS = 1;
    public static final int LOADING_EMPTY = 2;
    public static final int LOADING_FAILED = 3;

    private LottieAnimationView lottieAnimationView;

    private LinearLayout loadingErrorView;
    private TextView textViewReload;
    /**
     * Records the last status passed to updateStatus; no shown code reads it anywhere else.
     */
    private int loading = LOADING_ING;

    public LoadingDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingDataView(Context context) {
        this(context, null);
    }

    public LoadingDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.common_loading_view, this);
        lottieAnimationView = view.findViewById(R.id.lottie_animation);
        loadingErrorView = view.findViewById(R.id.loadingErrorView);
        textViewReload = view.findViewById(R.id.textViewReload);
    }

    /**
     * Hides the whole view as well as the animation, so anything inside it disappears too.
     */
    public void stopLoading() {

        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public void startLoading() {

        lottieAnimationView.playAnimation();
        lottieAnimationView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

    }

    /**
     * A value outside the four constants is stored, but the switch makes no visible change.
     */
    public void updateStatus(int status) {

        loading = status;
        switch (loading) {
            case LOADING_SUCCESS:
                loadingErrorView.setVisibility(View.GONE);
                stopLoading();

                break;
            case LOADING_EMPTY:
                loadingErrorView.setVisibility(View.GONE);
                stopLoading();

                break;
            case LOADING_FAILED:
                // stopLoading hides this whole view, so the failure case makes it visible again
                // before showing the error panel.
                stopLoading();
                setVisibility(View.VISIBLE);
                loadingErrorView.setVisibility(View.VISIBLE);
                break;
            case LOADING_ING:
                loadingErrorView.setVisibility(View.GONE);
                loadingErrorView.setVisibility(View.GONE);
                startLoading();
                break;
        }

    }


    /**
     * Gives callers the reload control so they can attach their own click handler for retrying.
     */
    public TextView getReloadAction() {
        return textViewReload;
    }

}
