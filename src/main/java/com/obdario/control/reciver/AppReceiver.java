package com.obdario.control.reciver;

import android.content.Context;
import android.content.Intent;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.dorrerel.contants.Constants;
import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.Pjsua;

public class AppReceiver extends ReceiverBase {

    /**
     * 0 after screen-on and 1 after screen-off. Starts at 0.
     */
    public static int SCREEN_STATU = 0;

    public static Object NetChangeCallLock = false;
    public static int IsBootRunAppModel = 0;
    private static final long LockPowerTimer = 30000L;
    private static final long LockPowerAlterTimer = 3600000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action may be null. Calling equals on the constants keeps that from throwing.
        String Action = intent.getAction();
        // Close-system-dialogs is ignored. Mounted and scanner finish mark the SD card available,
        // and every other listed media action marks it unavailable, including checking and
        // scanner start.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent
                .getAction())) {
            // 不处理
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(Action) ||
                Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(Action)) {
            //接收sd卡被挂载的  
            MediaManager.SdCardStatus(true);
        } else if (Intent.ACTION_MEDIA_EJECT.equals(Action) ||
                Intent.ACTION_MEDIA_UNMOUNTED.equals(Action) ||
                Intent.ACTION_MEDIA_REMOVED.equals(Action) ||
                Intent.ACTION_MEDIA_CHECKING.equals(Action) ||
                Intent.ACTION_MEDIA_UNMOUNTABLE.equals(Action) ||
                Intent.ACTION_MEDIA_SHARED.equals(Action) ||
                Intent.ACTION_MEDIA_BAD_REMOVAL.equals(Action) ||
                Intent.ACTION_MEDIA_NOFS.equals(Action) ||
                Intent.ACTION_MEDIA_SCANNER_STARTED.equals(Action)) {
            //sd卡不可用  
            MediaManager.SdCardStatus(false);
        } else if (Intent.ACTION_SCREEN_ON.equals(Action)) {
            SCREEN_STATU = 0;
            AppLogs.PrintLog("Orin", "ACTION_SCREEN_ON");
            // Logs in again only when IM is open but offline.
            if (RensaVioIMManager.getInstance().yxOpen() && !RensaVioIMManager.getInstance().isOnline()){
                RensaVioIMManager.getInstance().loginIM(true);
            }
            // SIP is touched only after needInitDorrerel is stored as false (the default is true)
            // and the app context exists.
            if (!AppData.getBooleanData("needInitDorrerel", true) && ApplicationBase.ctx != null) {
                if (Constants.m_pjSipHelper == null) {
                    Constants.m_pjSipHelper = new Pjsua();
                }
                // An unregistered user gets uninit, init and login in that order. A registered
                // user is left alone.
                if (!Constants.m_pjSipHelper.isUserRegistered()) {
                    SipManager.getInstance().unInit();
                    SipManager.getInstance().initSip(Constants.m_pjSipHelper);
                    SipManager.getInstance().loginSip();
                }
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(Action)) {
            AppLogs.PrintLog("Orin", "ACTION_SCREEN_OFF");
            SCREEN_STATU = 1;
            // Screen-off only posts an event. Nothing is torn down here.
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0018", "PATH_OTHER"));
        }
    }
}
