/*
 * Shows a vertical list of video rows and plays one row at a time through a single list player,
 * whose rendering view is moved into whichever row is chosen. onCreate builds the player before
 * anything else, registers every row's URL with it in list order, and then wires up the
 * RecyclerView. When a scroll settles, autoPlayVideo picks the row whose player frame is nearest a
 * computed screen centre. stopPlay then detaches the shared container and stops the player, the
 * previous row gets its cover and play icon back, and startPlay attaches the container to the new
 * row and moves the player there. The player callbacks then choose the scale mode, start playback
 * and hide the cover, reading the shared fields mCurrentPosition, isPause and isOnBackground.
 */
package com.rensavio.media.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.media.R;
import com.rensavio.media.data.VideoData;
import com.rensavio.media.widget.AliyunVideoListPlayerView;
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

import java.util.ArrayList;
import java.util.List;

public class PlayerListVideoActivity extends BaseMediaActivity {

    private final static String TAG = "PlayerListVideoActivity";
    private RecyclerView recycler;
    private VideoListAdapter videoListAdapter;

    /**
     * Rows shown by the adapter. Index i is both the adapter position and the i-th source
     * registered with the player, which is the order moveToNext and moveToPrev follow.
     */
    private List<VideoData> list = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * While true, the idle-scroll handler neither checks the bottom nor picks a row to play.
     */
    boolean isLoadingData = false;
    /**
     * 第一个可见项的位置索引
     */
    public int firstVisibleItem;
    /**
     * 最后一个可见项的位置索引
     */
    public int lastVisibleItem;
    /**
     * 可见项的数量
     */
    public int visibleCount;
    /**
     * Set in onCreate before initPlayer, because initPlayer inflates the container and creates the
     * player with it; cleared in onDestroy.
     */
    private Context mContext;
    private FrameLayout rootView;

    private AliyunVideoListPlayerView aliyunVideoListPlayerView;
    /**
     * One player for every row. Sources are added with addUrl and selected by uid, and the uid is
     * the row's URL.
     */
    private AliListPlayer mListPlayer;
    /**
     * Replaced by the "cacheDir" intent extra, which must be read before initPlayer copies it into
     * CacheConfig.mDir.
     */
    String cacheDir = "";
    /**
     * A single inflated view holding the TextureView, reparented into the playing row. A non-null
     * parent means it is currently attached to a row.
     */
    private View mPlayerViewContainer;
    /**
     * Play icon of the row most recently started; pausePlay shows it and resumePlay hides it.
     */
    private ImageView mPlayIcon;
    private TextureView mTextureView;
    /**
     * Surface wrapping the TextureView's current texture; it is replaced whenever a new texture
     * becomes available.
     */
    private Surface mSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_video);
        mContext = this;
        RensaVioImageLoader.getInstance().init(this, 0);
        recycler = (RecyclerView) findViewById(R.id.recyclerView);

        // Read before initPlayer so the cache directory is known when the player is configured.
        // initPlayer must also run before the addUrl calls, since it creates mListPlayer.
        cacheDir = getIntent().getStringExtra("cacheDir");
        initPlayer();
        aliyunVideoListPlayerView = new AliyunVideoListPlayerView(this);
        VideoData videoData = new VideoData();
        videoData.videoUrl = "http://img1.video-cdn.example/blog/202004/11/16/888416515caaf5844d85a2027591ee76.mp4";
        videoData.videoCover = "http://img1.video-cdn.example/blog/202004/11/16/fb835b9843d1b48637267ce9baceecb9.mp4.jpg.thumb.jpg";
        list.add(videoData);
        // The URL is passed as both source and uid, so startPlay's moveTo(videoUrl) and
        // removeCurrentPlayVideo's removeSource(url) find the source by URL.
        mListPlayer.addUrl(videoData.videoUrl, videoData.videoUrl);

        videoData = new VideoData();
        videoData.videoUrl = "http://img1.video-cdn.example/blog/202004/11/16/c807cab88e48b5421cdd939f5454552c.mp4";
        videoData.videoCover = "http://img1.video-cdn.example/blog/202004/11/16/c807cab88e48b5421cdd939f5454552c.mp4.jpg";
        list.add(videoData);
        mListPlayer.addUrl(videoData.videoUrl, videoData.videoUrl);

        videoData = new VideoData();
        videoData.videoUrl = "http://img1.video-cdn.example/blog/202004/11/16/fb835b9843d1b48637267ce9baceecb9.mp4";
        videoData.videoCover = "http://img1.video-cdn.example/blog/202004/11/16/4f0e24dd34f0923259a269c0acf6352e.mp4.jpg.thumb.jpg";
        list.add(videoData);
        mListPlayer.addUrl(videoData.videoUrl, videoData.videoUrl);

        videoData = new VideoData();
        videoData.videoUrl = "http://img1.video-cdn.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoData.videoCover = "http://img1.video-cdn.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        list.add(videoData);
        mListPlayer.addUrl(videoData.videoUrl, videoData.videoUrl);

        videoData = new VideoData();
        videoData.videoUrl = "http://img1.video-cdn.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoData.videoCover = "http://img1.video-cdn.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        list.add(videoData);
        mListPlayer.addUrl(videoData.videoUrl, videoData.videoUrl);

        videoData = new VideoData();
        videoData.videoUrl = "http://img1.video-cdn.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoData.videoCover = "http://img1.video-cdn.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        list.add(videoData);
        mListPlayer.addUrl(videoData.videoUrl, videoData.videoUrl);

        videoListAdapter = new VideoListAdapter(list, this, cacheDir);
        recycler.setAdapter(videoListAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setHasFixedSize(true);

        // Keeps up to 50 recycled holders of view type 0 in a pool owned by this activity; it is
        // released in onDetachedFromWindow.
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        mRecycledViewPool.setMaxRecycledViews(0, 50);
        recycler.setRecycledViewPool(mRecycledViewPool);


        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has fully stopped, so a row is chosen once per settle
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingData) {
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition != 0) {
                        isSlideToBottom(recyclerView);
                    }
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These positions are refreshed on every scroll and read later by autoPlayVideo.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // One less than the number of visible rows: rows 3 to 5 on screen give 2, and
                // autoPlayVideo loops i = 0..2 inclusive to cover all three children.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        });

    }

    /**
     * Adapter position of the row being played; it starts at 0. startPlay compares against it to
     * choose next, previous or a jump.
     */
    private int mCurrentPosition;

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays -1 when the platform has no status_bar_height resource, which then takes one pixel
        // off centerY.
        int result = -1;
        int statusBarHeightId = RensaVioConfig.mContext.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            result = RensaVioConfig.mContext.getResources().getDimensionPixelSize(
                    statusBarHeightId);
        }
        return result;
    }

    /**
     * dp转px
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Truncates toward zero: 50 dp at density 2.75 is 137.5, so it returns 137.
        return (int) (dp * density);
    }


    /**
     * 获取屏幕像素高宽
     */
    public Point getDisplayPixelSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // Fills the point with the default display's size as Display.getSize reports it. In this
        // class it feeds only a log line.
        display.getSize(point);
        return point;
    }

    /**
     * 获取屏幕像素高
     */
    public int getDisplayPixelHeight(Context context) {
        return getDisplayPixelSize(context).y;
    }

    /**
     * Position stopped by the previous autoPlayVideo run; starts at -1, meaning none.
     */
    private int mLastStopPosition = -1;

    /**
     * 播放
     *
     * @param recyclerView
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // Stays -1 when no child qualifies, and startPlay ignores -1.
        int prePosition = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RensaVioLog.d(TAG, "可见visibleCount:" + visibleCount);
        RensaVioLog.d(TAG, "firstVisibleItem:" + firstVisibleItem);
        RensaVioLog.d(TAG, "lastVisibleItem:" + lastVisibleItem);
        // 屏幕中心点
        int viewHeight = recycler.computeVerticalScrollExtent();//可视窗口高度

        RensaVioLog.d(TAG, "viewHeight:" + viewHeight);

        RensaVioLog.d(TAG, "50():" + getStatusBarHeight());
        RensaVioLog.d(TAG, "getActionBar():" + dpToPx(50));
        RensaVioLog.d(TAG, "screenHeight():" + getDisplayPixelHeight(this));
        RensaVioLog.d(TAG, "total:" + (getStatusBarHeight() + viewHeight + dpToPx(50)));
        // Target centre in screen coordinates, comparable with getLocationOnScreen: an extent of
        // 1800, a 66 px status bar and 137 px for 50 dp give 900 + 66 + 137 = 1103.
        int centerY = (viewHeight / 2 + getStatusBarHeight() + dpToPx(50));
        RensaVioLog.d(TAG, "centerY:" + centerY);
        // 屏幕中心点和item的最小距离
        int prenDistance = 1000;
        for (int i = 0; i <= visibleCount; i++) {
            RensaVioLog.d(TAG, "i=" + i);
            // Skips children that are missing or have no player frame, such as rows without a
            // video area.
            if (null == layoutManager || layoutManager.getChildAt(i) == null||layoutManager.getChildAt(i).findViewById(R.id.player_view)==null) {
                continue;
            }
            FrameLayout frameLayout = (FrameLayout) layoutManager.getChildAt(i).findViewById(R.id.player_view);

            TextView view = (TextView) layoutManager.getChildAt(i).findViewById(R.id.textView);
            RensaVioLog.d(TAG, "position: 内容" + view.getText().toString());
            Rect rect = new Rect();
            frameLayout.getLocalVisibleRect(rect);

            int height = frameLayout.getHeight();
            RensaVioLog.d(TAG, "height:" + rect.height());
            RensaVioLog.d(TAG, "TOP" + rect.top + ",bottom:" + rect.bottom);
            int[] location = new int[2];
            frameLayout.getLocationOnScreen(location);
            RensaVioLog.d(TAG, "frameLayout.getLayoutParams().height:" + frameLayout.getLayoutParams().height);
            // Uses the declared layout height, not the measured getHeight value logged above, to
            // find the frame's vertical centre.
            int itemCenterY = location[1] + frameLayout.getLayoutParams().height / 2;
            int distenceY = 0;

            // Absolute distance between the frame centre and the target centre.
            if (itemCenterY >= centerY) {
                distenceY = (itemCenterY - centerY);
            } else {
                distenceY = (centerY - itemCenterY);
            }

            // Strict comparison, so on a tie the earlier child keeps the row. The position is
            // taken as firstVisibleItem + i.
            if (prenDistance > distenceY) {
                prenDistance = distenceY;
                prePosition = firstVisibleItem + i;
            }

            if (rect.top == 0) {
                int scrlement = rect.bottom;
            }
        }

        // If the chosen row is already playing and the container is still attached, nothing
        // changes, unless that row is also the one stopped last time, in which case it restarts.
        // For example, current 2, chosen 2 and last stop 1 returns; last stop 2 goes on to
        // restart.
        if (mCurrentPosition == prePosition && mPlayerViewContainer.getParent() != null) {
            if (mLastStopPosition != prePosition) {
                return;
            }
        }
        RensaVioLog.d(TAG, "最后 prePosition:" + prePosition);
        // Saves the outgoing row before stopping so its holder can get its cover and play icon
        // back.
        mLastStopPosition = mCurrentPosition;
        stopPlay();
        // Null when the outgoing row is no longer laid out; then there is no view to restore.
        RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForLayoutPosition(
                mLastStopPosition);

        if (viewHolder != null) {
            VideoListAdapter.BaseHolder baseVH = (VideoListAdapter.BaseHolder) viewHolder;
            baseVH.getCoverView().setVisibility(View.VISIBLE);
            if (baseVH.getPlayIcon() != null) {
                baseVH.getPlayIcon().setVisibility(View.VISIBLE);
            }
        }

        // startPlay reads the old mCurrentPosition to choose the move, so the field is updated
        // only after the call.
        startPlay(prePosition);
        mCurrentPosition = prePosition;
    }


    /**
     * True when the visible extent plus the scroll offset reaches the total range, meaning the
     * list is at its end; a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaches the container and stops the player before the activity is torn down.
        stopPlay();
        mContext = null;
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the list player here; mListPlayer is not set to null.
        if (mListPlayer != null) {
            mListPlayer.release();
        }

        if (mRecycledViewPool != null) {
            mRecycledViewPool.clear();
            mRecycledViewPool = null;
        }
    }

    /**
     * Depends on mContext and cacheDir, so it must run after onCreate sets both.
     */
    private void initPlayer() {
        //自定义 ViewRoot
        mPlayerViewContainer = View.inflate(mContext, R.layout.layout_player_view, null);
        //get TextureView
        mTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);
        //设置用于渲染视频画面的TextureView
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                                  int height) {
                // A new Surface wraps each available texture, and the previous one is released.
                // redraw shows the current frame at once instead of waiting for the next decoded one.
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surface);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                    int height) {
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mListPlayer != null) {
                    // Returning true tells TextureView that it can release the SurfaceTexture; the
                    // player is unbound from it first.
                    mListPlayer.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        mListPlayer = AliPlayerFactory.createAliListPlayer(mContext);
        //config 配置
        PlayerConfig PlayerConfig = mListPlayer.getConfig();
        // Stopping clears the displayed frame, so the shared container does not show the previous
        // row's last picture after it moves.
        PlayerConfig.mClearFrameWhenStop = true;
        mListPlayer.setConfig(PlayerConfig);
        //循环播放
        mListPlayer.setLoop(true);
        //自动播放
        mListPlayer.setAutoPlay(true);
        //设置缓存目录
        CacheConfig cacheConfig = new CacheConfig();
        //关闭缓存功能
        cacheConfig.mEnable = false;
        //能够缓存的单个文件最大时长。超过此长度则不缓存
        cacheConfig.mMaxDurationS = 100;
        //缓存目录的位置
        cacheConfig.mDir = cacheDir;
        //缓存目录的最大大小。超过此大小，将会删除最旧的缓存文件
        cacheConfig.mMaxSizeMB = 200;
        mListPlayer.setCacheConfig(cacheConfig);
        //设置准备回调
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Looks for the first track whose definition equals VideoQuality.PLAY; if none
                // matches, the scale mode is left as it was.
                MediaInfo mediaInfo = mListPlayer.getMediaInfo();
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                int size = trackInfos.size();

                if (size > 0) {
                    for (TrackInfo trackInfo : trackInfos) {
                        if (trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                            // For example, 720x1280 gives 0.5625, which is below 0.6 and fills;
                            // 1280x720 gives about 1.78 and fits.
                            float mVideoRatio = (float) trackInfo.getVideoWidth() / trackInfo.getVideoHeight();
                            //宽高比小于0.6
                            if(mVideoRatio < 0.6F){
                                //设置fill_mode 填充
                                mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                            }else{
                                //设置fill_mode 不拉伸
                                mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                            }
                            break;
                        }
                    }
                }

                // Starts only when the user has not paused and the activity is not marked as in
                // the background.
                if (!isPause && !isOnBackground) {
                    mListPlayer.start();
                }

            }
        });

        //设置渲染回调
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                //隐藏封面信息
                RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForLayoutPosition(mCurrentPosition);
                if (viewHolder != null) {
                    VideoListAdapter.BaseHolder baseVH = (VideoListAdapter.BaseHolder) viewHolder;
                    baseVH.getCoverView().setVisibility(View.GONE);
                }
            }
        });

        //设置网络loading回调
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });

        //设置出错回调
        mListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

        //设置媒体文件信息监听
        mListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });
    }

    private void startPlay(int position) {
        // Out-of-range positions, including -1 from autoPlayVideo, leave the player stopped.
        if (position < 0 || position >= list.size()) {
            return;
        }
        VideoData videoData = list.get(position);
        isPause = false;
        VideoListAdapter.BaseHolder baseVH = (VideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
        mPlayIcon = baseVH.getPlayIcon();
        mPlayIcon.setVisibility(View.GONE);

        // A view can have only one parent, and addView throws if the container is still attached
        // elsewhere, so it is detached first.
        ViewParent viewParent = mPlayerViewContainer.getParent();
        //从父亲中移除
        if (viewParent != null && viewParent instanceof FrameLayout) {
            ViewGroup group = (ViewGroup) viewParent;
            group.removeView(mPlayerViewContainer);
        }

        if (baseVH != null) {
            //加入列表中
            baseVH.getContainerView().addView(mPlayerViewContainer, 0);
        }

        // Moves relative to the row still recorded as current: from 2 to 3 calls moveToNext, from
        // 2 to 1 calls moveToPrev, and from 2 to 5 calls moveTo with row 5's URL as uid.
        if (position - mCurrentPosition == 1) {
            mListPlayer.moveToNext();
        } else if (position - mCurrentPosition == -1) {
            mListPlayer.moveToPrev();
        } else {
            mListPlayer.moveTo(videoData.videoUrl);
        }
    }

    private void stopPlay() {
        // Detaches the container, then stops the player and unbinds its surface; a later startPlay
        // reattaches the container.
        ViewParent viewParent = mPlayerViewContainer.getParent();
        if (viewParent != null && viewParent instanceof FrameLayout) {
            ((FrameLayout)viewParent).removeView(mPlayerViewContainer);
        }
        mListPlayer.stop();
        mListPlayer.setSurface(null);
    }

    /**
     * Set by pausePlay, resumePlay and startPlay, and checked by onPrepared before it starts
     * playback.
     */
    private boolean isPause = false;
    private boolean isOnBackground = true;

    /**
     * Shows the current row's play icon and pauses the player without detaching the container.
     */
    private void pausePlay() {
        isPause = true;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
        }
        mListPlayer.pause();
    }

    /**
     * Hides the play icon and starts the player again on the same source.
     */
    private void resumePlay() {
        isPause = false;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
        mListPlayer.start();
    }

    /**
     * Stops playback first, then drops the current row. If that row is the last of two or more,
     * the list scrolls to the previous row: with 4 rows and current 3, it scrolls to 2.
     */
    public void removeCurrentPlayVideo() {
        stopPlay();

        int tempCurrentPostion = mCurrentPosition;
        if (tempCurrentPostion < 0 || tempCurrentPostion >= list.size()) {
            return;
        }
        if (tempCurrentPostion == list.size() - 1 && list.size() >= 2){
            recycler.scrollToPosition(tempCurrentPostion-1);
        }

        String removedUrl = list.remove(tempCurrentPostion).videoUrl;
        // Rows with the same URL share one uid, so its source stays while another row uses it.
        boolean urlStillListed = false;
        for (VideoData videoData : list) {
            // Checks every remaining row with no early exit, so any match keeps the source.
            urlStillListed |= removedUrl.equals(videoData.videoUrl);
        }
        if (!urlStillListed) {
            mListPlayer.removeSource(removedUrl);
        }
        // Rebinds every row, since positions after the removed one shift down by one.
        videoListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string when the player is null; otherwise the player's current uid, which
     * here is a row URL.
     */
    public String getCurrentUid() {
        //当前播放的uid
        String uid = "";
        if (mListPlayer != null) {
            uid = mListPlayer.getCurrentUid();
        }
        return uid;
    }
    /**
     * Assigned in onCreate, then cleared and set to null in onDetachedFromWindow.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;
}
