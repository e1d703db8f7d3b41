/*
 * Binds each game entity into a grid cell, setting the name and subtitle texts and loading the
 * background and icon images through the shared image loader. It also acts as a touch listener
 * that scales a touched view down to 95% on press and back to full size on release or cancel, each
 * over 100 ms.
 */
package com.obdario.game.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.game.model.MatingGameListEntity;

import java.util.List;

/**
 * 描述：开黑游戏列表adapter
 */
public class MatingGameListAdapter extends BaseQuickAdapter<MatingGameListEntity, BaseViewHolder> implements View.OnTouchListener {


    public MatingGameListAdapter(int layoutResId, List<MatingGameListEntity> data) {
        super(layoutResId, data);

    }

    /**
     * Called by the base adapter for each bound row; both images load with the adapter's context
     * into views looked up in that row's holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, MatingGameListEntity item) {
        helper.setText(R.id.game_name_tv, item.getName())
                .setText(R.id.game_num_tv, item.getSubtitle());

        ImageView bgIv = helper.getView(R.id.bg_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getBg_url(), bgIv);

        ImageView gameLogoIv = helper.getView(R.id.game_logo_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getIcon(), gameLogoIv);
    }

    /**
     * Scales both axes together from 1.0 to 0.95; the animation always starts from 1.0, so a press
     * during an unfinished release snaps to full size before shrinking.
     */
    private void downAnimation(View mView) { //按下动画
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorScalex = ObjectAnimator.ofFloat(mView, "scaleX",1.0F, 0.95F);
        ObjectAnimator mAnimatorScaley = ObjectAnimator.ofFloat(mView, "scaleY", 1.0F, 0.95F);
        mAnimatorSet.setDuration(100);
        mAnimatorSet.play(mAnimatorScalex).with(mAnimatorScaley);
        mAnimatorSet.start();
    }

    /**
     * Mirror of downAnimation, from 0.95 back to 1.0 on both axes over the same 100 ms.
     */
    private void upAnimation(View mView) { //抬起动画
        AnimatorSet mAnimatorSet2 = new AnimatorSet();
        ObjectAnimator mAnimatorScalex2 = ObjectAnimator.ofFloat(mView, "scaleX", 0.95F, 1.0F);
        ObjectAnimator mAnimatorScaley2 = ObjectAnimator.ofFloat(mView, "scaleY", 0.95F, 1.0F);
        mAnimatorSet2.setDuration(100);
        mAnimatorSet2.play(mAnimatorScalex2).with(mAnimatorScaley2);
        mAnimatorSet2.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_CANCEL is grouped with ACTION_UP so a gesture taken over by a scrolling parent
        // still restores the full scale.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAnimation(v);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upAnimation(v);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still runs its own touch and
        // click handling.
        return false;
    }
}
