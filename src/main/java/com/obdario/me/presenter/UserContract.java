/*
 * Contract shared by several user screens and one presenter: each view interface declares only the
 * success callbacks for its own screen, all typed against UserContract.Presenter, while the single
 * Presenter interface lists every request those screens can make, such as getCitys for
 * onSuccessCitys or getAboutMeData for onSuccessGetAboutMeData.
 */
package com.obdario.me.presenter;

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.SingsoundConfBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.model.result.AuthenticityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface UserContract {

    interface ViewAuthenticity extends BaseView<UserContract.Presenter> {

        void onSuccessUpload(AuthenticityResult msg);
    }

    interface ViewAuthenticationCenter extends BaseView<UserContract.Presenter> {

        void onSuccessGetVerifyinfo(GetVerifyinfoAsyncTask.GetVerifyInfoBean bean);
    }

    interface ViewSignSoundConf extends BaseView<UserContract.Presenter> {

        void onSuccessSignSoundConf(SingsoundConfBean bean);
    }

    interface ViewCheckNobilityLevel extends BaseView<UserContract.Presenter> {

        void onSuccessCheckNobilityLevel(CheckNobilityLevelBean bean);
    }

    interface ViewUserBaseInfo extends BaseView<UserContract.Presenter> {

        void onSuccessCitys(List<String> provice, List<List<String>> citys);

        void onSuccessUpoadInfo(SetUserInfoBean bean);

    }

    interface ViewAboutMeEdit extends BaseView<UserContract.Presenter> {

        /**
         * The about-me screen receives its data and its config as separate callbacks, each
         * carrying one nested part of UserAboutMeDataBean.
         */
        void onSuccessGetAboutMeData(UserAboutMeDataBean.DataBean dataBean);

        void onSuccessSetAboutMe();

        void onSuccessGetAboutMeConfig(UserAboutMeDataBean.ConfBean confBean);

    }

    /**
     * Because one interface serves all screens, any implementation must provide every method, even
     * those a given view never triggers.
     */
    interface Presenter extends BasePresenter {

        void uploadAuthenticityImage(String userId, String imagePath);

        void getVerifyinfo();

        void getSignsoundConf();

        /**
         * Takes a NoblePriceBean together with nobilitylevel and exclusiveservice strings; its
         * result type matches ViewCheckNobilityLevel's callback.
         */
        void checkNobilityLevel(NoblePriceBean noblePriceBean, String nobilitylevel, String exclusiveservice);

        void uploadUsebaseInfo(HashMap<String,String> params);

        void getCitys();

        void getAboutMeData(String userId);

        /**
         * Sends the user id with a list of picture entries and the about-me text;
         * onSuccessSetAboutMe carries no data back.
         */
        void updateAboutMe(String userId, ArrayList<UserAboutMeDataBean.DataBean.PicData> picDatas, String about_me);

        void getMeAccostList(String type, int page);

        void getUniversities();
    }

    // 搭讪用户
    interface KXQAccostView extends BaseView<UserContract.Presenter> {
        // 获得搭讪聊天列表数据
        void getAccostListSucceed(KXQAccostRequestListBean data);
    }

    /**
     * Receives the list of UniversityBean entries that match the getUniversities request.
     */
    interface ViewUniversity extends BaseView<UserContract.Presenter> {

        void onSuccessUniversities(List<UniversityBean> list);
    }
}
