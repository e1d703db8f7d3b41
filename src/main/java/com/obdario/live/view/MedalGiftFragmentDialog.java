package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.obdario.common.interfaces.FastCallBack;
import com.obdario.find.entity.MedalAnimEntity;

/**
 * 勋章点亮弹窗：全屏透明对话框里播放 MedalGiftFrameLayout 的勋章落下、点亮动画，点关闭后消失。
 */
public class MedalGiftFragmentDialog extends DialogFragment {

    private MedalAnimEntity entity;
    private MedalGiftFrameLayout medalLayout;
    private AnimatorSet animatorSet;

    /** 要显示的勋章，需在显示前设置；也存入 arguments，系统重建弹窗（配置变化、进程恢复）时仍有它 */
    public void setEntity(MedalAnimEntity entity) {
        this.entity = entity;
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            entity = (MedalAnimEntity) getArguments().getSerializable("entity");
        }
        medalLayout = new MedalGiftFrameLayout(requireContext());
        medalLayout.setModel(entity);
        medalLayout.setCallback(new FastCallBack() {
            @Override
            public void callback(int action, Object response) {
                // 点了关闭
                dismissAllowingStateLoss();
            }

            @Override
            public void callback(int action, Object response, Object action1, Object response1) {
            }
        });
        return medalLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (animatorSet == null && medalLayout != null) {
            animatorSet = medalLayout.startAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (medalLayout != null) {
            medalLayout.onDestroy();
        }
        super.onDestroyView();
    }
}
