/*
 * Plays one video whose URL, cover and cache directory come from intent extras. The player view is
 * set to autoplay, loop, play at full volume and cache into the given directory, and the source is
 * handed over only after that setup. Teardown is forwarded to the view.
 */
package com.rensavio.media.activity;

import android.os.Bundle;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.media.R;
import com.rensavio.media.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class PlayerVideoActivity extends BaseMediaActivity {
    public static final String TAG = "PlayerVideoActivity";
    private AliyunVodPlayerView aliyunVodPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);
        aliyunVodPlayerView = findViewById(R.id.playerView);
        String cacheDir = getIntent().getStringExtra("cacheDir");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String cover = getIntent().getStringExtra("cover");
        aliyunVodPlayerView.setCoverUri(cover);
        aliyunVodPlayerView.setAutoPlay(true);
        UrlSource url = new UrlSource();
        url.setUri(videoUrl);
        aliyunVodPlayerView.setCirclePlay(true);
        aliyunVodPlayerView.setVolume(1.0F);
        aliyunVodPlayerView.setCacheConfig(cacheDir, true);
        // Logs only three info codes: cache success, cache failure with its message, and the
        // switch to software decoding; other codes are ignored.
        aliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if(infoBean.getCode() == InfoCode.CacheSuccess){
                    RensaVioLog.d(TAG, "缓存成功事件");
                }else if(infoBean.getCode() == InfoCode.CacheError){
                    RensaVioLog.d(TAG, "缓存失败:" +  infoBean.getExtraMsg());
                }else if(infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder){
                    RensaVioLog.d(TAG, "切换到软解:" +  infoBean.getExtraMsg());
                }
            }
        });
        aliyunVodPlayerView.setLocalSource(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player view's own teardown runs after the activity's onDestroy.
        aliyunVodPlayerView.onDestroy();
    }
}
