/*
 * Renders one follow or unfollow button row for the chat settings screen in a MultiType
 * RecyclerView list, and sends the matching request when the button is tapped. The label and style
 * come from the item's IntentBean follow status. A click starts an async task, and its result
 * returns through doAfterAscTask. That method updates the status, sends an "EVENT_CODE_0016"
 * event, refreshes the adapter and calls refreshFollow on the hosting ChatSettingActivity; on
 * unfollow it also stores the new status through UserBiz. A single requestNetwork flag blocks
 * further taps until a follow or unfollow result arrives.
 */
package com.obdario.chat.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.chat.activity.ChatSettingActivity.IntentBean;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.CancelFocusAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class ChatSettingFocusItemBinder extends ItemViewBinder<ChatSettingFocusItemBinder.ChatSettingFocusItemBean, ChatSettingFocusItemBinder.ViewHolder> implements View.OnClickListener, IAscNewTaskCallBack {

    /**
     * Each ViewHolder constructor sets this to its item view's context, so it holds the most
     * recently created holder's context; doAfterAscTask uses it to reach ChatSettingActivity.
     */
    private Context mContext;
    private UserBiz biz = new UserBiz();
    /**
     * Month-day hour:minute pattern used for the timestamp written with the local friend record on
     * unfollow.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Shared by every row this binder binds, so while one request is pending, taps on any row are
     * ignored; only AddFollowBean and DelfollowBean results clear it.
     */
    private boolean requestNetwork = false;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_chat_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatSettingFocusItemBean item) {
        // The binder is the listener for every row, and the tag carries the bound item so onClick
        // knows which row was tapped without a position lookup.
        holder.rel_btn.setOnClickListener(this);
        holder.rel_btn.setTag(item);

        // Status "1" or "2" counts as followed and shows the unfollow label in grey on the cancel
        // background; any other value, including null, shows the follow style.
        if ("1".equals(item.getIntentBean().getIsfollowed()) || "2".equals(item.getIntentBean().getIsfollowed())) {
            holder.tv_focus.setText("取消关注");
            holder.tv_focus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_969BA7));
            holder.view_login.setBackgroundResource(R.drawable.selector_cancel_focus_bg);
        } else {
            holder.tv_focus.setText("关注");
            holder.tv_focus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.selector_login_button_text));
            holder.view_login.setBackgroundResource(R.drawable.selector_focus_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_btn) {
            if (requestNetwork) {
                return;
            }
            requestNetwork = true;
            //防止快速双击重复请求
            final ChatSettingFocusItemBean item = (ChatSettingFocusItemBean) v.getTag();
            // Uses the same followed test as binding, so the action matches the label the user
            // saw. The item is handed to the task, and the result's obj is checked for this type
            // so the response can update that row.
            if ("1".equals(item.getIntentBean().getIsfollowed()) || "2".equals(item.getIntentBean().getIsfollowed())) {
                CancelFocusAsyncTaskNew removeFollowAsyncTask = new CancelFocusAsyncTaskNew(ChatSettingFocusItemBinder.this, item);
                removeFollowAsyncTask.execute(StringUtil.getNotNullString(item.getIntentBean().getUserid()));
            } else {
                AddFollowAsyncTaskNew addFollowAsyncTask = new AddFollowAsyncTaskNew(ChatSettingFocusItemBinder.this, item);
                addFollowAsyncTask.execute(StringUtil.getNotNullString(item.getIntentBean().getUserid()));
            }
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // The result's class picks the branch; a result of any other type leaves requestNetwork
        // set.
        if (result instanceof AddFollowBean) {
            if (result.getErrno() == 0) {
                AddFollowBean addFollowBean = (AddFollowBean) result;
                if (addFollowBean.getObj() instanceof ChatSettingFocusItemBean) {
                    ((ChatSettingFocusItemBean)addFollowBean.getObj()).getIntentBean().setIsfollowed(addFollowBean.getIsfollowed());
                    // The add path sends true with the user id, and the unfollow path below sends
                    // false.
                    MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0016", new FocusStatusData(((ChatSettingFocusItemBean)addFollowBean.getObj()).getIntentBean().getUserid(),true));
                    EventMsgManager.getInstance().sendEvent(messageEvent);
                }
                // Redraws every row, because the binder does not track the tapped position.
                getAdapter().notifyDataSetChanged();
                if (mContext != null && mContext instanceof ChatSettingActivity) {
                    ((ChatSettingActivity)mContext).refreshFollow( addFollowBean.getIsfollowed() );
                }
            }
            // The server message is shown even when errno is non-zero, always with the success
            // icon.
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastUtil.showViewToast(ApplicationBase.ctx, result.getContent(), R.drawable.ms_success_icon);
            }
            requestNetwork = false;
        } else if (result instanceof DelfollowBean) {
            if (result.getErrno() == 0) {
                if ( ((DelfollowBean)result).getObj() instanceof ChatSettingFocusItemBean ) {
                    ChatSettingFocusItemBean chatSettingFocusItemBean = (ChatSettingFocusItemBean)((DelfollowBean)result).getObj();
                    if (!TextUtils.isEmpty(chatSettingFocusItemBean.getIntentBean().getIsfollowed())) {
                        // Status "1" becomes "3", and any other non-empty status becomes "0", e.g.
                        // "2" becomes "0". The new status is then written to the local friend
                        // record with the current time. An empty or null status skips both steps,
                        // so the activity is refreshed with the unchanged value.
                        if (chatSettingFocusItemBean.getIntentBean().getIsfollowed().equals("1")) {
                            chatSettingFocusItemBean.getIntentBean().setIsfollowed("3");
                            biz.insertOrUpdateFriend(chatSettingFocusItemBean.getIntentBean().getUserid(), "3", mDateFormat.format(new Date()));
                        } else {
                            chatSettingFocusItemBean.getIntentBean().setIsfollowed("0");
                            biz.insertOrUpdateFriend(chatSettingFocusItemBean.getIntentBean().getUserid(), "0", mDateFormat.format(new Date()));
                        }
                    }
                    if (mContext != null && mContext instanceof ChatSettingActivity) {
                        ((ChatSettingActivity)mContext).refreshFollow( chatSettingFocusItemBean.getIntentBean().getIsfollowed() );
                    }
                    // Stores the following count read from the current user info after passing it
                    // through cInt and back to a string.
                    biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf( StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing()) ));

                    MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0016", new FocusStatusData(chatSettingFocusItemBean.getIntentBean().getUserid(),false));
                    EventMsgManager.getInstance().sendEvent(messageEvent);
                }
                getAdapter().notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastUtil.showViewToast(ApplicationBase.ctx, result.getContent(), R.drawable.ms_success_icon);
            }
            // Releases the tap lock whether or not the unfollow succeeded.
            requestNetwork = false;
        }
    }

    /**
     * Wrapper that gives the binder its own item type; status changes in doAfterAscTask are made
     * on the IntentBean instance it holds.
     */
    public static class ChatSettingFocusItemBean {
        private IntentBean intentBean;

        public ChatSettingFocusItemBean(IntentBean intentBean) {
            this.intentBean = intentBean;
        }

        public IntentBean getIntentBean() {
            return intentBean;
        }

        public void setIntentBean(IntentBean intentBean) {
            this.intentBean = intentBean;
        }

    }

    /**
     * Declared as an inner, non-static class so its constructor can set the binder's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_btn;
        TextView tv_focus;
        View view_login;

        ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            rel_btn = (RelativeLayout)itemView.findViewById(R.id.rel_btn);
            tv_focus = (TextView)itemView.findViewById(R.id.tv_focus);
            view_login = (View)itemView.findViewById(R.id.view_login);

        }


    }


}
