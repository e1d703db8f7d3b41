/*
 * Renders one honor entry (icon, value and title from a UserHonor) as a row in a multitype
 * RecyclerView list, and handles taps on that row. The binder itself is the click listener for
 * every row it creates. Each ViewHolder registers the binder on its container, and
 * onBindViewHolder stores the bound UserHonor as that container's tag, so onClick can tell which
 * entry was tapped. Taps act only inside UserInfoDetailActivity, on the viewer's own profile, and
 * only for two specific titles, each of which opens SetHelpActivity with its own helpName extra.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoHeaderHonorBinder extends ItemViewBinder<UserHonor, UserinfoHeaderHonorBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Read only when the page style is "2"; then true collapses the icon with GONE instead of
     * loading it. Under any other style the icon is loaded whatever this flag holds.
     */
    public boolean hideIcon;

    @Override
    protected UserinfoHeaderHonorBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfoheader_honor, parent, false);
        return new UserinfoHeaderHonorBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(UserinfoHeaderHonorBinder.ViewHolder holder, UserHonor item) {
        // One listener serves all rows, so the item has to travel on the view. The tag is set on
        // every bind, recycled holders included, and onClick casts it back to UserHonor.
        holder.ll_userinfoheader_honor.setTag(item);
        // The page style comes from ApplicationBase.getAfterBean(). Both loading paths make the
        // same call, with a null icon URL passed through getNotNullString first.
        if ("2".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            if (hideIcon) {
                holder.iv_icon.setVisibility(View.GONE);
            } else {
                RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtil.getNotNullString(item.getIcon()), holder.iv_icon, 0, null);
            }
        } else {
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtil.getNotNullString(item.getIcon()), holder.iv_icon, 0, null);
        }
        holder.tv_value.setText(StringUtil.getNotNullString(item.getValue()));
        holder.tv_name.setText(StringUtil.getNotNullString(item.getTitle()));
    }

    @Override
    public void onClick(View v) {
        // Only the container registered in ViewHolder reaches this point. Rows hosted in any
        // screen other than UserInfoDetailActivity ignore taps.
        if (v.getId() == R.id.ll_userinfoheader_honor) {
            if (v.getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                // Ownership cannot be checked without a loaded profile that has a non-empty user
                // id, so the tap is dropped.
                if (activity.userInfo == null || StringUtil.stringEmpty(activity.userInfo.getUserid())) {
                    return;
                }
                UserHonor honor = (UserHonor) v.getTag();
                // The title literal selects the help topic: this one maps to helpName "tuhao" and
                // the next to "charm", while any other title does nothing. Both branches require
                // CommonUtils.isSelf. If NetState reports no connection, a toast is shown and the
                // method returns before any activity starts.
                if ("土豪值".equals(honor.getTitle())) {
                    if (CommonUtils.isSelf(activity.userInfo.getUserid())) {//显示土豪帮助
                        boolean is_network = NetState.checkNetConnection();
                        if (!is_network) {
                            MyToast.SystemToast(v.getContext(), "网络异常，请检查网络", 1);
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "tuhao");
                        activity.startMyActivity(intent);
                    }
                } else if ("魅力值".equals(honor.getTitle())) {
                    if (CommonUtils.isSelf(activity.userInfo.getUserid())) {//显示魅力帮助
                        boolean is_network = NetState.checkNetConnection();
                        if (!is_network) {
                            MyToast.SystemToast(v.getContext(), "网络异常，请检查网络", 1);
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "charm");
                        activity.startMyActivity(intent);
                    }
                }
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_userinfoheader_honor;
        ImageView iv_icon;
        TextView tv_value;
        TextView tv_name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_userinfoheader_honor = (LinearLayout) itemView.findViewById(R.id.ll_userinfoheader_honor);
            // Registering the enclosing binder instead of a per-holder listener is why
            // onBindViewHolder must put the item in the tag.
            ll_userinfoheader_honor.setOnClickListener(UserinfoHeaderHonorBinder.this);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
