/*
 * Base for TabActivity screens. FullScreenOrientationFixer runs before the framework's onCreate
 * and can swallow later orientation requests. Subclasses annotated with BindEventMsg are
 * registered on the default EventBus from onCreate to onDestroy. Error items are shown as their
 * raw message in a toast.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommonTabActivity extends TabActivity {

    public View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the fixer acts ahead of the framework's own creation
        // steps.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
    }


    public void onMessageEvent(MessageEvent<Object> event) {
    }


    /**
     * 由FullScreenOrientationFixer处理时不再设置屏幕方向
     *
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports that it handled the request, the requested orientation is dropped
        // and the framework call is skipped.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);

    }

    protected void handleErrorAction(ErrorItem errorItem) {
        ToastHelper.showDefaultToast(errorItem.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Register and unregister are paired by the same annotation test in onCreate and
        // onDestroy, so no isRegistered check is made here.
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus
                    .getDefault()
                    .unregister(this);
        }

    }

}
