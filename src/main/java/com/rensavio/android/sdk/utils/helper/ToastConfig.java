/*
 * Switches and styling read by ToastHelper; a zero color means unset, and the radius applies only
 * together with a background color.
 */
package com.rensavio.android.sdk.utils.helper;

public class ToastConfig {

    //是否开启默认toast
    public boolean openDefault;
    //是否开启顶部toast
    public boolean openTop;
    //是否开启中间toast
    public boolean openCenter;
    //文字颜色
    public int textColor;
    //背景颜色
    public int backgroundColor;
    //边框弧度
    public int backgroundRadius;

}
