/*
 * Bridges calls from module code into app singletons and async tasks, reading app-wide state such
 * as the logged-in user, ApplicationBase.getAfterBean() settings and user settings. State is
 * shared through statics: isShowCallRechargeDialog stops the recharge dialog from reopening, and
 * ApplicationBase.isBackground is set true by the resume hook and false by the stop hook, so
 * BoardCastManager start and end calls alternate. Log data flows from parseLog either into the
 * local AppLogDBDao table or out through uploadPHP to LogReportAsyncTask. A successful upload then
 * deletes the reported entries from that table.
 */
package com.service;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.table.dao.AppLogDBDao;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionDialogListener;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.express.ExpressView;
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult;
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;
import com.rensavio.obdario.history.ui.LoveHistoryDetailActivity;
import com.rensavio.obdario.module.match.bean.MatchRuleBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.fragment.ExpressPanelExtFragment;
import com.obdario.chat.asynctask.GetTalkTimeAsyncTask;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.MSAppCommon;
import com.obdario.common.ObdaRioFindResHelper;
import com.obdario.common.asynctask.LogReportAsyncTask;
import com.obdario.common.asynctask.UploadFileAsyncTask;
import com.obdario.common.entity.AppLogResult;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.MyRing;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.express.ExpressCommonView;
import com.obdario.common.view.express.ExpressParse;
import com.obdario.common.view.shanmeng.ShanmengView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.Size;
import com.obdario.dynamic.asynctask.GetBlogStsAsynctask;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.utils.ImageSizeUtils;
import com.obdario.family.asynctask.FamilyJoinAsyncTask;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.live.common.QiNiuAVChatManager;
import com.obdario.match.asynctask.GetRuleMatchAsyncTask;
import com.obdario.match.asynctask.QuitMsgMatchAsyncTask;
import com.obdario.match.asynctask.StartMsgMatchAsyncTask;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.asynctask.GetUserinfoBaseByUsernameWithFromAsyncTask;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewConfig;
import com.service.lovehistory.ImagePublishAsyncTask;
import com.service.lovehistory.LoveHistoryCommentAsynacTask;
import com.service.lovehistory.LoveHistoryCommentPublishAsynacTask;
import com.service.lovehistory.LoveHistoryDetailAsynacTask;
import com.service.lovehistory.LoveHistoryInitAsynacTask;
import com.service.lovehistory.LoveHistoryListAsynacTask;
import com.service.lovehistory.StoryCommentDeleteAsynacTask;
import com.service.lovehistory.VideoPublishAsyncTask;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.Base64;
import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.Pjsua;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IObdarioModuleSeivice. It bridges module-level calls to app classes: async network
 * tasks, SIP and audio rooms, log handling and activity lifecycle hooks. Most async methods pass
 * the task result straight to the given ServiceData.
 */
public class ObdarioModuleServiceImple implements IObdarioModuleSeivice {

    public static final String TAG = "ObdarioModuleServiceImple";
    /**
     * Set to true the first time im_api_getTalkTime sees talk_status "3". This class never sets it
     * back to false, so later "3" results open no further recharge dialog from here unless other
     * code clears the flag.
     */
    public static boolean isShowCallRechargeDialog = false;

    /**
     * Both init hooks are empty, so calling them has no effect in this implementation.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initModelConfig(Context cxt) {

    }

    @Override
    public void searchUserByUsername(final String toUserName, final ServiceData serviceData) {
      // Looks up base user info for the given username, passing the literal "story" as the source
      // argument the task requires.
      new GetUserinfoBaseByUsernameWithFromAsyncTask(toUserName, "story", new IAsyncTaskCallBack<UserInfo>() {
          @Override
          public void dobeforeAscTask() {

          }

          @Override
          public void doAfterAscTaskSuccess(UserInfo userInfo) {
              // The bean is always built, so a null userInfo still reaches onSuccess as an empty
              // MsUserInfoBean with no fields set, not as a failure.
              MsUserInfoBean bean = new MsUserInfoBean();
              if (userInfo != null){
                  bean.setUserid(userInfo.getUserid());
                  bean.setNickname(userInfo.getNickname());
                  bean.setAvatar(userInfo.getAvatar());
                  bean.setGender(userInfo.getGender());
              }
              serviceData.onSuccess(bean);
          }

          @Override
          public void doAfterAscTaskError(ErrorItem errorItem) {
              serviceData.onFailed(errorItem);
          }
      }).execute();
    }

    @Override
    public void getMatchRouleDataByType(final ServiceData serviceData) {
        // The bean is forwarded unchanged, null included. Unlike the love-history methods,
        // serviceData is not null-checked here, so callers must pass a non-null callback.
        new GetRuleMatchAsyncTask(new IAsyncTaskCallBack<MatchRuleBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(MatchRuleBean bean) {
                serviceData.onSuccess(bean);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                serviceData.onFailed(errorItem);
            }
        }).execute();
    }

    @Override
    public void startMsgMatch(final ServiceData serviceData) {
        // Pairs with quitMsgMatch below: both wrap a BaseBean result and forward it unchanged.
        new StartMsgMatchAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                serviceData.onSuccess(bean);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                serviceData.onFailed(errorItem);
            }
        }).execute();
    }

    @Override
    public void quitMsgMatch(final ServiceData serviceData) {
        new QuitMsgMatchAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                serviceData.onSuccess(bean);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                serviceData.onFailed(errorItem);
            }
        }).execute();
    }

    @Override
    public void getStsInfo(final ServiceData serviceData) {
        // Both callbacks check serviceData for null, so a caller may pass null and still trigger
        // the fetch without getting a result.
        new GetBlogStsAsynctask(new IAsyncTaskCallBack<AliOssHelper.StsInfo>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AliOssHelper.StsInfo stsInfo) {
                if (serviceData != null){
                    serviceData.onSuccess(stsInfo);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (serviceData != null){
                    serviceData.onFailed(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public String getStsInfo() {
        // Synchronous counterpart of the method above: the request's result is read on the calling
        // thread and its body returned directly.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getStsInfo();
        String resBody = "";
        // The body is kept only when the request succeeded and the server answered exactly 200.
        // For example, a 404 or a failed request yields "", so callers must treat an empty string
        // as failure.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resBody = requestCallBackInfo.ServerCallBackInfo;
        }
        return resBody;
    }

    @Override
    public String getPictureTempPath() {
        // The file is created on disk before the path is returned, so callers receive the path of
        // an existing empty file.
        String fileName =  MediaManager.CreateJPGPath();
        MediaManagerBase.createNewFile(fileName);
        return fileName;
    }

    @Override
    public String getCachePath(String type, String image) {
        // Only the bare file name of the image is kept, and that name becomes the cache key inside
        // the type directory.
        String fileName = MediaManager.getFileName(image);
        String filePath = "";
        // Only FileManager.DYNAMIC_IMAGE builds a cache path. For any other type filePath stays
        // empty and the checks below run against "".
        if(FileManager.DYNAMIC_IMAGE.equals(type)){
            filePath = FileManager.DYNAMIC_IMAGE + "/" + fileName;
        }
        // A cache hit returns the existing file without re-encoding the source image.
        boolean fileExists = MediaManagerBase.CheckFileExists(filePath);

        if(!fileExists){
            // On a miss, the image is re-saved into the cache path bounded by the screen size, and
            // the save's boolean result decides whether the path is returned.
            fileExists = MediaManager.SaveImamgeToNewPathForBlog(image,
                    filePath,
                    new Size(ViewConfig.screenWidth, ViewConfig.screenHeight),
                    0, 50);
        }

        if(fileExists){
            return filePath;
        }
        // Null means the file neither existed nor could be written.
        return null;
    }

    @Override
    public int[] getPicSize(int width, int height) {
        // Pic_Size stores dimensions as strings, so the ints are turned into strings here and
        // parsed back after ImageSizeUtils adjusts them. A non-numeric result would make
        // Integer.parseInt throw NumberFormatException.
        Pic_Size pic_size = new Pic_Size();
        pic_size.setWidth(String.valueOf(width));
        pic_size.setHeight(String.valueOf(height));
        pic_size = ImageSizeUtils.getPicSize(pic_size);

        // Index 0 carries the adjusted width and index 1 the adjusted height.
        int[] chicun = new int[2];
        chicun[0] = Integer.parseInt(pic_size.getWidth());
        chicun[1] = Integer.parseInt(pic_size.getHeight());
        return chicun;
    }

    @Override
    public void loveHistoryModuleApi_Init(final ServiceData serviceData) {
        new LoveHistoryInitAsynacTask(new IAsyncTaskCallBack<LoveHistoryInitResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(LoveHistoryInitResult bean) {
                if (serviceData != null){
                    serviceData.onSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
            if (serviceData != null){
                serviceData.onFailed(errorItem);
            }
            }
        }).execute();
    }

    @Override
    public String getBeautyPath() {
        // Both beauty paths come from the same download manager, keyed "graphics" here and "model"
        // in getBeautyModelPath.
        return BeautyDownloadManager.getInstance().getPath("graphics");
    }

    @Override
    public String getBeautyModelPath() {
        return BeautyDownloadManager.getInstance().getPath("model");
    }

    @Override
    public void loveHistoryModuleApi_List(String type, int offset, int limit, String timestamp, final ServiceData serviceData) {
        // Paging arguments (type, offset, limit, timestamp) pass to the task unchanged, and the
        // result is forwarded only when serviceData is non-null.
        new LoveHistoryListAsynacTask(type, offset, limit, timestamp, new IAsyncTaskCallBack<LoveHistoryResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(LoveHistoryResult bean) {
                if (serviceData != null){
                    serviceData.onSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (serviceData != null){
                    serviceData.onFailed(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public MsUserInfoBean getAppMsUserInfoBean () {
        // Builds a fresh bean from five fields of the current user. Only the nickname is
        // normalized through getNotNullString; the other fields are copied as-is, nulls included.
        MsUserInfoBean userInfoBean = new MsUserInfoBean();
        userInfoBean.setNickname(StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname()));
        userInfoBean.setRegistertime(ApplicationBase.getUserInfo().getRegistertime());
        userInfoBean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
        userInfoBean.setUserid(ApplicationBase.getUserInfo().getUserid());
        userInfoBean.setGender(ApplicationBase.getUserInfo().getGender());
        return userInfoBean;
    }

    @Override
    public int getLoginUserName() {
        // The username string is converted to an int through StringUtil.cInt, so this returns a
        // number, not a name.
        return StringUtil.cInt(ApplicationBase.getUserInfo().getUsername());
    }

    @Override
    public void loveHistoryModuleApi_Publsih(String video, String time, int width, int height,
                                             List<String> images, String story_status, String details, int rotation, int bitrate, String picture, String to_userid,  final ServiceData serviceData){
        // A non-empty video selects the video task. Otherwise the image task runs, which takes
        // neither video, time, rotation nor bitrate. In both branches serviceData is never called:
        // completion shows only as the MSConfig publishing flag, which success and error both
        // reset to false.
        if (StringUtils.isNotEmpty(video)){
            new VideoPublishAsyncTask(story_status,  width,  height,  time,  video,  details, images,  rotation, bitrate,  picture,  to_userid, new IAsyncTaskCallBack<DynamicResult>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(DynamicResult dynamicResult) {
                    //完成
                    MSConfig.getInstance().setLoveHistoryPublishing(false);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    //完成
                    MSConfig.getInstance().setLoveHistoryPublishing(false);
                }
            }).execute();
        } else {
            new ImagePublishAsyncTask(story_status, width,  height, details,  images,  picture,  to_userid, new IAsyncTaskCallBack<DynamicResult>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(DynamicResult dynamicResult) {
                    //完成
                    MSConfig.getInstance().setLoveHistoryPublishing(false);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    //完成
                    MSConfig.getInstance().setLoveHistoryPublishing(false);
                }
            }).execute();
        }
    }

    @Override
    public void loveHistoryModuleApi_Detail(String story_id, final ServiceData serviceData) {
        // The story id passes to the task unchanged, and a null serviceData simply drops the
        // result.
        new LoveHistoryDetailAsynacTask(story_id, new IAsyncTaskCallBack<LoveHistoryDetailResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(LoveHistoryDetailResult bean) {
                if (serviceData != null){
                    serviceData.onSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (serviceData != null){
                    serviceData.onFailed(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void loveHistoryModuleApi_Comment(String story_id, int offset, int limit, final ServiceData serviceData) {
        // Comment paging for one story: offset and limit pass through unchanged to the task.
        new LoveHistoryCommentAsynacTask(story_id, offset, limit, new IAsyncTaskCallBack<LoveHistoryCommentListResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(LoveHistoryCommentListResult bean) {
                if (serviceData != null){
                    serviceData.onSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (serviceData != null){
                    serviceData.onFailed(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void storyCommentDelete(String commentid, final ServiceData serviceData) {
        // The comment id is normalized through getNotNullString before the request, so a null id
        // is not passed to the task as null.
        new StoryCommentDeleteAsynacTask(StringUtil.getNotNullString(commentid), new IAsyncTaskCallBack<StoryCommentDeleteResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(StoryCommentDeleteResult bean) {
                if (serviceData != null){
                    serviceData.onSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (serviceData != null){
                    serviceData.onFailed(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void loveHistoryModuleApi_CommentPublish(final String storyid, String content, final ServiceData serviceData) {
        new LoveHistoryCommentPublishAsynacTask(storyid, content, new IAsyncTaskCallBack<LoveHistoryResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(LoveHistoryResult bean) {
                // The server's content text is toasted before forwarding, so the toast appears
                // even when serviceData is null. The bean is dereferenced here without a null
                // check.
                ToastHelper.showDefaultToast(bean.content);
                if (serviceData != null){
                    serviceData.onSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (serviceData != null){
                    serviceData.onFailed(errorItem);
                }
            }
        }).execute();
    }



    @Override
    public void attachExpressView(ExpressView view, BaseCommonActivity baseCommonActivity) {
        // The cast below requires the activity to be a LoveHistoryDetailActivity; any other
        // BaseCommonActivity throws ClassCastException.
        ExpressCommonView commonView = new ExpressCommonView(baseCommonActivity);
        LoveHistoryDetailActivity activity = (LoveHistoryDetailActivity)baseCommonActivity;
        // The activity's edit text is wired into the expression view before it is added, so picked
        // expressions go into that input.
        commonView.setEtInput(activity.getEditextView());
        view.addView(commonView);

        // The panel fragment is placed into the container whose id is view.getId(), so the
        // ExpressView must have an id assigned before this call.
        commonView.switchFunctionPanelFragment(view.getId(), activity.getSupportFragmentManager(), ExpressPanelExtFragment.class);
    }

    @Override
    public void getFaceText(final String key, final TextView text, final String content) {
        // Delegates to the ExpressParse singleton, which sets the parsed content on the TextView.
        // releaseExpressParse below releases that same instance.
        ExpressParse.getInstance().setText(key, text, content);
    }

    @Override
    public void releaseExpressParse() {
        ExpressParse.getInstance().release();
    }

    @Override
    public void familyJoin(final Context context, String familyid, String reason) {
        // Both ids are normalized to non-null strings before the request. The context is captured
        // for the tag handling in either callback.
        new FamilyJoinAsyncTask(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(familyid), com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(reason), new IAsyncTaskCallBack<FamilyJoinResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(FamilyJoinResult bean) {
                // On success the server's content is toasted first, then the returned tag is
                // passed to CommonUtils.handleJoinFreeTag.
                ToastHelper.showRensaVioToast(bean.getContent());
                CommonUtils.handleJoinFreeTag(context, bean.getTag());
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // The error message is always toasted. Tag handling runs only when the error's tag
                // is a FamilyJoinErrorBean.
                ToastHelper.showRensaVioToast(errorItem.getMessage());
                if (errorItem.getTag() instanceof FamilyJoinAsyncTask.FamilyJoinErrorBean) {
                    FamilyJoinAsyncTask.FamilyJoinErrorBean bean = (FamilyJoinAsyncTask.FamilyJoinErrorBean)errorItem.getTag();
                    CommonUtils.handleJoinFreeTag(context, bean.getTag());
                }
            }
        }).execute();
    }

    @Override
    public void goActivity(String path, Object a, Object b) {
        // Only this one route is handled; any other path returns without doing anything. a and b
        // must be non-null, since toString is called on both.
        if ("/app/PLVideoTextureViewActivity".equals(path)) {
            String videoUrl = a.toString();
            String imageUrl = b.toString();
            // Wraps the single video in a one-entry blog list, using the same image URL as both
            // thumbnail and large picture, in the shape the target activity reads from "blogList".
            List<BlogEntity> mBlogList = new ArrayList<>();
            BlogEntity blogEntity = new BlogEntity();
            blogEntity.setVideo_url(videoUrl);
            List<BlogImageEntity> pictures = new ArrayList<>();
            BlogImageEntity imageEntity = new BlogImageEntity();
            imageEntity.setThumb(imageUrl);
            imageEntity.setLarge(imageUrl);
            pictures.add(imageEntity);
            blogEntity.setPictures(pictures);
            mBlogList.add(blogEntity);
            ARouter.getInstance().build(path)
                    .withInt("KEY_FROM_ACTIVITY", 1)
                    .withSerializable("blogList", (Serializable) mBlogList)
                    .navigation();
        }
    }

    @Override
    public void goTag(String tag, Context context) {
        // Interprets the tag string through ParseJsonData in the given context.
        ParseJsonData.parseWebViewTag(tag, context);
    }

    @Override
    public void showCommonDialog(final Context activity, String title, String msg) {
        // Shows a cancelable two-button dialog. Only a cancel pick is handled, and it finishes the
        // activity when that is a BaseCommonActivity; a confirm pick has no handling here.
        final CustomObdarioDialogs dialog = new CustomObdarioDialogs(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setButtonText("取消", "确定", null);
        dialog.setButtonProperty(
                DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object object1, Object object2) {
                        if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                            if (activity instanceof BaseCommonActivity)
                                ((BaseCommonActivity)activity).finish();
                        }
                    }
                }
        );
        dialog.show();
    }

    @Override
    public void sendCmdMessage(String cmd, String json, String userId) {
        // Forwards to ChatMessageManager as an ack message, with arguments in the order cmd, json,
        // userId.
        ChatMessageManager.sendAckMessage(cmd, json, userId);
    }

    @Override
    public String decodeBase64(String input) {
        // decodeBase64 and encodeBase64 pass the same flag value 2, so text encoded by one decodes
        // with the other.
        return Base64.decodeStr(input, 2);
    }

    @Override
    public String encodeBase64(String input) {
        // getBytes() uses the platform default charset, so non-ASCII input depends on that
        // charset.
        return Base64.encodeToString(input.getBytes(), 2);

    }

    @Override
    public void mediaStart(int resId, boolean isLoop) {
        // Both mediaStart overloads and mediaStop use the app-wide RensaVioConfig.mContext, not a
        // caller context.
        MyRing.mediaStart(RensaVioConfig.mContext, resId, isLoop);
    }

    @Override
    public void mediaStart(int resId, boolean isLoop, boolean speaker) {
        MyRing.mediaStart(RensaVioConfig.mContext, resId, isLoop, speaker);
    }

    @Override
    public void mediaStop() {
        MyRing.stop(RensaVioConfig.mContext);
    }

    @Override
    public int getResId(int resKey) {
        // Resolves a module-side resource key to the app's resource id.
        return ObdaRioFindResHelper.getResByKey(resKey);
    }

    @Override
    public void receiverCalled(String userid, String callId, String callType) {
        // Reports an incoming call to SipManager, passing false and empty strings for the
        // arguments this interface does not supply.
        SipManager.getInstance().onIncomingCallNotifyState(false, userid, "", callId, "", callType);
    }

    @Override
    public void sendCallStatus(final int status) {
        RensaVioLog.d(TAG, "status:"+ status);
        // The status is logged under TAG, then forwarded with an empty second argument.
        SipManager.getInstance().onCallNotifyState(status, "");
    }

    @Override
    public int initQiNiuAudio() {
        // Performs no initialization and always returns 0.
        return 0;
    }

    @Override
    public boolean joinAudioRoom(String userId, String roomName, String roomToken, ServiceData data) {
        // Always returns true, whether or not the conference starts. The outcome can only reach
        // the caller through data, which goes to the conference manager.
        QiNiuAVChatManager.getInstance().startConference(userId, roomName, roomToken,data);

        return true;
    }

    @Override
    public void exitAudioRoom() {
        // Stops the conference started by joinAudioRoom on the same singleton.
        QiNiuAVChatManager.getInstance().stopConference();
    }

    @Override
    public void openSipMessage(boolean login) {
        // true logs the SIP account in and false logs it out. No registration check is made here,
        // unlike initSipMessage.
        if (login) {
            SipManager.getInstance().loginSip();
        } else {
            SipManager.getInstance().logoutSip();
        }
    }

    @Override
    public void initSipMessage(boolean init) {
        if (init) {
            // The shared Pjsua helper lives in Constants and is created lazily on first init.
            if (Constants.m_pjSipHelper == null) {
                Constants.m_pjSipHelper = new Pjsua();
            }
            // SIP is re-initialized only when no user is registered, so an already-registered
            // session is left untouched. unInit runs before initSip so the fresh init starts from
            // a cleared state.
            if (!Constants.m_pjSipHelper.isUserRegistered()) {
                SipManager.getInstance().unInit();
                SipManager.getInstance().initSip(Constants.m_pjSipHelper);
            }
        } else {
            // Teardown logs out first, then uninitializes only when the helper reports no
            // registered user.
            SipManager.getInstance().logoutSip();
            if (!Constants.m_pjSipHelper.isUserRegistered()) {
                SipManager.getInstance().unInit();
            }
        }
    }

    @Override
    public void initObserverYX() {
        // Delegates to MSAppCommon.initObserverIM.
        MSAppCommon.getInstance().initObserverIM();
    }

    @Override
    public void im_api_getTalkTime(String callId, final ServiceData serviceData) {
        new GetTalkTimeAsyncTask(callId, new IAsyncTaskCallBack<TalkTimeResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(TalkTimeResult bean) {
                // Only an OK result reaches serviceData here; a non-OK result gives no callback. The
                // dialog handling below runs whether or not the result is OK. Task errors are
                // passed to onFailed.
                if (bean.isOk()) {
                    ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                    obdarioAVCData.setTalkStatus(bean.talk_status);
                    serviceData.onSuccess(obdarioAVCData);
                }

                // A talk_status of "3" opens the recharge dialog at most once per process, guarded
                // by the static flag. It passes index 9 along with the serialized data.
                if ("3".equals(bean.talk_status)) {
                    if (!isShowCallRechargeDialog) {
                        isShowCallRechargeDialog = true;
                        // bean.data is serialized with GsonParse and handed to the dialog activity
                        // as a JSON string extra.
                        String resBody = new GsonParse().toJson(bean.data);
                        ARouter.getInstance().
                                build("/app/CommonDialogActivity")
                                .withString("KEY_COMMONDIALOG_RESBODY", resBody)
                                .withInt("KEY_COMMONDIALOG_INDEXFROM", 9)
                                .navigation();
                    }
                } else {
                    // For any other status, a dialog opens only when data and its button are both
                    // present; the early returns skip the dialog.
                    if (bean.data == null) {
                        return;
                    }
                    if (bean.data.getButton() == null) {
                        return;
                    }
                    String resBody = new GsonParse().toJson(bean.data);
                    ARouter.getInstance().
                            build("/app/CommonDialogActivity")
                            .withString("KEY_COMMONDIALOG_RESBODY", resBody)
                            .navigation();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                serviceData.onFailed(errorItem);
            }
        }).execute();
    }

    @Override
    public void uploadFile(String type, String path, final ServiceData<PhotoBean> photoBeanServiceData) {
        // A null PhotoBean on success triggers no callback at all, so callers get neither
        // onSuccess nor onFailed in that case.
        new UploadFileAsyncTask(type, path, new IAsyncTaskCallBack<PhotoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(PhotoBean photoBean) {
                if (photoBean != null)
                    photoBeanServiceData.onSuccess(photoBean);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                photoBeanServiceData.onFailed(errorItem);
            }
        }).execute();
    }

    @Override
    public int getAlbum_stop_time() {
        // Converts the configured value from seconds to milliseconds. For example, "5" gives 5000,
        // while a value of 0 or below gives the 3000 ms default.
        int time = StringUtil.cInt(ApplicationBase.getAfterBean().getAlbum_stop_time());
        time = time > 0 ? time * 1000 : 3000;
        return time;
    }

    @Override
    public int getPublishAnimationCount() {
        // Both nesting levels are null-checked. A missing config or story entry yields 0 repeats.
        if (ApplicationBase.getAfterBean().getRelease_button_conf() != null && ApplicationBase.getAfterBean().getRelease_button_conf().getStory() != null) {
            return StringUtil.cInt(ApplicationBase.getAfterBean().getRelease_button_conf().getStory().getRepeat_num());
        }
        return 0;
    }

    @Override
    public boolean isMuteFamilyMessage() {
        // Only the exact string "1" counts as muted; null or any other value returns false.
        return "1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb());
    }

    @Override
    public View getShanmengView(Context context) {
        ShanmengView shanmengView = new ShanmengView(context);
        // The view is given MATCH_PARENT in both directions, so it fills whatever container it is
        // added to.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shanmengView.setLayoutParams(layoutParams);

        return shanmengView;
    }

    @Override
    public boolean isAVChating(int chatType) {
        // chatType 1 reads the audio service's start flag and 2 the video activity's talking flag.
        // Any other value returns false.
        if (1 == chatType) {
            return AudioChatService.onStartCommand;
        } else if (2 == chatType) {
            return RTCStreamingActivity.isVideoTalking;
        }
        return false;
    }

    @Override
    public boolean isAVChating() {
        // True when either an audio or a video call is detected through CommonUtils.
        return CommonUtils.checkInAudioCalling() || CommonUtils.checkInVideoCalling();
    }

    @Override
    public int getCurrentAVChating() {
        // Audio is checked first, so if both checks were true the result is 1, not 2. The result
        // is 0 when neither call is active.
        if (CommonUtils.checkInAudioCalling()) {
            return 1;
        } else if (CommonUtils.checkInVideoCalling()) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBaseActivityResume(Context context) {
        // The same key is read by isAgreementprivacy. When it is true, permissions are checked;
        // until then, only the dorrerel init path runs.
        boolean isShow = AppData.getBooleanData("agreement_dialog_show", false);
        if (isShow) {
            PermissionUtil.checkSelfPermission(context);
        } else {
            PermissionUtil.handleInitDorrerel(context);
        }

        // Counterpart of operateEnd in onBaseActivityonPause.
        YouMengTools.operateStart(context);
        // Despite its name, isBackground is set true here when the app is in the foreground. The
        // guard makes startSoft run once per return to the foreground, not on every activity
        // resume.
        if (!ApplicationBase.isBackground) {
            ApplicationBase.isBackground = true;
            BoardCastManager.startSoft(context);
        }
    }

    @Override
    public void onBaseActivityonPause(Context context) {
        YouMengTools.operateEnd(context);

    }

    @Override
    public void onBaseActivityStop(Context context) {
        // Only a stop that actually sends the app to the background resets the flag and calls
        // endSoft, so the next resume can call startSoft again.
        if (AppTool.isApplicationBroughtToBackgroundByTask(ApplicationBase.ctx)) {
            ApplicationBase.isBackground = false;
            BoardCastManager.endSoft(context);
        }
    }

    @Override
    public void parseLog(LogData logData) {
        // A null LogData is ignored.
        if (logData == null) {
            return;
        }
        // Only levels 3 and 4 are handled; every other level is dropped without saving or
        // uploading.
        if (3 == logData.getLevel() || 4 == logData.getLevel()) {
            boolean isSave = false;
            //保存到本地
            if (com.rensavio.android.sdk.utils.StringUtils.isNotEmpty(MSConfig.getInstance().getObdarioUserId())) {
                AppLogEntity appLogEntity = new AppLogEntity();
                appLogEntity.setJson(logData.getMsg());
                appLogEntity.setTitle(logData.getTitle());
                // The timestamp is formatted once and reused in both the time field and the ext
                // text, so the two always match.
                String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                appLogEntity.setTime(currentDate);
                // ext holds a readable two-line form: a time line, CRLF, then a detailed-log line
                // with the raw message.
                StringBuffer sb = new StringBuffer();
                sb.append("时间: ");
                sb.append(currentDate);
                sb.append("\r\n");
                sb.append("详细日志: ");
                sb.append(logData.getMsg());
                appLogEntity.setExt(sb.toString());
                AppLogDBDao.getInstance().insert(appLogEntity);
                isSave = true;
            }
            if (!isSave) {
                uploadPHP(logData);
            }
            // Level 4 is also reported to BuglyHelper, whether the entry was saved locally or
            // uploaded.
            if (4 == logData.getLevel()) {
                BuglyHelper.postBusinessLogException(logData.getTitle(), logData.getMsg());
            }
        }
    }

    private boolean checkBusiness(LogData logData) {
        return false;
    }


    /**
     * Builds an entity with time, title and message, without the ext text the local-save path
     * adds, then sends it through the entity overload.
     */
    private void uploadPHP(LogData logData) {
        AppLogEntity appLogEntity = new AppLogEntity();
        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
        appLogEntity.setTime(currentDate);
        appLogEntity.setTitle(logData.getTitle());
        appLogEntity.setJson(logData.getMsg());
        uploadPHP(appLogEntity);
    }

    /**
     * A null entity is ignored. Otherwise it is wrapped in a one-element list, the form
     * LogReportAsyncTask takes.
     */
    private void uploadPHP(AppLogEntity appLogEntity) {
        if (appLogEntity == null) {
            return;
        }
        List<AppLogEntity> appLogEntities = new ArrayList<>();
        appLogEntities.add(appLogEntity);
        new LogReportAsyncTask(appLogEntities, new IAsyncTaskCallBack<AppLogResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AppLogResult bean) {
                // After a successful upload, the entries listed in the result are deleted from the
                // local log table. Upload errors are ignored, so nothing is retried from here.
                RensaVioLog.d("上传成功");
                if (CheckNullUtils.isNotEmpty(bean))
                    AppLogDBDao.getInstance().deleteAppLog(bean.getLogEntityList());
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    @Override
    public boolean isAgreementprivacy() {
        // Reads the key that onBaseActivityResume checks; false when the value was never stored.
        return AppData.getBooleanData("agreement_dialog_show", false);
    }

    @Override
    public Uri getUriFromPath(String path) {
        // Converts the file path with the app-wide context, passing the fixed argument 1 through
        // to UriUtil.
        return UriUtil.getUriFromFilePath(RensaVioConfig.mContext, path,1);
    }

    @Override
    public void showPermissionDialog(FragmentActivity activity, String[] permissions, int toSetPage, String content, PermissionDialogListener listener) {
        // Delegates the permission prompt unchanged to PermissionUtil, which receives the
        // listener.
        PermissionUtil.showPermissionDialog(activity, permissions, toSetPage, content, listener);
    }
}
