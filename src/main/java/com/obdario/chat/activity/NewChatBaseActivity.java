/*
 * Base class for chat screens that ties an activity into PushMessageReceiver, tracks foreground
 * state, and wraps toasts and fragment transactions. onCreate adds the activity to
 * PushMessageReceiver.mehList and onDestroy removes it, so each live instance receives push
 * callbacks through the empty MessageEventHandler methods that subclasses override. onResume and
 * onStop share the static ApplicationBase.isBackground flag to call BoardCastManager.startSoft and
 * endSoft as a pair.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 聊天界面基类
 */
public class NewChatBaseActivity extends BaseFragmentActivity implements
        PushMessageReceiver.MessageEventHandler {

    /**
     * Read once in onCreate from the userid preference; getChatMessageDao reads the preference
     * again instead of using this field.
     */
    protected String loginUserid = "";

    /**
     * True between onResume and onStop.
     */
    protected boolean ifOnTop;

    /**
     * Set in onCreate; showFragment relies on that, while the other helpers fetch it again if it
     * is null.
     */
    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMessageReceiver.mehList.add(this);
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        mFragmentManager = getSupportFragmentManager();
        AppLogs.PrintLog("Orin", "loginUserid " + loginUserid);
    }


    public ChatMessageDao getChatMessageDao() {
        // The local shadows the field, so the DAO matches the id stored at the time of the call.
        String loginUserid = SharePreferenceHelp.getInstance(
                ApplicationBase.ctx).getStringValue("userid");
        ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
        return mChatMessageDao;
    }

    @Override
    public void onMessage(ChatMessage message) {

    }

    @Override
    protected void onResume() {

        ifOnTop = true;
        // The flag guards startSoft: once set, later resumes in any screen skip it until an onStop
        // that finds the app sent to the background clears it and calls endSoft.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        ifOnTop = false;
        // ifOnTop drops on every stop, but the shared flag and endSoft change only when the task
        // has gone to the background.
        if (AppTool.isApplicationBroughtToBackgroundByTask(this)) {
            ApplicationBase.isBackground = false;
            BoardCastManager.endSoft(this);
        }
        super.onStop();
    }

    @Override
    public void onMessageStatus(String fromUserid, String toUserid,
                                String msgID, int status, int msgState, String resbody) {

    }

    @Override
    public void onReadMessage(String msgID) {

    }

    @Override
    public void onNotify(String title, String content) {

    }


    @Override
    public void onNetChange(boolean isNetConnected) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushMessageReceiver.mehList.remove(this);
    }

    @Override
    public void showShortToast(int resId) {
        // With isSpacilToast set, short toasts go through MyToastUtil at the bottom; otherwise a
        // standard toast is shown centered. The long variants below always use the centered toast.
        if (ApplicationBase.isSpacilToast) {
            MyToastUtil.getInstance().showToastOnButtom(this, resId);
        } else {
            Toast toast = Toast.makeText(this, resId,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    @Override
    public void showShortToast(String msg) {
        if (ApplicationBase.isSpacilToast) {
            MyToastUtil.getInstance().showToastOnButtom(this, msg);
        } else {
            Toast toast = Toast.makeText(this, msg,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    public void showLongToast(int resId) {
        Toast toast = Toast.makeText(this, resId,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(String msg) {
        Toast toast = Toast.makeText(this, msg,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    /**
     * Static, so it is shared by every chat screen; finish in any subclass sets it back to null.
     */
    public static NewChatActivity newChatActivity = null;

    @Override
    public void finish() {
        super.finish();
        newChatActivity = null;
    }

    //show已经add的fragment
    protected void showFragment(BaseCommonFragment baseDoctorFragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.show(baseDoctorFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //加fragment
    protected void addFragmentContent(BaseCommonFragment fragment, int layout) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // The fragment's own tag serves both for lookup in findFragmentByTag and as the back-stack
        // entry name, so a back press removes it. commitAllowingStateLoss lets the commit go
        // through after state is saved, at the cost of the change being lost if the activity is
        // restored.
        fragmentTransaction.add(layout, fragment, fragment.getFragmentTag());
        fragmentTransaction.addToBackStack(fragment.getFragmentTag());
        fragmentTransaction.commitAllowingStateLoss();
    }

    //根据tag找fragment
    protected BaseCommonFragment findFragmentByTag(String tag) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        BaseCommonFragment baseCommonFragment = (BaseCommonFragment) mFragmentManager
                .findFragmentByTag(tag);
        return baseCommonFragment;
    }

    //显示fragment
    private void showFragmentByTag(String tag) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        BaseCommonFragment baseCommonFragment = (BaseCommonFragment) mFragmentManager
                .findFragmentByTag(tag);
        if (baseCommonFragment != null) {
            showFragment(baseCommonFragment);
        }
    }

}
