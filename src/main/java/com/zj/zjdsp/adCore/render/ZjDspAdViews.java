package com.zj.zjdsp.adCore.render;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

/**
 * The views the DSP renders build for an ad: its image (loaded with Glide) with the title and
 * description under it, an "广告" mark, and a close "×" in the corner.
 */
public final class ZjDspAdViews {
    private ZjDspAdViews() {
    }

    /** The ad's card; closeListener null leaves out the close mark. */
    public static FrameLayout card(Context context, ZjDspAdItemData item, View.OnClickListener closeListener) {
        FrameLayout card = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        column.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(item.image)) {
            try {
                Glide.with(context).load(item.image).into(image);
            } catch (Throwable ignored) {
                // no image loader in this process: the card shows the texts only
            }
        }
        if (!TextUtils.isEmpty(item.title)) {
            column.addView(text(context, item.title, 16, Color.BLACK));
        }
        if (!TextUtils.isEmpty(item.desc)) {
            column.addView(text(context, item.desc, 13, Color.GRAY));
        }
        card.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mark = text(context, "广告", 10, Color.WHITE);
        mark.setBackgroundColor(0x66000000);
        card.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        if (closeListener != null) {
            TextView close = text(context, "×", 18, Color.WHITE);
            close.setBackgroundColor(0x66000000);
            close.setOnClickListener(closeListener);
            card.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return card;
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setPadding(8, 4, 8, 4);
        return t;
    }

    /** Runs onAttach the first time the view is attached to a window (at once if it is). */
    public static void onFirstAttach(View view, final Runnable onAttach) {
        if (view.isAttachedToWindow()) {
            onAttach.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onAttach.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
