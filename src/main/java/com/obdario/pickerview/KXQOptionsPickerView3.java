package com.obdario.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 应用统一样式的底部条件选择器：Builder.createCommon 给出通用配置（标题栏"取消 / 标题 / 确定"、
 * 不循环、点外部关闭、显示在给定窗口的 decorView 上），其余同 OptionsPickerView2。
 */
public class KXQOptionsPickerView3<T> extends OptionsPickerView2<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends OptionsPickerView2.Builder {

        public Builder(Context context, final OnOptionsSelectListener listener) {
            super(context, new OptionsPickerView2.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (listener != null) {
                        listener.onOptionsSelect(options1, options2, options3, v);
                    }
                }
            });
        }

        /**
         * 通用样式
         *
         * @param window 选择器显示在这个窗口的 decorView 上，为 null 时显示在当前 Activity 上
         */
        public static Builder createCommon(Context context, OnOptionsSelectListener listener, Window window) {
            Builder builder = new Builder(context, listener);
            builder.setSubmitText("确定")
                    .setCancelText("取消")
                    .setSubCalSize(15)
                    .setTitleColor(Color.parseColor("#333333"))
                    .setSubmitColor(Color.parseColor("#FF5E7E"))
                    .setCancelColor(Color.parseColor("#999999"))
                    .setTitleBgColor(0xFFFFFFFF)
                    .setBgColor(0xFFFFFFFF)
                    .setContentTextSize(17)
                    .isCenterLabel(false)
                    .setCyclic(false, false, false)
                    .setOutSideCancelable(true)
                    .isDialog(false);
            if (window != null) {
                builder.setDecorView((ViewGroup) window.getDecorView());
            }
            return builder;
        }

        @Override
        public Builder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setSelectOptions(int option1, int option2, int option3) {
            super.setSelectOptions(option1, option2, option3);
            return this;
        }

        @Override
        public KXQOptionsPickerView3 build() {
            return new KXQOptionsPickerView3(this);
        }
    }

    protected KXQOptionsPickerView3(Builder builder) {
        super(builder);
    }
}
