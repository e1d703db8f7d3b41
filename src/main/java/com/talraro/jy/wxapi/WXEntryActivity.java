/*
 * Receives callbacks from the WeChat SDK for both sharing and authorization. onCreate and
 * onNewIntent hand the incoming intent to the SDK, which calls onResp. onResp reports share
 * outcomes by broadcast, or starts a token fetch for a successful authorization. The static state
 * field marks a withdrawal authorization. It decides whether results go out as RxBus events to
 * HandleTagActivity or as broadcasts, and finish resets it to empty.
 */
package com.talraro.jy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.user.biz.UserLoginBiz;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    public static final String WX_WITHDRAW = "wx_withdraw";//微信提现
    /**
     * This field is static and shared by every instance. The flow that starts the authorization
     * must set it, and finish clears it.
     */
    public static String state = "";//默认空；WX_WITHDRAW 表示提现时候的授权回调

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation fix runs before super.onCreate.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UserConstant.SHARE_APPID, true);
        api.registerApp(UserConstant.SHARE_APPID);
        // handleIntent parses the SDK's extras and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    @Override
    protected void onDestroy() {
        api.unregisterApp();
        super.onDestroy();
    }

    private String buildTransaction(final String type) {
        // For a type of "text" and a clock of 12345 ms this gives "text12345". A null type gives
        // just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newer intent rather than the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Every response except a withdrawal authorization triggers the start-live broadcast,
        // whatever its error code.
        if (!WX_WITHDRAW.equals(state)) {
            BoardCastManager.sendBoardCastStartLive();
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK://授权成功，分享成功
                // Type 2 is handled as a share, per the existing comment. Any other successful
                // response is read as a SendAuth.Resp.
                if (resp.getType() == 2) {
                    //分享
                    if (0 == ShareUtils.weixinOrWeixinFriend) {
                        ShareUtils.uploadService("wx_friend", BlogShareView.cur_blog_id);
                        BlogShareView.cur_blog_id = "";
                    } else {
                        ShareUtils.uploadService("wx_pyq", BlogShareView.cur_blog_id);
                        BlogShareView.cur_blog_id = "";
                    }
                    BoardCastManager.sendBoardCastShowShareResult(1, 1);

                    finish();
                } else {
                    SendAuth.Resp ss = (SendAuth.Resp) resp;
                    String code = ss.code;
                    // This local shadows the static field. The withdrawal check below uses the
                    // state WeChat echoed back, not the static value.
                    String state = ss.state;
                    // The activity stays open here. getTokenFromWX finishes it once the request
                    // completes.
                    getTokenFromWX(code, state);//授权成功则去获取token
                    if (!WX_WITHDRAW.equals(state)) {
                        BoardCastManager.sendBoardCastShowShareResult(1, 0);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://授权取消，分享取消
                // This branch and the three failure branches below work the same way. A withdrawal
                // gets a STATE_FAILURE event posted to HandleTagActivity, anything else gets a (1,
                // 0) result broadcast, and then the activity finishes.
                if (WX_WITHDRAW.equals(state)) {
                    EventMsg eventMsg = new EventMsg(1, new WxInfoBean(WxInfoBean.STATE_FAILURE));//提现授权的回调
                    RxBus.getInstance().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    BoardCastManager.sendBoardCastShowShareResult(1, 0);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://授权失败
                if (WX_WITHDRAW.equals(state)) {
                    EventMsg eventMsg = new EventMsg(1, new WxInfoBean(WxInfoBean.STATE_FAILURE));//提现授权的回调
                    RxBus.getInstance().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    BoardCastManager.sendBoardCastShowShareResult(1, 0);//验证失败
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED://授权失败
                if (WX_WITHDRAW.equals(state)) {
                    EventMsg eventMsg = new EventMsg(1, new WxInfoBean(WxInfoBean.STATE_FAILURE));//提现授权的回调
                    RxBus.getInstance().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    BoardCastManager.sendBoardCastShowShareResult(1, 0);//验证失败
                }
                finish();
                break;
            default://授权失败，分享失败
                if (WX_WITHDRAW.equals(state)) {
                    EventMsg eventMsg = new EventMsg(1, new WxInfoBean(WxInfoBean.STATE_FAILURE));//提现授权的回调
                    RxBus.getInstance().post(HandleTagActivity.class.getName(), eventMsg);
                } else {
                    BoardCastManager.sendBoardCastShowShareResult(1, 0);//验证失败
                }
                finish();
                break;
        }
    }

    /**
     * The token request runs on a new thread because it does network I/O. Only the final event and
     * finish are moved back to the UI thread.
     */
    public void getTokenFromWX(final String code, final String state) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                HttpNet.RequestCallBackInfo requestCallBackInfo = userLoginBiz.getTokenFromWX(code, state);
                // Only a successful request with HTTP 200 is parsed. A failed request, another
                // status or a reply whose parsing throws gives a withdrawal a failure event; the
                // activity finishes either way.
                boolean failed = true;
                if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                    try {
                        String str = requestCallBackInfo.ServerCallBackInfo;

                        if (!StringUtil.StringEmpty(str)) {
                            JSONObject docsss = OperateJson.ReadJsonString(str, false);
                            String access_token = OperateJson.getString(docsss, "access_token");
                            String uid = OperateJson.getString(docsss, "openid");
                            String unionid = OperateJson.getString(docsss, "unionid");
                            // An access token and openid are both required. If either is empty,
                            // nothing is posted or broadcast, yet failed still becomes false
                            // below.
                            if (!StringUtil.StringEmpty(access_token) && !StringUtil.StringEmpty(uid)) {
                                if (WX_WITHDRAW.equals(state)) {//微信提现
                                    WxInfoBean wxInfoBean = new WxInfoBean(access_token, uid, unionid);
                                    wxInfoBean.setState(WxInfoBean.STATE_SUCCESS);
                                    EventMsg eventMsg = new EventMsg(1, wxInfoBean);//提现授权的回调
                                    RxBus.getInstance().post(HandleTagActivity.class.getName(), eventMsg);
                                } else {
                                    BoardCastManager.getWXtoken(access_token, uid, unionid);
                                }
                            }
                        }
                        // This line is reached for an empty body or missing fields too. For
                        // example, a 200 reply with an empty body leaves failed false, so a
                        // withdrawal gets no failure event and the activity just finishes.
                        failed = false;
                    } catch (Exception e) {
                        AppLogs.PrintException(e);
                    }
                }
                // This value is copied into a final local so the anonymous Runnable can capture
                // it. It is read on the UI thread after this worker thread has moved on.
                final boolean withdrawFailed = failed && WX_WITHDRAW.equals(state);
                // finish is posted to the UI thread whatever the request outcome, so the activity
                // never stays open after a token fetch. The failure event goes out on the UI thread
                // too, where the withdrawal screen shows its toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (withdrawFailed) {
                            EventMsg eventMsg = new EventMsg(1, new WxInfoBean(WxInfoBean.STATE_FAILURE));//提现授权的回调
                            RxBus.getInstance().post(HandleTagActivity.class.getName(), eventMsg);
                        }
                        finish();
                    }
                });
            }
        }).start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finish, the key event is still passed to super.onKeyDown.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // state is cleared after finishing, so the next callback is treated as a share or login
        // unless a withdrawal flow sets it again.
        super.finish();
        state = "";
    }

    /**
     * Carries either just an outcome, through the int constructor, or an access token, openid and
     * unionid, through the three-string constructor, to the withdrawal screen via RxBus.
     */
    public static class WxInfoBean {

        public static final int STATE_SUCCESS = 1;
        public static final int STATE_FAILURE = 2;

        private String access_token;
        private String openid;
        private String unionid;
        /**
         * The state stays -1 when the three-string constructor is used until setState is called,
         * as getTokenFromWX does with STATE_SUCCESS.
         */
        private int state = -1;

        public WxInfoBean(int state) {
            this.state = state;
        }


        public WxInfoBean(String access_token, String openid, String unionid) {
            this.access_token = access_token;
            this.openid = openid;
            this.unionid = unionid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }


}
