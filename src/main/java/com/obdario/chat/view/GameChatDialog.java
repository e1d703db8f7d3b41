/*
 * Shows a bottom-anchored dialog that spans the full display width and is 190 dp tall, opened and
 * closed with a window animation. It also serves as a touch listener that shrinks a pressed view
 * to 95% on both axes and restores it on release or cancel, each over 100 ms. onClick does
 * nothing.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class GameChatDialog extends BaseDialog implements View.OnTouchListener  {

    private View view ;

    public GameChatDialog(Context context){
        super(context, R.style.commonMyDialog2);

        mContext = context;

        if(m_window != null) {
            // A null background drops the theme's window background, so only the inflated layout
            // is drawn.
            m_window.setBackgroundDrawable(null) ;
            m_window.setGravity(Gravity.BOTTOM);
            m_window.setWindowAnimations(R.style.dynamic_guide_anim) ;
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_game_chat, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is added here rather than in the constructor, with an explicit pixel width
        // and height instead of the layout's own sizes.
        super.setContentView(view, new ViewGroup.LayoutParams(DisplayUtils.getDisplayPixelWidth(mContext), DisplayUtils.dpToPx(mContext,190)));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only press, release and cancel are handled; moves keep the view at its shrunken size.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAnimation(view);

                break;
            case MotionEvent.ACTION_UP:
                upAnimation(view);
                break;
            // A cancelled gesture is restored like a release, so the view never stays shrunk.
            case MotionEvent.ACTION_CANCEL:
                upAnimation(view);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and other handling
        // still run after the scale animation.
        return false;
    }

    /**
     * 缩小
     */
    private void downAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.95f);
        animatorSet.setDuration(100);
        // Both axes animate together from the same start, so the view shrinks evenly around its
        // pivot.
        animatorSet.play(anim1).with(anim2);
        animatorSet.start();
    }

    /**
     * 还原
     */
    private void upAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts from exactly 0.95, so a release that comes before the shrink finishes jumps to
        // 0.95 before growing back.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1.0f);
        animatorSet.setDuration(100);
        animatorSet.play(anim1).with(anim2);
        animatorSet.start();
    }
}
