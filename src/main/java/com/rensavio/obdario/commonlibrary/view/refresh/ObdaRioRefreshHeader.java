/*
 * Draws the pull-to-refresh header used by SmartRefreshLayout: a 40dp image above a small caption,
 * centred in a vertical layout at least 85dp tall. While the user drags, onMoving maps the drag
 * offset to one of 36 still drop-down frames. When the state reaches RefreshReleased or
 * Refreshing, the image is switched to a frame animation that initView loads once. onStateChanged
 * sets the caption for each state, and onStartAnimator and onFinish start and stop that same
 * AnimationDrawable.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class ObdaRioRefreshHeader extends LinearLayout implements RefreshHeader {

    public static final String TAG = "ObdaRioRefreshHeader";

    private TextView mHeaderText;
    protected ImageView mHeaderImage;
    private Context mContext;
    /**
     * One instance is loaded per header and reused. onStartAnimator and the Refreshing state start
     * it, ReleaseToRefresh and onFinish stop it, and RefreshReleased and Refreshing put it into
     * mHeaderImage.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Pixel value set once in initView. onMoving reads it on every drag event.
     */
    int topHeight;

    public ObdaRioRefreshHeader(Context context) {
        this(context, null);
    }

    public ObdaRioRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObdaRioRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // Assigned before setMinimumHeight runs at the end of initView. onMoving also reads it as
        // the drag span that the 36 frames share.
        minimumHeight = SmartUtil.dp2px(85);//最小高度
        topHeight = SmartUtil.dp2px(12);    //离顶部的高度
        mHeaderText = new TextView(context);
        mHeaderImage = new ImageView(context);
        // FIT_END keeps the image's aspect ratio and aligns it to the bottom of its 40dp box, next
        // to the caption below.
        mHeaderImage.setScaleType(ImageView.ScaleType.FIT_END);
        mHeaderText.setTextColor(Color.parseColor("#969BA7"));
        mHeaderText.setTextSize(12);
        // The cast needs the resource to be an animation-list. Any other drawable type throws
        // ClassCastException here, while the header is being constructed.
        mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.common_refresh_animation_two);
        // Child order builds the vertical stack: the 40dp image, a 2dp spacer, the caption, then a
        // 12dp bottom spacer. Gravity CENTER places the whole stack in the middle of the header.
        addView(mHeaderImage, SmartUtil.dp2px(40), SmartUtil.dp2px(40));
        addView(new View(context), SmartUtil.dp2px(10), SmartUtil.dp2px(2));
        addView(mHeaderText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(new View(context), SmartUtil.dp2px(10), SmartUtil.dp2px(12));//底部的高度
        setMinimumHeight(minimumHeight);

    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the pulled content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate;
    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Always set by the constructor through initView, so it holds 85dp in pixels before any
     * onMoving call.
     */
    private int minimumHeight;

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // 按下拉距离在 36 帧下拉图片中选择当前帧
        float  step = minimumHeight /  36;
        // Subtracts the 12dp top margin so frame 1 is held until the drag passes it.
        offset = offset - topHeight;
        // step comes from int division, so the fraction is dropped before the float conversion.
        // For example, at density 3 minimumHeight is 255 px and topHeight is 36 px, so step is
        // 7.0; a raw offset of 50 becomes 14 and shows frame 2. Bands are tested from the top, so
        // an offset on a boundary such as 14 takes the lower frame, and any zero or negative
        // offset shows frame 1.
        if (offset <= step * 1) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_1);
        } else if (offset >= step * 1 && offset <= step * 2) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_2);
        } else if (offset >= step * 2 && offset <= step * 3) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_3);
        } else if (offset >= step * 3 && offset <= step * 4) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_4);
        } else if (offset >= step * 4 && offset <= step * 5) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_5);
        } else if (offset >= step * 5 && offset <= step * 6) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_6);
        } else if (offset >= step * 6 && offset <= step * 7) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_7);
        } else if (offset >= step * 7 && offset <= step * 8) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_8);
        } else if (offset >= step * 8 && offset <= step * 9) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_9);
        } else if (offset >= step * 9 && offset <= step * 10) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_10);
        } else if (offset >= step * 10 && offset <= step * 11) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_11);
        } else if (offset >= step * 11 && offset <= step * 12) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_12);
        } else if (offset >= step * 12 && offset <= step * 13) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_13);
        } else if (offset >= step * 13 && offset <= step * 14) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_14);
        } else if (offset >= step * 14 && offset <= step * 15) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_15);
        } else if (offset >= step * 15 && offset <= step * 16) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_16);
        } else if (offset >= step * 16 && offset <= step * 17) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_17);
        } else if (offset >= step * 17 && offset <= step * 18) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_18);
        } else if (offset >= step * 18 && offset <= step * 19) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_19);
        } else if (offset >= step * 19 && offset <= step * 20) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_20);
        } else if (offset >= step * 20 && offset <= step * 21) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_21);
        } else if (offset >= step * 21 && offset <= step * 22) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_22);
        } else if (offset >= step * 22 && offset <= step * 23) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_23);
        } else if (offset >= step * 23 && offset <= step * 24) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_24);
        } else if (offset >= step * 24 && offset <= step * 25) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_25);
        } else if (offset >= step * 25 && offset <= step * 26) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_26);
        } else if (offset >= step * 26 && offset <= step * 27) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_27);
        } else if (offset >= step * 27 && offset <= step * 28) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_28);
        } else if (offset >= step * 28 && offset <= step * 29) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_29);
        } else if (offset >= step * 29 && offset <= step * 30) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_30);
        } else if (offset >= step * 30 && offset <= step * 31) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_31);
        } else if (offset >= step * 31 && offset <= step * 32) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_32);
        } else if (offset >= step * 32 && offset <= step * 33) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_33);
        } else if (offset >= step * 33 && offset <= step * 34) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_34);
        } else if (offset >= step * 34 && offset <= step * 35) {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_35);
        } else {
            mHeaderImage.setImageResource(R.drawable.ms_drop_down_36);
        }


    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The Refreshing state also calls start. Calling start on an AnimationDrawable that is
        // already running has no effect.
        mAnimationDrawable.start();//开始动画

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        //停止动画
        mAnimationDrawable.stop();
        if (success) {
            RensaVioLog.d("ObdaRioRefreshHeader", "刷新成功");
        } else {
            RensaVioLog.d("ObdaRioRefreshHeader", "刷新失败");
        }
        // Milliseconds that SmartRefreshLayout keeps the finished header shown before it springs
        // back. success changes only which line is logged.
        return 650;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None shares the pull-down caption with PullDownToRefresh, so the text resets when the
        // header returns to rest. States not listed leave the text and the image unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText(mContext.getResources().getString(R.string.common_refresh_pull_down_one));
                break;
            case Refreshing:
                mHeaderText.setText(mContext.getResources().getString(R.string.common_refreshing));
                mAnimationDrawable.start();
                // Replaces the still frame set by onMoving. Any later onMoving call puts a still
                // frame back.
                mHeaderImage.setImageDrawable(mAnimationDrawable);
                break;//正在刷新
            case ReleaseToRefresh:
                // Only the caption and the running state change here; the image keeps the frame
                // onMoving last set.
                mAnimationDrawable.stop();
                mHeaderText.setText(mContext.getResources().getString(R.string.common_refresh_pull_down));

                break;//释放刷新
            case RefreshReleased:
                // Shows the animation as soon as the finger lifts. It starts running when
                // onStartAnimator or the Refreshing state calls start.
                mHeaderImage.setImageDrawable(mAnimationDrawable);
                break;
            case RefreshFinish:
                // Caption shown after a refresh ends, during the delay returned by onFinish.
                mHeaderText.setText(mContext.getResources().getString(R.string.common_refresh_release));
                break;
            default:
                break;
        }
    }

    /**
     * RensaVioRefreshView uses this getter to recolor the caption.
     */
    public TextView getmHeaderText() {
        return mHeaderText;
    }

    /**
     * Swaps only the field that onStateChanged and the getter use. The TextView added as a child
     * in initView stays in the layout.
     */
    public void setmHeaderText(TextView mHeaderText) {
        this.mHeaderText = mHeaderText;
    }
}
