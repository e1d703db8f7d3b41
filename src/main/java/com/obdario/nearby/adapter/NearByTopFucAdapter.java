/*
 * Binds home-page cards, each with a URL-loaded Lottie animation, a title, an optional badge and
 * an optional small loading animation shown while matching. Dynamic cards loop their animation
 * forever and others play once; both wait the card's delay before loading. When a row is recycled,
 * its animation is cancelled and its composition cleared, so a reused view does not keep the
 * previous card's animation.
 */
package com.obdario.nearby.adapter;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.nearby.entity.HomeTopFucEntity;

import java.util.List;

/**
 * 首页 卡片集合
 */
public class NearByTopFucAdapter extends BaseQuickAdapter<HomeTopFucEntity, BaseViewHolder> {
    
    /**
     * Horizontal padding in pixels, applied to both the left and right of every card during bind.
     */
    private int paddingDevider = 10;

    public NearByTopFucAdapter(int layoutResId, List<HomeTopFucEntity> data,int paddingDevider) {
        super(layoutResId, data);
        this.paddingDevider = paddingDevider;
    }

    /**
     * Affects only cards bound after the call; cards already on screen keep their padding until
     * they are rebound.
     */
    public void setPaddingDevider(int paddingDevider) {
        this.paddingDevider = paddingDevider;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycling stops playback and drops the loaded composition, so the next card bound to
        // this view starts from an empty drawable.
        LottieImageView lottieImageView = holder.getView(R.id.animation);
        lottieImageView.cancelAnimation();
        Drawable drawable = lottieImageView.getDrawable();
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).clearComposition();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeTopFucEntity item) {
        helper.itemView.setPadding(paddingDevider,0,paddingDevider,0);
        LottieImageView lottieImageView = helper.getView(R.id.animation);
        LottieImageView animationLoadingSmall = helper.getView(R.id.animationLoadingSmall);
        TextView textView = helper.getView(R.id.text_view_title);
        ImageView imageBadge = helper.getView(R.id.imageBadge);
        // This parse sits outside both try blocks, so a null or non-numeric delay throws and
        // aborts the bind.
        int delayTime = Integer.parseInt(item.getDelayTime());
        // Only the exact string "1" marks a dynamic card. It loops with INFINITE repeats; any
        // other value gives repeat count 0, which plays once.
        if ("1".equals(item.getIs_dynamic())) {
            lottieImageView.setRepeatCount(ValueAnimator.INFINITE);
            // Load failures are logged and swallowed, so the rest of the card (title, badge) still
            // binds.
            try {
                lottieImageView.loadUrl(item.getImage(),delayTime, true);
            } catch (Exception e) {
                RensaVioLog.d(TAG, ":" + e.getMessage());
            }
        } else {
            lottieImageView.setRepeatCount(0);
            try {
                lottieImageView.loadUrl(item.getImage(),delayTime, false);
            } catch (Exception e) {
                RensaVioLog.d(TAG, ":" + e.getMessage());
            }
        }
        textView.setText(item.getTitle());
        // While matching, the title is replaced by a looping loading animation from assets; the
        // else branch cancels that animation so a reused view stops it.
        if (item.isMatching()) {
            textView.setVisibility(View.GONE);
            animationLoadingSmall.setVisibility(View.VISIBLE);
            animationLoadingSmall.setAnimation("lottie_match_loading_data.json");
            animationLoadingSmall.playAnimation();
        }else{
            textView.setVisibility(View.VISIBLE);
            animationLoadingSmall.setVisibility(View.GONE);
            animationLoadingSmall.cancelAnimation();
        }
        if(item.isShowBadge()){
            imageBadge.setVisibility(View.VISIBLE);
        }else{
            imageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates to the base implementation, so payload-based partial binds behave as in the
     * base adapter.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
    }

}
