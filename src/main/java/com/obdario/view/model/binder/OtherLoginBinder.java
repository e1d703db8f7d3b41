/*
 * Shows third-party and phone login options as a list of icons. Each icon view of a known type is
 * handed to an OtherLoginView, and every icon click is forwarded to an optional listener. The
 * quick-login flag picks the row layout, and in that mode a hint appears on the entry whose type
 * matches the last login type read from shared preferences. setOtherLoginView and setQuickLogin
 * must be called before rows are created and bound for them to take effect.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.view.custom.OtherLoginView;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

public class OtherLoginBinder extends ItemViewBinder<OtherLoginBinder.OtherLoginBean, OtherLoginBinder.ViewHolder> implements View.OnClickListener {
    private OnOtherClickListener onOtherClickListener;

    /**
     * Read once when the binder is built; the default 0 matches none of the TYPE constants, so
     * with no stored value no hint is shown.
     */
    private int lastLoginType = SharePreferenceHelper.getInstance().getIntValue("login_KEY_LAST_OTHER_LOGIN_TYPE",0);

    private OtherLoginView otherLoginView;

    public void setOtherLoginView(OtherLoginView otherLoginView) {
        this.otherLoginView = otherLoginView;
    }

    /** 是否是快速登录 */
    private boolean isQuickLogin;

    public void setQuickLogin(Boolean quickLogin) {
        isQuickLogin = quickLogin;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root;
        // Checked only at holder creation, so changing the flag later affects new holders but not
        // ones already created.
        if(isQuickLogin){
            root = inflater.inflate(R.layout.item_quick_otherlogin,parent,false);
        }else{
            root = inflater.inflate(R.layout.item_otherlogin,parent,false);
        }

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OtherLoginBean item) {
        holder.iv_icon.setImageResource(item.getResId());
        // The icon starts hidden, so any type outside the four constants stays GONE, even in a
        // recycled holder.
        holder.iv_icon.setVisibility(View.GONE);
        holder.iv_icon.setTag(item);

        switch (item.getType()){
            case OtherLoginBean.TYPE_QQ:
                holder.iv_icon.setVisibility(View.VISIBLE);
                // For the four known types, otherLoginView must already be set, or this call
                // throws a NullPointerException.
                otherLoginView.setIvQQ(holder.iv_icon);
                break;
            case OtherLoginBean.TYPE_WECHAT:
                holder.iv_icon.setVisibility(View.VISIBLE);
                otherLoginView.setIvWeChat(holder.iv_icon);
                break;
            case OtherLoginBean.TYPE_WEIBO:
                holder.iv_icon.setVisibility(View.VISIBLE);
                otherLoginView.setLoginbutton_weibo(holder.iv_icon);
                break;
            case OtherLoginBean.TYPE_PHONE:
                holder.iv_icon.setVisibility(View.VISIBLE);
                otherLoginView.setIvPhone(holder.iv_icon);
                break;
            default:
                break;
        }

        // findViewById returns null when the inflated layout has no such view, so the title is set
        // only when the view exists.
        if (holder.tv_title != null) {
            holder.tv_title.setText(StringUtil.getNotNullString(item.getTitle()));
        }

        if(isQuickLogin && holder.lastLoginHintTv != null){
            if(item.getType() == lastLoginType){
                holder.lastLoginHintTv.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the hint's space in the row for entries that
                // don't match.
                holder.lastLoginHintTv.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The clicked icon view is passed on as it is; its tag holds the bound OtherLoginBean.
        if(null != onOtherClickListener){
            onOtherClickListener.OnOtherClick(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_otherlogin;
        ImageView iv_icon;
        TextView tv_title;
        TextView lastLoginHintTv;

        ViewHolder(View itemView) {
            super(itemView);
            ll_otherlogin = itemView.findViewById(R.id.ll_otherlogin);
            iv_icon = itemView.findViewById(com.rensavio.im.R.id.iv_icon);
            // Registered once per holder; the listener identifies the entry from the view's tag,
            // not from the adapter position.
            iv_icon.setOnClickListener(OtherLoginBinder.this);
            tv_title = itemView.findViewById(R.id.tv_title);
            lastLoginHintTv = itemView.findViewById(R.id.last_login_hint_tv);
        }
    }

    public void setOnOtherClickListener(OnOtherClickListener onOtherClickListener) {
        this.onOtherClickListener = onOtherClickListener;
    }

    public interface OnOtherClickListener{
        void OnOtherClick(View view);
    }

    /**
     * Describes one login option: its type, matched against the TYPE constants, the icon resource
     * and a title.
     */
    public static class OtherLoginBean implements Serializable {
        public static final int TYPE_QQ = 1;
        public static final int TYPE_WECHAT = 2;
        public static final int TYPE_WEIBO = 3;
        public static final int TYPE_PHONE = 4;

        private int type;
        private int resId;
        private String title;

        public OtherLoginBean(int type, int resId, String title) {
            this.type = type;
            this.resId = resId;
            this.title = title;
        }

        public OtherLoginBean() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
