/*
 * Declares one search presenter and three views typed on it: one for search parameters, exact
 * search and city lists, one for an attract list, and one for the user list with ads and accost
 * results. Because every view extends BaseView of the same Presenter, any of them can be bound to
 * one implementation, which decides which view each request answers.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.entity.DialogButton;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.view.asynctask.AttractlistAsyncTask;

import java.util.List;
import java.util.Map;

public interface NearBySearchContract {

    interface ViewSearch extends BaseView<Presenter> {

        void onSuccessParameterList(DialogButton button, List<SearchParameterEntity> parameterList);
        /**
         * Richer form of the parameter-list callback: it also carries VIP info and splits the
         * parameters into a top list and an alternative list.
         */
        void onSuccessParameterList2(DialogButton button, VipInfoBean vipInfo, List<SearchParameterEntity> topParameterList, List<SearchParameterEntity> alternativeParameterList);

        void accurateSearchUserSucceed(SearchUserBean bean);

        void onSuccessResetMarriageData();
        void onSuccessCitys(List<String> sections, List<List<String>> cities);
    }

    interface ViewAttractlist extends BaseView<Presenter> {
        void onSuccessAttractlist(AttractlistAsyncTask.AttractlistDataBean dataInfoBean);
    }

    interface ViewNearByList extends BaseView<Presenter> {

        void onSuccessUserList(SearchUserListResult bean);

        void onSuccessAd(AdInfoBean adInfoBean);

        void onSuccessAccost(AccostInfoBean accostInfoBean);

        /**
         * Overloaded by argument type, so the class of the result bean picks which handler runs.
         */
        void onSuccessAccost(BlindDataAccstBean bean);
    }

    interface Presenter extends BasePresenter {

        void resetSexSelect(List<SearchParameterEntity> sexParameterList);

        void saveSelectParmeras(List<SearchParameterEntity> parameterList);

        void getSearchPareater(String type);
        void getSearchSamplePareater(String type);

        boolean resetSearchDataByMarriage();

        /**
         * These two return a boolean directly, unlike the other requests, which answer only
         * through view callbacks.
         */
        boolean updateSearchDataByMarriage();

        void accurateSearchUser(String key);

        void getSearchList(Map<String, Object> searchData, int dataType, int page, String ser_type);

        void getAdByFlag(String flag);

        void accost(String action, String called_type, UserBaseInfo userbaseinfo);

        /**
         * Told apart from the other accost by argument count: five parameters here against three.
         */
        void accost(String accost_id, String gift_id, String qbrd_id, String from_tag, UserBaseInfo userbaseinfo);

        void attractlist(String userId);

        public void getCitys();
    }
}
