/*
 * Wraps the account-related server calls: password and third-party login, profile, signature,
 * avatar, photo and recording uploads, and fetching user details. Each method makes a blocking
 * HttpInterfaceUri request and reads the reply only when RequestStatus is true and
 * ServerStatusCode is 200; otherwise the HTTP status or a network message goes to the caller.
 * Replies are read with OperateJson, mostly through the "errno" and "content" fields. The login
 * methods also write credentials and flags to AppData, ApplicationBase.settings and two preference
 * helpers, and send broadcasts. updateUserInfoHeader and updateUserHeader both branch on the
 * String array that UpdateUserHeader returns.
 */
package com.obdario.model.net.entry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.UserHeadManager;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.Function;
import com.obdario.control.util.StringUtil;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.photo.UserHeaderSign;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;

import org.json.JSONObject;

/**
 * 功能说明: 用户登录及资料上传相关请求
 */

public class UserLoginHelper {

    /**
     * Log tag used by the debug lines in getUserInfo.
     */
    public static final String TAG = "UserLoginHelper";

    /**
     * 用户登录
     * @param isLoginAuto 是否是自动登陆
     * @param verifycode 验证码
     * @param smstype 验证码类型
     */
    public static UserLoginInfo userLogin(String areacode, String userName,
                                          String passWord, boolean isLoginAuto, String verifycode, String smstype) {
        // Created before the request so the non-200 branch has an object to fill with the HTTP
        // status and raw body.
        UserLoginInfo info = new UserLoginInfo();
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.Login(areacode, userName, passWord, verifycode,smstype);
        // On a transport failure or non-200 status, errno holds the HTTP code, for example 500,
        // rather than a server errno, so callers cannot tell the two apart by range alone.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            try {
                info = new UserLoginInfo();
                String result = requestCallBackInfo.ServerCallBackInfo;

                // Logs only the body length, or 0 for a null body, so the password and token in
                // the reply never reach the log.
                AppLogs.PrintRensavioLog("=====用户登录===result===" + (result == null ? 0 : result.length()));
                // An empty body returns null rather than info, so callers must handle null as well
                // as a non-zero errno.
                if (StringUtil.StringEmpty(result))
                    return null;
                JSONObject docsss = OperateJson.ReadJsonString(result, false);

                // A reply without errno reads as -1, which matches none of the branches below, so
                // info comes back with errno -1 and no stored state changes.
                int error = OperateJson.getInt(docsss, "errno", -1);
                String content = OperateJson.getString(docsss, "content");
                info.errno = error;
                info.content = content;
                if (error == 0) {
                    String userid = OperateJson.getString(docsss, "userid");
                    String token = OperateJson
                            .getString(docsss, "token");
                    String isblank = OperateJson.getString(docsss, "isblank");
                    AppLogs.PrintLog("LoginDebug", "系统返回的isblank:" + isblank);
                    String gender = OperateJson.getString(docsss, "gender");
                    String avatar = OperateJson.getString(docsss, "avatar");
                    String reset_pw = OperateJson.getString(docsss, "reset_pw"); // 密码设置状态
                    // Both userid and token must be non-empty; with errno 0 but either missing,
                    // info returns errno 0 with no user fields set and nothing persisted.
                    if (!StringUtil.StringEmpty(userid)
                            && !StringUtil.StringEmpty(token)) {
                        info.setUserCountry(areacode);
                        info.setLoginUserName(userName);
                        info.setUserPassword(passWord);
                        info.setUserid(userid);
                        info.setToken(token);
                        info.setGender(gender);
                        info.setAvatar(avatar);
                        info.setIsblank(isblank);
                        try {
                            // Gender "1" stores isGirl false and any other integer, such as "2" or
                            // "0", stores true; a null or non-numeric gender throws
                            // NumberFormatException, which is logged, and the previous flag stays.
                            AppData.setBooleanData("isGirl", Integer.parseInt(gender) == 1 ? false : true);
                        } catch (NumberFormatException e) {
                            AppLogs.PrintException(e);
                        }
                        try {
                            // commit writes the flag synchronously; a non-numeric isblank leaves
                            // the stored value as it was.
                            ApplicationBase.settings.edit().putInt("isblank", Integer.parseInt(isblank)).commit();
                        } catch (NumberFormatException e) {
                            AppLogs.PrintException(e);
                        }
                        // Saves area, user name and password as key/value pairs, and login later
                        // overwrites them with its own values.
                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue(
                                "setArea", areacode,
                                "setUserName", userName,
                                "setPassword", passWord);

                        // The flag is true only when reset_pw is exactly "0"; a null or any other
                        // value stores false.
                        SharePreferenceHelper.getInstance().setValue("login_set_password", TextUtils.equals("0", reset_pw));

                        // Only a manual login resets last_login_type to false; an automatic login
                        // keeps whatever value is stored, and userLoginOhter sets it to true.
                        if (!isLoginAuto)
                            AppData.setBooleanData("last_login_type", false);

                        CrashReport.setUserId(ApplicationBase.ctx, userid);
                        // Scene tag 7 is set only when AppTool.isToastSpacil holds, and any
                        // failure is swallowed so that tagging cannot abort the login.
                        if (AppTool.isToastSpacil(ApplicationBase.ctx)) {
                            try {
                                CrashReport.setUserSceneTag(ApplicationBase.ctx, 7);
                            } catch (Exception ex) {
                            }
                        }
                        if (isblank.equals("1")) {
                            // Blocks the calling thread for three seconds before the
                            // PERFECT_INFORMATION broadcast; an InterruptedException falls to the
                            // outer catch and skips the broadcast.
                            Thread.sleep(3000);
                            Intent intent = new Intent(BoardCastContacts.PERFECT_INFORMATION);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        }
                    }
                }else if(error==612){
                    // For errno 612, a clear-data broadcast comes first, then gotoLogin runs with
                    // the server content and the codes 1 and 612.
                    Intent intent = new Intent(BoardCastContacts.SETTING_CLEAR_DATA_ACTION);
                    ApplicationBase.ctx.sendBroadcast(intent);

                    BoardCastManager.gotoLogin(content,1,612);

                    String appealUrl = OperateJson.getString(docsss, "appeal_url");
                    // Only a non-null appeal_url replaces the stored one; an empty string is still
                    // stored, and getAppealUrl then falls back to its default.
                    if(appealUrl!=null){
                        AppData.setStringData("account_appeal_url",appealUrl);
                    }
                }else if(error==613){
                    // Errno 613 takes the same clear-data step, but calls gotoLogin with 5 and 613
                    // and stores no appeal URL.
                    Intent intent = new Intent(BoardCastContacts.SETTING_CLEAR_DATA_ACTION);
                    ApplicationBase.ctx.sendBroadcast(intent);

                    BoardCastManager.gotoLogin(content,5,613);
                }

            } catch (Exception e) {
                // Any exception during parsing or persistence is logged, and info is returned with
                // whatever fields were already set, not null.
                AppLogs.PrintException(e);
            }
        } else {
            info.errno = requestCallBackInfo.ServerStatusCode;
            info.content = requestCallBackInfo.ServerCallBackInfo;
        }
        return info;
    }

    /**
     * 用户登录其他登录
     */
    public static UserLoginInfo userLoginOhter( String type, String token_other, String openid, String unionid) {
        // Follows the same request, parse and persist pattern as userLogin, but has no 612 or 613
        // branches and sets no crash-report user id.
        UserLoginInfo info = new UserLoginInfo();
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.loginFormOther(type, token_other, openid, unionid);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            try {
                info = new UserLoginInfo();
                String result = requestCallBackInfo.ServerCallBackInfo;
                if (StringUtil.StringEmpty(result)) {
                    return null;
                }
                JSONObject docsss = OperateJson.ReadJsonString(result, false);
                int error = OperateJson.getInt(docsss, "errno", -1);
                String content = OperateJson.getString(docsss, "content");
                info.errno = error;
                info.content = content;
                if (error == 0) {
                    String userid = OperateJson.getString(docsss, "userid");
                    String token = OperateJson.getString(docsss, "token");
                    String isblank = OperateJson.getString(docsss, "isblank");
                    String gender = OperateJson.getString(docsss, "gender");
                    String avatar = OperateJson.getString(docsss, "avatar");
                    String password = OperateJson.getString(docsss, "password");
                    // The password field arrives encrypted and is decrypted with MyCrpty before it
                    // is put on info and into preferences.
                    password = MyCrpty.serverCrptyDecryp(password, "PLACEHOLDER_DECRYPT_KEY");
                    if (!StringUtil.StringEmpty(userid) && !StringUtil.StringEmpty(token)) {
                        info.setUserid(userid);
                        info.setToken(token);
                        info.setUserPassword(password);
                        info.setIsblank(isblank);
                        info.setGender(gender);
                        info.setAvatar(avatar);
                        try {
                            AppData.setBooleanData("isGirl", Integer.parseInt(gender) == 1 ? false : true);
                        } catch (NumberFormatException e) {
                            AppLogs.PrintException(e);
                        }
                        try {
                            ApplicationBase.settings.edit().putInt("isblank", Integer.parseInt(isblank)).commit();
                        } catch (NumberFormatException e) {
                            AppLogs.PrintException(e);
                        }
                        // Marks the last login as third-party, which userLogin only ever resets to
                        // false on a manual login.
                        AppData.setBooleanData("last_login_type", true);
                        // Stores the decrypted password and blanks the stored area and user name,
                        // so they no longer hold values from an earlier password login.
                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("setPassword", password, "setArea", "", "setUserName", "");
                        // This null-safe comparison sends the broadcast at once, without the
                        // three-second wait that userLogin uses.
                        if ("1".equals(isblank)) {
                            Intent intent = new Intent(BoardCastContacts.PERFECT_INFORMATION);
                            ApplicationBase.ctx.sendBroadcast(intent);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        } else {
            info.errno = requestCallBackInfo.ServerStatusCode;
            info.content = requestCallBackInfo.ServerCallBackInfo;
        }
        return info;
    }

    /**
     * 描述：上传基本信息.
     */
    public static EventArges uploadBaseInfo(UserInfo myUsersInfo) {
        // The event starts as a failure, and only an HTTP 200 reply marks it sent.
        EventArges event = new EventArges(false);
        HttpNet.RequestCallBackInfo callBackinfo = HttpInterfaceUri.uploadUserBaseInfo(myUsersInfo);
        if (callBackinfo.RequestStatus && callBackinfo.ServerStatusCode == 200) {
            // The sender becomes true on any HTTP 200, whatever message Explain draws from the
            // body; on failure the raw response text becomes the event argument.
            HttpNet.ExplainRequestInfo exInfo = HttpNet.ExplainRequestInfo.Explain(callBackinfo.ServerCallBackInfo, 0);
            event.setEventAges(exInfo.m_msg);
            event.setSender(true);
        } else {
            event.setEventAges(callBackinfo.ServerCallBackInfo);
        }
        return event;
    }

    /**
     * 描述：上传签名.
     */
    public static EventArges uploadUserSign(String sign) {
        // Same flow as uploadBaseInfo, sending only the signature text.
        EventArges event = new EventArges(false);
        HttpNet.RequestCallBackInfo callBackinfo = HttpInterfaceUri.uploadUserSign(sign);
        if (callBackinfo.RequestStatus && callBackinfo.ServerStatusCode == 200) {
            HttpNet.ExplainRequestInfo exInfo = HttpNet.ExplainRequestInfo.Explain(callBackinfo.ServerCallBackInfo, 0);
            event.setEventAges(exInfo.m_msg);
            event.setSender(true);
        } else {
            event.setEventAges(callBackinfo.ServerCallBackInfo);
        }
        return event;
    }

    /**
     * 功能说明:检测用户登录信息
     */
    public boolean checkUserId() {
        // Unlike the other methods, this is an instance method; a missing or empty "userid"
        // setting gives false.
        String userId = ApplicationBase.settings.getString("userid", "");
        if (StringUtil.StringEmpty(userId))
            return false;
        return true;
    }

    /**
     * 保存裁剪头像并上传
     */
    public static EventArges updateUserInfoHeader(String avatar_url, String uploadBigHeaderPath, boolean isResultSmallBitmap, String avatar_verify) {
        EventArges agres = new EventArges(false);
        // Decodes the cropped image that the caller wrote to uploadBigHeaderPath.
        Bitmap uploadBigHeader = BitmapOperate.GetBitmap(uploadBigHeaderPath);
        // Saves a copy of the crop under the current user id; a null name means the save failed,
        // and the final else reports it without uploading.
        String fileName_big = UserHeadManager.TempAvararsToSD1_big(uploadBigHeader, ApplicationBase.getUserLoginInfo().getUserid());//裁剪的图片存起来
        Bitmap bitmap = null;
        if (fileName_big != null) {
            // The array from UpdateUserHeader is indexed as [0] errno text, [1] avatar_large, [2]
            // avatar, [3] server message.
            String[] result = UpdateUserHeader(avatar_url, avatar_verify);
            if (("0").equals(result[0]) && result[1] != null && !("").equals(result[2])) {
                // Sets the per-user "<userid>_card_refresh" flag after a successful upload.
                AppData.setBooleanData(ApplicationBase.userLoginInfo.getUserid() + "_card_refresh", true);
                // The avatar URL without its extension becomes the local file name for both the
                // large and the small head image.
                String fileName = MediaManager.getFileNameNotExt(result[2]);
                //保存头像
                if (UserHeaderSign.SaveAvararsToSD(uploadBigHeader, fileName, false)) {
                    File bigImgFile = new File(uploadBigHeaderPath);
                    //重命名
                    bigImgFile.renameTo(new File(MediaManager.CreateUserHeadImagePath(fileName, true)));
                    Bitmap bitmap1 = BitmapFactory.decodeFile(MediaManager.CreateUserHeadImagePath(fileName, false));
                    agres.setSender(true);
                    agres.setEventAges(result);
                    // The decoded small bitmap is attached only when the caller asks for it.
                    if (isResultSmallBitmap)
                        agres.setOtherEventAges(bitmap1);
                } else {
                    agres.setSender(false);
                    agres.setEventAges("图片保存失败，请重试!");
                    BitmapOperate.BitmapRecycle(bitmap);
                }
            } else if ("313".equals(result[0])) {
                agres.setSender(false);
                try {
                    if (!TextUtils.isEmpty(result[3])) {
                        agres.setEventAges(result[3]);
                    } else {
                        agres.setEventAges("上传成功，等待后台审核");
                    }
                } catch (Exception e) {
                    agres.setEventAges("上传成功，等待后台审核");
                }
            } else if ((1001 == Integer.parseInt(result[0]))
                    || (1002 == Integer.parseInt(result[0]))
                    || (1003 == Integer.parseInt(result[0]))) {
                agres.setSender(false);
                ErrorItem errorItem = new ErrorItem(Integer.parseInt(result[0]), result[3]);
                agres.setOtherEventAges(fileName_big);
                agres.setEventAges(errorItem);
            } else {
                agres.setSender(false);
                try {
                    if (!TextUtils.isEmpty(result[3])) {
                        agres.setEventAges(result[3]);
                    } else {
                        agres.setEventAges("图片保存失败，请重试!");
                    }
                } catch (Exception e) {
                    agres.setEventAges("图片保存失败，请重试!");
                }
            }
            //删掉裁剪的原图
            MediaManager.DeleteFile(uploadBigHeaderPath);
            BitmapOperate.BitmapRecycle(uploadBigHeader);
        } else {
            // Reached when the cropped copy could not be saved, and no upload is attempted.
            agres.setEventAges("头像文件保存失败，请重试");
            BitmapOperate.BitmapRecycle(uploadBigHeader);
        }
        return agres;
    }

    /**
     * 功能说明:上传头像
     */
    public static String[] UpdateUserHeader(String avatar_url, String avatar_verify) {
        String retMsg = "";
        String avatar = "";
        String avatar_large = "";
        // The errno starts at 1, so a network failure or an empty body reports "1" with empty
        // avatar fields; only a parsed reply missing errno gives -1.
        int error = 1;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.UpLoadImage(avatar_url, avatar_verify);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            try {
                String result = info.ServerCallBackInfo;
                if (!StringUtil.StringEmpty(result)) {
                    JSONObject docsss = OperateJson.ReadJsonString(result, false);
                    error = OperateJson.getInt(docsss, "errno", -1);
                    retMsg = OperateJson.getString(docsss, "content");
                    avatar = OperateJson.getString(docsss, "avatar");
                    avatar_large = OperateJson.getString(docsss, "avatar_large");
                }
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        } else {
            // The network-failure text comes from a string resource, while an empty 200 body
            // leaves the message empty.
            retMsg = Function.GetResourcesString(R.string.http_network_response);
        }
        // avatar_large comes before avatar in the array, and both header methods read index 1 as
        // large and index 2 as small.
        return new String[]{String.valueOf(error), avatar_large, avatar, retMsg};
    }

    /**
     * 功能说明:认证拍照上传
     */
    public static String[] UpdatePhoto(String FilePath, String type) {
        // Follows the UpdateUserHeader pattern, but returns three elements: errno, avatar and
        // message.
        String retMsg = "";
        String avatar = "";
        int error = 1;
        // The type is passed through unchanged to the photo upload request.
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.UpLoadPhoto(FilePath, type);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            try {
                String result = info.ServerCallBackInfo;
                if (!StringUtil.StringEmpty(result)) {
                    JSONObject docsss = OperateJson.ReadJsonString(result, false);
                    error = OperateJson.getInt(docsss, "errno", -1);
                    retMsg = OperateJson.getString(docsss, "content");
                    avatar = OperateJson.getString(docsss, "avatar");
                }
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        } else {
            retMsg = Function.GetResourcesString(R.string.http_network_response);
        }

        return new String[]{String.valueOf(error), avatar, retMsg};
    }

    /**
     * 功能说明: 获取拍照头像
     */
    public static String[] getAuthPhoto() {
        // Reads the stored verification photo with the same three-element [errno, avatar, message]
        // result and defaults as UpdatePhoto.
        String retMsg = "";
        String avatar = "";
        int error = 1;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getAuthPhotot();
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            try {
                String result = info.ServerCallBackInfo;
                if (!StringUtil.StringEmpty(result)) {
                    JSONObject docsss = OperateJson.ReadJsonString(result, false);

                    error = OperateJson.getInt(docsss, "errno", -1);
                    retMsg = OperateJson.getString(docsss, "content");
                    avatar = OperateJson.getString(docsss, "avatar");
                }
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        } else {
            retMsg = Function.GetResourcesString(R.string.http_network_response);
        }
        return new String[]{String.valueOf(error), avatar, retMsg};
    }

    /**
     * 功能说明: 上传录音文件
     */
    public static EventArges uploadRecodeFile(String FilePath, String time) {
        // On HTTP 200 the raw body becomes the argument without checking its errno, so the caller
        // has to parse the server result itself.
        EventArges arges = new EventArges();
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.uploadRecodeFile(FilePath, time);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            String result = info.ServerCallBackInfo;
            arges.setSender(true);
            arges.setEventAges(result);
        } else {
            arges.setSender(false);
            arges.setEventAges(Function.GetResourcesString(R.string.http_network_response));
        }
        return arges;
    }

    /**
     * 功能说明: 获取用户信息
     */
    public static EventArges getUserInfo(String userid) {
        EventArges arges = new EventArges();
        // Logs the requested id and whether the call is on the main thread, since the request
        // below blocks.
        RensaVioLog.d(TAG,"getUserInfo:"+userid);
        RensaVioLog.d(TAG,"主线程:"+ActivityUtils.isInMainThread());
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getUserInfo(userid);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            String result = info.ServerCallBackInfo;
            ParseServerInfo parse = new ParseServerInfo();
            // A null parse result is reported with the same network message as a transport
            // failure.
            UserInfo myUsersInfo = parse.parseUserInfoDetail(result);
            if (myUsersInfo != null) {
                if (myUsersInfo.getErrno() == 0) {
                    // A successful reply is written to local storage through UserBiz before the
                    // object is returned.
                    UserBiz userBiz = new UserBiz();
                    userBiz.insertUserInfo(myUsersInfo);
                    arges.setSender(true);
                    arges.setEventAges(myUsersInfo);
                } else {
                    arges.setSender(false);
                    // A non-zero errno returns the server's content text with sender false.
                    arges.setEventAges(myUsersInfo.getContent());
                }
            } else {
                arges.setSender(false);
                arges.setEventAges(Function.GetResourcesString(R.string.http_network_response));
            }
        } else {
            arges.setSender(false);
            arges.setEventAges(Function.GetResourcesString(R.string.http_network_response));
        }
        return arges;
    }

    /**
     * 更新用户头像
     */
    public static EventArges updateUserHeader(String avatar_url, String avatar_verify) {
        // Uses the same branching as updateUserInfoHeader, but touches no local image files, and
        // for codes 1001 to 1003 it passes the server message, rather than a file name, as the
        // other argument.
        EventArges arges = new EventArges(false);
        String[] result = UpdateUserHeader(avatar_url, avatar_verify);
        if (("0").equals(result[0]) && result[1] != null && !("").equals(result[2])) {
            AppData.setBooleanData(ApplicationBase.userLoginInfo.getUserid() + "_card_refresh", true);
            arges.setSender(true);
            arges.setEventAges(result);
        } else if ("313".equals(result[0])) {
            arges.setSender(false);
            try {
                if (!TextUtils.isEmpty(result[3])) {
                    arges.setEventAges(result[3]);
                } else {
                    arges.setEventAges("上传成功，等待后台审核");
                }
            } catch (Exception e) {
                arges.setEventAges("上传成功，等待后台审核");
            }
        } else if ((1001 == Integer.parseInt(result[0]))
                || (1002 == Integer.parseInt(result[0]))
                || (1003 == Integer.parseInt(result[0]))) {
            arges.setSender(false);
            ErrorItem errorItem = new ErrorItem(Integer.parseInt(result[0]), result[3]);
            arges.setOtherEventAges(result[3]);
            arges.setEventAges(errorItem);
        } else {
            arges.setSender(false);
            try {
                if (!TextUtils.isEmpty(result[3])) {
                    arges.setEventAges(result[3]);
                } else {
                    arges.setEventAges("图片保存失败，请重试!");
                }
            } catch (Exception e) {
                arges.setEventAges("图片保存失败，请重试!");
            }
        }
        return arges;
    }

    /**
     * Returns the URL stored when userLogin saw errno 612, or
     * ObdaRioConstants.H5Cfg.ACCOUNT_APPEAL when none is stored or the stored value is empty.
     */
    public static String getAppealUrl(){
        String appealUrl = AppData.getStringData("account_appeal_url", null);
        if(StringUtils.isEmpty(appealUrl)){
            appealUrl = ObdaRioConstants.H5Cfg.ACCOUNT_APPEAL;
        }
        return  appealUrl;
    }
}
