/*
 * Holds a PopupWindow and a scene string: show places the popup by screen width and dismiss closes
 * it. The listener setters store an item-click callback or forward a dismiss listener to the
 * popup.
 */
package com.obdario.gift.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.control.init.ApplicationBase;

public class GiftListPopWindow {

    private static final String TAG = "GiftListPopWindow";

    private Context mContext;

    private       PopupWindow           mPopupWindow;
    private       OnNumberItemClickListener mOnNumberItemClickListener;
    private String scene;

    public GiftListPopWindow(Context context,String scene) {
        init(context,scene);
    }

    private void init(Context context, String scene) {
    }

    public void show(View anchor) {
        try {
            int[] windowPos = new int[2];
            anchor.getLocationOnScreen(windowPos);
            //165 对应 dp宽度
            int xAxis = ApplicationBase.screen_width - DisplayUtils.dpToPx(mContext, 165);
            // For the "new_chat" scene the offset uses 135dp instead, e.g. on a 1080px screen at
            // density 3 the x offset is 675 rather than 585.
            if("new_chat".equals(scene)){
                xAxis = ApplicationBase.screen_width - DisplayUtils.dpToPx(mContext, 135);
            }
            // Offsets are measured from the bottom-left of the activity's decor view, 60dp up; the
            // cast requires mContext to be an Activity.
            mPopupWindow.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.BOTTOM|Gravity.LEFT, xAxis, DisplayUtils.dpToPx(mContext,60));
        } catch (Exception e) {
            // If placing on the decor view throws, the popup is shown against the anchor itself,
            // centred horizontally with the anchor's top as the y offset.
            mPopupWindow.showAtLocation(anchor, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, anchor.getTop());
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 添加回调接口，处理item的点击处理事件
     *
     * @param numberItemClickedListener OnNumberItemClickListener
     */
    public void setOnNumberItemClickListener(OnNumberItemClickListener numberItemClickedListener) {
        mOnNumberItemClickListener = numberItemClickedListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public interface OnNumberItemClickListener {
        void onNumberItemClicked(int position, Object item);
    }
}
