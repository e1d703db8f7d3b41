/*
 * Draws one certification icon in the authentication grid and, on tap, picks the single action the
 * item's fields call for. That action is opening a web page, starting an invite-verification
 * request, or showing a result dialog, tip dialog, toast or details dialog. The binder keeps two
 * values: the profile's user id, which the group binder sets before each refresh, and the context
 * of the last inflated view, which the dialog and toast paths rely on. It serves as the click
 * listener for every item and as the async callback for the invite request. The verify-result
 * request instead gets an anonymous callback that feeds handleAuthenticationResult.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.json.ParseJsonData;
import com.obdario.me.asynctask.GetVerifyResultAsyncTask;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.nearby.asynctask.InviteVerifyAsyncTask;
import com.obdario.nearby.view.dialog.AuthenticationDialog;
import com.obdario.nearby.view.dialog.KXQAuthDetailsDialog;
import com.obdario.user.model.KXQUserAuthDetailsBean;
import com.obdario.user.model.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户主页 -- 某个认证信息的 item 展示 ----- 细节
 */
public class UserinfoAuthItemBinder extends ItemViewBinder<UserInfo.CertificationInfo, UserinfoAuthItemBinder.ViewHolder> implements View.OnClickListener, IAsyncTaskCallBack {

    /**
     * Sent with both the invite and verify-result requests, and written onto a returned verify
     * result; null until setUserId is called.
     */
    private String userId; // mItems中的认证item 根据的用户主页的 界面的用户Id控制
    /**
     * Context of the most recently inflated item view, shared by all holders. The dialog paths
     * return early while it is null, and the toast paths fall back to the default toast.
     */
    private Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        int layout = R.layout.item_userinfo_auth_item;
        View view = inflater.inflate(layout, parent, false);
        // Captured here because the click handlers and async callbacks below have no view of their
        // own to take a context from.
        if (view != null) this.context = view.getContext();
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull UserInfo.CertificationInfo userCertificationInfo) {
        // The tag lets the shared onClick recover which certification a recycled view currently
        // shows.
        viewHolder.itemView.setTag(userCertificationInfo);

        // 图标
        if (StringUtils.isNotEmpty(userCertificationInfo.getPic())) {
            // An empty pic clears iv_icon.
            RensaVioImageLoader.getInstance().displayImage(viewHolder.itemView.getContext(), userCertificationInfo.getPic(), viewHolder.iv_icon, 0);
        } else {
            viewHolder.iv_icon.setImageDrawable(null);
        }
    }

    /**
     * Called by UserinfoAuthBinder on each bind, before the grid refreshes, so later clicks use
     * the profile being shown.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Checks run in a fixed order and the first that applies wins. A non-empty tag opens the web
     * page and sends event nearby_EVENT_CODE_010. Otherwise invite_type "1" starts an invite
     * request. Otherwise popup_type picks a dialog or toast. For example, tag empty, invite_type
     * "0" and popup_type "3" shows the toast message; a popup_type of "0", empty, or an unlisted
     * value such as "5" does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cl_userinfo_auth_item) {
            Object object = view.getTag();
            if (object instanceof UserInfo.CertificationInfo) {
                UserInfo.CertificationInfo userCertificationInfo = (UserInfo.CertificationInfo)object;

                // H5 认证
                if (StringUtils.isNotEmpty(userCertificationInfo.getTag())) {
                    ParseJsonData.parseWebViewTag(StringUtils.getNotNullString(userCertificationInfo.getTag()), view.getContext());
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_010"));
                    return;
                }

                // 邀请认证
                if ("1".equals(StringUtils.getNotNullString(userCertificationInfo.getInvite_type()))){
                    // This binder is the callback, so the outcome arrives in doAfterAscTaskSuccess
                    // or doAfterAscTaskError below.
                    new InviteVerifyAsyncTask(this, userId, userCertificationInfo.getInvite_type_classify()).execute();
                    return;
                }

                // 弹窗控制
                if (StringUtils.isNotEmpty(userCertificationInfo.getPopup_type())
                        && !"0".equals(StringUtils.getNotNullString(userCertificationInfo.getPopup_type()))) {
                    switch (StringUtils.getNotNullString(userCertificationInfo.getPopup_type())) {
                        case "1": // 1：弹认证结果
                            showAuthInfo(userCertificationInfo);
                            break;
                        case "2": // 2：弹提示框
                            showAuthTip(userCertificationInfo);
                            break;
                        case "3": // 3：toast
                            showAuthToast(userCertificationInfo);
                            break;
                        case "4": // 4：弹认证信息
                            // The item name becomes the dialog title; showAuthDetailsDialog shows
                            // nothing when that name is empty.
                            showAuthDetailsDialog(userCertificationInfo.getName(),userCertificationInfo.getPopup_content());
                            break;
                    }
                }
            }
        }
    }
    /**
     * Needs a context and a non-empty title; authDetails is handed to the dialog as given.
     */
    private void showAuthDetailsDialog(String title, KXQUserAuthDetailsBean authDetails){
        if (context == null || TextUtils.isEmpty(title)){
            return;
        }
        KXQAuthDetailsDialog dialog = new KXQAuthDetailsDialog(context,title);
        dialog.setAuthData(authDetails);
        dialog.show();
    }

    private void showAuthInfo(UserInfo.CertificationInfo userCertificationInfo){
        if (context == null) return;
        // Uses its own callback rather than this binder's, so a verify result goes to a dialog
        // instead of the toast handling below.
        GetVerifyResultAsyncTask task = new GetVerifyResultAsyncTask(new IAsyncTaskCallBack<AuthenticationResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AuthenticationResult bean) {
                if (bean != null) {
                    // The result gets the profile's user id before the dialog reads it.
                    bean.setUserid(userId);
                    handleAuthenticationResult(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem item) {
                /*错误消息提示*/
                try {
                    // Maps the error code and message to display text using the global config
                    // context; an empty result shows nothing. Any exception while mapping is
                    // reported as a business log exception rather than thrown.
                    String errorMsg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(item.getCode()), item.getMessage(), true);
                    if (StringUtils.isNotEmpty(errorMsg)) {
                        ToastHelper.showDefaultToast(StringUtils.getNotNullString(errorMsg));
                    }
                } catch (Exception e) {
                    /*错误消息解析错误上报*/
                    BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
                }
            }

        }, userId,userCertificationInfo.getVerify_type());
        task.execute();
    }

    /**
     * 处理认证结果
     *
     * @param bean 认证结果
     */
    private void handleAuthenticationResult(AuthenticationResult bean) {
        // Shows the AuthenticationDialog only when the result carries verify_info; otherwise it
        // only writes a debug log.
        if (context == null) return;
        if (bean != null && bean.getVerify_info() != null) {
            AuthenticationDialog authenticationDialog = new AuthenticationDialog(context);
            authenticationDialog.setData(bean);
            authenticationDialog.show();
        } else {
            RensaVioLog.d("UserinfoAuthItemBinder", "verifyInfo信息为空");
        }
    }

    /**
     * Needs a context and a notice_info. The dialog is not cancelable, so it is closed through one
     * of its two buttons.
     */
    private void showAuthTip(UserInfo.CertificationInfo userCertificationInfo){
        if (context == null) return;
        UserInfo.CertificationInfo.NoticeInfo info = userCertificationInfo.getNotice_info();
        if (info == null) return;
        // Read once into a non-null string so the confirm callback can still use it after this
        // method returns.
        String buttonTag = StringUtils.getNotNullString(info.getButton_tag());
        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(context);
        dialog.setCancelable(false);
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        // The title and cancel text are fixed; the message and confirm text come from notice_info.
        bean.setTitle("温馨提示");
        bean.setDesc(StringUtils.getNotNullString(info.getMessage()));
        bean.setOk(info.getButton_text());
        bean.setCancel("暂不");
        dialog.setBean(bean);
        dialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int position, Object obj) {
                // 是否 需要请求H5 -- 虽然弹窗 但是也到H5页面
                if (StringUtils.isNotEmpty(buttonTag)) {
                    // Confirm opens the button_tag page only when one was sent, and dismisses the
                    // dialog in either case.
                    ParseJsonData.parseWebViewTag(buttonTag, context);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(int position) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows nothing when toast_message is empty; unlike the dialog paths, it needs no context.
     */
    private void showAuthToast(UserInfo.CertificationInfo userCertificationInfo){
        if (StringUtils.isNotEmpty(userCertificationInfo.getToast_message()))
            ToastHelper.showRensaVioToast(StringUtils.getNotNullString(userCertificationInfo.getToast_message()));
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Handles success of the invite request: a BaseBean with non-empty content is shown as a short
     * toast, through the captured context when there is one.
     */
    @Override
    public void doAfterAscTaskSuccess(Object object) {
        if (object instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) object;
            if (StringUtils.isNotEmpty(baseBean.getContent())) {
                if (context != null) {
                        Toast.makeText(context, baseBean.getContent(), Toast.LENGTH_SHORT).show();
                } else {
                    ToastHelper.showDefaultToast(baseBean.getContent());
                }
            }
        }
    }

    /**
     * Handles failure of the invite request: maps the error the same way as the verify-result path
     * but shows it as a short toast. A null errorItem shows nothing.
     */
    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {
        /*错误消息提示*/
        try {
            if (errorItem != null) {
                String errorMsg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(errorItem.getCode()), errorItem.getMessage(), true);
                if (StringUtils.isNotEmpty(errorMsg)) {
                    if (context != null) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastHelper.showDefaultToast(errorMsg);
                    }
                }
            }
        } catch (Exception e) {
            /*错误消息解析错误上报*/
            BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
        }
    }

    /**
     * recyclerView中构建
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout cl_userinfo_auth_item;
        ImageView iv_icon; // 图标

        /**
         * Clicks on cl_userinfo_auth_item go to the binder's shared onClick, which reads that
         * view's tag.
         */
        ViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView);
            cl_userinfo_auth_item = itemView.findViewById(R.id.cl_userinfo_auth_item);
            cl_userinfo_auth_item.setOnClickListener(clickListener);
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
        }
    }
}
