/*
 * Drives the match screens by passing rule-tip, start and stop requests to a module service
 * obtained through ARouter, then reporting the results back to the view. start must run before any
 * request, because each request method returns silently while the service is null. onDetached
 * clears the view, and every callback that touches the view checks it first, so replies that
 * arrive after detaching are dropped.
 */
package com.rensavio.obdario.module.match.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.rensavio.obdario.module.match.bean.MatchRuleBean;
import com.rensavio.obdario.module.match.common.MatchConst;
import com.alibaba.android.arouter.launcher.ARouter;

public class MatchPresenter implements MatchContract.Presenter {

    private MatchContract.View mView;

    private IObdarioModuleSeivice iObdarioModuleSeivice;

    public MatchPresenter(MatchContract.View view) {
        this.mView = view;
        // The presenter registers itself with the view in the constructor, so the view already
        // holds its presenter before start is called.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Looks up the service by route path and casts it; if navigation yields null, the request
        // methods below do nothing.
        this.iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
    }

    @Override
    public void onDetached() {
        this.mView = null;
    }

    @Override
    public void getMatchRuleTipsByType(final int type) {
        if (iObdarioModuleSeivice == null) return;
        iObdarioModuleSeivice.getMatchRouleDataByType(new ServiceData<MatchRuleBean>() {

            @Override
            public void onSuccess(MatchRuleBean matchRuleBean) {
                if (mView == null) return;
                String desc = matchRuleBean.data;
                mView.onSuccessRuleTips(MatchConst.MatchType.TYPE_HEART, desc);
            }

            @Override
            public void onFailed(ErrorItem errorItem) {

            }
        });
    }

    @Override
    public void startMatch(final int type) {
        if (iObdarioModuleSeivice == null) return;
        iObdarioModuleSeivice.startMsgMatch(new ServiceData() {

            @Override
            public void onSuccess(Object o) {
                if (mView == null) return;
                // The type is captured from the caller and passed back, so the view learns which
                // match type has started.
                mView.onSuccessMatch(type);
            }

            @Override
            public void onFailed(ErrorItem errorItem) {
                if (mView == null) return;
                mView.getError(errorItem);
            }
        });
    }

    @Override
    public void stopMatch(final int type) {
        if (iObdarioModuleSeivice == null) return;
        iObdarioModuleSeivice.quitMsgMatch(new ServiceData() {

            @Override
            public void onSuccess(Object o) {
                if (mView == null) return;
                mView.onSuccessMatchStop(type);
            }

            @Override
            public void onFailed(ErrorItem errorItem) {
                if (mView == null) return;
                mView.getError(errorItem);
            }
        });
    }

    @Override
    public void getQuickMsg(String toUserId, String type) {

    }
}
