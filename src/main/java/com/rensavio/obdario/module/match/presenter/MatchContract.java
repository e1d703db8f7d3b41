package com.rensavio.obdario.module.match.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;

/**
 * Match 匹配相关
 */

public interface MatchContract {

    /**
     * Type arguments are MatchConst.MatchType codes such as TYPE_HEART.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取匹配规则提示信息
         * @param type 类型
         */
        void getMatchRuleTipsByType(int type);

        /**
         * 开始匹配
         * @param type 匹配类型
         */
        void startMatch(int type);

        /**
         * 取消匹配
         * @param type 匹配类型
         */
        void stopMatch(int type);

        /**
         * 获取 快捷消息
         */
        void getQuickMsg(String toUserId, String type);

    }

    /**
     * Match start and stop callbacks hand back the type given to the request.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 展示规则提示信息
         * @param type
         * @param desc
         */
        void onSuccessRuleTips(int type, String desc);

        void onSuccessMatch(int type);

        void onSuccessMatchStop(int type);

    }
}
