/*
 * Plays level-based SVGA animations in an SVGAImageView, with a static ImageView shown whenever no
 * animation is showing. With a valid entrance URL, the entrance animation plays first. When it
 * first repeats, its callback clears it and starts the looping dynamic animation. Otherwise the
 * dynamic animation starts directly. animDynamic stores each animation's URL per key as JSON in
 * preferences, marking the entry with status "0" when the URL changes. It then hands the key to
 * SvgaManager for loading and download.
 */
package com.obdario.more.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.SvgaManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class NobleAnimHelper {
    /**
     * A single parser is shared by all static calls.
     */
    private static GsonParse gsonParse = new GsonParse();

    public static void handleAnim(Context context, SVGAImageView noble_svga, ImageView rights_ico, String img_entrance, String icon_dynamic, String level) {
        if (noble_svga == null || rights_ico == null) {
            return;
        }
        // A call made while an animation is already running is ignored, so repeated calls do not
        // restart playback.
        if (noble_svga.isAnimating()) {
            return;
        }
        // The static icon is shown by default. Only a parsed animation, or the entrance path
        // below, hides it.
        rights_ico.setVisibility(View.VISIBLE);
        if (!StringUtils.stringEmpty(img_entrance) && CommUtils.checkUrlValid(img_entrance)) {
            //入场动画
            rights_ico.setVisibility(View.GONE);
            // Example: level "3" gives "noble_entrance_level_3", which is stored under the
            // preference key "common_key_svga_json_noble_entrance_level_3".
            String key = "noble_entrance_" + "level_" + level;
            animDynamic(context, img_entrance, key, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The callback is attached before playback starts, so the entrance animation's
                    // first repeat switches to the dynamic animation.
                    callBack(context, noble_svga, rights_ico, icon_dynamic, level);
                    noble_svga.setVideoItem(svgaVideoEntity);
                    // Starts playback from the first frame.
                    noble_svga.stepToFrame(0, true);
                    rights_ico.setVisibility(View.GONE);
                }

                // On a parse error the icon stays hidden, because the entrance path has already
                // set it to GONE.
                @Override
                public void onError() {

                }
            });

        } else {
            //直接进行svga循环加载
            String key = "noble_level_" + level;
            // If icon_dynamic is empty or invalid, animDynamic returns early and the icon stays
            // visible.
            showAnimDynamic(context, noble_svga, rights_ico, icon_dynamic, key);
        }
    }


    //入场动画执行之后，进行svga动画加载
    private static void callBack(Context context, SVGAImageView noble_svga, ImageView rights_ico, String icon_dynamic, String level) {
        noble_svga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                // Clears the entrance animation and removes the callback, so this switch happens
                // only once. The icon is shown again until the dynamic animation is parsed.
                noble_svga.clear();
                noble_svga.setCallback(null);
                rights_ico.setVisibility(View.VISIBLE);
                //加载动效
                String key = "noble_level_" + level;
                showAnimDynamic(context, noble_svga, rights_ico, icon_dynamic, key);
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    private static void showAnimDynamic(Context context, SVGAImageView noble_svga, ImageView rights_ico, String icon_dynamic, String key) {
        // This is shared by both paths. The icon is hidden only once a parse completes.
        animDynamic(context, icon_dynamic, key, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                noble_svga.setVideoItem(svgaVideoEntity);
                noble_svga.stepToFrame(0, true);
                rights_ico.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
    }

    private static void animDynamic(Context context, String url, String key, SVGAParser.ParseCompletion completion) {
        // For an empty or invalid URL, nothing is stored or loaded and the completion is never
        // called.
        if (StringUtils.stringEmpty(url) || !CommUtils.checkUrlValid(url)) {
            return;
        }
        //根据每一个动画效果的url 更新本地缓存
        String curJson = SharePreferenceHelper.getInstance().getStringValue("common_key_svga_json_" + key);
        SvgaListBean curSvga;
        if (!StringUtils.stringEmpty(curJson)) {
            curSvga = gsonParse.fromJson(curJson, SvgaListBean.class);
            if (curSvga != null) {
                // The URL is replaced and the status reset only when the stored URL is non-empty
                // and differs. For example, a stored "a.svga" with a new "b.svga" gives the new
                // URL with status "0". A matching URL leaves the entry unchanged.
                if (StringUtils.isNotEmpty(curSvga.getUrl())
                        && !curSvga.getUrl().equals(url)) {
                    curSvga.setStatus("0");
                    curSvga.setUrl(url);
                }
            } else {
                // JSON that parses to null is replaced with a fresh entry, named after the key
                // with ".svga" appended.
                curSvga = new SvgaListBean();
                curSvga.setKey(key);
                curSvga.setUrl(url);
                curSvga.setName(key + ".svga");
            }
        } else {
            curSvga = new SvgaListBean();
            curSvga.setKey(key);
            curSvga.setUrl(url);
            curSvga.setName(key + ".svga");
        }
        if (curSvga != null) {
            // The entry is saved under the key held in the bean, which for a parsed entry comes
            // from the stored JSON.
            SharePreferenceHelper.getInstance().setValue("common_key_svga_json_" + curSvga.getKey(), gsonParse.toJson(curSvga));
            // Both calls use the same key. The load receives the completion, and the download
            // receives the entry just saved.
            SvgaManager.getInstance().loadSvga(context, key, completion);
            SvgaManager.getInstance().handleDownloadSvga(key, curSvga);
        }
    }
}
