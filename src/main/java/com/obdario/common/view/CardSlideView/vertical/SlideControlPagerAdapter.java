package com.obdario.common.view.CardSlideView.vertical;

/**
 * 竖向滑动卡片的页面适配器基类（与 com.obdario.nearby.view.card.vertical.SlideControlPagerAdapter 相同）
 */
public abstract class SlideControlPagerAdapter extends com.obdario.nearby.view.card.vertical.SlideControlPagerAdapter {
}
