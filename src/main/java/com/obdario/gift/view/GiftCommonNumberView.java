/*
 * Row of gift-count choices: five preset counts (1, 10, 30, 66, 188) carried as view tags, plus an
 * "other" entry. A tap on a preset goes through updateNumberView, which lets the callback veto it,
 * moves the highlight and reports the count. A tap on "other" goes straight to onOtherClick
 * without touching the highlight. setNumber drives the same highlight logic from code without
 * asking or notifying the callback, and shows a non-preset count in the "other" label.
 */
package com.obdario.gift.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.gift.callback.GiftNumberCallBack;

/**
 * @ClassName GiftCommonNumberView
 */
public class GiftCommonNumberView extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private TextView tv_number_1;
    private TextView tv_number_10;
    private TextView tv_number_30;
    private TextView tv_number_66;
    private TextView tv_number_188;
    private TextView tv_number_other;
    private View ll_number_other;

    private Context          mContext;
    private Drawable         drawableRight;

    /**
     * Optional; every use is null-checked, so with none set a preset tap only moves the highlight.
     */
    private GiftNumberCallBack giftNumberCallBack;

    public GiftCommonNumberView(Context context) {
        this(context, null);
    }

    public GiftCommonNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCommonNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with this as root, so the children are added directly to the LinearLayout.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_common_number_view, this);
        tv_number_1 = rootView.findViewById(R.id.tv_number_1);
        // The tags carry the count each preset reports; updateNumberView reads them back as the
        // number string.
        tv_number_1.setTag("1");
        tv_number_10 = rootView.findViewById(R.id.tv_number_10);
        tv_number_10.setTag("10");
        tv_number_30 = rootView.findViewById(R.id.tv_number_30);
        tv_number_30.setTag("30");
        tv_number_66 = rootView.findViewById(R.id.tv_number_66);
        tv_number_66.setTag("66");
        tv_number_188 = rootView.findViewById(R.id.tv_number_188);
        tv_number_188.setTag("188");
        tv_number_other = rootView.findViewById(R.id.tv_number_other);
        ll_number_other = rootView.findViewById(R.id.ll_number_other);
        tv_number_1.setOnClickListener(this);
        tv_number_10.setOnClickListener(this);
        tv_number_30.setOnClickListener(this);
        tv_number_66.setOnClickListener(this);
        tv_number_188.setOnClickListener(this);
        ll_number_other.setOnClickListener(this);
        // Kept for restoring the arrow beside the "other" label after setNumber has removed it.
        drawableRight = getResources().getDrawable(R.drawable.gift_choice_more);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_number_1:
            case R.id.tv_number_10:
            case R.id.tv_number_30:
            case R.id.tv_number_66:
            case R.id.tv_number_188:
                updateNumberView(v,true);
                break;
            case R.id.ll_number_other:
                if (giftNumberCallBack != null) {
                    giftNumberCallBack.onOtherClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * noify separates a user tap (true: consult the interceptor, then report) from setNumber
     * (false: only repaint). number stays "1" unless the view has a String tag.
     */
    private void updateNumberView(View view, boolean noify) {
        String number = "1";
        if (noify) {
            if (view.getTag() instanceof String) {
                number = (String) view.getTag();
                // A true from interceptorClick returns before any background changes, leaving the
                // previous choice highlighted.
                if (giftNumberCallBack != null && giftNumberCallBack.interceptorClick(number)) {
                    return;
                }
            }
        }

        // All six entries are cleared first so exactly one ends up with the selected background.
        tv_number_1.setBackgroundResource(0);
        tv_number_10.setBackgroundResource(0);
        tv_number_30.setBackgroundResource(0);
        tv_number_66.setBackgroundResource(0);
        tv_number_188.setBackgroundResource(0);
        ll_number_other.setBackgroundResource(0);
        view.setBackgroundResource(R.drawable.bg_gift_common_number_selected);
        // Picking a preset turns a custom count in the label back into "更多" with its arrow; bounds
        // must be set because setCompoundDrawables draws at the drawable's own bounds. Example:
        // after setNumber("520"), tapping 10 restores the label.
        if (view.getId() != R.id.ll_number_other && !"更多".equals(tv_number_other.getText().toString())) {
            tv_number_other.setText("更多");
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv_number_other.setCompoundDrawables(null, null, drawableRight, null);
        }

        // Calls from setNumber stop here, so restoring a selection never fires callbacks.
        if (!noify) return;

        switch (view.getId()) {
            case R.id.tv_number_1:
            case R.id.tv_number_10:
            case R.id.tv_number_30:
            case R.id.tv_number_66:
            case R.id.tv_number_188:
                if (giftNumberCallBack != null) {
                    giftNumberCallBack.onNumberClick(number);
                }
                break;
            case R.id.ll_number_other:
                if (giftNumberCallBack != null) {
                    giftNumberCallBack.onOtherClick(view);
                }
                break;
            default:
                break;
        }
    }

    public void setGiftNumberCallBack(GiftNumberCallBack giftNumberCallBack) {
        this.giftNumberCallBack = giftNumberCallBack;
    }

    /**
     * Counts that match no preset, e.g. "520", highlight the other entry, show the count as its
     * text and drop the arrow; null is ignored.
     */
    public void setNumber(String giftNum) {
        if (giftNum == null) return;
        switch (giftNum) {
            case "1":
                updateNumberView(tv_number_1, false);
                break;
            case "10":
                updateNumberView(tv_number_10, false);
                break;
            case "30":
                updateNumberView(tv_number_30, false);
                break;
            case "66":
                updateNumberView(tv_number_66, false);
                break;
            case "188":
                updateNumberView(tv_number_188, false);
                break;
            default:
                updateNumberView(ll_number_other, false);
                tv_number_other.setText(giftNum);
                tv_number_other.setCompoundDrawables(null, null, null, null);
                break;
        }
    }
}
