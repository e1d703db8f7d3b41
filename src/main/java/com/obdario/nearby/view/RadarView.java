package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.nearby.interfaces.HomeCardLoadCallBack;

/**
 * 首页卡片加载时的雷达扫描：startAnim 显示并扫描，stopAnim 停止并隐藏，隐藏后通知 onRadarDismiss
 */
public class RadarView extends com.obdario.match.view.RadarView {

    private HomeCardLoadCallBack loadCallBack;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadCallBack(HomeCardLoadCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    public void startAnim() {
        setVisibility(View.VISIBLE);
        setState(STATE_SCAN);
    }

    public void stopAnim() {
        setState(STATE_MATCHED);
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            if (loadCallBack != null) {
                loadCallBack.onRadarDismiss();
            }
        }
    }
}
