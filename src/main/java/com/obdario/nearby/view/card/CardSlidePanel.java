package com.obdario.nearby.view.card;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.obdario.common.util.CommonUtils;
import com.obdario.nearby.view.YinYuanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 缘分卡片面板：叠放几张卡片，最上面一张可以拖动，拖过阈值松手后飞出（右滑为搭讪/喜欢，左滑为跳过），
 * 否则回到原位；也可以由按钮调用 vanishOnBtnClick 让当前卡片飞出。
 * 飞出类型：1 右滑搭讪（需要 needCoin 金币），2 左滑跳过，3 右滑喜欢；手指左滑飞出时告诉监听者 0
 * （YinYuanFragment.showCardDisplay：1 右滑喜欢，0 左滑不喜欢）。
 */
public class CardSlidePanel extends ViewGroup {

    public interface CardSwitchListener {
        /**
         * 第 index 张卡片成为最上面的一张
         */
        void onShow(View curView, int index);

        /**
         * 第 index 张卡片飞出，type 为飞出类型
         */
        void onCardVanish(View curView, int index, int type);

        /**
         * 拖动中卡片的横向位移
         */
        void viewTransHorizontal(View curView, int transX);

        /**
         * 卡片回到原位
         */
        void viewHome(View curView);

        /**
         * 右滑搭讪但金币不足，卡片回到原位
         */
        void noMoney(View curView, int index);

        /**
         * 飞出的卡片被回收、准备绑定新的数据
         */
        void onCardRelease(View view, int index);

        /**
         * 卡片被重置（重新绑定数据）
         */
        void onCardReset(View view);
    }

    /**
     * 面板第一次完成布局（尺寸已知）时回调
     */
    public interface InitSuccListener {
        void onInitSucc();
    }

    private static final int VIEW_COUNT = 4;
    public static final int VANISH_TYPE_RIGHT = 1;
    public static final int VANISH_TYPE_LEFT = 2;
    public static final int VANISH_TYPE_LIKE = 3;
    private static final float SCALE_STEP = 0.05f;

    private final List<CardItemView> viewList = new ArrayList<>();
    private final ViewDragHelper mDragHelper;
    private CardAdapter adapter;
    private CardSwitchListener cardSwitchListener;
    private InitSuccListener initSuccListener;
    private YinYuanFragment mFragment;
    private int isShowing = 0;
    private float needCoin = 0;
    private int allWidth = 0;
    private int allHeight = 0;
    private boolean initSucc = false;
    private boolean animating = false;
    private int pendingVanishType = 0;
    private boolean vanishPosted = false;
    private final int yOffsetStep;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        yOffsetStep = (int) (8 * context.getResources().getDisplayMetrics().density);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setmFragment(YinYuanFragment fragment) {
        this.mFragment = fragment;
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    public void setInitSuccListener(InitSuccListener initSuccListener) {
        this.initSuccListener = initSuccListener;
        if (initSucc && initSuccListener != null) {
            initSuccListener.onInitSucc();
        }
    }

    public int getAllHeight() {
        return allHeight;
    }

    public int getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(int isShowing) {
        this.isShowing = Math.max(0, isShowing);
    }

    public float getNeedCoin() {
        return needCoin;
    }

    /**
     * 右滑搭讪所需的金币
     */
    public void setNeedCoin(float needCoin) {
        this.needCoin = needCoin;
    }

    public void setAdapter(CardAdapter cardAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = cardAdapter;
        removeAllViews();
        viewList.clear();
        if (adapter == null) {
            return;
        }
        adapter.registerDataSetObserver(observer);
        for (int i = 0; i < VIEW_COUNT; i++) {
            CardItemView itemView = new CardItemView(getContext());
            itemView.setContent(adapter.getLayoutId());
            // 下标小的在上面：先加入的在底层
            addView(itemView, 0);
            viewList.add(itemView);
        }
        bindAll();
    }

    /**
     * 从当前显示的卡片起，依次绑定每张卡片的数据；没有数据的卡片隐藏
     */
    private void bindAll() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (isShowing > count) {
            isShowing = count;
        }
        for (int i = 0; i < viewList.size(); i++) {
            CardItemView itemView = viewList.get(i);
            int index = isShowing + i;
            itemView.setTranslationX(0);
            itemView.setRotation(0);
            if (index < count) {
                itemView.index = index;
                itemView.setVisibility(View.VISIBLE);
                adapter.bindView(itemView.getContentView(), index);
                if (cardSwitchListener != null) {
                    cardSwitchListener.onCardReset(itemView.getContentView());
                }
            } else {
                itemView.index = -1;
                itemView.setVisibility(View.INVISIBLE);
            }
        }
        requestLayout();
        adjustStack();
    }

    /**
     * 按先后给下面的卡片缩小、下移，露出层叠的边
     */
    private void adjustStack() {
        for (int i = 0; i < viewList.size(); i++) {
            CardItemView itemView = viewList.get(i);
            int level = Math.min(i, VIEW_COUNT - 2);
            float scale = 1 - SCALE_STEP * level;
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
            itemView.setTranslationY(yOffsetStep * level);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom() - yOffsetStep * (VIEW_COUNT - 2)), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 拖动中的卡片保持它的位置
            if (child == mDragHelper.getCapturedView()) {
                continue;
            }
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        allWidth = getMeasuredWidth();
        allHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - yOffsetStep * (VIEW_COUNT - 2);
        if (!initSucc && allWidth > 0 && allHeight > 0) {
            initSucc = true;
            if (initSuccListener != null) {
                initSuccListener.onInitSucc();
            }
        }
    }

    private CardItemView topView() {
        return viewList.isEmpty() ? null : viewList.get(0);
    }

    /**
     * 由按钮让当前卡片飞出
     */
    public void vanishOnBtnClick(int type) {
        CardItemView top = topView();
        if (top == null || top.index < 0 || animating || top.getVisibility() != View.VISIBLE) {
            return;
        }
        int finalLeft = type == VANISH_TYPE_LEFT ? -allWidth : allWidth;
        animating = true;
        pendingVanishType = type;
        if (mDragHelper.smoothSlideViewTo(top, finalLeft, top.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onVanished(top, type);
        }
    }

    /**
     * 撤回上一张飞出的卡片
     */
    public void resetLast() {
        if (isShowing <= 0 || animating) {
            return;
        }
        isShowing--;
        bindAll();
        CardItemView top = topView();
        if (cardSwitchListener != null && top != null && top.index >= 0) {
            cardSwitchListener.onShow(top.getContentView(), top.index);
        }
    }

    private boolean swipedLeft;

    private void onVanished(CardItemView view, int type) {
        int reported = swipedLeft ? 0 : type;
        swipedLeft = false;
        animating = false;
        pendingVanishType = 0;
        int index = view.index;
        if (cardSwitchListener != null && index >= 0) {
            cardSwitchListener.onCardVanish(view.getContentView(), index, reported);
            cardSwitchListener.onCardRelease(view.getContentView(), index);
        }
        isShowing++;
        // 飞出的卡片放到最底层，绑定下一条数据
        viewList.remove(view);
        viewList.add(view);
        removeView(view);
        addView(view, 0);
        view.setTranslationX(0);
        view.setRotation(0);
        view.offsetLeftAndRight(getPaddingLeft() - view.getLeft());
        int newIndex = isShowing + viewList.size() - 1;
        if (adapter != null && newIndex < adapter.getCount()) {
            view.index = newIndex;
            view.setVisibility(View.VISIBLE);
            adapter.bindView(view.getContentView(), newIndex);
        } else {
            view.index = -1;
            view.setVisibility(View.INVISIBLE);
        }
        adjustStack();
        requestLayout();
        CardItemView top = topView();
        if (cardSwitchListener != null && top != null && top.index >= 0) {
            cardSwitchListener.onShow(top.getContentView(), top.index);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (animating && !vanishPosted && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            final CardItemView top = topView();
            if (top != null) {
                if (pendingVanishType != 0) {
                    // 调整卡片顺序要改动子 View，放到绘制之后做
                    final int type = pendingVanishType;
                    vanishPosted = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            vanishPosted = false;
                            onVanished(top, type);
                        }
                    });
                } else {
                    animating = false;
                    if (cardSwitchListener != null) {
                        cardSwitchListener.viewHome(top.getContentView());
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (animating) {
            return true;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !animating && child == topView() && ((CardItemView) child).index >= 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return allWidth;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return allHeight;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int transX = left - getPaddingLeft();
            // 越往外拖，卡片越倾斜
            if (allWidth > 0) {
                changedView.setRotation(10f * transX / allWidth);
            }
            if (cardSwitchListener != null) {
                cardSwitchListener.viewTransHorizontal(((CardItemView) changedView).getContentView(), transX);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            CardItemView itemView = (CardItemView) releasedChild;
            int transX = releasedChild.getLeft() - getPaddingLeft();
            int threshold = allWidth / 4;
            int type = 0;
            if (transX > threshold || (xvel > 2000 && transX > 0)) {
                type = VANISH_TYPE_RIGHT;
            } else if (transX < -threshold || (xvel < -2000 && transX < 0)) {
                type = VANISH_TYPE_LEFT;
            }
            if (type == VANISH_TYPE_RIGHT && CommonUtils.getGoldCoinF() < needCoin) {
                // 金币不够搭讪，卡片回到原位
                if (cardSwitchListener != null) {
                    cardSwitchListener.noMoney(itemView.getContentView(), itemView.index);
                }
                type = 0;
            }
            animating = true;
            pendingVanishType = type;
            swipedLeft = type == VANISH_TYPE_LEFT;
            int finalLeft = type == 0 ? getPaddingLeft() : (type == VANISH_TYPE_LEFT ? -allWidth : allWidth);
            int finalTop = type == 0 ? getPaddingTop() : releasedChild.getTop();
            if (type == 0) {
                releasedChild.setRotation(0);
            }
            if (mDragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
            } else if (type != 0) {
                onVanished(itemView, type);
            } else {
                animating = false;
                if (cardSwitchListener != null) {
                    cardSwitchListener.viewHome(itemView.getContentView());
                }
            }
        }
    }
}
