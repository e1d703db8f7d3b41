package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.YouMengTools;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Exit prompt of type "unread_messages": shows the first conversation (in the recent list's sort
 * order) that has unread messages from a real user (numeric id above 10000), with its avatar, name
 * and unread count. The popup's userid is set to that conversation, so the listener can open the
 * chat.
 */
public class ExitGuideMessageDialog extends BaseDialog {
    private static final String TAG = "ExitGuideMessageDialog";

    /**
     * 去看看
     */
    public static final String LOOK = "去看看";
    /**
     * 忍痛离开
     */
    public static final String LEAVE = "忍痛离开";

    private View view;
    private TextView tv_cancel, tv_ok, tv_desc, tv_name;
    private ImageView iv_avatar;
    private AfterBean.QuitPopup quitPopup;
    private BaseItemViewBinder.OnItemClickListener onItemClickListener;

    public ExitGuideMessageDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if (this.m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.exit_guide_message_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getScreenWidth() - getScreenScaleSize(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        // setQuitPopup has to be called before the dialog is first shown.
        initData();
    }

    private void initView() {
        iv_avatar = view.findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(this);
        tv_name = view.findViewById(R.id.tv_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    private void initData() {
        if (quitPopup == null) {
            return;
        }
        YouMengTools.onEvent(YouMengTools.EXIT_NEWS);
        tv_ok.setText(StringUtils.isEmpty(quitPopup.getRight_button()) ? LOOK : quitPopup.getRight_button());
        tv_cancel.setText(StringUtils.isEmpty(quitPopup.getLeft_button()) ? LEAVE : quitPopup.getLeft_button());

        RecentMessage recentMessage = findUnreadConversation();
        if (recentMessage == null) {
            tv_desc.setText(StringUtil.getNotNullString(quitPopup.getDesc()));
            return;
        }
        quitPopup.setUserid(recentMessage.getUserid());
        String name = StringUtil.getNotNullString(recentMessage.getShowName());
        tv_name.setText(name);
        if (StringUtils.isNotEmpty(quitPopup.getDesc())) {
            tv_desc.setText(quitPopup.getDesc());
        } else {
            tv_desc.setText(name + "给你发来" + recentMessage.getNewNum() + "条消息");
        }
        String avatar = recentMessage.getUserInfo() != null ? recentMessage.getUserInfo().getAvatar() : null;
        if (StringUtils.isEmpty(avatar)) {
            avatar = recentMessage.getLogoUrl();
        }
        if (StringUtils.isNotEmpty(avatar)) {
            RensaVioImageLoader.getInstance().displayImage(mContext, avatar, iv_avatar);
        }
    }

    private RecentMessage findUnreadConversation() {
        LinkedList<RecentMessage> recentMessageList = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getRecentMessageList();
        if (recentMessageList == null) {
            return null;
        }
        Collections.sort(recentMessageList);
        for (RecentMessage recentMessage : recentMessageList) {
            if (recentMessage != null && recentMessage.getNewNum() > 0 && StringUtil.cLong(recentMessage.getUserid()) > 10000) {
                return recentMessage;
            }
        }
        return null;
    }

    public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
        this.quitPopup = quitPopup;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, quitPopup);
        }
    }

    public void setOnItemClickListener(BaseItemViewBinder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
