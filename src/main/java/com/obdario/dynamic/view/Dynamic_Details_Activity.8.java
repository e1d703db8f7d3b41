package com.obdario.dynamic.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.dialog.UserInfoOperationDialog;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Detail screen for one blog entry and its comments. The presenter reports back through the
 * callbacks below. Counter changes are broadcast as EVENT_CODE_0020 carrying m_entity.
 */
@BindEventMsg
public class Dynamic_Details_Activity extends BaseActivity implements View.OnClickListener,
        IAscNewTaskCallBack, IAscTaskCallBack, KeyboardChangeListener.KeyBoardListener,
        ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail,EmojiFragment.OnEmojiItemClickedListener {

    private LinkedList<CommentsInfo> m_data_com;
    private CustomizecLoadingProgress customizecLoadingProgress;
    private DynamicContract.Presenter mPresenter;
    private ImageView iv_message;
    private RensaVioSVGAImageView svga_accost_click;

    private int indexOfTab = 0;
    private String m_size_com, m_size_praise, m_size_share;
    private DynamicSectionedAdapter m_sectionedAdapter = null;
    private Boolean isFollowed = false;

    private TextView tv_comments = null, tv_shares = null;
    private LinearLayout m_layout_input = null;

    private String m_reply_userid, m_reply_nickname;

    private String m_HiteStr = "";

    private EditText ed_input = null;
    private String userid;
    private String m_userid;
    private String accost_show_type;
    private AccostAnimView accostAnimView, accostAnimView_type2;
    private CommentsInfo selectedItem;
    private BlogEntity m_entity;
    private String m_dynamic_id;

    private TextView tv_focus;


    /**
     * Any non-zero errno only shows the server text and changes no state. For the entry's author
     * the flag is flipped rather than set, so one callback serves both follow and unfollow. The
     * focus button is only ever hidden here, never shown again.
     */
    @Override
    public void onSuccessFollow(AddFollowBean addFollowBean) {
        if (addFollowBean.getErrno() != 0) {
            ToastHelper.showRensaVioToast(addFollowBean.getContent());
            return;
        }
        if (addFollowBean.getObj() instanceof BlogEntity) {
            BlogEntity obj = (BlogEntity) addFollowBean.getObj();
            if (addFollowBean.getErrno() == 0) {
                isFollowed = !isFollowed;
            }
            if (isFollowed) {
                tv_focus.setVisibility(View.GONE);
            }
        } else if (addFollowBean.getObj() instanceof CommentsInfo) {
            ((CommentsInfo) addFollowBean.getObj()).setIsfollowed("2");
            m_sectionedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessGetAccost(AccostInfo accostInfo, String userId, String blogId) {
        mPresenter.sendCall(this, accostInfo, userid, blogId);
    }

    /**
     * The icon and animation depend on whether the entry was called before. Zero call times uses
     * the 00039 icon and refresh(false), otherwise the 00086 icon and refresh(true).
     * accost_show_type "1" or "2" selects the anim view; any other value plays nothing.
     */
    @Override
    public void onFailedAccost(AccostInfo accostInfo, String userId, String blogId) {
        if (m_entity.getCallTimes() == 0) {
            iv_message.setImageResource(R.drawable.accosted_icon_00039);
            // 播放动画
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(false);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(false);
            }
        } else {
            iv_message.setImageResource(R.drawable.accosted_icon_00086);
            // 播放动画
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(true);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(true);
            }
        }
    }

    /**
     * Ignored while m_entity is null. The new share count is stored even when empty or "0". The
     * label and the broadcast only follow a non-empty, non-"0" count, so otherwise the label keeps
     * its earlier text.
     */
    @Override
    public void onSuccessShare(String shareNumber, BlogEntity blogEntity, int position) {
        if (m_entity != null) {
            m_size_share = shareNumber;
            m_entity.setShares(shareNumber);
            // 先判断 value 是否为空
            if (StringUtil.stringNotEmpty(m_size_share)
                    && !m_size_share.equals("0")) {
                tv_shares.setText(m_size_share);

                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0020", m_entity);
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
        }
    }

    /**
     * Tips are shown only for a BlogEntity with non-null data.
     */
    @Override
    public void onSuccessAccost(AccostInfoBean bean) {
        if (bean.getObject() instanceof BlogEntity) {
            if (bean.getData() != null) {
                BlogEntity blogEntity = (BlogEntity) bean.getObject();
                showAccostTips(bean.getData(), blogEntity.getUserid(), blogEntity.getId(), blogEntity.getGender());
            }
        }
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Code 999 stops the click animation only when the failed request was an accost and it is
     * still running, then shows the invite code prompt. Code 9000 resets the accost icon as for a
     * first failed call.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem.getCode() == 999) {
            if (errorItem.getTag() instanceof AccostInfoBean && svga_accost_click.isAnimating()) {
                svga_accost_click.stopAnimation();
                svga_accost_click.clear();
            }
            CommonUtils.showInviteCode(this);
        } else if (9000 == errorItem.getCode()) {
            iv_message.setImageResource(R.drawable.accosted_icon_00039);
            // 播放动画
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(false);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(false);
            }
        } else {
            handleErrorAction(errorItem);
        }
    }



    /**
     * Delete goes through the input's key-code delete. Otherwise the emoji text is inserted at the
     * selection start, and a null emoji does nothing.
     */
    @Override
    public void onEmojiItemClicked(boolean isDelete, RensaVioEmojiData emoji) {
        if (isDelete) {
            com.rensavio.obdario.commonlibrary.utils.InputMethodUtil.keycodeDel(ed_input);
        } else {
            if (emoji == null) {
                return;
            }
            ed_input.getText().insert(ed_input.getSelectionStart(), StringUtil.getNotNullString(emoji.getFormatContent()));
        }
    }



    /**
     * Each call builds a new progress dialog and replaces the field reference.
     */
    private void showLoadingProgress() {
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    /**
     * Empty text opens no dialog. The text rides on the dialog tag until "复制" is tapped.
     */
    private void showCopy(String str) {
        if (StringUtil.stringEmpty(str)) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "复制"));

        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setTag(str);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                if (item.getMenuId() == 1) {
                    String str1 = (String) gmlist.getTag();
                    AppTool.copy(Dynamic_Details_Activity.this, str1);
                }
            }
        });
        gmlist.show();
    }

    /**
     * The menu ids match the switch below. Copy (1) is always offered. Delete (2) needs both ids
     * non-empty and the viewer to be the comment's or the entry's author. Report (3) appears
     * whenever the comment author is not the current user.
     */
    private void showDialog(final CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "复制"));
        String myuid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        if (StringUtil.stringNotEmpty(myuid) && StringUtil.stringNotEmpty(commentsInfo.userid)) {
            if (commentsInfo.userid.equals(myuid) || (m_entity != null && m_entity.getUserid().equals(myuid))) {
                longMenuList.add(new ListDialogBinder.ListDialogBean(2, "删除"));
            }
        }
        if (!StringUtils.getNotNullString(commentsInfo.userid).equals(ApplicationBase.getUserInfo().getUserid())) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(3, "举报"));
        }
        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setTag(commentsInfo);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {

                // The comment travels on the dialog tag and is read back at tap time.
                CommentsInfo commentsInfo1 = (CommentsInfo) gmlist.getTag();
                int menuId = item.getMenuId();
                switch (menuId) {
                    case 0:
                        selectedItem = commentsInfo1;
                        // For a reply, the blog id comes from the parent comment.
                        if (commentsInfo1.getParentCommentsInfo() != null) {
                            m_dynamic_id = commentsInfo1.getParentCommentsInfo().blog_id;
                        } else {
                            m_dynamic_id = commentsInfo1.blog_id;
                        }
                        m_reply_userid = commentsInfo1.userid;
                        m_reply_nickname = commentsInfo1.nickname;
                        m_HiteStr = "回复@".concat(m_reply_nickname).concat(":");
                        ed_input.setHint(m_HiteStr);
                        if (m_layout_input != null) {
                            m_layout_input.setVisibility(View.VISIBLE);
                        }
                        if (ed_input != null) {
                            // The 200 ms delay lets the input layout become visible before the
                            // keyboard is requested.
                            ed_input.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
                                }
                            }, 200);
                        }
                        break;
                    case 1:
                        if (commentsInfo1 != null && !TextUtils.isEmpty(commentsInfo1.getContent())) {
                            // Emoji markup is converted before copying.
                            String str2 = RensaVioEmojiManager.getInstance().parseEmoji(commentsInfo1.getContent());
                            AppTool.copy(Dynamic_Details_Activity.this, str2);
                        }

                        break;
                    case 2:
                        delComment(commentsInfo1);
                        break;
                    case 3:
                        // Report needs both a comment author and m_dynamic_id; otherwise the tap
                        // does nothing. The blog id is converted to a long with cLong.
                        if (TextUtils.isEmpty(commentsInfo1.getUserid()) || TextUtils.isEmpty(m_dynamic_id)) {
                            return;
                        }
                        ReportParamsBean reportParamsBean = new ReportParamsBean(Dynamic_Details_Activity.this);
                        reportParamsBean.setUserid(commentsInfo1.getUserid());
                        reportParamsBean.setReportScene("blog_comment");
                        reportParamsBean.setBlogId(StringUtil.cLong(m_dynamic_id));
                        reportParamsBean.setCommentId(StringUtils.getNotNullString(commentsInfo1.getId()));
                        CommonUtils.showReportDialog(reportParamsBean);
                        break;
                }
            }
        });
        gmlist.show();

    }

    /**
     * Nothing happens until m_entity is set. The follow option is hidden on the viewer's own
     * entry, and report is always the last item.
     */
    private void showMoreAction() {
        if (m_entity == null) {
            return;
        }
        List<KXQUserInfoOperationBean> operationBeans = new ArrayList<>();
        KXQUserInfoOperationBean operationBean2 = new KXQUserInfoOperationBean("举报",
                R.drawable.kxq_ms_operation_report,
                "report");
        KXQUserInfoOperationBean operationBean4;
        // The label reflects isFollowed when the dialog opens.
        if (isFollowed) {
            operationBean4 = new KXQUserInfoOperationBean("取消关注",
                    R.drawable.kxq_ms_operation_cancel_focus,
                    "cancel_focus");
        } else {
            operationBean4 = new KXQUserInfoOperationBean("关注",
                    R.drawable.kxq_ms_operation_focus,
                    "focus");
        }

        if (!ApplicationBase.getUserInfo().getUserid().equals(m_entity.getUserid())) {
            operationBeans.add(operationBean4);
        }
        operationBeans.add(operationBean2);

        UserInfoOperationDialog dialog = new UserInfoOperationDialog(this);
        dialog.setOperationData(operationBeans);
        dialog.setLayoutCallback(new ILayoutCallback() {
            @Override
            public void doUIAction(int actionID, Map data) {
                if (data.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean) {
                    KXQUserInfoOperationBean operationBean = (KXQUserInfoOperationBean) data.get("key_user_info_operation_type");
                    switch (operationBean.getType()) {
                        case "focus":
                        case "cancel_focus":
                            showLoadingProgress();
                            // isFollowed is read again at tap time: 2 unfollows, 1 follows, sent
                            // for m_userid.
                            if (isFollowed) {
                                getfollowData(m_userid, 2);
                            } else {
                                getfollowData(m_userid, 1);
                            }
                            break;
                        case "report":
                            showReportDialog();
                            break;
                    }
                }
            }
        });
        if (dialog.getLineView() != null) {
            dialog.getLineView().setVisibility(View.GONE);
        }
        dialog.show();
    }

    private void goNewChatActivity(String uid, String distance) {
        Intent mCreateChat = new Intent(this, NewChatActivity.class);
        mCreateChat.putExtra("userid", uid);
        mCreateChat.putExtra("distance", distance);
        startActivity(mCreateChat);
    }

    /**
     * A comment with an empty id sends no request. The list changes only after the server answers
     * errno 0. A non-zero errno shows the content text only when the field exists. An empty
     * response or a network error leaves the list as it is.
     */
    private void delComment(final CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        if (StringUtil.stringNotEmpty(commentsInfo.getId())) {
            RequestParams params = new RequestParams("https://blognew." + HttpInterfaceUri.getBaseUrl() + "/comment_delete.php");
            HttpNet.setXutilsParmes(params);

            params.addBodyParameter("comment_id", commentsInfo.getId());

            x.http().get(params, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException arg0) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.setXutilsErrorHttpcode(ex);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String dataString) {
                    if (StringUtil.stringNotEmpty(dataString)) {
                        JSONObject docsss = OperateJson.ReadJsonString(dataString, false);
                        int code = OperateJson.getInt(docsss, "errno", -1);
                        if (code == 0) {
                            // 删除列表项
                            delItemToList(commentsInfo);
                        } else {
                            if (docsss.has("content")) {
                                String strString = OperateJson.getString(docsss, "content", "");
                                ToastHelper.showRensaVioToast(strString);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Replies are removed only from their parent's replyto_list, and the comment counter stays the
     * same. Only top-level comments are removed from m_data_com, decrementing the counter. Both
     * match on id and remove the first hit only.
     */
    private void delItemToList(CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        if (commentsInfo.getParentCommentsInfo() != null && CheckNullUtils.isNotEmpty(commentsInfo.getParentCommentsInfo().getReplyto_list())) {
            CommentsInfo comInfo;
            for (int i = 0; i < commentsInfo.getParentCommentsInfo().getReplyto_list().size(); i++) {
                comInfo = commentsInfo.getParentCommentsInfo().getReplyto_list().get(i);
                if (comInfo != null && StringUtils.getNotNullString(commentsInfo.getId()).equals(comInfo.getId())) {
                    commentsInfo.getParentCommentsInfo().getReplyto_list().remove(i);
                    break;
                }
            }
            if (m_sectionedAdapter != null) {
                m_sectionedAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (m_data_com != null && m_data_com.size() > 0) {
            CommentsInfo cInfo;
            for (int i = 0; i < m_data_com.size(); i++) {
                cInfo = m_data_com.get(i);
                if (cInfo != null && StringUtils.getNotNullString(commentsInfo.getId()).equals(cInfo.getId())) {
                    m_data_com.remove(i);
                    break;
                }
            }
            // 评论 -1
            int nums = StringUtil.cInt(m_size_com);
            m_size_com = String.valueOf(nums - 1);
            if (m_entity != null) {
                m_entity.setComments(m_size_com);
            }
            if (StringUtil.stringNotEmpty(m_size_com)
                    && !m_size_com.equals("0")) {
                tv_comments.setText(m_size_com);
            } else {
                tv_comments.setText("评论");
            }
            if (m_entity != null) {
                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0020", m_entity);
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            // 回调通知数据改变
            if (m_sectionedAdapter != null) {
                // The adapter keeps its own comment count, so it is decremented separately before
                // the data is handed back.
                m_sectionedAdapter.setCommentsCount(m_sectionedAdapter.getCommentsCount() - 1);
                m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
                m_sectionedAdapter.addData(m_data_com);
            }
            // Once the last top-level comment is gone, the empty footer is shown in its place.
            if (m_data_com.size() == 0) {
                addNullFootView(0, true);
            }
            return;
        }
    }



}
