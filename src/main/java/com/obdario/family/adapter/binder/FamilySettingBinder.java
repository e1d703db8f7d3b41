/*
 * Renders family and chat-room setting rows, each with a colored name, an optional arrow, an
 * optional checkbox and a divider, plus two badges chosen by the row's display name. The APPLY row
 * shows the combined count of pending join and quit requests stored per user. Three feature rows
 * show a red dot until their preference flag becomes true. Both row clicks and checkbox changes go
 * to the inherited onItemClickListener. An optional touch listener set through setTouchListener
 * before binding is attached to every checkbox, with the bean on the checkbox tag.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;

public class FamilySettingBinder extends BaseItemViewBinder<FamilySettingBinder.FamilySetBean, FamilySettingBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Only rows bound after it is set receive it, because attachment happens in onBindViewHolder.
     */
    private View.OnTouchListener mTouchListener; //触摸事件

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_root;
        TextView tv_name;
        ImageView iv_next;
        TextView tv_new_count;
        CheckBox checkBox;
        View view_divider;
        View view_red;

        ViewHolder(View itemView) {
            super(itemView);
            rel_root = itemView.findViewById(R.id.rel_root);
            // The binder handles every row's clicks and reads the bean from the root view's tag.
            rel_root.setOnClickListener(FamilySettingBinder.this);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_new_count = itemView.findViewById(R.id.tv_new_count);
            iv_next = itemView.findViewById(R.id.iv_next);
            checkBox = itemView.findViewById(R.id.checkBox);
            view_divider = itemView.findViewById(R.id.view_divider);
            view_red = itemView.findViewById(R.id.red_oval_view);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_familysetting, parent, false);
        return new ViewHolder(view);
    }

    public void setTouchListener(View.OnTouchListener listener){
        mTouchListener = listener;
    }

    @Override
    protected void onBindViewHolder( @NonNull ViewHolder holder, @NonNull FamilySetBean item) {
        // Holders are recycled, so the dot is hidden first and only the three feature rows below
        // may show it again.
        holder.view_red.setVisibility(View.GONE);
        holder.rel_root.setTag(item);
        // nameColor holds a color resource id, not a color value, so it is resolved through the
        // item view's resources.
        holder.tv_name.setTextColor(holder.itemView.getResources().getColor(item.getNameColor()));
        holder.tv_name.setText(StringUtil.getNotNullString(item.getName()));
        holder.view_divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        if (item.showCheck) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is detached before restoring the checked state; otherwise
            // setChecked on a recycled holder would fire the previous item's listener and report a
            // change nobody made.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.checked);
            // This new listener captures the current bean, so a toggle updates that bean and
            // passes the checkbox as the clicked view.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    item.setChecked(b);
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(compoundButton, item);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.iv_next.setVisibility(item.showNext ? View.VISIBLE : View.GONE);
        // Reset before the APPLY check so a recycled holder never keeps another row's count.
        holder.tv_new_count.setVisibility(View.GONE);
        //如果是申请审核，显示未处理的加入和退出申请数量
        if (FamilySetBean.APPLY.equals(item.getName())) {
            // Keys are the logged-in user id plus a suffix, and each defaults to 0; for example 2
            // pending joins and 1 pending quit show "3". This requires
            // ApplicationBase.userLoginInfo to be non-null when such a row binds.
            int count = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0) +
                    AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
            // A total of 0 leaves the badge hidden.
            if (count > 0) {
                holder.tv_new_count.setVisibility(View.VISIBLE);
                holder.tv_new_count.setText(String.valueOf(count));
            }
        }

        // For each feature row a missing preference reads as false, so the dot shows until the
        // flag is stored as true; this binder only reads these flags.
        if(FamilySetBean.CHATROOM_OPEN_FAMILY.equals(item.getName())){
            boolean isFirstOpenFamily = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_open_family", false);
            if(!isFirstOpenFamily){
                holder.view_red.setVisibility(View.VISIBLE);
            }
        }else if(FamilySetBean.FAMILY_APPLY_LIMIT.equals(item.getName())){
            boolean isFirstJoinFamilyLimit = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_join_family_limit", false);
            if(!isFirstJoinFamilyLimit){
                holder.view_red.setVisibility(View.VISIBLE);
            }
        }else if(FamilySetBean.FAMILY_VISITOR_FORBIDDEN.equals(item.getName())){
            boolean isFirstForbidden = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_family_forbidden",false);
            if(!isFirstForbidden){
                holder.view_red.setVisibility(View.VISIBLE);
            }
        }
        // The checkbox tag is set only here, so a touch listener can find the bean, while rows
        // bound without a listener keep whatever tag they had.
        if(mTouchListener != null){
            holder.checkBox.setOnTouchListener(mTouchListener);
            holder.checkBox.setTag(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_root:
                // The tag was set during binding, so the listener receives the bean of the row as
                // it was last bound.
                FamilySetBean item = (FamilySetBean) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
                break;
        }
    }

    /**
     * The name is both the displayed text and the key the binder matches against the constants
     * below to decide badges and dots.
     */
    public static class FamilySetBean extends BaseBean {
        private boolean showNext = false; // 是否显示右箭头ImageView
        private boolean showCheck = false; // 是否显示CheckBox
        /**
         * A color resource id, resolved at bind time; used unless the four- or five-argument
         * constructor overrides it.
         */
        private int nameColor = R.color.common_c_333333;
        private boolean showDivider = true; // 是否显示分割线
        /**
         * Starts false and is updated by the checkbox listener as the user toggles it.
         */
        private boolean checked;

        public static final String FAMILY_NAME = "家族名称";
        public static final String FAMILY_ANNOUNCE = "家族宣言";
        public static final String FAMILY_PUBLIC = "家族公告";
        public static final String FAMILY_MEDAL = "家族图章";
        public static final String CHATROOM_NAME = "聊天室名称";
        public static final String CHATROOM_AVATAR = "聊天室头像";
        public static final String CHATROOM_PUBLIC = "聊天室公告";
        public static final String CHATROOM_QUIT_MANAGER = "退出聊天室管理";
        public static final String CHATROOM_DISMISS = "解散聊天室";
        public static final String FAMILY_DISMISS = "解散家族";
        public static final String FAMILY_TRANSFER = "转让族长";
        public static final String FAMILY_REPORT = "举报";
        public static final String CHATROOM_OPEN_FAMILY = "公开家族";
        public static final String FAMILY_APPLY_LIMIT = "家族加入条件"; // 加团限制
        public static final String FAMILY_VISITOR_FORBIDDEN = "禁止游客发言";
        public static final String FAMILY_TOP = "置顶聊天";
        public static final String FAMILY_QUIT = "退出家族";
        public static final String APPLY = "申请审核";
        /**
         * This shares its text with CHATROOM_MSG_NOT_DISTURB, so name comparisons cannot tell
         * those two rows apart.
         */
        public static final String FAMILY_MSG_NOT_DISTURB = "消息免打扰";
        public static final String CHATROOM_MSG_NOT_DISTURB = "消息免打扰";

        private String name;

        /**
         * Constructors that omit a field keep its initializer: no checkbox, the default name color
         * and a visible divider.
         */
        public FamilySetBean(String name, boolean showNext) {
            this.name = name;
            this.showNext = showNext;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheck) {
            this.name = name;
            this.showNext = showNext;
            this.showCheck = showCheck;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheck, int nameColor) {
            this.name = name;
            this.showNext = showNext;
            this.showCheck = showCheck;
            this.nameColor = nameColor;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheck, int nameColor, boolean showDivider) {
            this.name = name;
            this.showNext = showNext;
            this.showCheck = showCheck;
            this.nameColor = nameColor;
            this.showDivider = showDivider;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShowNext() {
            return showNext;
        }

        public void setShowNext(boolean showNext) {
            this.showNext = showNext;
        }

        public boolean isShowCheck() {
            return showCheck;
        }

        public void setShowCheck(boolean showCheck) {
            this.showCheck = showCheck;
        }

        public int getNameColor() {
            return nameColor;
        }

        public void setNameColor(int nameColor) {
            this.nameColor = nameColor;
        }
    }
}
