/*
 * Runs an endlessly looping carousel of BlogTopEntity pages, each with an image and an optional
 * corner label, on a BannerViewPager2. setImages stores the source list and its count. start then
 * pads that list into blogTopEntities, which backs the adapter, and puts the pager on page 2, the
 * first real item. A WeakHandler runnable moves currentItem forward every delayTime ms. When the
 * pager settles on a wrap page, onPageScrollStateChanged jumps without animation to the matching
 * real page. toRealPosition turns padded pager positions back into source indices for listeners. A
 * touch down pauses auto play, and lifting the finger restarts it.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.youth.banner.BannerConfig;
import com.youth.banner.BannerScroller;
import com.youth.banner.WeakHandler;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态 - 表白故事 banner 轮播
 */
public class LoveStoryBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Used as the log tag and as the prefix of reported exception messages.
     */
    public String tag = "banner2";

    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    /**
     * Both delayTime and scrollTime are in milliseconds and can be overridden by XML attributes in
     * handleTypedArray.
     */
    private int delayTime = 2000;
    private int scrollTime = 800;
    private boolean isAutoPlay = true;
    private boolean isScroll = true;
    private int mIndicatorSelectedResId = R.drawable.gray_radius;
    private int mIndicatorUnselectedResId = R.drawable.white_radius;
    private int mLayoutResId = R.layout.banner;
    private int count = 0;
    private int currentItem;
    /**
     * The pager position whose indicator is currently shown as selected; onPageSelected updates
     * it.
     */
    private int lastPosition = 1;
    private int scaleType = 1;

    private BannerViewPager2 viewPager;
    private BannerPagerAdapter adapter;
    private WeakHandler handler = new WeakHandler();
    private BannerScroller mScroller;
    private ImageLoaderInterface imageLoader;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnBannerClickListener bannerListener;
    private OnBannerListener listener;

    /**
     * This is the padded page list the adapter reads: for n source items it holds n+4 pages when n
     * is at least 2, or 4 pages when n is 1. setImageList rebuilds it on each start.
     */
    private List<BlogTopEntity> blogTopEntities = new ArrayList<>();
    private List<String> titles;
    private List imageUrls;
    private List<ImageView> indicatorImages;
    private List<String> loveTypes = new ArrayList<>();
    private Context context;
    private DisplayMetrics dm;
    private  int height2 ;
    public LoveStoryBanner(Context context) {
        this(context, null);
    }

    public LoveStoryBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveStoryBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        titles = new ArrayList<>();
        imageUrls = new ArrayList<>();
        indicatorImages = new ArrayList<>();
        dm = context.getResources().getDisplayMetrics();
        initView(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The attributes are read first because they may change mLayoutResId, the layout inflated
        // next, and scrollTime, which initViewPagerScroll uses.
        handleTypedArray(context, attrs);
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, false);
        viewPager = (BannerViewPager2) view.findViewById(R.id.bannerViewPager);
        // Keeps up to ten pages on each side alive, so the padded copies are not destroyed and
        // inflated again while the carousel loops.
        viewPager.setOffscreenPageLimit(10);
        initViewPagerScroll();
        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(dm);
        // This reads the full display width. For example, a 1080px-wide screen gives 1188, and
        // height2 becomes 1588.
        Float height = (float) (dm.widthPixels * 1.1);
        height2 = height.intValue()+400;
        Log.d(tag,"根据比例 日常计算宽度:"+dm.widthPixels);
        Log.d(tag,"根据比例 日常计算高度:"+height2);
        addView(view);
    }

    public BannerViewPager2 getViewPager() {
        return viewPager;
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.youth.banner.R.styleable.Banner);
        mIndicatorSelectedResId = typedArray.getResourceId(com.youth.banner.R.styleable.Banner_indicator_drawable_selected, R.drawable.gray_radius);
        mIndicatorUnselectedResId = typedArray.getResourceId(com.youth.banner.R.styleable.Banner_indicator_drawable_unselected, R.drawable.white_radius);
        scaleType = typedArray.getInt(com.youth.banner.R.styleable.Banner_image_scale_type, scaleType);
        delayTime = typedArray.getInt(com.youth.banner.R.styleable.Banner_delay_time, 2000);
        scrollTime = typedArray.getInt(com.youth.banner.R.styleable.Banner_scroll_time, 800);
        isAutoPlay = typedArray.getBoolean(com.youth.banner.R.styleable.Banner_is_auto_play, true);
        mLayoutResId = typedArray.getResourceId(com.youth.banner.R.styleable.Banner_banner_layout, mLayoutResId);
        typedArray.recycle();
    }

    /**
     * Reflection swaps ViewPager's private mScroller for a BannerScroller, so animated page
     * changes take scrollTime ms. If the field lookup or assignment throws, the error is logged
     * and the pager keeps its default scroller.
     */
    private void initViewPagerScroll() {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new BannerScroller(viewPager.getContext());
            mScroller.setDuration(scrollTime);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }


    public LoveStoryBanner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public LoveStoryBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public LoveStoryBanner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public LoveStoryBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * count is captured here, and every later index calculation uses it. Call this before start,
     * and call it again if the list changes size.
     */
    public LoveStoryBanner setImages(List<BlogTopEntity> imageUrls) {
        this.imageUrls = imageUrls;
        count = imageUrls.size();
        return this;
    }

    /**
     * The padded list must be built before setData attaches the adapter and selects page 2.
     */
    public LoveStoryBanner start() {
        setImageList(imageUrls);
        setData();
        return this;
    }

    // Pads the list with wrap-around copies at both ends for endless scrolling
    private void setImageList(List<BlogTopEntity> imagesUrl) {
        // On null or empty input the previous pages are dropped.
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            Log.e(tag, "The image data set is empty.");
            blogTopEntities.clear();
            return;
        }
        blogTopEntities.clear();
        // For n items this loop writes n+2 pages: the last item, then all n items, then the first
        // item. For example, [a,b,c] becomes [c,a,b,c,a].
        for (int i = 0, itemCount = count; i <= itemCount + 1; i++) {
            BlogTopEntity mainEntity = null;
            if (i == 0) {
                if (imagesUrl.size()>0) {
                    mainEntity = imagesUrl.get(count - 1);
                }
            } else if (i == itemCount + 1) {
                mainEntity = imagesUrl.get(0);
            } else {
                mainEntity = imagesUrl.get(i - 1);
            }
            blogTopEntities.add(mainEntity);
        }
        BlogTopEntity headerEntity;
        BlogTopEntity footEntity;
        // A second copy is placed in front: the second-to-last item, or the only item when n is 1.
        // For [a,b,c] the list becomes [b,c,a,b,c,a], so page 2 is a.
        if (count>=2) {
            headerEntity = imagesUrl.get(count-2);
        }
        else {
            headerEntity = imagesUrl.get(count-1);
        }
        blogTopEntities.add(0,headerEntity);
        // When there is more than one item, the second item is appended. For [a,b,c] this gives
        // [b,c,a,b,c,a,b], so the wrap pages 1 and count+2 have a neighbour on each side.
        if (imagesUrl.size()>1) {
            footEntity = imagesUrl.get(1);
            blogTopEntities.add(footEntity);
        }

    }

    private void setData() {
        // Page 2 is the first source item, because two padding pages come before it.
        currentItem = 2;
        // The adapter and page listener are created only once, so calling start again does not
        // register this listener twice. setAdapter still runs each time, which reloads the pages.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(2);
        // Swiping is enabled only when more than one item exists.
        if (isScroll && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        if (isAutoPlay)
            startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing before posting keeps at most one pending task, however often this is called.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            try {
                if (count > 1 && isAutoPlay) {

                    // The position moves up by one and wraps through count+2. With count 3 it goes
                    // 2, 3, 4, 5; from 5 it would become 1, but usually the idle jump in
                    // onPageScrollStateChanged has already reset currentItem to 2.
                    currentItem = currentItem % (count + 2) + 1;
                    Log.i("Alden", "curr:" + currentItem + " count:" + count);
                    // Reaching 2 here means the previous position was wrap page 1. The pager jumps
                    // silently to 2, and the task is posted at once, so the next animated advance
                    // starts without waiting a full delay.
                    if (currentItem == 2) {
                        LoveStoryBanner.this.setCurrentItem(currentItem);
                        handler.post(task);
                    } else {
                        viewPager.setCurrentItem(currentItem, true);
                        handler.postDelayed(task, delayTime);
                    }
                }
            }
            catch (Exception e) {
                // If an exception is thrown before the repost, the cycle ends until startAutoPlay
                // is called again.
                BuglyHelper.postBusinessLogException(tag+" 异常："+e.getLocalizedMessage());
            }
        }
    };

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /**
     * Set the currently selected page.
     *
     * @param item Item index to select
     */
    private void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down cancels the pending advance. Lifting, cancelling or touching outside
        // restarts it with a full delay. The event is still passed on to the children either way.
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int toRealPosition(int position) {
        // count must be non-zero. For count 3, position 2 gives 0, position 1 gives -1 and then 2,
        // position 0 gives -2 and then 1, and position 6 gives 1, matching the padded pages.
        int realPosition = (position - 2) % count;
        if (realPosition < 0) {
            realPosition = realPosition + count;
        }
        return realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        // States 0, 1 and 2 are idle, dragging and settling. On idle or the start of a drag,
        // landing on a wrap page jumps without animation to its twin. For count 3, page 5 jumps to
        // 2 and page 1 jumps to 4.
        switch (state) {
            case 0:
                if (currentItem == 1) {
                    setCurrentItem(count + 1);
                } else if (currentItem == count + 2){
                    setCurrentItem(2);
                }
                break;
            case 1:
                if (currentItem == count + 2) {
                    setCurrentItem(2);
                } else if (currentItem == 1){
                    setCurrentItem(count + 1);
                }
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position),
                    positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentItem in sync with swipes and silent jumps lets the auto play task advance
        // from where the user left off.
        currentItem = position;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }

        switch (bannerStyle) {
            case BannerConfig.CIRCLE_INDICATOR:
            case BannerConfig.CIRCLE_INDICATOR_TITLE:
            case BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE:
                if (indicatorImages.isEmpty()) {
                    break;
                }
                // Both the previous and the new pager positions are mapped to real indices, so the
                // padded copies of an item share one indicator.
                indicatorImages.get(toRealPosition(lastPosition))
                        .setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get(toRealPosition(position))
                        .setImageResource(mIndicatorSelectedResId);
                lastPosition = position;
                break;
        }
        if ((position == 0 ? count : position) > count) {
        }
    }

    @Deprecated
    public LoveStoryBanner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public LoveStoryBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
    }

    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return blogTopEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BlogTopEntity entity = blogTopEntities.get(position);
            View view = View.inflate(context, R.layout.layout_banner_love_story, null);
            ImageView iv = (ImageView)view.findViewById(R.id.story_iv);
            RensaVioImageLoader.getInstance().displayImage(context, StringUtil.getNotNullString(entity.getAdpic()), iv);
            TextView statusTv = (TextView)view.findViewById(R.id.story_status_tv);
            if (StringUtils.isEmpty(entity.getCorner_text())) {
                statusTv.setVisibility(GONE);
            }
            else {
                statusTv.setVisibility(VISIBLE);
                statusTv.setText(entity.getCorner_text());
            }
            if (bannerListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(tag, "你正在使用旧版点击事件接口，下标是从1开始，为了体验请更换为setOnBannerListener，下标从0开始计算");
                        bannerListener.OnBannerClick(position);
                    }
                });
            }
            // If both listeners are set, this replaces the click listener set above, so only the
            // new listener fires, and it receives a real index starting at 0.
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnBannerClick(toRealPosition(position));
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Clears every pending callback and message on the handler, including the auto play task; the
     * host should call this when it discards the banner.
     */
    public void releaseBanner() {

        handler.removeCallbacksAndMessages(null);
    }

}
