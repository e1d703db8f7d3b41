/*
 * Runs a WeChat OAuth round trip to bind an account for withdrawal. onCreate reads a HandleTagBean
 * from the intent, keeps its app id and secret in static fields and sends a SendAuth request. The
 * RxBus subscription then receives a WxInfoBean. On state 1 a worker thread fetches the user
 * profile with the token and open id and posts it with withdrawBind. It then shows the server's
 * content text and, when errno is 0, notifies SetHelpActivity through RxBus. The activity closes
 * on missing input, on auth state 2, after the bind attempt, or on an unconsumed touch-down.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.talraro.jy.wxapi.WXEntryActivity;
import com.obdario.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleTagActivity extends FragmentActivity{
    private HandleTagBean bean;
    /**
     * Public static, so the value set in onCreate can be read from other classes and from the
     * worker thread in getWXInfo, which passes it to withdrawBind.
     */
    public static String wx_bind_appid;
    public static String wx_bind_secret;
    /**
     * Type value in HandleTagBean that selects the withdrawal-bind flow; any other type skips the
     * auth request but still registers the RxBus subscription.
     */
    public static final int WX_WITHDRAW = 1;
    /**
     * Kept so onDestroy can unregister the same subscription; it stays null when onCreate returns
     * early, and onDestroy checks for that.
     */
    private Observable<EventMsg> observable;
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and paired with the setRequestedOrientation override below.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weixin_auth_activity);
        // The bean arrives as a Serializable extra, which is why HandleTagBean implements
        // Serializable; a missing extra closes the activity at once.
        bean = (HandleTagBean) getIntent().getSerializableExtra("HandleTagBean");
        if (bean == null){
            finish();
            return;
        }
        switch (bean.getType()){
            case HandleTagActivity.WX_WITHDRAW:
                wx_bind_appid = bean.getWx_appid();
                wx_bind_secret = bean.getWx_secret();
                // Both values must be non-empty; otherwise the activity closes before any auth
                // request or bus registration.
                if (TextUtils.isEmpty(wx_bind_appid) || TextUtils.isEmpty(wx_bind_secret)){
                    finish();
                    return;
                }
                wxAuth();
                break;
        }
        registerRxBus();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports that it handled the call, the requested orientation is dropped
        // instead of being passed to the framework.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 接收数据刷新
     */
    private void registerRxBus() {
        observable = RxBus.getInstance().register(HandleTagActivity.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                // Only type-1 events carrying a WxInfoBean are handled. State 1 continues to
                // getWXInfo with the bean's token and open id, and state 2 shows a failure toast
                // and closes. Any other state is ignored and the activity stays open.
                if (eventMsg.getType() == 1 && eventMsg.getMsg() instanceof WXEntryActivity.WxInfoBean) {
                    WXEntryActivity.WxInfoBean bean = (WXEntryActivity.WxInfoBean) eventMsg.getMsg();
                    switch (bean.getState()){
                        case 1:
                            HandleTagActivity.this.getWXInfo(bean);
                            break;
                        case 2:
                            ToastUtil.showToast("绑定微信失败！");
                            finish();
                            break;
                    }
                }
            }
        });
    }

    public void wxAuth() {
        // The static state on WXEntryActivity and the request's state carry the same tag, which
        // marks this request as the withdrawal bind.
        WXEntryActivity.state = "wx_withdraw";
        api = WXAPIFactory.createWXAPI(this, wx_bind_appid, true);
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope, which the later profile lookup by access token and open id
        // relies on.
        req.scope = "snsapi_userinfo";
        req.state = "wx_withdraw";
        api.sendReq(req);
    }

    public void getWXInfo(final WXEntryActivity.WxInfoBean wxInfoBean) {
        // Both network calls block, so they run on a plain worker thread, and the UI work is
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                HttpNet.RequestCallBackInfo query_from_wx = userLoginBiz.getInfoFromWX(wxInfoBean.getAccess_token(), wxInfoBean.getOpenid());

                // Each step continues only if the request succeeded and the server answered 200;
                // any other result skips straight to finish.
                if (query_from_wx.RequestStatus && query_from_wx.ServerStatusCode == 200) {
                    try {
                        String wx_info = query_from_wx.ServerCallBackInfo;
                        if (!StringUtil.StringEmpty(wx_info)) {
                            JSONObject docsss = OperateJson.ReadJsonString(wx_info, false);
                            final String nickname = OperateJson.getString(docsss, "nickname");
                            String headimgurl = OperateJson.getString(docsss, "headimgurl");
                            String province = OperateJson.getString(docsss, "province");
                            String city = OperateJson.getString(docsss, "city");
                            String country = OperateJson.getString(docsss, "country");
                            // sex falls back to 0 when the field is missing and is sent as a
                            // string, so 1 becomes "1".
                            int sex = OperateJson.getInt(docsss, "sex", 0);

                            // Sends the profile to the server with the bind app id, the fixed
                            // action "wx_bind", the token and the open id.
                            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.withdrawBind(wx_bind_appid, "wx_bind", wxInfoBean.getAccess_token(), wxInfoBean.getOpenid(), nickname, sex + "", headimgurl, province, city, country);
                            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                                final String infoResult = requestCallBackInfo.ServerCallBackInfo;
                                if (!StringUtil.stringEmpty(infoResult)) {
                                    final JSONObject object = OperateJson.ReadJsonString(infoResult, false);
                                    HandleTagActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // errno starts at -1, so a reply without errno
                                                // counts as a failure and does not notify
                                                // SetHelpActivity.
                                                int errno = -1;
                                                String content = "";
                                                if (object.has("errno")) {
                                                    errno = object.getInt("errno");
                                                }
                                                if (errno == 0) {
                                                    EventMsg eventMsg = new EventMsg(1, null);
                                                    // A type-1 EventMsg with no payload goes to the
                                                    // SetHelpActivity key, and only on errno 0.
                                                    RxBus.getInstance().post(SetHelpActivity.class.getName(), eventMsg);
                                                }
                                                if (object.has("content")) {
                                                    try {
                                                        content = object.getString("content");
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                                // The server's content text is shown whether or not
                                                // the bind succeeded; it keeps its initial value if
                                                // the key is missing or unreadable.
                                                ToastUtil.showToast(content);
                                            } catch (JSONException e) {
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse and network exceptions are only logged, and the thread still goes
                        // on to finish.
                        AppLogs.PrintException(e);
                    }
                }
                // Reached on every path through the worker, after any UI runnable has been queued,
                // so the activity closes whatever the result.
                finish();
            }
        }).start();
    }
    /**
     * Carries the flow type and the WeChat app id and secret into this activity as an intent
     * extra.
     */
    public static class HandleTagBean implements Serializable{
        private int type;
        private String wx_appid;
        private String wx_secret;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getWx_appid() {
            return wx_appid;
        }

        public void setWx_appid(String wx_appid) {
            this.wx_appid = wx_appid;
        }

        public String getWx_secret() {
            return wx_secret;
        }

        public void setWx_secret(String wx_secret) {
            this.wx_secret = wx_secret;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A touch-down that no view consumed closes the activity.
        if (action == MotionEvent.ACTION_DOWN){
            finish();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same class-name key that registerRxBus used.
        if (observable != null)
            RxBus.getInstance().unregister(HandleTagActivity.class.getName(), observable);
    }
}
