/*
 * Owns an AliListPlayer that it creates and configures itself: clear the frame on stop, loop,
 * autoplay, and caching turned off. The player renders into a TextureView inside an inflated
 * container, and that container is moved between RecyclerView item holders. When a bound
 * RecyclerView goes idle, autoPlayVideo picks the visible item whose player_view centre lies
 * nearest the list's vertical centre. It then stops the player, detaches the container and
 * restores the previous item's cover and play icon. The prepared listener chooses a scale mode
 * from the track's aspect ratio and starts playback only when neither isPause nor isOnBackground
 * is set. The rendering-start listener hides the cover of the item at mCurrentPosition.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.media.R;
import com.rensavio.media.activity.VideoListAdapter.BaseHolder;
import com.rensavio.media.widget.videolist.IVideoSourceModel;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class AliyunVideoListPlayerView extends FrameLayout {
    public static final String TAG = "AliyunVideoListPlayerView";
    private AliListPlayer mListPlayer;
    private Context mContext;
    private View mPlayerViewContainer;
    private TextureView mTextureView;
    private ImageView mPlayIcon;
    /**
     * isPause and isOnBackground together decide whether onPrepared calls start; both must be
     * false for playback to begin.
     */
    private boolean isPause = false;
    private boolean isOnBackground = true;
    /**
     * -1 means no position has been stopped yet; autoPlayVideo compares it with the chosen
     * position to decide whether to switch.
     */
    private int mLastStopPosition = -1;
    /**
     * Adapter position treated as the playing item; its holder's cover is hidden on rendering
     * start and restored when playback moves away.
     */
    private int mCurrentPosition;
    /**
     * Read only once, when initPlayerView builds the cache config, so changing it after
     * construction does not affect the player.
     */
    String cacheDir = "";
    /**
     * While true, an idle scroll state skips autoPlayVideo entirely.
     */
    boolean isLoadingData = false;

    /**
     * The other two constructors delegate here with null attributes and style 0, so initPlayerView
     * runs once per instance.
     */
    public AliyunVideoListPlayerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initPlayerView();
    }

    public AliyunVideoListPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliyunVideoListPlayerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private ImageView cover;

    /**
     * Stores the image view so onStop can hide it later; the image loader fills it from the url.
     */
    public void setCover(String url, ImageView cover) {
        this.cover = cover;
        RensaVioImageLoader.getInstance().displayImage(getContext(), url, cover);
    }

    public void onStop() {
        // Dereferences the stored cover, so setCover must have been called before onStop.
        cover.setVisibility(GONE);
    }

    /*************************************************************************************************************
     * 初始化播放器相关操作                                                                                   *
     * mTextureView: 用来显示视频 TextureView                                                                     *
     *************************************************************************************************************/
    private void initPlayerView() {
        // Inflated with a null root, so the container has no parent until it is added to a
        // holder's container view.
        mPlayerViewContainer = View.inflate(mContext, R.layout.layout_player_view, null);
        mTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Held per listener so the destroyed callback can release the exact Surface it
            // created.
            private Surface mSurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A new Surface wraps each available texture; it is handed to the player only if
                // the player already exists at that moment.
                mSurface = new Surface(surfaceTexture);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mListPlayer != null) {
                    mListPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself, after the
                // player has been detached and the Surface released.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // Created during construction, so the texture listener above finds a player whenever the
        // texture becomes available later.
        mListPlayer = AliPlayerFactory.createAliListPlayer(mContext);
        PlayerConfig config = mListPlayer.getConfig();
        // The config is read, changed and written back, so the player's other defaults stay as
        // they were.
        config.mClearFrameWhenStop = true;
        mListPlayer.setConfig(config);
        //其他参数设置
        mListPlayer.setLoop(true);
        mListPlayer.setAutoPlay(true);

        // mEnable is false, so the duration, directory and size limits below take effect only if
        // caching is turned on.
        CacheConfig cacheConfig = new CacheConfig();
        /**
         * 是否开启缓存功能
         */
        cacheConfig.mEnable = false;
        /**
         * 能够缓存的单个文件最大时长。超过此长度则不缓存
         */
        cacheConfig.mMaxDurationS = 100;
        /**
         * 缓存目录的位置
         */
        cacheConfig.mDir = cacheDir;
        /**
         * 缓存目录的最大大小。超过此大小，将会删除最旧的缓存文件
         */
        cacheConfig.mMaxSizeMB =200;
        mListPlayer.setCacheConfig(cacheConfig);
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Uses the first track whose definition equals VideoQuality.PLAY. A ratio under
                // 0.6 means a tall video: 720x1280 gives 0.5625, which picks FILL, while 1280x720
                // gives about 1.78, which picks FIT. A zero height gives Infinity or NaN, and both
                // fall through to FIT.
                MediaInfo mediaInfo = mListPlayer.getMediaInfo();
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                int trackCount = trackInfos.size();
                for (TrackInfo trackInfo : trackInfos) {
                    if (trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        int width = trackInfo.getVideoWidth();
                        int height = trackInfo.getVideoHeight();
                        float ratio = (float) width / height;
                        if (ratio < 0.6) {
                            //可以设置宽高来控制，也可以根据比例来控制
                            mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        } else {
                            mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }
                        break;
                    }
                }
                // Autoplay only prepares the source; start is called here only when the view is
                // neither paused nor in the background.
                if (!isPause && !isOnBackground) {
                    mListPlayer.start();
                }
            }
        });
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                //渲染开始，进行UI设置
                if (recycler == null) {
                    return;
                }
                BaseHolder holder = (BaseHolder) recycler.findViewHolderForLayoutPosition(mCurrentPosition);
                if (holder != null) {
                    holder.getCoverView().setVisibility(GONE);
                }
            }
        });
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                //开始缓冲

            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                //当前缓冲百分比
            }

            @Override
            public void onLoadingEnd() {
                //当前缓冲结束

            }
        });
        mListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                //播放过程中的异常错误
            }
        });

        mListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                //播放过程中的信息
            }
        });

    }

    private LinearLayoutManager linearLayoutManager;
    public int firstVisibleItem, lastVisibleItem, visibleCount;

    /**
     * Reports the bottom when visible extent plus scroll offset reaches the full range. For
     * example, range 3000, extent 1000 and offset 2000 gives true; a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private List list;

    private void bindRecyclerView(RecyclerView recyclerView) {
        this.recycler = recyclerView;
        linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling settles, so the playing item is chosen once per fling
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoadingData) {
                        int vertical = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (vertical != 0) {
                            //判断是否滚动到底部
                            isSlideToBottom(recyclerView);
                        }
                        autoPlayVideo(recyclerView);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleCount is last minus first, so autoPlayVideo's loop over i from 0 to
                // visibleCount covers every visible child. For example, first 3 and last 5 give
                // count 2, and children 0, 1 and 2 are checked.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;

            }
        });
    }

    public void refreshData(List<IVideoSourceModel> videoModels) {
    }

    private RecyclerView recycler;

    /**
     * Depends on firstVisibleItem and visibleCount set by the last onScrolled call; child index i
     * maps to adapter position firstVisibleItem + i.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        int prePosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RensaVioLog.d(TAG, "可见visibleCount:" + visibleCount);
        RensaVioLog.d(TAG, "firstVisibleItem:" + firstVisibleItem);
        RensaVioLog.d(TAG, "lastVisibleItem:" + lastVisibleItem);
        int viewHeight = recycler.computeVerticalScrollExtent();
        RensaVioLog.d(TAG, "viewHeight:" + viewHeight);
        // The target is half the visible extent, i.e. the vertical middle of the list's viewport.
        int centerY = viewHeight / 2;
        RensaVioLog.d(TAG, "centerY:" + centerY);
        // Starting best distance; a child whose centre is 1000 px or more from the middle can
        // never win, and if none wins prePosition stays -1.
        int tips = 1000;
        for (int i = 0; i <= visibleCount; i++) {
            RensaVioLog.d(TAG, "i=" + i);
            if (layoutManager != null && layoutManager.getChildAt(i) != null) {
                if (layoutManager.getChildAt(i).findViewById(R.id.player_view) != null) {
                    FrameLayout frameLayout = layoutManager.getChildAt(i).findViewById(com.rensavio.media.R.id.player_view);
                    // Any item that contains player_view is expected to contain textView as well;
                    // its text is used only for logging.
                    TextView textView = layoutManager.getChildAt(i).findViewById(com.rensavio.media.R.id.textView);
                    RensaVioLog.d(TAG, "position: 内容" + textView.getText().toString());
                    Rect rect = new Rect();
                    frameLayout.getLocalVisibleRect(rect);
                    int h = frameLayout.getHeight();
                    RensaVioLog.d(TAG, "height:" + rect.height());
                    RensaVioLog.d(TAG, "TOP" + rect.top + ",bottom:" + rect.bottom);
                    int[] location = new int[2];
                    frameLayout.getLocationOnScreen(location);
                    int[] recyclerLocation = new int[2];
                    recyclerView.getLocationOnScreen(recyclerLocation);
                    RensaVioLog.d(TAG, "frameLayout.getLayoutParams().height:" + frameLayout.getLayoutParams().height);
                    // Centre of the player view relative to the list's top, using the declared
                    // layout height. For example, a frame at screen y 900, a list at y 200 and
                    // height 600 give 700 + 300 = 1000. With centerY 800, the distance y is 200.
                    int prey = location[1] - recyclerLocation[1] + frameLayout.getLayoutParams().height / 2;
                    int y = 0;
                    if (prey >= centerY) {
                        y = prey - centerY;
                    } else {
                        y = centerY - prey;
                    }
                    //高度中心与中心的差值最小
                    if (tips > y) {
                        tips = y;
                        prePosition = firstVisibleItem + i;
                    }
                    //可见位置
                    if (rect.top == 0) {
                        //完全可见
                        if (rect.bottom == h) {
                        }
                    }
                }
            }
        }
        // From the start state (current 0, last stop -1), choosing 0 returns here. Choosing 2
        // stops playback, restores position 0 and sets current to 2, leaving last stop at 0.
        // Another idle that chooses 2 then returns here because 0 differs from 2.
        if (mCurrentPosition == prePosition && mLastStopPosition != prePosition) {
            //说明选项没有变化 不需要重新切换
            return;
        }
        RensaVioLog.d(TAG, "最后 prePosition:" + prePosition);

        // The old current position is recorded before stopPlay so its holder can be found and its
        // cover and play icon shown again.
        mLastStopPosition = mCurrentPosition;
        stopPlay();
        //恢复上一个位置的封面和播放图标
        BaseHolder holder = (BaseHolder) recycler.findViewHolderForLayoutPosition(mLastStopPosition);
        if (holder != null) {
            holder.getCoverView().setVisibility(VISIBLE);
            if (holder.getPlayIcon() != null) {
                holder.getPlayIcon().setVisibility(VISIBLE);
            }
        }
        // Updated last, after the previous item's holder has been looked up by the old value.
        mCurrentPosition = prePosition;
    }

    public void setVideoPath(String path) {
    }

    public void pause() {

    }

    public void start(String uid) {
        // With autoplay on, moving to a uid prepares it, and onPrepared then decides whether to
        // start.
        mListPlayer.moveTo(uid);
    }

    private void startPlay(int position, String url) {
        isPause = false;
        // The holder at position must already be laid out, because its play icon is read before
        // any null check.
        BaseHolder holder = (BaseHolder) recycler.findViewHolderForLayoutPosition(position);
        mPlayIcon = holder.getPlayIcon();
        mPlayIcon.setVisibility(GONE);
        //step1: 将播放view 设置给播放器
        ViewParent parent = mPlayerViewContainer.getParent();
        // The container is removed from any FrameLayout parent first, since a view can belong to
        // only one parent before being added to the new holder.
        if (parent != null && parent instanceof FrameLayout) {
            //step1.1 将播放 View 从原来容器移除
            ((ViewGroup) parent).removeView(mPlayerViewContainer);
        }
        if (holder != null) {
            //step1.2 在新容器中添加播放 View
            holder.getContainerView().addView(mPlayerViewContainer, 0);
        }
        //step2: 判断播放位置，添加/切换播放源
        if (position - mCurrentPosition == 1) {
            mListPlayer.moveToNext();
        } else if ((position - mCurrentPosition) == -1) {
            mListPlayer.moveToPrev();
        } else {
            mListPlayer.moveTo(url);
        }
    }

    private void stopPlay() {
        //step1：从当前parent中删除播放view
        ViewParent parent = mPlayerViewContainer.getParent();
        // Detaching first takes the TextureView out of the old item before the player is stopped
        // and its surface cleared.
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mPlayerViewContainer);
        }
        //step2: 停止播放器
        mListPlayer.stop();
        // With no surface set, the next onSurfaceTextureAvailable must attach one again before
        // frames can show.
        mListPlayer.setSurface(null);
    }

    private void resumePlay() {
        // Clears isPause so a later onPrepared may also start playback, hides the remembered play
        // icon and resumes the player.
        isPause = false;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(GONE);
        }
        mListPlayer.start();
    }

    public void initPlayer(AliListPlayer mPlayer) {
        // The previous player is stopped and released only when a different instance is passed;
        // passing the same one keeps it alive.
        if (mListPlayer != null && mListPlayer != mPlayer) {
            mListPlayer.stop();
            mListPlayer.release();
        }
        this.mListPlayer = mPlayer;
        // Only the prepared listener is attached here; the new player gets its surface on the next
        // onSurfaceTextureAvailable.
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                MediaInfo mediaInfo = mListPlayer.getMediaInfo();
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                int trackCount = trackInfos.size();
                for (TrackInfo trackInfo : trackInfos) {
                    if (trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        int width = trackInfo.getVideoWidth();
                        int height = trackInfo.getVideoHeight();
                        float ratio = (float) width / height;
                        if (ratio < 0.6) {
                            //可以设置宽高来控制，也可以根据比例来控制
                            mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        } else {
                            mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }
                        break;
                    }
                }
                if (!isPause && !isOnBackground) {
                    mListPlayer.start();
                }
            }
        });
    }

}
