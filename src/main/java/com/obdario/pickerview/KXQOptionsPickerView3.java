package com.obdario.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项滚轮（最多三列）
 * <p>
 * setPicker 为联动数据：第二列取 options2Items.get(第一列位置)，第三列同理；
 * setNPicker 为三列互不联动。选项文字取 getPickerViewText()，没有时用 toString()。
 * 点"确定"回调 OnOptionsSelectListener.onOptionsSelect(第一列, 第二列, 第三列, 确定按钮)。
 */
public class KXQOptionsPickerView3<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * 选项参数
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int option1;
        private int option2;
        private int option3;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;
        private boolean outSideCancelable = true;
        private boolean option2Last;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * 通用样式的选择器
         */
        public static Builder createCommon(Context context, OnOptionsSelectListener listener, Window window) {
            return new Builder(context, listener);
        }

        public Builder setTitle(String title) {
            this.title = title == null ? "" : title;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0, 0);
        }

        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        /**
         * 第一列换选项时，第二列是否选中最后一项（否则选第一项或 setOptions2Offset 给的位置）
         */
        public Builder setOption2Last(boolean option2Last) {
            this.option2Last = option2Last;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public KXQOptionsPickerView3 build() {
            return new KXQOptionsPickerView3(this);
        }
    }

    private final Builder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<T> nOptions2Items;
    private List<T> nOptions3Items;
    private boolean linkage = true;
    private int options2Offset;

    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    private KXQOptionsPickerView3(Builder builder) {
        this.builder = builder;
    }

    /**
     * 单列
     */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * 两列联动
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * 三列联动
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linkage = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /**
     * 三列互不联动
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linkage = false;
        this.options1Items = options1Items;
        this.nOptions2Items = options2Items;
        this.nOptions3Items = options3Items;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        int barHeight = (int) (48 * density);
        TextView cancel = makeText(context, "取消", Color.parseColor("#999999"));
        TextView title = makeText(context, builder.title, Color.parseColor("#333333"));
        TextView submit = makeText(context, "确定", Color.parseColor("#ff1556"));
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel3 = new NumberPicker(context);
        for (NumberPicker p : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(wheel1, options1Items, builder.option1, builder.cyclic1);
        if (linkage) {
            refreshLinked(builder.option2, builder.option3);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshLinked(select2OnChange(), 0);
                }
            });
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshThird(0);
                }
            });
        } else {
            fill(wheel2, nOptions2Items, builder.option2, builder.cyclic2);
            fill(wheel3, nOptions3Items, builder.option3, builder.cyclic3);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(valueOf(wheel1), valueOf(wheel2), valueOf(wheel3), v);
                }
                dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 联动时第一列换选项后，第二列默认选中的位置
     */
    public void setOptions2Offset(int offset) {
        this.options2Offset = offset;
    }

    private int select2OnChange() {
        int index1 = valueOf(wheel1);
        int size = options2Items != null && index1 < options2Items.size() && options2Items.get(index1) != null
                ? options2Items.get(index1).size() : 0;
        if (builder.option2Last) {
            return size - 1;
        }
        return options2Offset < size ? options2Offset : 0;
    }

    private void refreshLinked(int select2, int select3) {
        List<T> second = null;
        int index1 = valueOf(wheel1);
        if (options2Items != null && index1 < options2Items.size()) {
            second = options2Items.get(index1);
        }
        fill(wheel2, second, select2, builder.cyclic2);
        refreshThird(select3);
    }

    private void refreshThird(int select3) {
        List<T> third = null;
        int index1 = valueOf(wheel1);
        int index2 = valueOf(wheel2);
        if (options3Items != null && index1 < options3Items.size()) {
            List<List<T>> thirds = options3Items.get(index1);
            if (thirds != null && index2 < thirds.size()) {
                third = thirds.get(index2);
            }
        }
        fill(wheel3, third, select3, builder.cyclic3);
    }

    private int valueOf(NumberPicker picker) {
        if (picker == null || picker.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return picker.getValue();
    }

    private void fill(NumberPicker picker, List<T> items, int select, boolean cyclic) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        picker.setVisibility(View.VISIBLE);
        List<String> texts = new ArrayList<>(items.size());
        for (T item : items) {
            texts.add(textOf(item));
        }
        // 先把范围缩小再换显示内容，避免新内容比旧范围短
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.size() - 1);
        picker.setDisplayedValues(texts.toArray(new String[0]));
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(select >= 0 && select < texts.size() ? select : 0);
    }

    /**
     * 选项显示文字
     */
    static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            if (text != null) {
                return text.toString();
            }
        } catch (Exception ignored) {
        }
        return item.toString();
    }

    private static TextView makeText(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }
}
