/*
 * Plays chat video messages inside a RecyclerView with one shared Aliyun list player and one
 * inflated TextureView container, which is moved into whichever row is playing. startPlay picks a
 * source: the sender's local file, a resolved URL already cached, or an asynchronous lookup.
 * playVideo then attaches the container and prepares the player, and stopPlay detaches it and
 * resets position and message. Player callbacks update playStatus, toggle the row's cover and
 * pause icons, and forward info and state events to the listeners that setVideoController
 * installs.
 */
package com.obdario.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.obdario.R;
import com.obdario.chat.adapter.binder.ChatVideoBinder;
import com.obdario.chat.asynctask.VideoAddressRealUrlAsyncTask;
import com.obdario.chat.data.bean.VideoRealUrlResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatVideoPlayer implements ChatVideoControllerPlayer {

    /**
     * Shared by all instances: maps a download URL built from a message body to the playable URL
     * from VideoAddressRealUrlAsyncTask, so a video resolved once plays straight away later.
     */
    private static Map<String, String> videoRealUrlMap = new ConcurrentHashMap<>();

    private ChatVideoController videoController;

    private AliListPlayer player;
    private Surface surface;
    /**
     * Inflated once in init and moved between rows, so it sits in at most one parent at a time.
     */
    private View playerViewContainer;
    private TextureView textureView;

    /**
     * Adapter position of the playing row; -1 means nothing is playing, and stopPlay restores it.
     */
    private int position = -1;
    private ChatMessage message;
    private RecyclerView recyclerView;

    /**
     * Last state reported by the player's state listener; start, pause, resumePlay and
     * switchPlayerState all branch on it.
     */
    private int playStatus;

    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnStateChangedListener onStateChangedListener;
    private OnChatVideoPlayCallback playCallback;

    /**
     * URLs already handed to the list player through addUrl, with the URL itself as id, so each
     * one is added only once.
     */
    private List<String> videoCache = new ArrayList<>();

    /**
     * Makes the controller both the info and state listener and gives it this object as its
     * player; null leaves the old listeners in place.
     */
    public void setVideoController(ChatVideoController videoController) {
        this.videoController = videoController;

        if (this.videoController != null) {
            setOnInfoListener(videoController);
            setOnStateChangedListener(videoController);
            videoController.setPlayer(this);
        }
    }

    /**
     * Must run before startPlay, because playVideo moves playerViewContainer and a null player
     * turns every play call into a no-op.
     */
    public void init(Context context) {


        //定义AliPlayer
        playerViewContainer = View.inflate(context, R.layout.layout_player_view, null);
        textureView = playerViewContainer.findViewById(R.id.video_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // The TextureView gets a new SurfaceTexture each time it is attached to a row, so
                // a fresh Surface is handed to the player and redraw shows the current frame at
                // once.
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself, after the
                // player was detached and the Surface released.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        player = AliPlayerFactory.createAliListPlayer(context);
        PlayerConfig playerConfig = player.getConfig();
        // Clearing the frame on stop keeps the previous video's last picture from showing when the
        // container moves to another row.
        playerConfig.mClearFrameWhenStop = true;
        playerConfig.mPositionTimerIntervalMs = 100;
        player.setConfig(playerConfig);
        player.setLoop(false);
        player.setAutoPlay(true);
        player.setVolume(1);

        // Played videos are cached in the app's video cache directory, with limits of 1000 seconds
        // and 2048 MB.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 1000;
        cacheConfig.mDir = FileManager.getInstance().getCacheFileVideo();
        cacheConfig.mMaxSizeMB = 2048;
        player.setCacheConfig(cacheConfig);

        player.setMaxAccurateSeekDelta(100);

        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (player == null) {
                    return;
                }
                MediaInfo mediaInfo = player.getMediaInfo();
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                for (TrackInfo trackInfo : trackInfos) {
                    // Only the track whose definition equals VideoQuality.PLAY sets the scale
                    // mode; if none matches, the current mode stays.
                    if (trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        float value = (float) trackInfo.getVideoWidth() / trackInfo.getVideoHeight();
                        // Width over height below 0.6 is a tall video, cropped to fill: 720x1280
                        // gives 0.5625 and fills, while 1080x1080 gives 1.0 and fits. A zero
                        // height yields Infinity or NaN, and both fall to fit.
                        if (value < 0.6f) {
                            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        } else {
                            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }
                        break;
                    }
                }
                player.start();
                if (playCallback != null) {
                    playCallback.onPrepared(position, message);
                }
            }
        });

        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Once the first frame is drawn, the row's cover image and pause icon are hidden
                // so the video shows; an off-screen row is skipped.
                if (message != null && StringUtils.isNotEmpty(message.getBody())) {
                    ChatVideoBinder.ViewHolder viewHolder = findViewHolder(position);
                    if (viewHolder != null) {
                        viewHolder.transAnimView.getImage_scale().setVisibility(View.GONE);
                        viewHolder.pause_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }

            @Override
            public void onLoadingEnd() {
            }
        });

        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (player != null) {
                    // Resumes after every seek, including the one made when the user releases the
                    // progress bar.
                    player.start();
                }
            }
        });

        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (playCallback != null) {
                    playCallback.onCompleted(position, message);
                }
            }
        });

        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(infoBean);
                }
            }
        });

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Stored before forwarding, so a listener calling getPlayerState already sees the
                // new value.
                playStatus = newState;
                if (onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(newState);
                }

                // Paused and state 6 show the row's pause icon, started hides it, and any other
                // state leaves it unchanged.
                if (IPlayer.paused == newState) {
                    showPause(View.VISIBLE);
                } else if (IPlayer.started == newState) {
                    showPause(View.GONE);
                } else if (6 == newState) {
                    showPause(View.VISIBLE);
                }
            }
        });
    }

    private void showPause(int visibility) {

        ChatVideoBinder.ViewHolder viewHolder = findViewHolder(position);
        if (viewHolder != null) {
            viewHolder.pause_iv.setVisibility(visibility);
        }
    }

    /**
     * After this, player is null, so play calls do nothing until init runs again; the controller
     * and RecyclerView references are dropped too.
     */
    public void release() {
        if (player != null) {
            stopPlay();
            player.release();
            player = null;
        }
        if (videoController != null) {
            videoController.stopPlay();
            videoController = null;
        }
        recyclerView = null;
    }

    public void startPlay(RecyclerView recyclerView, int position, ChatMessage message) {

        // A message without an id or body cannot play; one with the current message's id is
        // already playing and is left alone.
        if (message == null || StringUtils.isEmpty(message.getMsgID()) || StringUtils.isEmpty(message.getBody())) {
            return;
        }
        if (this.message != null && message.getMsgID().equals(this.message.getMsgID())) {
            return;
        }
        stopPlay();
        this.recyclerView = recyclerView;
        this.position = position;
        this.message = message;

        // A video sent by the current user with no server id is played from its local file if that
        // file still exists. All other cases use the download URL from the body, played directly
        // when already resolved and otherwise resolved in the background.
        if (message.getFromUserid().equals(ApplicationBase.getUserInfo().getUserid())
                && !StringUtils.isNotEmpty(message.getServerId())) {
            File file = new File(message.getLocalFileName());
            if (file.exists()) {
                String localUrl = message.getLocalFileName();
                playVideo(localUrl);
            } else {
                String url = HttpInterfaceUri.downChatImage(message.getBody());
                String realUrl = videoRealUrlMap.get(url);
                if (StringUtils.isNotEmpty(realUrl)) {
                    playVideo(realUrl);
                } else {
                    getVideoRealUrl(url, position);
                }
            }
        } else {
            String url = HttpInterfaceUri.downChatImage(message.getBody());
            String realUrl = videoRealUrlMap.get(url);
            if (StringUtils.isNotEmpty(realUrl)) {
                playVideo(realUrl);
            } else {
                getVideoRealUrl(url, position);
            }
        }
    }

    /**
     * 获取视频真实地址
     */
    private void getVideoRealUrl(String url, int position) {
        // Only URLs starting with http are resolved; anything else returns without playing.
        if (!StringUtils.getNotNullString(url).startsWith("http")) {
            return;
        }

        VideoAddressRealUrlAsyncTask asyncTask = new VideoAddressRealUrlAsyncTask(new IAsyncTaskCallBack<VideoRealUrlResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(VideoRealUrlResult bean) {
                if (bean == null) return;
                if (player == null) return;
                // The result is dropped if the player was released or the hosting activity is
                // finishing or destroyed.
                if (recyclerView != null && recyclerView.getContext() instanceof Activity) {
                    Activity activity = (Activity) recyclerView.getContext();
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                videoRealUrlMap.put(bean.getUrl(), bean.getRealUrl());
                // The mapping is cached for later use, but it is played only if the player is
                // still on the row that asked, so a late result never interrupts a video started
                // after scrolling.
                if (ChatVideoPlayer.this.position == bean.getPosition()) {
                    playVideo(bean.getRealUrl());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                // Compares with the position captured for this request, so a failure stops
                // playback only while that row is still current.
                if (ChatVideoPlayer.this.position == position) {
                    stopPlay();
                }
            }
        }, url, position);
        asyncTask.execute();
    }

    private void playVideo(String url) {
        if (!videoCache.contains(url)) {
            videoCache.add(url);
            if (player != null) {
                player.addUrl(url, url);
            }
        }

        ChatVideoBinder.ViewHolder viewHolder = findViewHolder(position);
        if (viewHolder != null) {
            viewHolder.pause_iv.setVisibility(View.GONE);
            // A view can have only one parent, so the container leaves its previous row before
            // being added at index 0, behind the image frame's other children.
            ViewParent parent = playerViewContainer.getParent();
            if (parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(playerViewContainer);
            }
            viewHolder.transAnimView.getFl_image().addView(playerViewContainer, 0);
        }

        if (player != null) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            player.setDataSource(urlSource);
            player.prepare();
        }

        if (videoController != null) {
            videoController.startPlay();
        }
    }

    /**
     * Returns the video row only while it is laid out; an off-screen row, another row type, a
     * negative position or no RecyclerView gives null, and exceptions are logged and also give
     * null.
     */
    private ChatVideoBinder.ViewHolder findViewHolder(int position) {
        try {
            if (recyclerView != null && position >= 0 &&
                    recyclerView.findViewHolderForAdapterPosition(position) instanceof ChatVideoBinder.ViewHolder) {
                return (ChatVideoBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resetting position and message lets startPlay start the same message again instead of
     * treating it as already playing.
     */
    public void stopPlay() {
        if (playerViewContainer != null) {
            ViewParent parent = playerViewContainer.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(playerViewContainer);
            }
        }

        if (player != null) {
            player.stop(); // 注意界面销毁前一定要调用stop方法
            player.setSurface(null);
        }

        if (videoController != null) {
            videoController.stopPlay();
        }

        position = -1;
        message = null;
    }

    public void pausePlay() {
        pause();
    }

    public void resumePlay() {
        // Paused resumes in place and state 6 is prepared again; any other state is left as it is.
        if (playStatus == IPlayer.paused) {
            start();
        } else if (playStatus == 6) {
            reStart();
        }
    }

    public ChatMessage getPlayMessage() {
        return message;
    }

    public int getPlayPosition() {
        return position;
    }

    private void reStart() {
        if (player == null) {
            return;
        }
        player.prepare();
    }

    private void start() {
        if (player == null) {
            return;
        }
        // start acts only in paused or prepared state and pause only in started or prepared state,
        // so calls in other states are ignored.
        if (playStatus == IPlayer.paused || playStatus == IPlayer.prepared) {
            player.start();
        }
    }

    private void pause() {
        if (player == null) {
            return;
        }
        if (playStatus == IPlayer.started || playStatus == IPlayer.prepared) {
            player.pause();
        }
    }

    private void seekTo(long time) {
        if (player == null) {
            return;
        }
        player.seekTo(time, IPlayer.SeekMode.Accurate);
    }

    @Override
    public void switchPlayerState() {
        // Controller toggle: started pauses, prepared or paused starts, and state 6 prepares
        // again.
        if (playStatus == IPlayer.started) {
            pause();
        } else if (playStatus == IPlayer.prepared || playStatus == IPlayer.paused) {
            start();
        } else if (playStatus == 6) {
            reStart();
        }
    }

    @Override
    public long getVideoLength() {

        // Prefers the video_time stored in the message when it parses to a positive number, then
        // the player's duration, then 0 without a player.
        do {
            if (message != null && message.getUserExt() != null && message.getUserExt().getVideo_info() != null) {
                long videoTime = StringUtil.cLong(message.getUserExt().getVideo_info().getVideo_time());
                if (videoTime > 0) {
                    return videoTime;
                }
            }
        } while (false);
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public int getPlayerState() {
        return playStatus;
    }

    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    @Override
    public void onStartTrackingTouch() {
        pause();
    }

    @Override
    public void onStopTrackingTouch(long progress) {
        seekTo(progress);
        // A start is requested only when the drop point lies before the length from
        // getVideoLength.
        if (progress < getVideoLength()) {
            start();
        }
    }

    public void setPlayCallback(OnChatVideoPlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * Gets the row position and message that are current when a video becomes ready and when it
     * finishes.
     */
    public interface OnChatVideoPlayCallback {
        void onPrepared(int position, ChatMessage message);

        void onCompleted(int position, ChatMessage message);
    }
}
