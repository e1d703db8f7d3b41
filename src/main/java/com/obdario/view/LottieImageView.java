/*
 * Plays Lottie animations loaded from a URL, reading the animation JSON first from a
 * preferences-backed cache keyed by that URL and otherwise downloading it with OkHttp. A cache hit
 * is parsed and applied at once on the calling thread. A miss downloads in the background, stores
 * the JSON back under the URL, and applies the composition on the main thread after the requested
 * delay. Both paths either start playback or jump to the last frame.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 : 动画(Lottie ) View
 */
public class LottieImageView extends LottieAnimationView {
    public static final String TAG = "LottieImageView";
    public LottieImageView(Context context) {
        super(context);
        init();
    }

    public LottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
    }


    /**
     * Any exception thrown by the base view while drawing is caught and dropped, so the frame is
     * skipped instead of the exception leaving draw.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        }catch (Exception e){
        }
    }

    /**
     *  加载地址, 优先取缓存, 没有缓存则在线下载
     * @param autoplay 自动播放, 否则显示最后一帧
     */
    public void loadUrl(String url, int delay, boolean autoplay){

        RensaVioLog.d(TAG, "自动播放:"+autoplay);
        String cacheStr = SharePreferenceHelper.getInstance().getStringValue(url);
        // Parses the cached JSON synchronously, passing the URL as Lottie's cache key; a result
        // without a value means nothing usable was cached, and the download path below runs.
        LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromJsonStringSync(cacheStr, url);
        if(lottieResult.getValue() != null){
            this.setComposition(lottieResult.getValue());
            if(autoplay){
                this.playAnimation();
            }else{
                // Progress 1.0 is the end of the animation, so the view shows its final frame
                // without playing. The delay argument is not applied on this cached path.
                this.setProgress(1.0f);
                RensaVioLog.d(TAG, "取缓存加载 显示最后一桢");
            }
            RensaVioLog.d(TAG, "取缓存加载就ok");
            return;
        }

        RensaVioLog.d(TAG, "取缓存没数据，在线加载");
        Request request = new Request.Builder().url(url).build();
        // Each cache miss builds its own client and enqueues the request, so loadUrl returns
        // before the download finishes.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RensaVioLog.d(TAG, "在线加载失败:" + e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is parsed into a JSONObject first; text that is not valid JSON
                    // throws JSONException, which is only printed, and nothing is cached or shown.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    RensaVioLog.d(TAG, "下载完成:"+jsonObject.toString());

                    LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromJsonStringSync(jsonObject.toString(), url);
                    // Stores the re-serialized JSON under the URL so the next loadUrl for that URL
                    // takes the cached path.
                    SharePreferenceHelper.getInstance().setValueAsy(url, jsonObject.toString());
                    RensaVioLog.d(TAG, "加载完成lottieResult:"+ String.valueOf(lottieResult.getValue()));
                    if(lottieResult.getValue() == null) return;
                    // OkHttp runs this callback off the main thread, so the view changes are
                    // posted to the main looper, delayed by delay milliseconds.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieResult.getValue() != null){
                                LottieImageView.this.setComposition(lottieResult.getValue());
                            }
                            if(autoplay){
                                LottieImageView.this.playAnimation();
                            }else{
                                LottieImageView.this.setProgress(1.0f);
                            }
                        }
                    }, delay);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载地址并自动播放
     */
    public void loadUrl(String url, int delay){
        loadUrl(url, delay, true);
    }
    /**
     * Shortest overload: no delay and autoplay, through the two-argument form.
     */
    public void loadUrl(String url){
        loadUrl(url, 0);
    }

}
