/*
 * Base fragment that registers itself on the default EventBus from onStart until onDestroy when
 * its class carries BindEventMsg. It keeps the host context from onAttach and, when the host
 * implements OnFragmentInteractionListener, keeps the host as the listener until onDetach.
 * Subclasses pass failed requests to handleErrorAction, which looks up display text for the
 * ErrorItem's code and message through GlobalErrorMessage and shows it as a toast.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BaseCommonFragment extends Fragment {

    protected View mRootView;
    protected OnFragmentInteractionListener mListener;
    /**
     * Built from the runtime class, so each subclass gets its own simple name as its tag, which
     * getFragmentTag returns.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times before onDestroy while registration is only undone in
        // onDestroy, so the isRegistered check keeps EventBus from being asked to register the
        // same object twice, which it rejects with an exception.
        if (getClass().isAnnotationPresent(BindEventMsg.class) && !EventBus
                .getDefault()
                .isRegistered(this)
                ) {
            EventBus.getDefault()
                    .register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the fragment was destroyed without ever reaching onStart, it was never registered,
        // and the check skips unregister.
        if (getClass().isAnnotationPresent(BindEventMsg.class) && EventBus
                .getDefault()
                .isRegistered(this)
                ) {
            EventBus.getDefault()
                    .unregister(this);
        }
    }

    /**
     * Empty hook that subclasses override to handle events.
     */
    public void onMessageEvent(MessageEvent<Object> event) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // 宿主未实现监听接口时不报错，mListener保持不变
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment stops holding the host it no longer belongs to.
        mListener = null;
    }

    protected void handleErrorAction(ErrorItem errorItem) {
        if(errorItem==null){
            return;
        }
        try {
            // The code is passed as text, so a code of 401 is looked up as "401". The lookup uses
            // the application context from the SDK config instead of mContext, which is only set
            // once onAttach has run.
            String message = GlobalErrorMessage.getErrorMsg(
                    RensaVioConfig.mContext,
                    String.valueOf(errorItem.getCode()),
                    errorItem.getMessage(),
                    true);
            ToastHelper.showDefaultToast(message);
        } catch (Exception e) {
            // Any failure in building the text or showing the toast is logged as a business
            // exception instead of propagating to the caller.
            BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
        }
    }

    public String getFragmentTag() {
        return TAG;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Object data, int type);
    }
}
