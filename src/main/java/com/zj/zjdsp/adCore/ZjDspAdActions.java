package com.zj.zjdsp.adCore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zj.zjdsp.ZjDspPageActivity;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

/**
 * What the DSP's rendered ads do on show and click: report the event to the DSP server, and on a
 * click open the ad's landing page (ZjDspPageActivity) when it has one.
 */
public final class ZjDspAdActions {
    private ZjDspAdActions() {
    }

    public static void onShow(ZjDspAdItemData item) {
        ZjDspReport.eventReport(item, "EVENT_SHOW", item == null ? null : item.adAction.page);
    }

    public static void onClick(Context context, ZjDspAdItemData item) {
        if (item == null) {
            return;
        }
        ZjDspReport.eventReport(item, "EVENT_CLICK", item.adAction.page);
        if (context != null && !TextUtils.isEmpty(item.adAction.page)) {
            Intent intent = new Intent(context, ZjDspPageActivity.class);
            intent.putExtra("adData", item);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
