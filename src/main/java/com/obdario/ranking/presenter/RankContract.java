/*
 * Declares the view and presenter roles for ranking screens. Each of the three view kinds receives
 * a presenter through BaseView.setPresenter and takes results back through its own callback, while
 * the single Presenter interface serves all of them with network loads and cache reads.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUserEntity;

import java.util.List;

public interface RankContract {

    interface View extends BaseView<Presenter> {
        void onSuccessRankList(String type, List<RankingUserEntity> data);
    }

    interface ViewIndex extends BaseView<Presenter> {
        void onSuccessRankList(List<RankingListType> data);
        /**
         * Carries no data; it only reports that the list-type request has finished.
         */
        void onSuccessRankListOld();
    }

    interface ViewRankUser extends BaseView<Presenter> {
        /**
         * data is a raw List because its element type depends on the parent type; RankPresenter
         * fills it with family ranking users or ordinary ranking users.
         */
        void onSuccessRankUserList(String rankType, List data);
    }

    interface Presenter extends BasePresenter{
        /**
         * 获取榜单列表数据
         *
         * @param bgAPI
         * @param type
         */
        void getRankList(String bgAPI, String type, final int pos, final int size);

        void getRankingListTypeByabc();

        List<RankingListType> getRankingListTypeByCache();

        /***
         *获取缓存榜单数据
         * @param rankType
         * @return
         */
        List getRankUserListCacheByType(String parentType,String rankType);

        /**
         * 获取家族榜单数据缓存
         * @param rankType
         * @return
         */
        List<RankFamilyUser> getRankFamilyUserListCacheByType(String rankType);

        /**
         * 根据榜单类型获取榜单数据
         * @param type
         * @param offset
         * @param limit
         */
        void getRankUserListByType(String parentType,String type, int offset, int limit);

    }
}
