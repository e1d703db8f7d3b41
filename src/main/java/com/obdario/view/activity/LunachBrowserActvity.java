/*
 * Entry point for deep links: it takes the intent's data URI, strips a push scheme prefix,
 * URL-encodes the result and forwards it as common_key_tag to the router page /app/AppStartPager,
 * then finishes. The app status is set and the status check disabled before super.onCreate, so
 * both are already in place while the base class initialises.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;

import java.net.URLEncoder;

public class LunachBrowserActvity extends BaseCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the base class sees these values during its own
        // onCreate.
        needCheckAppStatus = false;
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
    }

    @Override
    protected int initContentView() {
        return R.layout.common_activity_lunach_browser_actvity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a link delivered to an already running instance in the same way as the first
        // launch; each call forwards the link and finishes.
        parseIntent(intent);
    }

    /**
     * 解析
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        // With no intent or no data URI, an empty string is encoded and forwarded.
        String tagUrl = "";
        if (intent != null) {
            Uri deeplink = intent.getData();
            if (deeplink != null) {
                tagUrl = deeplink.toString();
                if (tagUrl.contains("hwpush")) {
                    tagUrl = tagUrl.replace("hwpush://", "");
                }
                if(tagUrl.contains("verify")){
                    BuglyHelper.postBusinessLogException("支付宝认证","LunachBrowserActvity,tagUrl:"+tagUrl);
                }
            }
        }
        ARouter.getInstance().build("/app/AppStartPager").withString("common_key_tag", URLEncoder.encode(tagUrl)).navigation();
        finish();
    }
}
