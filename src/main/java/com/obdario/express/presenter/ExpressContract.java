/*
 * Defines the contract between the expression screen and its presenter. The presenter runs list,
 * add, delete and reorder requests, and the view receives one success callback for each operation.
 */
package com.obdario.express.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.List;

public interface ExpressContract {

    interface View extends BaseView<Presenter> {

        /**
         * Gets the list as the server returned it, which can be empty.
         */
        void onSuccessList(List<ExpressionImageInfo> list);
        void onSuccessAdd(ExpressionImageInfo expressionImageInfo);
        void onSuccessDel();
        /**
         * Gets the same list that was passed to sortExpress, with each item's _id replaced by its
         * new local row id.
         */
        void onSuccessSort(List<ExpressionImageInfo> list);
    }

    interface Presenter extends BasePresenter {


        void getExpressList(int expressType, int currentPage, int pageSize);

        /**
         *  增加一个表情包
         * @param addType 表情类型，1图库，2自定义
         * @param faceListInfo 表情
         */
        void addExpress(String addType, ExpressionImageInfo faceListInfo);

        void removeExpress(List<ExpressionImageInfo> list);

        void sortExpress(List<ExpressionImageInfo> list);
    }
}
