/*
 * LottieAnimationView that loads an animation JSON from a URL and uses SharedPreferences as a
 * cache. A cached copy stored under the URL key is shown at once. Otherwise OkHttp fetches the
 * JSON in the background, stores it, and then applies it on the main thread after the requested
 * delay. The play flag chooses between running the animation and showing the final frame.
 * Exceptions thrown while drawing are caught and printed instead of propagating.
 */
package com.rensavio.obdario.commonlibrary.view.lottie;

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
 * 可以直接加载线上文本的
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


    private void init() {
    }

    /**
     * A failing frame is skipped and logged rather than crashing the draw pass.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     *
     * @param url
     * @param delay
     * @param play true 播放 false 静止显示最后一帧画面
     */
    public void loadUrl(final String url, int delay, final boolean play) {
        RensaVioLog.d(TAG, "自动播放:" + play);
        // The URL is both the preference key and the Lottie cache key, so a later call for the
        // same URL can load without the network.
        final String last = SharePreferenceHelper.getInstance().getStringValue(url);
        LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromJsonStringSync(last, url);
        //先取之前的缓存 避免卡顿
        if (lottieResult.getValue() != null) {
            setComposition(lottieResult.getValue());
            if (play) {
                playAnimation();
            } else {
                //显示最后一帧画面
                setProgress(1.0f);
                RensaVioLog.d(TAG, "取缓存加载 显示最后一桢");
            }
            RensaVioLog.d(TAG, "取缓存加载就ok");
        } else {
            RensaVioLog.d(TAG, "取缓存没数据，在线加载");
            final Request request = new Request.Builder().url(url).build();
            // A new client is built for every call that misses the cache.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    RensaVioLog.d(TAG, "在线加载失败:" + url + " " + e);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject json = new JSONObject(response.body().string());

                        RensaVioLog.d(TAG, "下载完成:" + json.toString());
                        final LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromJsonStringSync(json.toString(), url);
                        //写入存储中去
                        SharePreferenceHelper.getInstance().setValueAsy(url, json.toString());
                        RensaVioLog.d(TAG, "加载完成lottieResult:" + lottieResult.getValue());
                        if (lottieResult.getValue() != null) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // The delay is in milliseconds, counted from the moment the download
                            // has finished.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (lottieResult.getValue() != null) {
                                        setComposition(lottieResult.getValue());
                                    }

                                    if (play) {
                                        playAnimation();
                                    } else {
                                        //显示最后一帧画面
                                        setProgress(1.0f);
                                    }
                                }
                            }, delay);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Plays automatically once the animation is loaded.
     */
    public void loadUrl(final String url, int delay) {
        this.loadUrl(url, delay, true);

    }

    /**
     * Uses no delay and autoplay.
     */
    public void loadUrl(final String url) {
        this.loadUrl(url, 0);

    }


    /***
     * 加载动画
     * @param fileName assets中的文件
     */
    public void loadFileName(String fileName) {
        this.setAnimation(fileName);

    }


}
