/*
 * Shows a popup tip above a given view, left-aligned with a nickname text view, with its arrow
 * pointing at the view's horizontal center. A shared-preference flag, set right after the first
 * display, blocks every later call while it stays set. One instance is shared through a holder
 * class, and the popup closes itself after 3 seconds or through dismiss.
 */
package com.obdario.dynamic.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

/**
 * @Description: 抢沙发提示
 */
public class SofaTipsHelper {

    private SofaTipsHelper() {

    }

    /**
     * The class loader creates the shared instance once, on the first getInstance call.
     */
    private static class Holder {
        private final static SofaTipsHelper helper = new SofaTipsHelper();
    }

    public static SofaTipsHelper getInstance() {
        return Holder.helper;
    }

    /**
     * Only the most recently shown popup is kept, and dismiss acts on that one.
     */
    private PopupWindow popupWindow;
    public void showSofaTips(View view, TextView tv_nickname) {
        if (view == null) {
            return;
        }
        boolean isShow = SharePreferenceHelper.getInstance().getBooleanValue("common_KEY_SOFA_TIPS_SHOW", false);
        if (isShow) {
            return;
        }
        View viewTips = View.inflate(view.getContext(), R.layout.popupwindow_sofa, null);
        popupWindow = new PopupWindow(viewTips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The position is computed before showing because it depends on the measured popup content
        // and the arrow margin.
        int[] pos = calculatePopWindowPos(view, viewTips, tv_nickname);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0], pos[1]);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 3000);
        // The flag is written as soon as the popup is shown, so the tip counts as seen even if it
        // is closed before the 3 seconds pass.
        SharePreferenceHelper.getInstance().setValue("common_KEY_SOFA_TIPS_SHOW", true);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 计算弹窗坐标
     *
     * @param parent
     * @param contentView
     * @return
     */
    private int[] calculatePopWindowPos(View parent, View contentView, TextView tv_nickname) {
        ImageView iv_down_triangle = contentView.findViewById(R.id.iv_down_triangle);
        TextView tv_desc = contentView.findViewById(com.rensavio.im.R.id.tv_desc);
        final int windowPos[] = new int[2];
        final int parentLoc[] = new int[2];
        final int nicknameLoc[] = new int[2];
        parent.getLocationOnScreen(parentLoc);
        int btnWidth = parent.getWidth();

        tv_nickname.getLocationOnScreen(nicknameLoc);

        int screenWidth = ApplicationBase.screen_width;

        // measure(0, 0) uses unspecified specs for both axes, giving the arrow's natural width.
        iv_down_triangle.measure(0, 0);
        int down_triangle_width = iv_down_triangle.getMeasuredWidth();

        // The description may span from the nickname's left edge to 16 dp short of the screen's
        // right edge; this must be set before contentView is measured so the height reflects
        // wrapping.
        int maxWidth = screenWidth - nicknameLoc[0] - DPConstants.DP_16;
        tv_desc.setMaxWidth(maxWidth);

        // The arrow margin is relative to the popup's left edge, which is placed at the nickname's
        // x. With parent x 500 and width 100, nickname x 40 and arrow width 20, the margin is
        // 500+50-40-10 = 500.
        int value = parentLoc[0] + btnWidth / 2 - nicknameLoc[0] - down_triangle_width / 2;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_down_triangle.getLayoutParams();
        layoutParams.leftMargin = value;
        iv_down_triangle.setLayoutParams(layoutParams);

        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();

        windowPos[0] = nicknameLoc[0];
        // Places the popup's bottom 4 dp above the parent's top edge.
        windowPos[1] = parentLoc[1] - windowHeight - DPConstants.DP_4;
        return windowPos;
    }
}
