/*
 * Inflates card_accost_view into this layout and drives the animated greeting icon inside it.
 * startAnim shows the static drawable and then asks SvgaManager to load the card_icon_hi.svga
 * asset into the same view. stopAnim halts playback and restores the static drawable, and
 * setStaticIcon only sets that drawable.
 */
package com.obdario.nearby.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.SvgaManager;
import com.obdario.nearby.view.RensaVioSVGAImageView;

public class CardAccostView extends RelativeLayout{

    /**
     * Looked up once in the constructor; startAnim returns without doing anything if the layout
     * has no hi_icon.
     */
    private RensaVioSVGAImageView hi_icon;

    public CardAccostView(Context context) {
        this(context, null);
    }

    public CardAccostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardAccostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.card_accost_view, this);
        initView();
    }

    private void initView() {
        hi_icon = findViewById(R.id.hi_icon);
    }

    public void startAnim() {
        if (hi_icon == null) {
            return;
        }
        hi_icon.setImageResource(R.drawable.huihui_hi_icon);
        SvgaManager.getInstance().loadSvgaFromAssets(getContext(), hi_icon, "card_icon_hi.svga");
    }

    public void stopAnim() {
        // Resetting the drawable after stopping leaves the static image showing rather than
        // whatever frame playback stopped on.
        hi_icon.stopAnimation(false);
        hi_icon.setImageResource(R.drawable.huihui_hi_icon);
    }

    /**
     * 设置静态图
     */
    public void setStaticIcon() {
        hi_icon.setImageResource(R.drawable.huihui_hi_icon);
    }
}
