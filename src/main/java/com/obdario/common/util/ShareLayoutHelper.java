/*
 * Reorders the share buttons inside parent to follow the order of the given entries, dropping any
 * button whose platform is not listed. Each entry's type string maps to one of five fixed views,
 * found by id under parent; only when every entry finds its view are the children removed and the
 * found views added back in list order. Null or empty input, or a parent with no children, leaves
 * the layout untouched.
 */
package com.obdario.common.util;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置分享页面布局文件布置
 */

public class ShareLayoutHelper {

    public static void adjustShareItem(ViewGroup parent, List<ShareEntity> shareEntities) {
        if (parent == null || shareEntities == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        if (shareEntities.size() == 0) {
            return;
        }

        List<View> childViewList = new ArrayList<>();
        boolean findError = false;
        // All views are looked up before anything is removed, because after removeAllViews
        // findViewById can no longer reach them.
        for (int i = 0; i < shareEntities.size(); i++) {
            ShareEntity shareEntity = shareEntities.get(i);

            View childView = null;
            String type = shareEntity.getType();
            int shareType = -1;
            // A null type throws from the string switch; an unknown type leaves shareType at -1,
            // so no view is found.
            switch (type) {
                case "weixin_moments":
                    shareType = 0;
                    break;
                case "weixin":
                    shareType = 1;
                    break;
                case "qzone":
                    shareType = 2;
                    break;
                case "qq":
                    shareType = 3;
                    break;
                case "sina_weibo":
                    shareType = 4;
                    break;
            }
            switch (shareType) {
                case 0:
                    childView = parent.findViewById(R.id.layout_weixin_pyq);
                    break;
                case 1:
                    childView = parent.findViewById(R.id.layout_weixin_friend);
                    break;
                case 2:
                    childView = parent.findViewById(R.id.layout_qqzone);
                    break;
                case 3:
                    childView = parent.findViewById(R.id.layout_qq);
                    break;
                case 4:
                    childView = parent.findViewById(R.id.layout_sina);
                    break;
            }
            if (childView == null) {
                findError = true;
                break;
            }
            childViewList.add(childView);
        }
        // A single unmatched entry aborts with a log line and leaves parent as it was, so no
        // partial reorder happens.
        if (findError) {
            RensaVioLog.e("ShareLayoutHelper","调整分享Item位置出错");
            return;
        }
        // Direct children not named by any entry are removed for good. A type listed twice adds
        // the same view twice, and Android throws IllegalStateException when adding a view that
        // already has a parent.
        parent.removeAllViews();
        for (View childView : childViewList) {
            parent.addView(childView);
        }
    }

}
