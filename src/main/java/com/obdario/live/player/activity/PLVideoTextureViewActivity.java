/*
 * Shows a list of video posts in a vertical pager, one room view per page, and plays the video of
 * the settled page through a single player container that is moved from page to page. The post
 * list, start position and source flag come from the launching intent, and a module setting picks
 * the player kind; only the "2" branch builds a player that loads URLs. A page transformer notices
 * when the current page reaches offset 0 and differs from the loaded room, then detaches the
 * container, adds it to that page and loads its video. A receiver for the double-click praise
 * broadcast draws a floating heart and forwards the praise to the current room view. The share
 * icon on each page opens a share screen filled from the current post.
 */
package com.obdario.live.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.media.widget.AliyunVodPlayerView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.VerticalViewPager;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.obdario.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.Fragment.SVideoRoomView;
import com.obdario.live.asynctask.GetAccostListAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动切换直播间；
 */
public class PLVideoTextureViewActivity extends BaseShareActivity {
    private static final String TAG = PLVideoTextureViewActivity.class.getSimpleName();
    private Toast mToast = null;

    private VerticalViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Index of the page whose video is loaded; -1 means none yet, so the first page that settles
     * at offset 0 always triggers a load.
     */
    private int mRoomId = -1;
    private FragmentManager mFragmentManager;

    private boolean mIsLiveStreaming;
    /**
     * Replaced in getMIntent by the intent's list, which can be null; getCount treats null as zero
     * pages.
     */
    public List<BlogEntity> mBlogList = new ArrayList<>();

    private int retryPlayCount = 0;
    /**
     * A value of 1 hides the room view's toolbar when a room is loaded.
     */
    private int fromActivity = 0;
    private boolean isAliYunPlayer=false;
    private AliyunVodPlayerView aliyunVodPlayerView;
    /**
     * The one player container, shared by all pages; it can have only one parent at a time.
     */
    private FrameLayout mRoomContainer;
    private SVideoRoomView mSVideoRoomView;
    private RelativeLayout root_box;
    /**
     * Set by onPageSelected and compared with page ids, which instantiateItem sets to the page
     * position.
     */
    public int mCurrentItem;
    private BroadcastReceiver broadcastReceiver;
    public boolean praisefromDoubleClick=false;
    private SVideoRoomView sVideoRoomView;
    private boolean isPause;
    /**
     * Start page read from the intent and applied after the adapter is set.
     */
    private int position;
    /**
     * Post whose video was loaded last.
     */
    BlogEntity blogEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While CommonUtils reports an audio or video chat in progress, the activity closes before
        // inflating any layout.
        if (CommonUtils.isAudioChatOrVideoChat()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_room);
        screenOn();
        // Must run before the adapter is set, because getCount and instantiateItem read mBlogList.
        getMIntent();
        mIsLiveStreaming = false;
        mViewPager = (VerticalViewPager) findViewById(com.talraro.jy.R.id.view_pager);
        root_box = (RelativeLayout) findViewById(R.id.root_box);
        // Runs after the pager is found, because the "2" branch writes mViewPager.enableLayers.
        initVideoPlayer();
        mFragmentManager = getSupportFragmentManager();
        mPagerAdapter = new PagerAdapter();
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentItem = position;
            }
        });
        // Called for each attached page on every scroll frame; position is the page's offset, 0
        // when centered and at or beyond ±1 when fully off screen.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                Log.e(TAG, "page.id == " + page.getId() + ", position == " + position);
                SVideoRoomView viewGroup = (SVideoRoomView) page;
                // For a page that is not current and has fully left the screen, the cover image is
                // shown again and any child with id room_container is detached from its parent, so
                // the leaving page stops holding the player.
                if (viewGroup.getId() != mCurrentItem && (position <= -1.0F || position >= 1.0F)) {
                    ((SVideoRoomView) page).findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
                    View roomContainer = ((SVideoRoomView) page).findViewById(R.id.room_container);
                    if (roomContainer != null) {
                        if (roomContainer.getParent() != null && roomContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                        }
                    }
                }
                AppLogs.PrintLog("Jordan", "getId==" + ((SVideoRoomView) page).getId()
                        + "==mCurrentItem==" + mCurrentItem + "==position==" + position + "==mRoomId==" + mRoomId);
                // Loads only when the current page is exactly centered and not already loaded; for
                // example swiping from page 2 to 3 sets mCurrentItem to 3, page 3 reaches 0 while
                // mRoomId is 2, so it loads and mRoomId becomes 3, and later frames at 0 do
                // nothing.
                if(((SVideoRoomView) page).getId() == mCurrentItem && position == 0
                        && mCurrentItem != mRoomId) {
                    // The container must be removed from its old page first, since adding a view
                    // that still has a parent throws.
                    if (mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mRoomContainer.getParent()).removeView(mRoomContainer);
                    }
                    loadVideoAndChatRoom((SVideoRoomView) page, mCurrentItem);
                }
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        // Set after the adapter so the pager has pages to move to.
        mViewPager.setCurrentItem(position);
        // Fetches the accost list only when no stored parameters exist yet.
        String info = AppData.getStringData("oneKeyAccostParameters", "");
        if (StringUtil.stringEmpty(info)) {
            new GetAccostListAsyncTask().execute();
        }
        registerBoardCast();
    }

    private void initVideoPlayer() {
        // With "1" the plain container is inflated but initQiNiuPlayer is empty and loadVideo acts
        // only for the Aliyun player, so no video is loaded.
        if("1".equals(DynamicModuleManager.getInstance().getVideoPlayer())){
            mRoomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
            isAliYunPlayer=false;
            initQiNiuPlayer();
        }else if("2".equals(DynamicModuleManager.getInstance().getVideoPlayer())){
            mRoomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container_aliplayer, null);
            isAliYunPlayer=true;
            // For "2" the Aliyun container is inflated and the pager's enableLayers flag is turned
            // off.
            mViewPager.enableLayers=false;
            initAliYunPlayer();
        }
    }

    private void initAliYunPlayer() {
         aliyunVodPlayerView=(AliyunVodPlayerView)mRoomContainer.findViewById(R.id.aliyunPlayerView);
         aliyunVodPlayerView.setVisibility(View.VISIBLE);
         aliyunVodPlayerView.setAutoPlay(true);//   设置自动播放
         aliyunVodPlayerView.setCirclePlay(true);//设置是否循环播放
         aliyunVodPlayerView.setVolume(1f);
         aliyunVodPlayerView.setCacheConfig(FileManager.getInstance().getCacheFileVideo(),true);
         aliyunVodPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
         // When the first frame renders, the current room view's cover image and pause icon are
         // hidden so the video shows through.
         aliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
             @Override
             public void onRenderingStart() {
                 //播放了；
                 if(mSVideoRoomView!=null){
                     mSVideoRoomView.findViewById(R.id.iv_bg).setVisibility(View.GONE);
                     mSVideoRoomView.iv_pause.setVisibility(View.GONE);
                 }

             }
         });
    }

    private void initQiNiuPlayer(){}
    private void onReleaseAliYunPlayer(){
        // Nothing to release when the Aliyun player was never created.
        if(aliyunVodPlayerView==null){
            return;
        }
        aliyunVodPlayerView.onDestroy();
    }

    private void loadVideoAndChatRoom(SVideoRoomView viewGroup, int currentItem) {
        // The previous room view is destroyed before the player moves to the new one.
        if (mSVideoRoomView != null) {
            mSVideoRoomView.onDestroy();
        }
        mSVideoRoomView = viewGroup;
        if(1== fromActivity){
            mSVideoRoomView.tool_bar.setVisibility(View.GONE);
        }
        // Index 0 puts the player beneath the room view's other children, which are drawn after
        // it.
        viewGroup.addView(mRoomContainer, 0);
        loadVideo(currentItem);
        mRoomId = currentItem;
        // A new room starts with a fresh retry count.
        retryPlayCount = 0;
    }

    private void loadVideo(int position){//加载视频；
        if(isAliYunPlayer){
            loadAliYunVideoPlayer(position);
        }
    }

    private void loadAliYunVideoPlayer(int position) {
        blogEntity=mBlogList.get(position);
        // Stops the current video before the new source is set.
        aliyunVodPlayerView.onStop();//切换前先停止播放
        UrlSource url=new UrlSource();
        url.setUri(blogEntity.getVideo_url());
        aliyunVodPlayerView.setLocalSource(url);
    }
    private void getMIntent() {
        position = getIntent().getIntExtra("position", 0);
        fromActivity= getIntent().getIntExtra("KEY_FROM_ACTIVITY", 0);
        // Unchecked cast of the serializable extra; null when the extra is absent.
        mBlogList = (List<BlogEntity>) getIntent().getSerializableExtra("blogList");
    }

    public int getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(int fromActivity) {
        this.fromActivity = fromActivity;
    }
    private void screenOn() {
        // Immersive sticky fullscreen needs API 19 or higher; keeping the screen on applies on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(aliyunVodPlayerView!=null){
            aliyunVodPlayerView.pause();
        }
        // Drops the cached toast reference on pause.
        mToast = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(aliyunVodPlayerView!=null){
            aliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onReleaseAliYunPlayer();
        // Unregisters only if registration happened.
        if (broadcastReceiver != null) {
            BroadcastReceiver localBroadcastReceiver = broadcastReceiver;
            unregisterReceiver(localBroadcastReceiver);
        }
    }


    private void updateStatInfo() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK with the shared listener so QQ share callbacks are
        // delivered.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    public void registerBoardCast() {
        // The receiver object is created once and reused if this method is called again.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLogs.PrintLog("action = " + intent.getAction());
                    if (intent.getAction().equals(BoardCastContacts.DOUBLE_CLICK_PRAISE)) {
                        // Touch coordinates arrive as floats and are truncated to pixels; a
                        // missing extra gives 0.
                        int x = (int) intent.getFloatExtra("x", 0);
                        int y = (int) intent.getFloatExtra("y", 0);
                        // Marks the coming praise as coming from a double tap before the room view
                        // is told to praise.
                        praisefromDoubleClick = true;
                        PLVideoTextureViewActivity.this.showHeartAnimation(x, y);
                        if (mSVideoRoomView != null) {
                            mSVideoRoomView.praise();
                        }
                    }
                }
            };
        }
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.DOUBLE_CLICK_PRAISE);
        // Not exported, so only broadcasts from this app reach it.
        ContextCompat.registerReceiver(this, broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void showHeartAnimation(int x, int y) {
        final ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.heart_icon);
        // Heart is 50dp square, converted to pixels.
        int width = AppTool.dip2px(ApplicationBase.ctx, 50);
        int height = AppTool.dip2px(ApplicationBase.ctx, 50);
        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(width, height);
        // Places the heart so its bottom center sits on the touch point; with a 150 px heart and a
        // tap at 540,1000 the margins are 465 left and 850 top.
        fl.leftMargin = x - (width / 2);
        fl.topMargin = (y - height);
        // One random tilt between -36 and 36 degrees is kept for both animation phases.
        final int agle = Multipic_LookBigImage.getRandomNum(-36, 36);
        AnimationSet animationSet0 = new AnimationSet(true);
        // A 10 ms rotation with fill-after holds the tilt, pivoting on the bottom center like the
        // scale.
        RotateAnimation rotateAnimation = new RotateAnimation(agle, agle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        rotateAnimation.setDuration(10);
        rotateAnimation.setFillAfter(true);
        animationSet0.addAnimation(rotateAnimation);
        // First phase shrinks the heart from 2.3 to 1.7 times over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        animationSet0.addAnimation(scaleAnimation);
        animationSet0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second phase starts 300 ms later and over 400 ms fades out, grows back to 2.3
                // times and rises by twice its own height.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setStartOffset(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
                alphaAnimation.setDuration(400);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(400);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f);
                translateAnimation.setDuration(400);
                // The tilt is applied again because the new set replaces the first set's held
                // transform.
                RotateAnimation rotateAnimation = new RotateAnimation(agle, agle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                rotateAnimation.setDuration(10);
                rotateAnimation.setFillAfter(true);
                animationSet.addAnimation(rotateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv.setVisibility(View.GONE);
                        // Removal is posted so it runs after this animation callback has returned
                        // rather than inside it.
                        root_box.post(new Runnable() {
                            @Override
                            public void run() {
                                root_box.removeView(iv);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        root_box.addView(iv, fl);
        iv.startAnimation(animationSet0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            // A null list yields no pages.
            return mBlogList == null ? 0 : mBlogList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final SVideoRoomView sVideoRoomView = new SVideoRoomView(PLVideoTextureViewActivity.this);
            // A position beyond the list returns an empty room view that is never added to the
            // container.
            if (mBlogList.size() <= position) {
                return sVideoRoomView;
            }
            // Holds the most recently created room view, not necessarily the visible one.
            PLVideoTextureViewActivity.this.sVideoRoomView=sVideoRoomView;
            sVideoRoomView.setmActivity(PLVideoTextureViewActivity.this);
            sVideoRoomView.setmFragmentManager(mFragmentManager);
            sVideoRoomView.setUserInfo(mBlogList.get(position));
            // The id equals the position; the transformer and destroyItem both depend on this.
            sVideoRoomView.setId(position);
            container.addView(sVideoRoomView);
            // A share tap first runs the room view's upload step, then the shared click handler.
            sVideoRoomView.photo_share.getIv_share().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sVideoRoomView.doShareUpload();
                    mOnClickListener.onClick(v);
                }
            });
            if (CheckUtils.isNotEmpty(mBlogList.get(position).getPictures())) {
                // Cover uses the first picture's thumb, falls back to its large image, and ends as
                // an empty string if both are empty.
                String large = ((BlogImageEntity) mBlogList.get(position).getPictures().get(0)).getThumb();
                if (StringUtils.isEmpty(large)) {
                    large = ((BlogImageEntity) mBlogList.get(position).getPictures().get(0)).getLarge();
                }
                large = StringUtil.stringEmpty(large) ? "" : large;
                //按图片与屏幕的宽高比调整背景图尺寸
                ImageLoader.getInstance().displayImage(large, sVideoRoomView.iv_bg, UserConstant.userRoundOptionsReact, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                            Float fwidth = Float.valueOf(loadedImage.getWidth());
                            Float fheight = Float.valueOf(loadedImage.getHeight());
                            float ratio = fwidth / fheight;
                            // Screen ratio counts the bottom bar in the height; with a 1080 by
                            // 1920 screen and a 120 px bar it is 1080 / 2040, about 0.53.
                            float screenRatio = Float.valueOf(ApplicationBase.screen_width) / (Float.valueOf(ApplicationBase.screen_height) + Float.valueOf(AppTool.getBottomStatusHeight(PLVideoTextureViewActivity.this)));
                            ViewGroup.LayoutParams layoutParams = sVideoRoomView.iv_bg.getLayoutParams();
                            // An image wider than the screen ratio is fitted to screen width with
                            // height scaled, so a 1000 by 1000 image becomes 1080 by 1080;
                            // otherwise the cover fills its parent.
                            if (ratio > screenRatio) {
                                layoutParams.width = ApplicationBase.screen_width;
                                layoutParams.height = (int) (loadedImage.getHeight() * Float.valueOf(ApplicationBase.screen_width) / fwidth);

                            } else {
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                            sVideoRoomView.iv_bg.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
            return sVideoRoomView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by its position id and removes it.
            container.removeView(container.findViewById(position));
        }
    }
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_share) {
                // Uses the current page's post, not the page that owns the tapped icon.
                BlogEntity blogEntity = mBlogList.get(mCurrentItem);
                if (blogEntity != null) {
                    // Share details are passed through a static ShareHelper on BlogShareView, set
                    // before the share screen starts.
                    BlogShareView.mShareHelper = new ShareHelper();
                    BlogShareView.mShareHelper.setFromPage(PLVideoTextureViewActivity.class.getName());
                    BlogShareView.mShareHelper.setVideo_url(blogEntity.getVideo_url());
                    BlogShareView.mShareHelper.setTouserid(blogEntity.getUserid());
                    // The share screen opens only when the post carries share data, which is
                    // tagged with the post id first.
                    if (blogEntity.getShare() != null) {
                        ShareEntity entity = blogEntity.getShare();
                        if (entity != null) {
                            entity.setBlog_id(blogEntity.getId());
                        }
                        Intent intent = new Intent(PLVideoTextureViewActivity.this, BlogShareView.class);
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogEntity", entity);
                        PLVideoTextureViewActivity.this.startActivity(intent);
                    }
                }
            }
        }

    };


}
