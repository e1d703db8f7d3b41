package com.obdario.ranking.activity;

import com.obdario.view.BaseObdaRioActivity;

/**
 * 排行榜页面的基类。带 @BindEventMsg 的子类由基类注册 EventBus，
 * 通过 onMessageEvent 接收榜单页之间的事件（如 rank_001 刷新顶部背景）。
 */
public abstract class BaseRankActivity extends BaseObdaRioActivity {
}
