/*
 * Arranges child views left to right and wraps them onto new lines, optionally stopping at a set
 * number of lines and showing an expand view at the end of the last shown line. onMeasure works
 * out each placed child's box and stores it as a Location in the child's tag under
 * tags_layout_item_location. onLayout only reads those tags back, so a child left without a tag is
 * parked at -1. notifyDataChange rebuilds the children from the Adapter, reusing old children as
 * convert views and appending the expand view last, which onMeasure relies on.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rensavio.obdario.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义viewGroup实现流布局
 */
public class TagsLayout extends ViewGroup {
    /**
     * 竖向间隔
     */
    private int verticalSpace = 20;
    /**
     * 横向间隔
     */
    private int horizontalSpace = 20;
    /**
     * 限制展示行
     */
    private int showLine;
    /**
     * 总行数
     */
    private int totalLine;
    /**
     * 展开view
     */
    private View expandView;

    /**
     * Set only through setAdapter, which ignores null, so once set it is never cleared.
     */
    private Adapter adapter;

    /**
     * Created from code, both gaps keep their 20 px defaults.
     */
    public TagsLayout(Context context) {
        super(context);
    }

    /**
     * Reads vertical_space and horizontal_space as pixel offsets; if they are absent or reading
     * throws, both gaps stay at 20 px.
     */
    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout);
            verticalSpace = array.getDimensionPixelOffset(R.styleable.TagsLayout_vertical_space, 20);
            horizontalSpace = array.getDimensionPixelOffset(R.styleable.TagsLayout_horizontal_space, 20);
            array.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        //无子view不需要换行
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        //记录每个view item的左，上，右，下坐标
        int left, top, right, bottom;
        left = getPaddingLeft();
        top = getPaddingTop();
        // right is the width used so far on the current line, measured from the left padding and
        // including the horizontalSpace after the last placed child.
        right = 0;
        int maxRight = 0;
        //累计绘制高度
        int drawHeight = 0;
        //每行最大高度
        int lineMaxHeight = 0;
        int measureWidth = widthSize - getPaddingLeft() - getPaddingRight();
        //展开view宽高
        int expandViewWidth = 0;
        int expandViewHeight = 0;
        // The expand view is measured only when a line limit is active, because its width must be
        // reserved on the last allowed line; otherwise its size stays 0.
        if (showLine > 0 && expandView != null) {
            measureChild(expandView, widthMeasureSpec, heightMeasureSpec);
            expandViewWidth = expandView.getMeasuredWidth();
            expandViewHeight = expandView.getMeasuredHeight();
        }
        totalLine = 0;
        //展开按钮是可视化view，默认放在末尾，展示时显示
        //1.子view数量最少为1,因为展开按钮默认会添加进来
        boolean hasExpandView = false;
        // The trailing expand view is dropped from the count so the loop places only content
        // children; it is positioned separately after the loop.
        if (expandView != null && getChildAt(count - 1) == expandView) {
            count -= 1;
        }
        // Clearing old Locations first means children skipped by the truncating break keep no tag,
        // and onLayout parks them at -1 instead of at a stale box.
        for (int i = 0; i < count; i++) {
            getChildAt(i).setTag(R.id.tags_layout_item_location, null);
        }
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int subViewWidth = child.getMeasuredWidth();
                // A child wider than the line is clamped to one full line, so its box is narrower
                // than its measured width.
                if (subViewWidth > measureWidth) {
                    subViewWidth = measureWidth;
                }
                int subViewHeight = child.getMeasuredHeight();
                //2.限制行数，并且最后添加的view超出最大宽度，则需要添加展开按钮
                //2.1 不会放到开头，本身就是后面加的
                //2.2 需要考虑这个view后面展开按钮不能换行，超出限制两行宽度，直接换行
                if (showLine > 0 && expandView != null) {
                    //总行数+1且限制行数，最后一行，不能添加进入,达到上限行，不能添加进入

                    //把展开按钮计算进去，发现超出两行，直接超出2行
                    if ((right + subViewWidth + horizontalSpace + expandViewWidth) > measureWidth && (totalLine + 1) == showLine) {
                        //不是最后个view，直接超出2行没问题，添加省略浮标
                        if (i != count - 1) {
                            // On the last allowed line (totalLine + 1 == showLine), if this child
                            // plus a gap plus the expand view overflows and more children follow,
                            // stop; this child and all later ones get no Location. Example: width
                            // 300, gap 20, expand 40, right 240, child 100: 240 + 100 + 20 + 40 =
                            // 400 > 300.
                            hasExpandView = true;
                            break;
                        } else {
                            //是最后一个view
                            //2.2.1 需要直接加入，然后超出两行
                            if (right + subViewWidth > measureWidth) {
                                //2.2.2 直接超出2行
                                hasExpandView = true;
                                // The final child needs no room for the expand view after it, so
                                // it is dropped only if it alone overflows: 240 + 100 = 340 > 300
                                // breaks.
                                break;
                            }
                        }

                    }
                }
                //右侧位置超出最大值
                if (right + subViewWidth > measureWidth) {
                    //记录控件占最大整体view宽度
                    maxRight = Math.max(maxRight, Math.max(right, subViewWidth));
                    //left需要换行，下一个绘制view的right为相对于左边距离
                    right = subViewWidth + horizontalSpace;
                    //记录累计换行后高度
                    drawHeight = drawHeight + lineMaxHeight + verticalSpace;
                    //高度按照此行较高的数值
                    lineMaxHeight = subViewHeight;
                    // A wrap moves down by the previous line's tallest height plus verticalSpace
                    // and puts this child at the left padding; totalLine counts wraps. Example:
                    // width 300, gap 20, widths 100, 100, 100 give right 120, then 240, then 340 >
                    // 300 wraps and right becomes 120.
                    totalLine++;
                    child.setTag(R.id.tags_layout_item_location, new Location(left, top + drawHeight, left + subViewWidth, top + drawHeight + subViewHeight));
                } else {
                    // Fits: placed at left + right, since right already holds the gap after the
                    // previous child.
                    child.setTag(R.id.tags_layout_item_location, new Location(left + right, top + drawHeight, left + right + subViewWidth, top + drawHeight + subViewHeight));
                    right = right + horizontalSpace + subViewWidth;
                    //记录此行最大高度
                    lineMaxHeight = Math.max(lineMaxHeight, subViewHeight);
                }
            }
        }
        // After this, the width is the widest line minus one trailing gap, the height adds the
        // last line's tallest child to drawHeight, and totalLine is incremented once so it counts
        // lines; non-EXACTLY specs use these sums unclamped.
        if (hasExpandView) {
            if (expandView != null) {
                //展示省略有效状态，在当前行末尾展示展开按钮
                expandView.setTag(R.id.tags_layout_item_location, new Location(left + right - horizontalSpace, top + drawHeight, left + right - horizontalSpace + expandViewWidth, top + drawHeight + expandViewHeight));
                // The expand box starts at left + right - horizontalSpace, the right edge of the
                // last placed child, with no gap; with right 240 and gap 20 it starts 220 past the
                // padding.
                right = right + expandViewWidth;
                //记录此行最大高度
                lineMaxHeight = Math.max(lineMaxHeight, expandViewHeight);
            }
        } else {
            if (expandView != null) {
                // Without truncation the expand view has no Location, so onLayout parks it at -1.
                expandView.setTag(R.id.tags_layout_item_location, null);
            }
        }
        //最大宽度和picleft比较，不能小于
        int width = Math.max(maxRight, right) + getPaddingLeft() + getPaddingRight() - horizontalSpace;
        //top + drawHeight累计行数高度，lineMaxHeight为末尾行高度
        int height = getPaddingTop() + lineMaxHeight + getPaddingBottom() + drawHeight;
        //加一起为总行数
        totalLine++;
        //1.整体容器宽高需要重新计算
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : height);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View subView = getChildAt(i);
            if (subView.getVisibility() != View.GONE) {
                // Only boxes from onMeasure are used; l, t, r, b are ignored, and a child without
                // a Location gets a zero-size box at (-1, -1).
                Object object = subView.getTag(R.id.tags_layout_item_location);
                if (object instanceof Location) {
                    Location loc = (Location) object;
                    subView.layout(loc.left, loc.top, loc.right, loc.bottom);
                }else{
                    subView.layout(-1, -1, -1, -1);
                }
            }
        }
    }

    /**
     * 流式布局viewGroup 中每个view的left，top，right，bottom
     */
    private static class Location {
        /**
         * Box in this layout's coordinates, padding included, stored in a child's tag.
         */
        public Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * 左
         */
        public int left;
        /**
         * 上
         */
        public int top;
        /**
         * 右
         */
        public int right;
        /**
         * 下
         */
        public int bottom;
    }

    /**
     * 设置展开可用view
     */
    public void setExpandView(View expandView) {
        // Only stored: the view becomes a child after the next notifyDataChange, so set it before
        // setAdapter or refresh afterwards.
        this.expandView = expandView;
    }

    /**
     * 设置展示行
     */
    public void setShowLine(int showLine) {
        // 0 or less turns truncation off; requestLayout re-runs onMeasure with the new limit.
        this.showLine = showLine;
        requestLayout();
    }

    /**
     * 获取总行数
     */
    public int getTotalLine() {
        // From the latest measure pass, 0 before the first; when truncated it equals showLine.
        return totalLine;
    }

    /**
     * 刷新唯一方式，刷新数据调用
     */
    public void notifyDataChange() {
        if (adapter == null) {
            return;
        }
        List<View> tempViewList = new ArrayList<>();
        // The trailing expand view is kept out of the reuse pool so it is never passed to the
        // adapter as a convert view.
        int count = getChildCount();
        //末尾的展开view不参与复用
        if (expandView != null && getChildAt(count - 1) == expandView) {
            count -= 1;
        }
        //临时记录这些view
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                tempViewList.add(getChildAt(i));
            }
        }
        removeAllViews();
        int dataCount = adapter.getCount();
        for (int i = 0; i < dataCount; i++) {
            View convertView = null;
            // Reuse is by position: item i gets old child i, and items past the old child count
            // get null.
            if (i < tempViewList.size()) {
                convertView = tempViewList.get(i);
            }
            View subView = adapter.getView(i, adapter.getItem(i), convertView);
            // Clearing the old Location keeps onLayout from using a stale box before the next
            // measure.
            subView.setTag(R.id.tags_layout_item_location, null);
            addView(subView);
        }
        if (expandView != null) {
            addView(expandView);
        }
        requestLayout();
    }

    /**
     * 设置数据源
     */
    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored and the current one kept; a non-null one rebuilds the children
        // at once.
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        notifyDataChange();
    }

    /**
     * getItem's result is passed unchecked as the T argument of getView.
     */
    public interface Adapter<T> {
        /**
         * 获取item数量
         */
        int getCount();

        /**
         * 获取item对象
         */
        Object getItem(int position);

        /**
         * 根据position返回相应view
         */
        View getView(int position, T item, View convertView);
    }
}
