/*
 * Shows a dialog pinned to the bottom of the screen and as wide as the screen, holding an example
 * avatar view. The view's cancel action only closes the dialog. Its confirm action first reports
 * code 0 with no data to the inherited callback, if one is set, and then closes the dialog.
 * setUserGender passes a gender straight to that view so it can change the example it shows.
 */
package com.obdario.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.view.custom.AvatarExampleView;

public class AvatarGuideDialog extends BaseDialog {

    private AvatarExampleView exampleView;   // 需要根据性别来展示不同的示例

    public AvatarGuideDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (m_window != null) {
            // A transparent window background lets the inflated layout's own shape and corners
            // show instead of a window frame.
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
            // setNavigationBarColor is only available from API 21, so older devices keep their
            // default navigation bar colour.
            if (Build.VERSION.SDK_INT >= 21) {
                m_window.setNavigationBarColor( ContextCompat.getColor(context, R.color.white));
            }
        }

        View view = View.inflate(context, R.layout.dialog_avatar_guide, null);
        // The width is fixed to the full screen width, and the height wraps the content, so the
        // sheet spans the bottom edge.
        setContentView(view, new android.view.ViewGroup.LayoutParams(getScreenWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        exampleView = (AvatarExampleView) view.findViewById(R.id.avatarExampleView);
        exampleView.setOnAvatarExampleListener(new AvatarExampleView.OnAvatarExampleListener() {
            @Override
            public void cancel() {
                dismiss();
            }

            @Override
            public void ensure() {
                // The callback is optional; confirming without one still dismisses the dialog.
                if (callback != null) {
                    callback.onConfirm(0, null);
                }
                dismiss();
            }
        });
    }

    public void setUserGender(String gender) {
        if (exampleView != null) {
            exampleView.setUserGender(gender);
        }
    }

}
