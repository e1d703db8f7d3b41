/*
 * A guide bubble for quick greeting messages that rises and bounces while shown, paired with an
 * optional mask view supplied by the host. The bubble text comes from the server config and is
 * hidden when that text is empty. Each visibility change is mirrored to the mask. VISIBLE builds
 * and starts a fresh animation chain, any other value cancels it, and a tap on the mask hides
 * both.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 快速寒暄语提示view
 */
public class QuickMsgGuideView extends FrameLayout implements View.OnClickListener {

    private TextView tv_quick_msg_desc;
    private ImageView iv_quick_msg_guide;
    /**
     * A new set is built on every show. It is cancelled on any hide and in destroy.
     */
    AnimatorSet set = new AnimatorSet();
    private View view_quick_msg_mask;

    public QuickMsgGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.quick_msg_guide_view, this);
        initView();
    }

    public QuickMsgGuideView(Context context) {
        this(context, null);
    }

    public QuickMsgGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        tv_quick_msg_desc = findViewById(R.id.tv_quick_msg_desc);
        if (StringUtils.isEmpty(ApplicationBase.getAfterBean().getPrivate_chat_out_bubble_content())) {
            tv_quick_msg_desc.setVisibility(GONE);
        } else {
            tv_quick_msg_desc.setVisibility(VISIBLE);
            tv_quick_msg_desc.setText(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getPrivate_chat_out_bubble_content()));
        }

        iv_quick_msg_guide = findViewById(R.id.iv_quick_msg_guide);
    }

    /**
     * The mask must carry the id view_quick_msg_mask, because onClick reacts only to that id; null
     * leaves no mask to mirror or listen to.
     */
    public void setView_quick_msg_mask(View view_quick_msg_mask) {
        this.view_quick_msg_mask = view_quick_msg_mask;
        if (this.view_quick_msg_mask != null) {
            this.view_quick_msg_mask.setOnClickListener(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (view_quick_msg_mask != null) {
            view_quick_msg_mask.setVisibility(visibility);
        }
        if (visibility == VISIBLE) {
            // Animating alpha from 1 to 1 keeps the bubble opaque and only takes up time, so this
            // step delays the fade-in by 100 ms, and the 1000 ms one below pauses after each
            // bounce.
            ObjectAnimator animator_alpha_show_view = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
            animator_alpha_show_view.setDuration(100);

            ObjectAnimator animator_alpha_text = ObjectAnimator.ofFloat(tv_quick_msg_desc, "alpha", 0f, 1f);
            animator_alpha_text.setDuration(400);
            // dip2px turns -10 dp into pixels, e.g. -30 px at density 3; the bubble rises by that
            // amount while the text fades in.
            ObjectAnimator animator_translation_view = ObjectAnimator.ofFloat(this, "translationY", 0, ScreenUtils.dip2px(ApplicationBase.ctx, -10));
            animator_translation_view.setDuration(400);

            // Starting and ending at -10 dp matches where the rise above leaves the bubble, so
            // each bounce begins and ends without a jump.
            ObjectAnimator animator_translation_mag_view = ObjectAnimator.ofFloat(this, "translationY", ScreenUtils.dip2px(ApplicationBase.ctx, -10), 0, ScreenUtils.dip2px(ApplicationBase.ctx, -10), 0, ScreenUtils.dip2px(ApplicationBase.ctx, -10));
            animator_translation_mag_view.setDuration(1000);
            ObjectAnimator animator_alpha_mag_view = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
            animator_alpha_mag_view.setDuration(1000);

            AnimatorSet set1 = new AnimatorSet();
            AnimatorSet set2 = new AnimatorSet();
            AnimatorSet set3 = new AnimatorSet();

            List<Animator> animators = new ArrayList<>();
            // Each set wraps its own copy of the two animators.
            set1.play(animator_alpha_mag_view).after(animator_translation_mag_view);
            set2.play(animator_alpha_mag_view.clone()).after(animator_translation_mag_view.clone());
            set3.play(animator_alpha_mag_view.clone()).after(animator_translation_mag_view.clone());

            animators.add(set1);
            animators.add(set2);
            animators.add(set3);

            // The old chain is cancelled before it is replaced, so showing twice never leaves two
            // chains moving the same view.
            set.cancel();
            set = new AnimatorSet();
            set.play(animator_alpha_text).with(animator_translation_view).after(animator_alpha_show_view);
            set.play(set1).after(animator_alpha_text);
            // Resulting order: a 100 ms pause, then the text fade and the rise together for 400
            // ms, then set1, set2 and set3 in turn, each a 1000 ms bounce followed by a 1000 ms
            // pause, about 6.5 s in all.
            set.playSequentially(animators);
            set.start();

        } else {

            set.cancel();
        }
    }

    /**
     * Cancels the running chain but leaves visibility and the mask as they are.
     */
    public void destroy() {
        if (set != null) {
            set.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.view_quick_msg_mask) {
            setVisibility(View.GONE);
        }
    }
}
