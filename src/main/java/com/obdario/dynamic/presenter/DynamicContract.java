/*
 * Defines the model-view-presenter contract of the dynamic feature: several screen-facing view
 * interfaces and one Presenter interface. Every view interface extends BaseView<Presenter>, so
 * each screen is typed against the same presenter. The Presenter declares the requests: stored
 * call records, notice paging, gallery, detail, location, follow, praise, invite, banner, accost
 * and share upload. The view interfaces declare success and failure callbacks such as onSuccess,
 * onSuccessShare and onFailedAccost.
 */
package com.obdario.dynamic.presenter;

import android.content.Context;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter;
import com.rensavio.obdario.commonlibrary.presenter.BaseView;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.bean.GalleryBlogBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.BlogPosterEntity;
import com.obdario.dynamic.entity.BlogPosterInitEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddFollowBean;

import java.util.List;

public interface DynamicContract {
    /**
     * Declares no methods of its own, so implementers need only what BaseView requires.
     */
    interface View extends BaseView<Presenter> {

    }

    interface ViewPublish extends BaseView<Presenter> {

        void onSuccessInit(BlogPosterInitEntity blogPosterInitEntity);
    }

    interface ViewPoster extends BaseView<Presenter> {

        void onSuccess(List<BlogPosterEntity> blogPosterEntityList, String meta);

        void onSuccessInit(BlogPosterInitEntity blogPosterInitEntity);
    }

    interface ViewNoticeList extends BaseView<Presenter> {

        void onSuccessDynamic(BlogEntity blogEntity);

        /**
         * Takes the same isRefresh, pagecount and mNetSystemTime parameters that getNoticeList
         * accepts, plus an isLoadDB flag.
         */
        void onSuccess(List<BlogNoticeEntity> blogNoticeEntityList, boolean isRefresh, int pagecount, long mNetSystemTime, boolean isLoadDB);

        void onSuccessAsyncTaskEmpty();//异步任务解析为空

        void onSuccessDBEmpty();
    }

    interface ViewDynamicDetail extends BaseView<Presenter> {

        /**
         * ViewDynamicFragment and ViewDynamicGallery declare the same onSuccessShare signature, so
         * a share result can be reported to any of the three screens with the same arguments.
         */
        void onSuccessShare(String share_id,BlogEntity blogEntity,int type);

        void onSuccessCommentPraises(CommentPraisesBean commentPraisesBean);

        void onSuccessFollow(AddFollowBean followBean);

        void onSuccessAccost(AccostInfoBean accostInfoBean);//获取打招呼id成功

        void onSuccessGetAccost(AccostInfo info, String content, String defaultMsg);

        void onFailedAccost(AccostInfo info, String content, String defaultMsg);//获取打招呼内容失败，使用默认内容
    }

    interface ViewDynamicFragment extends BaseView<Presenter> {
        void onSuccessShare(String share_id,BlogEntity blogEntity,int type);

        void onSuccessInviteDynamic(DynamicInviteResult result);

        void onSuccessFollow(AddFollowBean followBean);

        void onErrorBanner(ErrorItem errorItem);//查询动态banner回调错误信息

        void onSuccessBanner(String banner,DynamicBannerResult result);//查询动态banner回调

        void onSuccessAccost(AccostInfoBean accostInfoBean);//获取打招呼id成功

        void onSuccessGetAccost(AccostInfo info, String content, String defaultMsg);

        void onFailedAccost(AccostInfo info, String content, String defaultMsg);//获取打招呼内容失败，使用默认内容
    }

    interface ViewDynamicGallery extends BaseView<Presenter> {
        void getSuccessDynamicGallery(GalleryBlogBean galleryBlogBean,String response);

        void getFailedDynamicGallery();

        void onSuccessShare(String share_id,BlogEntity blogEntity,int type);
    }

    interface ViewLocation extends BaseView<Presenter>{
        void onSuccess(List<DynamicPositionEntity> entities);
    }

    /**
     * Every view interface above is tied to this one type through BaseView<Presenter>. Any
     * implementation must therefore provide all of these methods, including the call-record
     * storage ones, whatever screen it backs.
     */
    interface Presenter extends BasePresenter {
        void deleteCall(AccostEntity accostEntity);

        void deleteCallList(List<AccostEntity> accostEntityList);

        void insertCall(String momoid, String content, long callId);

        AccostEntity getAccostEntityById(String callId);

        List<AccostEntity> getCalllist();

        void getCallInfo(String momoid, String defaultMsg);

        void sendCall(Context context, AccostInfo info, String action, String source);

        /**
         * The final modifiers on interface parameters are not part of the signature, so
         * implementations may omit them and callers are unaffected.
         */
        void getNoticeList(final boolean isRefresh, final int pagecount, int pageSize, boolean isNotice,long mNetSystemTime, List<BlogNoticeEntity> notice_list);

        void getDynamicGallery(final String type, final String total,String longitude);

        void getDynamicDetail(final String blogid);

        BlogNoticeEntity getNoticeLastOneDB();//查找数据库中动态消息表中创建时间最晚的一条记录

        void getLocationList(String longitude, String latitude);

        /**
         * The adapter is typed Object, so an implementation has to cast it before use; accost
         * takes its adapter the same way.
         */
        void follow(Object adapter, String targetUid);

        void commentPraise(CommentPraisesAsyncTask.CommentPraisesparams params);

        void unFollow(String targetUid);

        void getInviteDynamic(String source_id);

        void getDynamicBanner(String banner_type);//获取动态banner

        void getDynamicLoveHistoryConfig(String inDynamic);//获取配置

        void getDynamicLoveHistoryList(String shareId, int sourceType, int offset, String prefix);//更多

        void accost(String momoid, String extradata, String action, String source, Object adapter);

        void uploadShares(BlogEntity blogEntity, int type);
    }
}
