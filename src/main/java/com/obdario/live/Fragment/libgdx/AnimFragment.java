package com.obdario.live.Fragment.libgdx;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.live.entity.LiveGift;

/**
 * 播放一个礼物的 Spine（libgdx）骨骼动画，背景透明，叠在直播间/聊天画面上。
 * libgdx 的 AndroidFragmentApplication 要求宿主实现 Callbacks，这里由本 Fragment 实现并把它作为子 Fragment 加入，
 * 因此可以直接放进任何 Activity 的 FragmentManager。动画开始、结束回调 AnimListener。
 */
public class AnimFragment extends Fragment implements AndroidFragmentApplication.Callbacks {

    /**
     * 动画开始、结束
     */
    public interface AnimListener {
        void start();

        void end();
    }

    private LiveGift mGift;
    private AnimListener mAnimListener;
    private int containerId;

    public void setmGift(LiveGift gift) {
        this.mGift = gift;
    }

    public void setLibgdxAnimListener(AnimListener listener) {
        this.mAnimListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        if (savedInstanceState != null && savedInstanceState.containsKey("containerId")) {
            containerId = savedInstanceState.getInt("containerId");
        } else {
            containerId = View.generateViewId();
        }
        layout.setId(containerId);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, new GdxFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }

    @Override
    public void exit() {
        // 动画自己结束，不需要退出
    }

    /**
     * libgdx 画面：透明背景的 BoneAnimator
     */
    public static class GdxFragment extends AndroidFragmentApplication {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            AnimFragment parent = (AnimFragment) getParentFragment();
            BoneAnimator animator = new BoneAnimator();
            if (parent != null) {
                animator.setmGift(parent.mGift);
                animator.setLibgdxAnimListener(parent.mAnimListener);
            }
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            // 透明背景需要 alpha 通道
            config.r = 8;
            config.g = 8;
            config.b = 8;
            config.a = 8;
            View view = initializeForView(animator, config);
            if (view instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) view;
                surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                surfaceView.setZOrderOnTop(true);
            }
            return view;
        }
    }
}
