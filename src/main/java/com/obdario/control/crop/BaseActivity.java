package com.obdario.control.crop;

/**
 * 页面基类：沿用应用的页面基类{@link com.obdario.view.BaseActivity}（状态栏、页面栈管理等）
 */
public class BaseActivity extends com.obdario.view.BaseActivity {
}
