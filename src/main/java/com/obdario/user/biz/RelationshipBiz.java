/*
 * Sends like (favorite) and unlike requests for another user over HTTP and turns the JSON reply
 * into callback events, toasts and dialogs on the calling activity's UI thread. like and dislike
 * follow the same path. Each holds the activity weakly, fires a GET and drops the reply if the
 * activity is gone, then branches on errno: 202 opens the membership dialog, 622 the certification
 * dialog, and other values go through success, error toast, server dialog and popup_code handling.
 * Results reach the caller only through FastCallBack, with an EVENT_CODE constant as the first
 * argument; a network failure produces no callback at all.
 */
package com.obdario.user.biz;

import android.app.Activity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.google.gson.Gson;
import com.obdario.chat.entity.CardLikeDisLikeBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.dialog.OpenVipDialog;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so no instance is needed; callers tell outcomes apart by the event code
 * their FastCallBack receives.
 */
public class RelationshipBiz {
    /**
     * 取消收藏
     */
    public static final int EVENT_CODE_DISLIKE_SUCCESS = 0x7e9;//取消收藏调用

    /**
     * 收藏失败
     */
    public static final int EVENT_CODE_LIKE_ERROR = 0x7ea;

    /**
     * 收藏的接口返回“已是好友”
     */
    public static final int EVENT_CODE_LIKE_ISFAVORITED = 0x7e7;

    //收藏调用
    public static final int EVENT_CODE_LIKE_SUCCESS = 0x7e8;

    /**
     * 去编辑头像
     */
    public static final int EVENT_CODE_SHOW_EDIT_AVATAR = 0x89b;
    /**
     * 去编辑用户资料
     */
    public static final int EVENT_CODE_SHOW_EDIT_USER_INFO = 0x89c;

    /**
     * Asks the server to remove userId from favorites, passing tag along in the request; nothing
     * is sent when userId is null or empty. On errno 0 the callback gets
     * EVENT_CODE_DISLIKE_SUCCESS with a bean of type "1". Any non-zero errno sends
     * EVENT_CODE_LIKE_ERROR with null data, since no separate dislike error code exists among the
     * constants.
     */
    public static void dislike(final Activity activity, final String userId, final String tag, final FastCallBack callback) {
        if (StringUtils.isNotEmpty(userId)) {
            // A weak reference lets the activity be collected while the request is pending; the
            // reply is then ignored instead of touching a destroyed screen.
            final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            OkHttpUtil.okGet(HttpInterfaceUri.unfavorite(userId, tag), new Callback() {
                // A transport failure is swallowed here, so code waiting on the callback gets no
                // event in that case.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // If the activity has been collected, the whole reply is skipped and no event,
                    // toast or dialog follows.
                    final Activity myActivity = activityWeakReference.get();
                    if (myActivity == null) return;

                    // A non-200 body is closed here because it is never read; on 200 the body is
                    // consumed by string() below, which also closes it.
                    if (response.code() != 200 && response.body() != null) {
                        response.body().close();
                    }
                    if (response.code() == 200) {
                        // string() reads the whole body and may be called only once, so
                        // responseInfo is reused for every later parse, including the dialog
                        // helpers.
                        String responseInfo = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            // optInt yields 0 when errno is missing, so a reply without errno is
                            // not treated as an error at this step.
                            int errno = jsonObject.optInt("errno");

                            // The error event goes out for every non-zero errno, including 202 and
                            // 622, so the caller gets EVENT_CODE_LIKE_ERROR and a dialog may still
                            // open after it.
                            if (errno != 0) {
                                myActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.callback(EVENT_CODE_LIKE_ERROR, null);
                                        }
                                    }
                                });

                            }

                            // For 202 and 622 only a dialog is shown; content, dialog and
                            // popup_code in the reply are not looked at on these branches.
                            if (errno == 202) {
                                showOpenVipDialog(myActivity, responseInfo);

                            } else if (errno == 622) {
                                showCertificationDialog(myActivity, responseInfo);
                            } else {
                                // The reply is parsed a second time through OperateJson; a null
                                // result ends handling here with no success event or toast.
                                JSONObject docsss = OperateJson.ReadJsonString(responseInfo, false);
                                if (docsss == null) {
                                    return;
                                }
                                String content = null;
                                // content is kept for the error toast; it stays null when absent,
                                // and the toast then shows nothing.
                                if (docsss.has("content")) {
                                    content = docsss.getString("content");
                                }

                                // Here errno is read with getInt and only if present, so a reply
                                // lacking errno gives neither a success event nor a toast.
                                if (docsss.has("errno")) {
                                    int errno2 = docsss.getInt("errno");
                                    if (errno2 == 0) {
                                        // Example: {"errno":0} posts EVENT_CODE_DISLIKE_SUCCESS
                                        // carrying a bean with userid = userId and type "1".
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CardLikeDisLikeBean bean = new CardLikeDisLikeBean();
                                                bean.setUserid(userId);
                                                bean.setType("1");
                                                if (callback != null) {
                                                    callback.callback(EVENT_CODE_DISLIKE_SUCCESS, bean);
                                                }
                                            }
                                        });
                                    } else {
                                        // content is reassigned above and so not effectively
                                        // final; this copy lets the Runnable capture it.
                                        final String errorContent = content;
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty or missing content shows no toast; the
                                                // caller already got EVENT_CODE_LIKE_ERROR from the
                                                // earlier check.
                                                if (StringUtils.isNotEmpty(errorContent)) {
                                                    ToastHelper.showRensaVioToast(errorContent);
                                                }
                                            }
                                        });
                                    }
                                }

                                //处理相关dialog
                                if (docsss.has("dialog")) {
                                    // optString returns the nested dialog object as JSON text,
                                    // which Gson maps onto DialogButton; this runs whatever errno
                                    // was.
                                    final DialogButton dialog = new Gson().fromJson(docsss.optString("dialog"), DialogButton.class);
                                    if (dialog != null && myActivity != null) {
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                TagDialogButton tagDialogButton = new TagDialogButton();
                                                if (callback != null) {
                                                    tagDialogButton.setCallBack(callback);
                                                }
                                                // The dislike path passes 103 where like passes 102,
                                                // with an empty string as the third argument.
                                                tagDialogButton.operateDialogButton(myActivity, 103, "", dialog);
                                                // Each time a server dialog is handled,
                                                // playUserVoice is stored as false in shared
                                                // preferences.
                                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
                                            }
                                        });
                                    }
                                }

                                // popup_code 203 sends the avatar edit event and 204 the user info
                                // edit event; other values are ignored. This check is independent
                                // of errno, so it can follow either a success or an error event.
                                if (docsss.has("popup_code")) {
                                    int popup_code = docsss.getInt("popup_code");
                                    if (popup_code == 203) {
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.callback(EVENT_CODE_SHOW_EDIT_AVATAR, null);
                                                }
                                            }
                                        });
                                    } else if (popup_code == 204) {
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.callback(EVENT_CODE_SHOW_EDIT_USER_INFO, null);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the caller gets no event, unless
                            // the error event was already queued at the errno check.
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Asks the server to add userId to favorites, passing tag along. On errno 0 the caller may
     * first get EVENT_CODE_LIKE_ISFAVORITED, then EVENT_CODE_LIKE_SUCCESS with a bean of type "2".
     * The cached UserInfo for userId is also updated when the reply carries a non-empty
     * favorited_status.
     */
    public static void like(final Activity activity, final String userId, final String tag, final FastCallBack callback) {
        if (StringUtils.isNotEmpty(userId)) {
            // Held weakly for the same reason as in dislike, so a pending request does not keep a
            // closed screen alive.
            final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            OkHttpUtil.okGet(HttpInterfaceUri.addfavorite(userId, tag), new Callback() {
                // Network failure is ignored here as in dislike; no event reaches the caller.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Without a live activity nothing can be posted to the UI thread, so the reply
                    // is dropped.
                    final Activity myActivity = activityWeakReference.get();
                    if (myActivity == null) return;

                    // Unread non-200 bodies are closed; the 200 branch below consumes and closes
                    // the body with string().
                    if (response.code() != 200 && response.body() != null) {
                        response.body().close();
                    }
                    // Unlike dislike, a 200 reply with no body is skipped here instead of being
                    // read.
                    if (response.code() == 200 && response.body() != null) {
                        final String responseInfo = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            // A missing errno reads as 0 here, which skips the immediate error
                            // event.
                            int errno = jsonObject.optInt("errno");

                            // Every non-zero errno, 202 and 622 included, posts the error event
                            // before any dialog or toast.
                            if (errno != 0) {
                                myActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.callback(EVENT_CODE_LIKE_ERROR, null);
                                        }
                                    }
                                });
                            }

                            // 202 leads to the membership dialog and 622 to the certification
                            // dialog; the rest of the reply is not processed on those branches.
                            if (errno == 202) {
                                showOpenVipDialog(myActivity, responseInfo);
                            } else if (errno == 622) {
                                showCertificationDialog(myActivity, responseInfo);
                            } else {
                                // Second parse of the same text; a null result stops all further
                                // handling, including server dialogs and popup codes.
                                JSONObject docsss = OperateJson.ReadJsonString(responseInfo, false);
                                if (docsss == null) {
                                    return;
                                }
                                String content = null;
                                if (docsss.has("content")) {
                                    content = docsss.getString("content");
                                }

                                // errno2 comes from the second parse; when the key is absent,
                                // neither success nor the error toast happens.
                                if (docsss.has("errno")) {
                                    int errno2 = docsss.getInt("errno");
                                    if (errno2 == 0) {//收藏成功

                                        // isfavorited is posted before the success event, and
                                        // runOnUiThread keeps that order on the main thread; the
                                        // int is boxed into the callback's data argument.
                                        if (docsss.has("isfavorited")) {
                                            final int isfavorited = docsss.getInt("isfavorited");
                                            myActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.callback(EVENT_CODE_LIKE_ISFAVORITED, isfavorited);
                                                    }
                                                }
                                            });
                                        }

                                        // The is_anchor_yinyuan flag in AppData is set to true
                                        // only the first time a liked user has is_anchor equal to
                                        // 1; later likes find it already true and skip.
                                        if (docsss.has("is_anchor") && docsss.getInt("is_anchor") == 1) {//是主播
                                            boolean is_anchor_yinyuan = AppData.getBooleanData("is_anchor_yinyuan", false);
                                            if (!is_anchor_yinyuan) {
                                                AppData.setBooleanData("is_anchor_yinyuan", true);
                                                StringUtil.stringEmpty(content);
                                            }
                                        }
                                        // Defaults to "1" when the reply has no favorited_status;
                                        // a present but empty value reaches the bean as empty and
                                        // leaves the local record untouched.
                                        String favorited_status = "1";
                                        if (docsss.has("favorited_status")) {
                                            favorited_status = docsss.getString("favorited_status");
                                            if (StringUtils.isNotEmpty(favorited_status)) {
                                                // This database read and write run on the callback's
                                                // thread, before the success event is posted;
                                                // nothing changes when userId has no cached
                                                // UserInfo.
                                                UserBiz userBiz = new UserBiz();
                                                UserInfo userInfo = userBiz.selectUserInfo(userId);
                                                if (userInfo != null) {
                                                    userInfo.setFavorited_status(favorited_status);
                                                    userBiz.updateUserInfo(userInfo);
                                                }
                                            }
                                        }

                                        // The bean is filled before posting and is final, so the
                                        // Runnable sends the same userid, type "2" and
                                        // favorited_status chosen above.
                                        final CardLikeDisLikeBean bean = new CardLikeDisLikeBean();
                                        bean.setUserid(userId);
                                        bean.setType("2");
                                        bean.setFavorited_status(favorited_status);
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.callback(EVENT_CODE_LIKE_SUCCESS, bean);
                                                }
                                            }
                                        });
                                    } else {
                                        // content is copied into a final local so the Runnable can
                                        // capture it.
                                        final String errorContent = content;
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The toast appears only for non-empty content,
                                                // after the error event already sent for the same
                                                // errno.
                                                if (StringUtils.isNotEmpty(errorContent)) {
                                                    ToastHelper.showRensaVioToast(errorContent);
                                                }
                                            }
                                        });
                                    }
                                }

                                //处理相关dialog
                                if (docsss.has("dialog")) {
                                    // The nested dialog object is turned back into JSON text and
                                    // mapped onto DialogButton; this happens on success and on
                                    // error alike.
                                    final DialogButton dialog = new Gson().fromJson(docsss.optString("dialog"), DialogButton.class);
                                    if (dialog != null && myActivity != null) {
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                TagDialogButton tagDialogButton = new TagDialogButton();
                                                if (callback != null) {
                                                    tagDialogButton.setCallBack(callback);
                                                }
                                                // 102 is passed here; dislike passes 103 to the same
                                                // call.
                                                tagDialogButton.operateDialogButton(myActivity, 102, "", dialog);
                                                // playUserVoice is switched off in preferences
                                                // whenever a server dialog is handled on the like
                                                // path.
                                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
                                            }
                                        });
                                    }
                                }
                                // 203 leads to the avatar editor event and 204 to the user info
                                // event; any other code is ignored.
                                if (docsss.has("popup_code")) {
                                    int popup_code = docsss.getInt("popup_code");
                                    if (popup_code == 203) {
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.callback(EVENT_CODE_SHOW_EDIT_AVATAR, null);
                                                }
                                            }
                                        });


                                    } else if (popup_code == 204) {
                                        myActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (callback != null) {
                                                    callback.callback(EVENT_CODE_SHOW_EDIT_USER_INFO, null);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // JSON errors are only logged; events already posted before the
                            // failure still reach the caller.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * 显示开通会员滴对话框
     *
     * @param activity
     * @param json
     */
    private static void showOpenVipDialog(Activity activity, final String json) {
        // With a null activity no dialog is shown; the reply text is parsed later on the UI
        // thread, not here.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Static flag read before any parsing, so a second 202 reply while the
                        // dialog is up shows nothing; this method only reads the flag and never
                        // sets it.
                        if (ActivityLifecycleManager.isShowOpenVipDialog) {//如果开通会员对话框已经显示，直接return
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(json);
                        // The data field is taken as text and handed to GsonParse to build the
                        // bean the dialog displays.
                        String dataObject = jsonObject.optString("data");
                        VipInfoBean vipInfoBean = new GsonParse().fromJson(dataObject, VipInfoBean.class);
                        // The dialog is bound to the activity passed in, which the caller has
                        // checked is still alive.
                        OpenVipDialog dialog = new OpenVipDialog(activity);
                        dialog.setData(vipInfoBean);
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 显示认证会员滴对话框
     *
     * @param activity
     * @param json
     */
    private static void showCertificationDialog(Activity activity, final String json) {
        // A null activity skips the dialog entirely.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog needs data to be a JSON object; if it is missing or of
                        // another type, nothing is shown.
                        JSONObject dataObj = new JSONObject(json).optJSONObject("data");
                        if (dataObj == null) {
                            return;
                        }
                        String content = dataObj.optString("content");
                        String text = dataObj.optString("text");
                        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(activity);

                        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                        // The dialog title comes from data.text and its description from
                        // data.content.
                        bean.setTitle(text);
                        bean.setDesc(content);

                        // Only the first two buttons are used: index 0 fills cancel and index 1
                        // fills ok. Example: [{"text":"Later","tag":"x"},{"text":"Go","tag":"y"}]
                        // gives cancel "Later"/"x" and ok "Go"/"y"; a third entry is skipped, and
                        // a missing array leaves both buttons unset.
                        JSONArray jsonArray = dataObj.optJSONArray("button");
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // getJSONObject throws if an entry is not an object; the catch
                                // below then drops the whole dialog.
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                if (j == 0) {
                                    bean.setCancel(jsonObject.optString("text"));
                                    bean.setCancelTag(jsonObject.optString("tag"));
                                } else if (j == 1) {
                                    bean.setOk(jsonObject.optString("text"));
                                    bean.setOkTag(jsonObject.optString("tag"));
                                }
                            }
                        }
                        // The bean is set before show() so the dialog opens with the parsed title,
                        // description and buttons.
                        dialog.setBean(bean);
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
