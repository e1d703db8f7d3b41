/*
 * Wide interface that callers obtain as an IProvider. It covers paths, base64 helpers, dialogs,
 * media and audio rooms, feed and comment calls, user search, uploads and activity lifecycle
 * hooks. Calls that take a ServiceData callback return void (joinAudioRoom is the one exception)
 * and report through onSuccess or onFailed. Plain queries return their value directly. Several
 * names are overloaded, so an implementer must supply each form.
 */
package com.rensavio.obdario.commonlibrary.service;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionDialogListener;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.express.ExpressView;

import java.util.List;

public interface IObdarioModuleSeivice extends IModuleInitService {

    String getPictureTempPath();

    int getResId(int res);

    int[] getPicSize(int picType, int imageType);

    void getMatchRouleDataByType(ServiceData sData);

    void getFaceText(String publicText, TextView mTextView, String publicTid);

    boolean isAgreementprivacy();

    void releaseExpressParse();

    boolean isAVChating();

    /**
     * Overload of the no-argument isAVChating that takes an int; implementers must provide both.
     */
    boolean isAVChating(int num);

    void quitMsgMatch(ServiceData sData);

    String decodeBase64(String str);

    void showCommonDialog(Context mContext, String title, String content);

    void startMsgMatch(ServiceData sData);

    String getCachePath(String dirName, String fileName);

    String getBeautyPath();

    String getBeautyModelPath();

    /**
     * Synchronous form of getStsInfo. The ServiceData overload further down returns nothing and
     * delivers its result through the callback instead.
     */
    String getStsInfo();

    MsUserInfoBean getAppMsUserInfoBean();

    //影音朋友圈
    void loveHistoryModuleApi_Init(ServiceData sData);

    void loveHistoryModuleApi_List(String momentId, int lat, int lng, String type, ServiceData sData);

    void loveHistoryModuleApi_Detail(String momentId, ServiceData sData);

    /**
     * Takes twelve positional parameters. Several neighbours share a type (lat and lng are both
     * int; location and city are both String), so swapping them still compiles. users is the only
     * list.
     */
    void loveHistoryModuleApi_Publsih(String content, String medias, int privacy, int atype, List<String> users,
                                      String location, String city, int lat, int lng, String voice, String topic, ServiceData sData);

    //评论
    void loveHistoryModuleApi_Comment(String momentId, int page_index, int page_size, ServiceData sData);

    //评论
    void loveHistoryModuleApi_CommentPublish(String momentId, String content, ServiceData sData);

    /**
    * 私信接口
    */
    void im_api_getTalkTime(String userid, ServiceData iData);

    //匹配聊视频 初始化 七牛Api 音频
    public int initQiNiuAudio();

    void initObserverYX();

    String encodeBase64(String text);

    /**
     * Two-argument form of mediaStart; the three-argument overload also takes frontCamera to
     * choose the camera.
     */
    void mediaStart(int width, boolean fullScreen);

    void mediaStop();

    void getStsInfo(ServiceData sData);

    void initSipMessage(boolean isStranger);

    void sendCallStatus(int status);

    void storyCommentDelete(String momentId, ServiceData sData);

    Uri getUriFromPath(String path);

    void openSipMessage(boolean isStranger);

    boolean isMuteFamilyMessage();

    int getCurrentAVChating();

    int getLoginUserName();

    void sendCmdMessage(String sessionid, String accid, String contentJson);

    void parseLog(LogData logData);

    /**
     * The only ServiceData method here that also returns a value: a boolean comes back at once,
     * while the callback reports later.
     */
    boolean joinAudioRoom(String channelId, String appKey, String token, ServiceData serviceData);

    void onBaseActivityonPause(Context context);

    void onBaseActivityResume(Context context);

    void onBaseActivityStop(Context context);

    View getShanmengView(Context context);

    int getAlbum_stop_time();

    int getPublishAnimationCount();

    void familyJoin(Context context,String key, String introducee);

    void goTag(String tag, Context context);

    void mediaStart(int width, boolean fullScreen, boolean frontCamera);

    /**
     * The parameter type is BaseCommonActivity, so only activities that extend it can be passed.
     */
    void attachExpressView(ExpressView _expressView, BaseCommonActivity act);

    void showPermissionDialog(FragmentActivity context, String[] permissions, int requestCode, String title, PermissionDialogListener listener);

    /**
     * Both trailing arguments are untyped Objects, so the compiler cannot check what is passed.
     */
    void goActivity(String s, Object obj, Object obj1);

    void exitAudioRoom();

    void receiverCalled(String userId, String callId, String callType);

    void searchUserByUsername(String username, ServiceData sData);

    /**
     * The only declaration here with a typed callback, ServiceData<PhotoBean>. The others use raw
     * ServiceData, so their onSuccess receives an Object.
     */
    void uploadFile(String filePath, String directory, ServiceData<PhotoBean> sData);
}
