/*
 * Binds game list items to an icon and a name, and gives each cell's rl_all view a press effect.
 * The adapter itself is the touch listener for every cell. It shrinks the touched view to 95% on
 * press and scales it back to full size on release or cancel, over 100 ms each way.
 */
package com.obdario.chat.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

/**
 * Description : 游戏列表
 */
public class GameListItemAdapter extends BaseQuickAdapter<GameListBean.GameListBeanData.GameListItem, BaseViewHolder> implements View.OnTouchListener {
    public GameListItemAdapter(List<GameListBean.GameListBeanData.GameListItem> data) {
        super(R.layout.item_game_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean.GameListBeanData.GameListItem item) {
        // The icon and name ids come from com.rensavio.im.R rather than the app's R, so
        // item_game_list must use those ids.
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getIcon(), (ImageView) helper.getView(com.rensavio.im.R.id.iv_icon), 0);
        ((TextView) helper.getView(com.rensavio.im.R.id.tv_name)).setText(item.getName());
        helper.getView(R.id.rl_all).setOnTouchListener(this);
    }

    /**
     * The X and Y scales run together, so the view shrinks evenly toward its pivot.
     */
    private void downAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.95f);
        animatorSet.setDuration(100);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    private void upAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1.0f);
        animatorSet.setDuration(100);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK removes the pointer-index bits before the compare. Other actions, such as
        // move, leave the scale as it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://手指按下
                downAnimation(v);
                break;

            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://触摸意外
                upAnimation(v);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // receives it.
        return false;
    }

}
