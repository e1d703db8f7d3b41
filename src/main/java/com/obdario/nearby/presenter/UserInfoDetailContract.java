/*
 * Pairs a user-detail view with a presenter covering accost actions and call setup, where each
 * view method answers one presenter request. Accost results come back as typed beans, the call
 * button as a decoded object, and the call-right check as a raw map.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.entity.CallButton;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.Map;

/**
 * Description：UserInfoDetailPresenterContract
 */
public interface UserInfoDetailContract {

    interface InfoView extends BaseView<Presenter> {
        void accostSucceed(BlindDataAccstBean bean);

        void getCallButtonSucceed(CallButton button);

        /**
         * Receives the task's data map as is, unlike getCallButtonSucceed, which gets a decoded
         * CallButton.
         */
        void checkCallSucceed(Map<String, Object> result);

        void onSuccessAccost(AccostInfoBean accostInfoBean);

        void actionAccostSucceed(String action);
    }

    interface Presenter extends BasePresenter {
        /**
         * The two accost overloads answer differently: this one through accostSucceed, the
         * five-argument one through onSuccessAccost.
         */
        void accost(String userid, String comefrom);

        void actionAccost(String userid, String action, String accost_id);

        void accost(String userid, String giftid, String msgid, String comefrom, UserBaseInfo userbaseinfo);
        
        void getCallButton(String callType, String userid, String moduletag);

        void checkCallRight(String callType, String userid, String moduletag);
    }
}
