// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): Banner, an endless
// ViewPager carousel. Pages are made and filled by an ImageLoaderInterface from the items of setImages; start()
// builds them, autoplay moves one page every delay (the first page may stay for its own header delay, and the
// move to the second page may wait until that page reports it is ready); OnBannerListener gets taps and
// selections with positions counted from 0. The view is built in code (a RelativeLayout holding the
// BannerViewPager and the indicator); XML attributes delay_time, is_auto_play and scroll_time are read by name.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int delayTime = 2000;
    private int headerDelayTime = 0;
    private int scrollTime = 800;
    private boolean isAutoPlay = true;
    private boolean lazyLoad = false;
    private boolean secondPagerComplete = true;
    private boolean taskRunTag = false;

    private int count = 0;
    private int currentItem;
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private final Set<Integer> loaded = new HashSet<>();
    private final List<View> indicatorImages = new ArrayList<>();

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numIndicator;
    private BannerPagerAdapter adapter;
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private final WeakHandler handler = new WeakHandler();
    private int lastSelected = -1;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count <= 1 || !isAutoPlay) {
                return;
            }
            int real = toRealPosition(currentItem);
            if (real == 0 && !secondPagerComplete) {
                // the second page isn't ready: wait until startAutoPlayRightNow
                taskRunTag = true;
                return;
            }
            taskRunTag = false;
            currentItem = currentItem % (count + 1) + 1;
            if (currentItem == 1) {
                viewPager.setCurrentItem(currentItem, false);
                handler.post(task);
            } else {
                viewPager.setCurrentItem(currentItem);
                handler.postDelayed(task, delayFor(toRealPosition(currentItem)));
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        RelativeLayout root = new RelativeLayout(context);
        viewPager = new BannerViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setClipToPadding(false);
        root.addView(viewPager, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp(20));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(4);
        root.addView(indicator, indicatorParams);

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numIndicator.setGravity(Gravity.CENTER);
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(0x66000000);
        numBackground.setCornerRadius(dp(10));
        numIndicator.setBackground(numBackground);
        numIndicator.setPadding(dp(8), 0, dp(8), 0);
        RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, dp(20));
        numParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        numParams.setMargins(0, 0, dp(10), dp(10));
        root.addView(numIndicator, numParams);

        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViewPagerScroll();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("delay_time".equals(name)) {
                delayTime = attrs.getAttributeIntValue(i, delayTime);
            } else if ("scroll_time".equals(name)) {
                scrollTime = attrs.getAttributeIntValue(i, scrollTime);
            } else if ("is_auto_play".equals(name)) {
                isAutoPlay = attrs.getAttributeBooleanValue(i, isAutoPlay);
            }
        }
    }

    private void initViewPagerScroll() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            BannerScroller scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            // the pager keeps its own scroll speed
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- settings ----

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** How long the first page stays before autoplay moves on (0: the ordinary delay). */
    public Banner setHeaderDelayTime(int headerDelayTime) {
        this.headerDelayTime = headerDelayTime;
        return this;
    }

    /** false holds autoplay on the first page until the second page is reported ready (true). */
    public Banner setSecondPagerComplete(boolean secondPagerComplete) {
        this.secondPagerComplete = secondPagerComplete;
        return this;
    }

    /** Whether autoplay is held on the first page, waiting for the second page. */
    public boolean isTaskRunTag() {
        return taskRunTag;
    }

    /** true fills a page only when the pager first makes it, instead of all pages at start(). */
    public Banner setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        this.count = this.imageUrls.size();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    // ---- building ----

    /** Builds the pages from the items given so far and starts autoplay (if on). */
    public Banner start() {
        handler.removeCallbacks(task);
        taskRunTag = false;
        lastSelected = -1;
        setImageList();
        setIndicator();
        currentItem = count > 1 ? 1 : 0;
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(currentItem, false);
        viewPager.setScrollable(count > 1);
        updateIndicator(0);
        post(new Runnable() {
            @Override
            public void run() {
                notifySelected(currentItem);
            }
        });
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void setImageList() {
        imageViews.clear();
        loaded.clear();
        if (count == 0 || imageLoader == null) {
            count = imageLoader == null ? 0 : count;
            return;
        }
        int pages = count > 1 ? count + 2 : 1;
        for (int i = 0; i < pages; i++) {
            View view = imageLoader.createImageView(getContext());
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageViews.add(view);
            if (!lazyLoad) {
                fillPage(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void fillPage(int page) {
        if (loaded.add(page)) {
            imageLoader.displayImage(getContext(), imageUrls.get(toRealPosition(page)), imageViews.get(page));
        }
    }

    private void setIndicator() {
        indicator.removeAllViews();
        indicatorImages.clear();
        boolean circles = bannerStyle == BannerConfig.CIRCLE_INDICATOR
                || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE
                || bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean number = bannerStyle == BannerConfig.NUM_INDICATOR || bannerStyle == BannerConfig.NUM_INDICATOR_TITLE;
        indicator.setVisibility(circles && count > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(number && count > 1 ? VISIBLE : GONE);
        if (!circles) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
            indicatorImages.add(dot);
        }
    }

    private void updateIndicator(int real) {
        for (int i = 0; i < indicatorImages.size(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            indicatorImages.get(i).setBackground(d);
        }
        if (count > 0) {
            numIndicator.setText((real + 1) + "/" + count);
        }
    }

    /** The item index (from 0) shown on this pager page (the first and last pages are copies). */
    public int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        int real = (position - 1) % count;
        if (real < 0) {
            real += count;
        }
        return real;
    }

    private int delayFor(int real) {
        return real == 0 && headerDelayTime > 0 ? headerDelayTime : delayTime;
    }

    // ---- autoplay ----

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayFor(toRealPosition(currentItem)));
    }

    /** Starts autoplay with the first page's own delay. */
    public Banner startHeaderAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, headerDelayTime > 0 ? headerDelayTime : delayTime);
        return this;
    }

    /** Moves on at once (after autoplay was held for the second page). */
    public void startAutoPlayRightNow() {
        taskRunTag = false;
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /** Stops everything the banner has pending. */
    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
        taskRunTag = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay && count > 1) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- ViewPager.OnPageChangeListener ----

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        updateIndicator(toRealPosition(position));
        notifySelected(position);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (count <= 1) {
            return;
        }
        currentItem = viewPager.getCurrentItem();
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private void notifySelected(int page) {
        if (listener == null || page < 0 || page >= imageViews.size()) {
            return;
        }
        if (count > 1 && (page == 0 || page == count + 1)) {
            // a copy page: the pager jumps to the real page when it settles, and that one is reported
            return;
        }
        int real = toRealPosition(page);
        if (real == lastSelected) {
            return;
        }
        lastSelected = real;
        listener.OnBannerSelect(imageViews.get(page), adapter, real);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = imageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            fillPage(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(toRealPosition(position));
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
