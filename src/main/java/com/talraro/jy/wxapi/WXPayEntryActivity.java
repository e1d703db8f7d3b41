package com.talraro.jy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdario.model.constant.UserConstant;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：WeChat hands the pay result (PayResp) to this activity. Its errCode (0 支付成功, -1 失败,
 * -2 取消) goes to the page that started the pay (MSConfig jumpActivity): 1 is
 * ChooseRechargeWayActivity (doPayCallback); the other pay pages and dialogs get "me_EVENT_CODE_008".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UserConstant.SHARE_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (MSConfig.getInstance().getJumpActivity() == 1 && ChooseRechargeWayActivity.chooseRechargeWayActivity != null) {
                ChooseRechargeWayActivity.chooseRechargeWayActivity.doPayCallback(resp.errCode);
            } else {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("me_EVENT_CODE_008", resp.errCode));
            }
        }
        finish();
    }
}
