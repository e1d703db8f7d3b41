/*
 * Defines the noble privilege contract: a presenter that fetches privilege information for a
 * level, and a view that receives the loaded MyNobleBean and registers its presenter.
 */
package com.obdario.more.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.more.entity.MyNobleBean;

/**
 * 类描述：   贵族特权契约
 */
public interface NobleContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取贵族特权信息
         *
         * @param level 权限等级
         */
        public void get_nobility(String level);
    }

    interface ViewNoble extends BaseView<Presenter> {
        /**
         * 获取贵族特权信息成功
         * @param bean
         */
        public void onSuccessNoble(MyNobleBean bean);
    }
}
