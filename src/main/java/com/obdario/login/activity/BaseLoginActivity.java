package com.obdario.login.activity;

import android.os.Bundle;

import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.view.BaseObdaRioActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录、注册流程页面的基类
 * <p>
 * 登录页之间通过 EventBus 事件互相关闭（例如登录成功后的 EVENT_CODE_0024），
 * 子类只需重写 onMessageEvent 并加 @Subscribe，无需各自注册。
 */
public abstract class BaseLoginActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 带 @BindEventMsg 的子类已由基类注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 接收EventBus消息，子类按事件码处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
