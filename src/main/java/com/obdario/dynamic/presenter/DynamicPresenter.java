/*
 * Presenter for the dynamic-feed screens: each constructor binds one of seven view contracts,
 * registers itself through setPresenter, and later routes async task, xUtils HTTP and database
 * results back to whichever view fields are non-null. start() must run before any
 * AccostDBDao-backed call (insertCall, getCalllist, deleteCall and sendMsg among them), because it
 * creates that DAO. onDetached cancels the pending detail request and nulls every view, and each
 * callback null-checks its view, so results arriving after detach are dropped. Notices are read
 * from the local database or fetched over the network, and the per-user invite state is cached by
 * calendar day in AppCacheDBDao.
 */
package com.obdario.dynamic.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.table.dao.AccostDBDao;
import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.dao.DynamicNoticeDBDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.Gift;
import com.obdario.common.Globals;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.asynctask.DynamicGalleryAsyncTask;
import com.obdario.dynamic.asynctask.DynamicInviteInfoAsyncTask;
import com.obdario.dynamic.asynctask.DynamicLocationListAsynacTask;
import com.obdario.dynamic.asynctask.DynamicNoticeAsyncTask;
import com.obdario.dynamic.asynctask.DynamicTopBannerAsynacTask;
import com.obdario.dynamic.asynctask.DynamicTopicInitAsynacTask;
import com.obdario.dynamic.asynctask.DynamicTopicListAsynacTask;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.bean.DynamicLocationResult;
import com.obdario.dynamic.bean.DynamicNoticeResult;
import com.obdario.dynamic.bean.DynamicTopicInitResult;
import com.obdario.dynamic.bean.DynamicTopicListResult;
import com.obdario.dynamic.bean.GalleryBlogBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 圈子模块
 */
public class DynamicPresenter implements DynamicContract.Presenter {
    private static final String TAG = "DynamicPresenter";
    /**
     * Passed by sendCall as the comefrom value of sendMsg, so accosts from here are marked as
     * coming from a blog.
     */
    public static final String BLOG = "blog";
    /**
     * Passed twice to DynamicNoticeDBDao.removeAll after every successful network notice fetch.
     */
    public static final int MAX_CACHE_NOTICE = 500;
    /**
     * Null until start() runs; every method that touches it needs start() called first or it
     * throws NullPointerException.
     */
    private AccostDBDao dynamicEntityDao;

    private DynamicContract.ViewNoticeList viewNoticeList;
    private DynamicContract.ViewDynamicFragment viewDynamicFragment;
    private DynamicContract.ViewDynamicDetail viewDynamicDetail;
    private DynamicContract.ViewPublish viewPublish;
    private DynamicContract.ViewPoster viewPoster;
    private DynamicContract.ViewLocation viewLocation;
    /** getLocationList's callback, kept here: its task holds it only weakly, so the answer would be dropped once it is collected. */
    private IAsyncTaskCallBack<DynamicLocationResult> locationListCallBack;
    private DynamicContract.ViewDynamicGallery viewDynamicGallery;

    /**
     * Only the matching view field is set and the other six stay null, so callbacks aimed at other
     * views do nothing for this instance.
     */
    public DynamicPresenter(DynamicContract.ViewPublish viewPublish) {
        this.viewPublish = viewPublish;
        viewPublish.setPresenter(this);
    }

    public DynamicPresenter(DynamicContract.ViewLocation viewLocation) {
        this.viewLocation = viewLocation;
        viewLocation.setPresenter(this);
    }

    public DynamicPresenter(DynamicContract.ViewDynamicGallery viewDynamicGallery) {
        this.viewDynamicGallery = viewDynamicGallery;
        viewDynamicGallery.setPresenter(this);
    }

    public DynamicPresenter(DynamicContract.ViewDynamicDetail viewDynamicDetail) {
        this.viewDynamicDetail = viewDynamicDetail;
        viewDynamicDetail.setPresenter(this);
    }

    public DynamicPresenter(DynamicContract.ViewDynamicFragment viewDynamicFragment) {
        this.viewDynamicFragment = viewDynamicFragment;
        viewDynamicFragment.setPresenter(this);
    }

    public DynamicPresenter(DynamicContract.ViewNoticeList viewNoticeList) {
        this.viewNoticeList = viewNoticeList;
        viewNoticeList.setPresenter(this);
    }

    public DynamicPresenter(DynamicContract.ViewPoster viewPoster) {
        this.viewPoster = viewPoster;
        viewPoster.setPresenter(this);
    }

    @Override
    public void start() {
        // The DAO is bound to the database name of the logged-in user, so a presenter started
        // before a user change keeps using the old user's database.
        dynamicEntityDao = new AccostDBDao(MSConfig.getInstance().getLoginUserDbName());
    }

    @Override
    public void onDetached() {
        // Only the detail request is tracked; async-task requests keep running, and their
        // callbacks then see null views.
        if (cancelable_detail != null && !cancelable_detail.isCancelled()) {
            cancelable_detail.cancel();
        }

        // Nulling all views after cancelling is what makes each callback below skip its view
        // update once the screen is gone.
        viewDynamicDetail = null;
        viewPoster = null;
        viewPublish = null;

        viewLocation = null;
        viewDynamicGallery = null;
        viewNoticeList = null;
        viewDynamicFragment = null;
    }

    /**
     * Set by getDynamicDetail; each new call overwrites it, so onDetached can cancel only the
     * latest detail request.
     */
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;// 详情


    @Override
    public void commentPraise(CommentPraisesAsyncTask.CommentPraisesparams params) {
        // Praise results go only to the detail view; with no detail view attached, success and
        // error are both ignored.
        new CommentPraisesAsyncTask(new IAsyncTaskCallBack<CommentPraisesBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CommentPraisesBean bean) {
                if (viewDynamicDetail != null) {
                    viewDynamicDetail.onSuccessCommentPraises(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewDynamicDetail != null) {
                    viewDynamicDetail.getError(errorItem);
                }
            }
        }, params).execute();
    }

    @Override
    public void follow(Object tag, String userid) {
        // The callback has no error branch, so a failed follow produces no view update here.
        new AddFollowAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // A result of any other BaseBean type is ignored; an AddFollowBean is sent to both
                // the fragment and the detail view when they are attached.
                if (baseBean instanceof AddFollowBean) {
                    AddFollowBean addFollowBean = (AddFollowBean) baseBean;
                    if (viewDynamicFragment != null) {
                        viewDynamicFragment.onSuccessFollow(addFollowBean);
                    }
                    if (viewDynamicDetail != null) {
                        viewDynamicDetail.onSuccessFollow(addFollowBean);
                    }
                }
            }
        }, tag).execute(StringUtils.getNotNullString(userid));
    }

    @Override
    public void unFollow(String userid) {
    }


    @Override
    public void insertCall(String userid, String accostContent ,long dateTime ) {
        // Stores the given time, content and user id through insertOrReplaceByBlogId; sendMsg
        // calls the same DAO method with the blog id in the second position.
        dynamicEntityDao.insertOrReplaceByBlogId(dateTime, accostContent,userid);
    }
    @Override
    public List<AccostEntity> getCalllist() {
        List<AccostEntity> list = dynamicEntityDao.getDynamicList();
        return list;
    }


    @Override
    public void deleteCallList(List<AccostEntity> accostEntityList) {
        // A null or empty list skips the DAO entirely, so nothing is logged in that case.
        if (CheckUtils.isNotEmpty(accostEntityList) ) {
            dynamicEntityDao.deleteList(accostEntityList);
            RensaVioLog.d(TAG, "删除成功");
        }
    }

    @Override
    public void deleteCall(AccostEntity accostEntity) {
        // A null entity returns before the DAO is reached.
        if (accostEntity == null){
            return;
        }
        dynamicEntityDao.delete(accostEntity);

    }

    @Override
    public AccostEntity getAccostEntityById(String blogId ) {
        // Returns whatever the DAO finds for the blog id, which callers should treat as possibly
        // null.
        return dynamicEntityDao.findEntityByBlogId(blogId);

    }


    @Override
    public void getCallInfo(String userid, String mBlog_id) {
    }


    @Override
    public void sendCall(Context context, AccostInfo accostInfo, String uid, String blogId) {
        // Delegates to sendMsg with BLOG as the origin, so the coin check, send, local record and
        // upload all happen there.
        sendMsg(context,accostInfo,uid, BLOG,blogId);
    }

    /**
     * Maps a stored notice row to the view model: id fields are renamed (dynamic_id to blog_id,
     * notice_id to id, dynamic_cover to picture), and profile fields come from the JSON column; a
     * null row gives null.
     */
    private BlogNoticeEntity conver2BlogNoticeEntity(DynamicNoticeEntity dynamicNoticeEntity){
        if (dynamicNoticeEntity == null){
            return null;
        }
        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
        blogNoticeEntity.setBlog_id(dynamicNoticeEntity.getDynamic_id());
        blogNoticeEntity.setId(dynamicNoticeEntity.getNotice_id());
        blogNoticeEntity.setContent(dynamicNoticeEntity.getContent());
        blogNoticeEntity.setPicture(dynamicNoticeEntity.getDynamic_cover());
        blogNoticeEntity.setReplyto_nickname(dynamicNoticeEntity.getReplyto_nickname());
        blogNoticeEntity.setReplyto_userid(dynamicNoticeEntity.getReplyto_userid());
        blogNoticeEntity.setUserid(dynamicNoticeEntity.getUserid());
        blogNoticeEntity.setType(dynamicNoticeEntity.getType());
        // With an empty JSON column, nickname, avatar and remark names stay unset; optString
        // returns an empty string for absent keys, so nickname and avatars become empty strings
        // rather than null.
        if (StringUtils.isNotEmpty(dynamicNoticeEntity.getJson())){
            try {
                JSONObject json = new JSONObject(dynamicNoticeEntity.getJson());
                blogNoticeEntity.setNickname(json.optString("nickname"));

                // Remark names are set only when their keys exist, so a missing key leaves the
                // field untouched instead of writing an empty string.
                if (json.has("remark_name")){
                    blogNoticeEntity.setRemark_name(json.optString("remark_name"));
                }
                if (json.has("replyto_remark_name")){
                    blogNoticeEntity.setReplyto_remark_name(json.optString("replyto_remark_name"));
                }
                blogNoticeEntity.setAvatar(json.optString("avatar"));
                blogNoticeEntity.setAvatar_verify(json.optString("avatar_verify"));
                // The JSON userid is a fallback used only when the row's own userid is empty.
                if (StringUtils.isEmpty(blogNoticeEntity.getUserid())) {
                    blogNoticeEntity.setUserid(json.optString("userid"));
                }
            } catch (JSONException e) {
                // On malformed JSON the fields already set are kept and the conversion still
                // returns an entity.
                e.printStackTrace();
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Dateline is derived from the current time and the stored time through TimeUtils, so the
        // same row shows a different label as time passes.
        blogNoticeEntity.setDateline(TimeUtils.timeFormatDateLine(currentTimeMillis, dynamicNoticeEntity.getTime()));
        blogNoticeEntity.setTime(String.valueOf(dynamicNoticeEntity.getTime()));
        return blogNoticeEntity;
    }

    /**
     * 将BlogNoticeEntity转换位DynamicNoticeEntity
     * @param dynamicNoticeEntity
     * @return
     */
    private DynamicNoticeEntity conver2DynamicNoticeEntity(BlogNoticeEntity dynamicNoticeEntity){
        // Reverse mapping from the view model to a database row; a null input returns null.
        if (dynamicNoticeEntity == null){
            return null;
        }
        DynamicNoticeEntity blogNoticeEntity = new DynamicNoticeEntity();
        blogNoticeEntity.setDynamic_id(dynamicNoticeEntity.getBlog_id());
        blogNoticeEntity.setNotice_id(dynamicNoticeEntity.getId());
        blogNoticeEntity.setContent(dynamicNoticeEntity.getContent());
        blogNoticeEntity.setDynamic_cover(dynamicNoticeEntity.getPicture());
        blogNoticeEntity.setReplyto_nickname(dynamicNoticeEntity.getReplyto_nickname());
        blogNoticeEntity.setReplyto_userid(dynamicNoticeEntity.getReplyto_userid());
        blogNoticeEntity.setUserid(dynamicNoticeEntity.getUserid());
        blogNoticeEntity.setType(dynamicNoticeEntity.getType());
        try {
            // A time of ten or fewer characters is treated as seconds and gets three zeros
            // appended, so "1234567890" becomes 1234567890000 milliseconds; longer strings are
            // parsed as they are.
            long time = Long.parseLong(dynamicNoticeEntity.getTime().length() <= 10 ? dynamicNoticeEntity.getTime() + "000" : dynamicNoticeEntity.getTime());
            blogNoticeEntity.setTime(time);
        }catch (Exception e){}

        try {
            // Only nickname, avatar_verify, avatar and userid go into the JSON column; remark
            // names are not written, so reading the row back leaves them unset.
            JSONObject json = new JSONObject();
            json.put("nickname",dynamicNoticeEntity.getNickname() );
            json.put("avatar_verify", dynamicNoticeEntity.getAvatar_verify());
            json.put("avatar",dynamicNoticeEntity.getAvatar());
            json.put("userid", dynamicNoticeEntity.getUserid());
            blogNoticeEntity.setJson(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return blogNoticeEntity;
    }

    /**
     * Returns null, not an empty list, for null or empty input, so callers must null-check before
     * iterating.
     */
    private List<BlogNoticeEntity> conver2BlogNoticeEntity(List<DynamicNoticeEntity> dynamicNoticeEntity){
        if (CheckUtils.isEmpty(dynamicNoticeEntity)){
            return null;
        }
        List<BlogNoticeEntity> noticeEntityList = new ArrayList<>(  );
        for (DynamicNoticeEntity noticeEntity:dynamicNoticeEntity){
            noticeEntityList.add(conver2BlogNoticeEntity(noticeEntity));
        }
        return noticeEntityList;
    }

    /**
     * Same contract as the other list converter: null or empty input gives null, otherwise one
     * converted element per input in the same order.
     */
    public List<DynamicNoticeEntity> conver2DynamicNoticeEntity(List<BlogNoticeEntity> blogNoticeEntities){
        if (CheckUtils.isEmpty(blogNoticeEntities)){
            return null;
        }
        List<DynamicNoticeEntity> noticeEntityList = new ArrayList<>(  );
        for (BlogNoticeEntity noticeEntity:blogNoticeEntities){
            noticeEntityList.add(conver2DynamicNoticeEntity(noticeEntity));
        }
        return noticeEntityList;
    }

    @Override
    public BlogNoticeEntity getNoticeLastOneDB() {
        // Converts the newest stored notice; if the DAO returns null, the result is null.
        DynamicNoticeEntity dynamicNoticeEntityLastOne = DynamicNoticeDBDao.getInstance().getNoticeLastOne();
        return conver2BlogNoticeEntity(dynamicNoticeEntityLastOne);
    }


    @Override
    public void getNoticeList(boolean isRefresh, int position, int requestNumber, boolean isData, long cache_list_time,List<BlogNoticeEntity> reqBlogNoticeEntities) {
        // When isData is true the local database alone answers, and the method returns without a
        // network call whether rows are found or not.
        if (isData) {
            List<DynamicNoticeEntity> noticeLists = null;
            // Pages rows by position and requestNumber, limited by cache_list_time, in the DAO's
            // time order.
            noticeLists = DynamicNoticeDBDao.getInstance().getNoticeListOrderByTime(position, requestNumber, cache_list_time);
            if (CheckUtils.isNotEmpty(noticeLists)) {
                if (viewNoticeList != null) {
                    List<BlogNoticeEntity> blogNoticeEntityList = conver2BlogNoticeEntity(noticeLists);
                    viewNoticeList.onSuccess(blogNoticeEntityList, true, position, cache_list_time, isRefresh);
                }
                return;
            } else {
                if (viewNoticeList != null)
                    viewNoticeList.onSuccessDBEmpty();
                return;
            }
        }
        // The network path passes the same paging values plus a fixed 0 to DynamicNoticeAsyncTask.
        new DynamicNoticeAsyncTask(position, requestNumber, cache_list_time, 0, new IAsyncTaskCallBack<DynamicNoticeResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(final DynamicNoticeResult bean) {
                boolean dbdata = false;
                // dbdata becomes true only when the server returns no data; it then selects
                // onSuccessAsyncTaskEmpty, so onSuccess is always called with false on this path.
                if(!CheckUtils.isNotEmpty(bean.data)  ){
                    dbdata = true ;
                }
                if (viewNoticeList != null ){
                    if(dbdata){
                        viewNoticeList.onSuccessAsyncTaskEmpty();
                    }else{
                      viewNoticeList.onSuccess(bean.data, dbdata , position, cache_list_time, isRefresh);
                    }
                }
                // This runs after every successful fetch, including empty ones, on a fresh thread
                // so the database work stays off the callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DynamicNoticeDBDao.getInstance().removeAll(MAX_CACHE_NOTICE, MAX_CACHE_NOTICE);
                    }
                }).start();
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewNoticeList != null) {
                    viewNoticeList.getError(errorItem);
                }
            }
        }).execute();
    }
    @Override
    public void getDynamicDetail(String blogid) {
        RequestParams entity = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php");
        HttpNet.setXutilsParmes(entity);
        entity.addBodyParameter("blog_id", blogid);
        // A cache max age of 0 keeps xUtils from serving a cached copy, so each call reaches the
        // server.
        entity.setCacheMaxAge(0);
        // The Cancelable is kept so onDetached can stop this request.
        cancelable_detail = x.http().get(entity, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only record the HTTP code and report event 75; no view is told of the
                // error.
                HttpNet.setXutilsErrorHttpcode(ex);
                YouMengTools.setUMeng(75);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // An empty body, or one OperateJson cannot read, produces no view callback.
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        // errno is read with optInt, so a missing errno counts as 0 and the body
                        // is parsed as a blog.
                        int errno = object.optInt("errno");
                        if (errno == 0) {
                            // The whole response body, not a nested field, is deserialized into
                            // BlogEntity.
                            BlogEntity blogEntity = Globals.gson.fromJson(result, new TypeToken<BlogEntity>() {
                            }.getType());
                            // Both the blog and the error go to the notice-list view; other views
                            // bound to this presenter get nothing.
                            if (viewNoticeList != null) viewNoticeList.onSuccessDynamic(blogEntity);
                        } else {
                            String content = object.optString("content");
                            ErrorItem errorItem = new ErrorItem(errno, content);
                            if (viewNoticeList != null) viewNoticeList.getError(errorItem);
                        }
                    }
                    // Event 74 is reported for every non-empty body, including ones with a
                    // non-zero errno or unreadable JSON.
                    YouMengTools.setUMeng(74);
                }
            }
        });
    }



    @Override
    public void uploadShares(BlogEntity blogEntity,int position) {
        // A new task is built on each call, and the callback captures blogEntity and position so
        // the views know which item to update.
        UploadShareTask uploadShareTask = new UploadShareTask();
        uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
            @Override
            protected void onFinished(String share) {
                super.onFinished(share);
                // An empty share string, which the task returns on any failure, ends here without
                // view updates.
                if (com.obdario.control.util.StringUtil.stringEmpty(share)) return;
                if (viewDynamicFragment!= null) {
                    viewDynamicFragment.onSuccessShare(share,blogEntity,position);
                }
                if (viewDynamicDetail != null) {
                    viewDynamicDetail.onSuccessShare(share,blogEntity,position);
                }
            }
        });
        // The blog id is sent as a string and parsed back to a long in the task; "2" is passed as
        // the third argument unchanged.
        uploadShareTask.execute(blogEntity.getId() + "", blogEntity.getUserid(), "2");
    }

    /**
     * Static, so the task holds no reference to the presenter; the callback set on it is what
     * reaches the views.
     */
    public static class UploadShareTask extends SimpleAsyncTask<String, Void, String> {
        private String share = "";
        @Override
        protected String doInBackground(String... args) {
            // Either id missing returns an empty string before any network call.
            if (TextUtils.isEmpty(args[0]) || TextUtils.isEmpty(args[1])) return "";
            HttpNet.RequestCallBackInfo mRequestCallBackInfo =
                    HttpInterfaceUri.uploadShare(Long.parseLong(args[0]), args[1], args[2]);
            // A share value is read only when the request succeeded, the server answered 200 and
            // errno is 0; every other case returns the initial empty string.
            if (mRequestCallBackInfo.RequestStatus) {
                if (mRequestCallBackInfo.ServerStatusCode == 200) {
                    try {
                        JSONObject jsonObj = new JSONObject(mRequestCallBackInfo.ServerCallBackInfo);
                        // errno is cast directly to Integer, so a non-integer errno throws
                        // ClassCastException, which the JSONException catch does not handle.
                        int errno = (Integer) jsonObj.get("errno");
                        if (errno == 0) {
                            share = (String) jsonObj.get("share");
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            return share;
        }
    }

    @Override
    public void getDynamicLoveHistoryConfig(String title) {
        // The same init data goes to both the poster and the publish view, whichever are attached;
        // errors are ignored.
        new DynamicTopicInitAsynacTask(title, new IAsyncTaskCallBack<DynamicTopicInitResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(DynamicTopicInitResult bean) {
                if (viewPoster != null) {
                    viewPoster.onSuccessInit(bean.data);
                }
                if (viewPublish != null) {
                    viewPublish.onSuccessInit(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    @Override
    public void getDynamicLoveHistoryList(String filter, int offset, int limit, String timestamp) {
        // The list and the server timestamp go to the poster view; the timestamp lets it ask for
        // the next page.
        new DynamicTopicListAsynacTask(filter, offset, limit, timestamp, new IAsyncTaskCallBack<DynamicTopicListResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(DynamicTopicListResult bean) {
                if (viewPoster != null) {
                    viewPoster.onSuccess(bean.data, bean.timestamp);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewPoster != null) {
                    viewPoster.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getDynamicBanner(final String flag) {
        // The flag is echoed back with the result so the fragment can tell which banner request
        // this answer belongs to.
        new DynamicTopBannerAsynacTask(flag, new IAsyncTaskCallBack<DynamicBannerResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(DynamicBannerResult bean) {
                if (viewDynamicFragment != null) {
                    viewDynamicFragment.onSuccessBanner(flag, bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewDynamicFragment != null) {
                    viewDynamicFragment.onErrorBanner(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getLocationList(String longitude, String latitude) {
        // The callback is assigned to the field inline, so the field holds the latest request's
        // callback before execute starts.
        new DynamicLocationListAsynacTask(longitude, latitude, locationListCallBack = new IAsyncTaskCallBack<DynamicLocationResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(DynamicLocationResult bean) {
                if (viewLocation != null) {
                    viewLocation.onSuccess(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewLocation != null) {
                    viewLocation.getError(errorItem);
                }
            }
        }).execute();
    }

    /**
     * Nothing happens for an empty uid; otherwise the gift price is checked against the coin
     * balance, then the accost is sent, recorded locally, broadcast and uploaded.
     */
    public void sendMsg(Context context, AccostInfo accostInfo, String uid, String comefrom, String blogId) {
        if (StringUtils.isNotEmpty(uid)) {
            String giftid = accostInfo.getGift_info().getId();
            String msgid = accostInfo.getMsg_info().getId();
            // Sending needs a balance of at least the price: with 5 coins and a price of 10 the
            // recharge branch runs, while a price of exactly 5 sends.
            if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
                if (context instanceof FragmentActivity) {
                    CommonUtils.showRechargeDialog((FragmentActivity) context, "");
                }
                if(viewDynamicFragment != null )
                viewDynamicFragment.onFailedAccost(accostInfo,uid,blogId);
                if(viewDynamicDetail != null )
                viewDynamicDetail.onFailedAccost(accostInfo,uid,blogId);
            } else {
                // The send itself is done by SendGiftIntentService, started inside this call;
                // nothing here waits for it to finish.
                sendContainTextGiftMessage(accostInfo.getMessage_tips(), context, accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), uid);
                // The accost is recorded locally as soon as the send is started, with the current
                // time, the blog id and the target user.
                dynamicEntityDao.insertOrReplaceByBlogId(System.currentTimeMillis(), blogId, uid);
                BlogEntity blogEntity = new BlogEntity();
                blogEntity.setCallTimes(System.currentTimeMillis());
                blogEntity.setId(blogId);
                // Subscribers to EVENT_CODE_0022 get a BlogEntity that holds only the blog id and
                // the call time.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<BlogEntity>("EVENT_CODE_0022",blogEntity));
                // No upload happens when the target is the logged-in user.
                if (!ApplicationBase.getUserInfo().getUserid().equals(uid)) {
                    uploadAccost(uid, giftid, msgid, comefrom, blogId);
                }
            }
        }
    }

    /**
     * Builds the Intent for SendGiftIntentService; a non-Activity context or an empty uid starts
     * nothing.
     */
    public void sendContainTextGiftMessage(UserInfo.MessageTips data, Context context, String content, Gift gift, String uid) {

        if (context instanceof Activity ) {
            Activity activity = (Activity) context;
            if ( StringUtils.isNotEmpty(uid)) {
                // mBlog_id is always the int 0 and gift_number is always the string "1", whatever
                // blog the accost came from.
                Intent intent = new Intent(activity, SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", uid)
                        .putExtra("mBlog_id", 0)
                        .putExtra("accostText", content)
                        .putExtra("gift_number", "1");
                // Message tips are attached as Gson JSON only when they exist and the server's
                // text_accost_status is "1".
                if (data != null && "1" .equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                    intent.putExtra("message_tips",new GsonParse().toJson(data));
                }
                activity.startService(intent);
            }
        }
    }

    private void uploadAccost(String userid, String giftid, String msgid,String comefrom,String blogId) {
        // Runs with no callback and no tag, so its result or failure never reaches a view.
        new AccostAsyncTask(null, userid, giftid, msgid,comefrom,null).execute();
    }

    //以下处理动态发起日程邀请对话的时间控制逻辑。
    private void updateInviteDynamicTimeByUserId(String userid){
        //cache by uid -- json is yyyy-MM-dd
        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
        // The value is a yyyy-MM-dd string under the key userid + "KEY_INVITE_DYNAMIC", so user
        // "42" maps to "42KEY_INVITE_DYNAMIC".
        AppCacheDBDao.getInstance().addOrUpdate(userid + "KEY_INVITE_DYNAMIC",currentDate);
    }

    /**
     * Returns the last date an invite was recorded for this user, which is compared with today's
     * date string.
     */
    private String getInviteDynamicTimeByUserId(String userid){
        //cache by uid -- json is yyyy-MM-dd
        return AppCacheDBDao.getInstance().getCacheJsonByKey(userid + "KEY_INVITE_DYNAMIC");
    }

    @Override
    public void getInviteDynamic(final String userid) {

        //先判断今天是否处理过了
        String cacheTime = getInviteDynamicTimeByUserId(userid);

        // The comparison is by calendar day: a second call on the same day only shows the toast,
        // and the next day's string no longer matches, so a request is sent again.
        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
        if(currentDate.equals(cacheTime)){
            ToastHelper.showDefaultToast("邀请成功，期待Ta的新日常吧");
            return;
        }

        // Success shows the server's text and records today's date.
        new DynamicInviteInfoAsyncTask(userid, new IAsyncTaskCallBack<DynamicInviteResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(final DynamicInviteResult bean) {
                ToastHelper.showDefaultToast(bean.getContent());
                //缓存当前最新日期

                updateInviteDynamicTimeByUserId(userid);
            }

            @Override
            public void doAfterAscTaskError(final ErrorItem errorItem) {
                // The error path acts only when the tag is a DynamicInviteResult that carries a
                // message; any other tag type makes the cast throw ClassCastException.
                if (errorItem.getTag() != null) {
                    DynamicInviteResult result = (DynamicInviteResult) errorItem.getTag();
                    if (result == null) return;
                    if (result.getMessage() == null) return;
                    // Only code 3000 sends the invite from the client; all other codes are ignored
                    // silently.
                    if (errorItem.getCode() == 3000){
                        //先判断今天是否处理过了
                        String cacheTime = getInviteDynamicTimeByUserId(userid);
                        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
                        // The date is checked again because another call may have recorded today
                        // while this request was in flight.
                        if(currentDate.equals(cacheTime)){
                            ToastHelper.showDefaultToast("邀请成功，期待Ta的新日常吧");
                            return;
                        }

                        //缓存当前最新日期
                        updateInviteDynamicTimeByUserId(userid);
                        // The date is stored before the chat message is sent, so a failure while
                        // sending still blocks repeats for the rest of the day.
                        DynamicInviteResult.InviteMessage inviteMessage = result.getMessage();
                        ChatModuleManager.getInstance().sendDynamicInviteMessage(userid,inviteMessage);
                        if(viewDynamicFragment != null ){
                            viewDynamicFragment.onSuccessInviteDynamic(result);
                      }
                    }
                }
            }
        }).execute();
    }

    @Override
    public void accost(String userid, String giftid, String msgid,String comefrom,Object tag ) {
        // Unlike uploadAccost, this call passes a callback and a tag, so both the fragment and the
        // detail view hear of success or error.
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean accost) {

                if(viewDynamicFragment != null )
                    viewDynamicFragment.onSuccessAccost(accost);
                if(viewDynamicDetail != null )
                    viewDynamicDetail.onSuccessAccost(accost);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(viewDynamicFragment != null )
                    viewDynamicFragment.getError(errorItem);
                if(viewDynamicDetail != null )
                    viewDynamicDetail.getError(errorItem);
            }
        }, userid, giftid, msgid,comefrom,tag).execute();

    }

    /**
     *  根据动态ID获取相册数据
     * @param blogId 动态id
     */
    @Override
    public void getDynamicGallery(String blogId,String userId,String action){
        // The action is echoed back on success so the gallery view can tell which request
        // answered; failure passes no error details.
        new DynamicGalleryAsyncTask(userId,blogId,action, new IAsyncTaskCallBack<GalleryBlogBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GalleryBlogBean bean) {
                if (viewDynamicGallery != null){
                    viewDynamicGallery.getSuccessDynamicGallery(bean,action);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

                if (viewDynamicGallery != null){
                    viewDynamicGallery.getFailedDynamicGallery();
                }
            }
        }).execute();
    }
}
