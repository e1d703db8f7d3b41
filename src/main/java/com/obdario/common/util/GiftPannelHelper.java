/*
 * Parses a gift-panel server response and shows or hides a banner image from it. When the parsed
 * banner has an image, the view is shown and loaded, and a click hands the banner tag to
 * ParseJsonData.parseWebViewTag. If parsing yields null, the banner's visibility is left
 * unchanged.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.GiftBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.List;

/**
 * 礼物数据中Banner的处理
 */
public class GiftPannelHelper {
    /**
     * 解析礼物数据并处理Banner
     */
    public static void handleGiftDataBean(final Activity activity, String sResult, List<Gift> giftList, final ImageView iv_banner) {
        final GiftBean giftBean = new ParseServerInfo().parseLiveGiftInfo(sResult, giftList);
        if (giftBean != null) {
            // Both the banner object and a non-empty image are required; otherwise the view is
            // hidden.
            if (giftBean.getBanner() != null && !StringUtils.stringEmpty(giftBean.getBanner().getImage())) {
                iv_banner.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(iv_banner.getContext(), giftBean.getBanner().getImage(), iv_banner);
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read when the click happens, and nothing runs if it is empty
                        // or no activity was given.
                        if (!StringUtils.stringEmpty(giftBean.getBanner().getTag()) && activity != null) {
                            ParseJsonData.parseWebViewTag(giftBean.getBanner().getTag(), activity);
                        }
                    }
                });
            } else {
                iv_banner.setVisibility(View.GONE);
            }
        }
    }
}
