/*
 * Binds the about-me block of a user-info list, with five sections (introduce, family, love, life,
 * emotion), each a LinearLayout holding an AboutMeDataView. onCreateViewHolder stores the inflated
 * Context in a binder-wide field and passes the binder itself as click listener for the five
 * section layouts. onBindViewHolder copies the item's isSelf into the shared isMySelf field; for
 * another user it hides sections without a description, and for one's own profile it shows all
 * five. A section tap in UserInfoDetailActivity on one's own profile runs CheckSetAboutMeAsyncTask
 * with that section's key; success opens AboutMeEditActivity for that key, while an error shows a
 * dialog or a centered toast.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.GlobalErrorMessage;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.model.bean.KXQUserAboutMeInfo;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.view.AboutMeDataView;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * userinfo内关于我
 */

public class UserinfoIntroduceBinder extends ItemViewBinder<UserinfoIntroduceBinder.UserinfoIntroduceBean, UserinfoIntroduceBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Context of the most recently inflated item root, shared by all holders; the async callbacks
     * use it to start activities and build dialogs, and stay silent while it is null.
     */
    private Context context;

    /**
     * Shared by all holders and overwritten on every bind, so onClick sees the isSelf value of
     * whichever item was bound last, not necessarily the one tapped.
     */
    private boolean isMySelf = false;

    @Override
    protected UserinfoIntroduceBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfo_introduce, parent, false);
        if (root != null) {
            context = root.getContext();
        }
        // The binder is the click listener for every holder, so onClick must tell sections apart
        // by view id rather than by holder.
        return new ViewHolder(root, this);
    }

    @Override
    protected void onBindViewHolder(UserinfoIntroduceBinder.ViewHolder holder, UserinfoIntroduceBinder.UserinfoIntroduceBean item) {
        // An item without about-me data is skipped entirely, so a recycled holder keeps the
        // visibility, texts and tag of the item it showed before.
        if (item.getUserAboutMeInfo()==null || item.getUserAboutMeInfo().getData()==null){
            return;
        }
        KXQUserAboutMeInfo.DataBean dataBean = item.getUserAboutMeInfo().getData();
        isMySelf = item.isSelf();

        holder.rel_introduce.setTag(item);
        holder.userinfoItemTitleView.setData(item.getTitle());
        holder.userinfoItemTitleView.setShowEnter(false);
        // For another user a section is hidden when its bean is null or its description is null or
        // empty; e.g. a family bean with description "" sets introduce_family_layout to GONE while
        // the other sections bind normally.
        if (!isMySelf){
            if (dataBean.getIntroduce()==null || TextUtils.isEmpty(dataBean.getIntroduce().getDescription())){
                holder.myself_introduce_layout.setVisibility(View.GONE);
            }else {
                setIntroduceData(holder.myself_introduce_layout,holder.tv_introduce,dataBean.getIntroduce(),item.userId);
            }
            if (dataBean.getFamily()==null || TextUtils.isEmpty(dataBean.getFamily().getDescription())){
                holder.introduce_family_layout.setVisibility(View.GONE);
            }else {
                setIntroduceData(holder.introduce_family_layout,holder.family_tv,dataBean.getFamily(),item.userId);
            }
            if (dataBean.getLove()==null || TextUtils.isEmpty(dataBean.getLove().getDescription())){
                holder.introduce_love_layout.setVisibility(View.GONE);
            }else {
                setIntroduceData(holder.introduce_love_layout,holder.love_tv,dataBean.getLove(),item.userId);
            }
            if (dataBean.getLife()==null || TextUtils.isEmpty(dataBean.getLife().getDescription())){
                holder.introduce_life_layout.setVisibility(View.GONE);
            }else {
                setIntroduceData(holder.introduce_life_layout,holder.life_tv,dataBean.getLife(),item.userId);
            }
            if (dataBean.getEmotion()==null || TextUtils.isEmpty(dataBean.getEmotion().getDescription())){
                holder.introduce_emotion_layout.setVisibility(View.GONE);
            }else {
                setIntroduceData(holder.introduce_emotion_layout,holder.emotion_tv,dataBean.getEmotion(),item.userId);
            }
        }else {// 自己的进行展示并且设置默认提示
            // On one's own profile every section is shown even with a null bean, in which case the
            // view receives "" for default and description and an empty picture list.
            setIntroduceData(holder.myself_introduce_layout,holder.tv_introduce,dataBean.getIntroduce(),item.userId);
            setIntroduceData(holder.introduce_family_layout,holder.family_tv,dataBean.getFamily(),item.userId);
            setIntroduceData(holder.introduce_love_layout,holder.love_tv,dataBean.getLove(),item.userId);
            setIntroduceData(holder.introduce_life_layout,holder.life_tv,dataBean.getLife(),item.userId);
            setIntroduceData(holder.introduce_emotion_layout,holder.emotion_tv,dataBean.getEmotion(),item.userId);
        }

        if (item.isShowBottomLine()) {
            holder.view_divider.setVisibility(View.VISIBLE);
        } else {
            holder.view_divider.setVisibility(View.GONE);
        }

        // The reward layout is reset to GONE first so a recycled holder never keeps an earlier
        // item's reward; it reappears only when perfectBean has a non-empty desc, loading its url
        // into the reward image.
        holder.userinfoItemTitleView.getRewardLayout().setVisibility(View.GONE);
        if (item.getPerfectBean() != null && !TextUtils.isEmpty(item.getPerfectBean().getDesc())) {
            holder.userinfoItemTitleView.getRewardLayout().setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.userinfoItemTitleView.getContext(), item.getPerfectBean().getUrl(), holder.userinfoItemTitleView.getReward_Iv());
            holder.userinfoItemTitleView.setRewardText(item.getPerfectBean().getDesc());
        }

    }

    /**
     * Sets the layout VISIBLE on each call, which undoes a GONE left by an earlier bind of the
     * same recycled holder, then passes the default text, description, pictures and user id to the
     * section view.
     */
    private void setIntroduceData(View layout, AboutMeDataView tv,KXQUserAboutMeInfo.InfoIntroduceBean infoBean,String userId){
        layout.setVisibility(View.VISIBLE);
        tv.setData(getDefault(infoBean),getDescription(infoBean),getPicData(infoBean),userId);
    }

    /**
     * A null bean gives ""; otherwise a null description is turned into a non-null string by
     * getNotNullString.
     */
    private String getDescription(KXQUserAboutMeInfo.InfoIntroduceBean userAboutMeInfo) {
        if (userAboutMeInfo == null) {
            return "";
        }
        return StringUtils.getNotNullString(userAboutMeInfo.getDescription());
    }

    private String getDefault(KXQUserAboutMeInfo.InfoIntroduceBean userAboutMeInfo) {
        if (userAboutMeInfo == null) {
            return "";
        }
        return StringUtils.getNotNullString(userAboutMeInfo.getDefault_content());
    }

    /**
     * A null bean gives a new empty list; otherwise the bean's picture list is returned as it is
     * stored.
     */
    private List<UserAboutMeDataBean.DataBean.PicData> getPicData(KXQUserAboutMeInfo.InfoIntroduceBean userAboutMeInfo) {
        if (userAboutMeInfo == null) {
            return new ArrayList<>();
        }
        return userAboutMeInfo.getPic();
    }

    @Override
    protected void onViewAttachedToWindow(UserinfoIntroduceBinder.ViewHolder holder) {
        // Only delegates to the superclass; no per-attach work is done here.
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onClick(View v) {
        // Acts only inside UserInfoDetailActivity and only when the last bound item was one's own
        // profile; other taps are ignored.
        if (v.getContext() instanceof UserInfoDetailActivity && isMySelf) {
            // Section key used both as the task argument and as the edit-type extra; a view id not
            // matched below leaves it "" and the check still runs with that value.
            String comefrom ="";
            switch (v.getId()){
                case R.id.introduce_family_layout:
                    comefrom ="family";
                    break;
                case R.id.introduce_love_layout:
                    comefrom ="love";
                    break;
                case R.id.introduce_life_layout:
                    comefrom ="life";
                    break;
                case R.id.introduce_emotion_layout:
                    comefrom ="emotion";
                    break;
                case R.id.myself_introduce_layout:
                    comefrom ="introduce";
                    break;
            }
            checkSetAboutMe(comefrom);
        }
    }

    private void checkSetAboutMe(String comefrom){
        // The section key goes to the task constructor, and the callbacks capture it to pass it on
        // to the edit screen.
        CheckSetAboutMeAsyncTask checkSetAboutMeAsyncTask = new CheckSetAboutMeAsyncTask(new IAsyncTaskCallBack<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean result) {
                if (context == null){
                    return;
                }
                // Example: tapping introduce_love_layout sets comefrom to "love", so after a
                // successful check AboutMeEditActivity starts with "key_me_info_edit_type" =
                // "love".
                Intent intent = new Intent(context, AboutMeEditActivity.class);
                intent.putExtra("key_me_info_edit_type", comefrom);
                context.startActivity(intent);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                if (context == null){
                    return;
                }
                // A DialogButton tag with non-empty content is shown as a dialog through
                // TagDialogButton, followed by an EventMsgManager event; any other error falls
                // through to a toast.
                if (error.getTag() instanceof DialogButton && !StringUtil.stringEmpty(((DialogButton) error.getTag()).getContent())) {
                    TagDialogButton tagDialogButton = new TagDialogButton();
                    tagDialogButton.operateDialogButton(context, 0, "", (DialogButton) error.getTag());
                    // Touches outside the dialog are disabled only when a dialog object was
                    // actually created.
                    if (tagDialogButton.customizeDialogs != null) {
                        tagDialogButton.customizeDialogs.setCanceledOnTouchOutside(false);
                    }
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_010"));
                } else {
                    try {
                        // Resolves the message with the application-wide RensaVioConfig.mContext,
                        // not the binder's context. A failure while building the message is only
                        // logged, and no toast is shown.
                        String errorMsg = GlobalErrorMessage.getErrorMsg(RensaVioConfig.mContext, String.valueOf(error.getCode()), error.getMessage(), true);
                        showDefaultCenterToast(errorMsg);
                    } catch (Exception e) {
                        BuglyHelper.postBusinessLogException("错误消息解析异常:" + e.toString());
                    }
                }
            }
        },comefrom);
        checkSetAboutMeAsyncTask.execute();
    }

    /**
     * An empty or null message shows no toast at all.
     */
    private void showDefaultCenterToast(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            ToastHelper.showDefaultCenterToast(StringUtil.getNotNullString(msg));
        }
    }


    /**
     * @see ViewHolder(该类持有的所有View)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder in the constructor, then reused on every bind.
         */
        private LinearLayout rel_introduce;
        private UserinfoItemTitleView3 userinfoItemTitleView;
        private AboutMeDataView tv_introduce;
        private View view_divider;
        private LinearLayout myself_introduce_layout;
        private LinearLayout introduce_family_layout;
        private LinearLayout introduce_love_layout;
        private LinearLayout introduce_emotion_layout;
        private LinearLayout introduce_life_layout;

        /**
         * Section views for family, love, life and emotion; the introduce section uses
         * tv_introduce.
         */
        private AboutMeDataView family_tv,love_tv,life_tv,emotion_tv;

        /**
         * Only the five section layouts get the click listener; rel_introduce holds the item tag
         * but has no click listener of its own.
         */
        public ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);

            rel_introduce = itemView.findViewById(R.id.rel_introduce);
            userinfoItemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            tv_introduce=itemView.findViewById(R.id.tv_introduce);
            view_divider = itemView.findViewById(R.id.view_divider);

            myself_introduce_layout = itemView.findViewById(R.id.myself_introduce_layout);
            myself_introduce_layout.setOnClickListener(onClickListener);
            introduce_family_layout = itemView.findViewById(R.id.introduce_family_layout);
            introduce_family_layout.setOnClickListener(onClickListener);
            introduce_love_layout = itemView.findViewById(R.id.introduce_love_layout);
            introduce_love_layout.setOnClickListener(onClickListener);
            introduce_emotion_layout = itemView.findViewById(R.id.introduce_emotion_layout);
            introduce_emotion_layout.setOnClickListener(onClickListener);
            introduce_life_layout = itemView.findViewById(R.id.introduce_life_layout);
            introduce_life_layout.setOnClickListener(onClickListener);

            family_tv = itemView.findViewById(R.id.family_tv);
            love_tv = itemView.findViewById(R.id.love_tv);
            life_tv = itemView.findViewById(R.id.life_tv);
            emotion_tv = itemView.findViewById(R.id.emotion_tv);

        }

    }

    /**
     * Item model for this binder; isSelf selects the bind branch, and userId is read directly as a
     * field by the binder and forwarded to each section view.
     */
    public static class UserinfoIntroduceBean extends UserinfoBase implements Serializable {
        private KXQUserAboutMeInfo userAboutMeInfo;

        /**
         * When present with a non-empty desc, supplies the reward text and image url shown in the
         * title view.
         */
        private KXQUserInfoPerfectBean perfectBean;
        private boolean isSelf;
        private String userId;


        public KXQUserAboutMeInfo getUserAboutMeInfo() {
            return userAboutMeInfo;
        }

        public void setUserAboutMeInfo(KXQUserAboutMeInfo userAboutMeInfo) {
            this.userAboutMeInfo = userAboutMeInfo;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public KXQUserInfoPerfectBean getPerfectBean() {
            return perfectBean;
        }

        public void setPerfectBean(KXQUserInfoPerfectBean perfectBean) {
            this.perfectBean = perfectBean;
        }
    }
}
