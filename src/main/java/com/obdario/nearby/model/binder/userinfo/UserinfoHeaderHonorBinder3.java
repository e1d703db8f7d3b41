/*
 * Binds UserHonor entries into honor rows using the item_userinfoheader_honor3 layout. It reuses
 * the same view ids as the other honor binder, so the holder lookups and the click id check are
 * shared. The binder is the single click listener for all of its rows. onBindViewHolder tags each
 * row container with its UserHonor, and onClick reads that tag back to decide what to open. Taps
 * matter only inside UserInfoDetailActivity, when the viewed profile is the viewer's own. They
 * resolve one of three title literals to either a SetHelpActivity topic or HeartListActivity.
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
import com.obdario.me.view.activity.HeartListActivity;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoHeaderHonorBinder3 extends ItemViewBinder<UserHonor, UserinfoHeaderHonorBinder3.ViewHolder> implements View.OnClickListener {

    /**
     * Consulted only when the page style is "2", where true hides the icon with GONE. Under every
     * other style the icon is always loaded.
     */
    public boolean hideIcon;

    @Override
    protected UserinfoHeaderHonorBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfoheader_honor3, parent, false);
        return new UserinfoHeaderHonorBinder3.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(UserinfoHeaderHonorBinder3.ViewHolder holder, UserHonor item) {
        // The container's tag is the only link from a tapped view back to its item, because all
        // rows share this binder as their listener. It must be refreshed on each bind so recycled
        // holders carry the current item.
        holder.ll_userinfoheader_honor.setTag(item);
        // Style comes from ApplicationBase.getAfterBean(). Apart from the hidden case, both paths
        // issue an identical load, with the icon URL made non-null by getNotNullString.
        if ("2".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            if (hideIcon) {
                holder.iv_icon.setVisibility(View.GONE);
            } else {
                RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtil.getNotNullString(item.getIcon()), holder.iv_icon, 0, null);
            }
        } else {
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtil.getNotNullString(item.getIcon()), holder.iv_icon, 0, null);
        }
        // The title set here is the same string onClick compares against, so the displayed label
        // determines the tap action.
        holder.tv_value.setText(StringUtil.getNotNullString(item.getValue()));
        holder.tv_name.setText(StringUtil.getNotNullString(item.getTitle()));
    }

    @Override
    public void onClick(View v) {
        // Only the container registered in ViewHolder triggers actions. Rows shown in any activity
        // other than UserInfoDetailActivity ignore taps.
        if (v.getId() == R.id.ll_userinfoheader_honor) {
            if (v.getContext() instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity activity = (UserInfoDetailActivity) v.getContext();
                // A missing profile or empty user id leaves nothing to compare with
                // CommonUtils.isSelf, so the tap is ignored.
                if (activity.userInfo == null || StringUtil.stringEmpty(activity.userInfo.getUserid())) {
                    return;
                }
                UserHonor honor = (UserHonor) v.getTag();
                // Each recognised title requires the profile to be the viewer's own and a live
                // connection. When NetState reports none, a toast appears and nothing opens. This
                // first title opens help topic "tuhao" and the second opens "charm".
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
                } else if ("被心动".equals(honor.getTitle())) {
                    if (CommonUtils.isSelf(activity.userInfo.getUserid())) {//显示被心动列表
                        boolean is_network = NetState.checkNetConnection();
                        if (!is_network) {
                            MyToast.SystemToast(v.getContext(), "网络异常，请检查网络", 1);
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), HeartListActivity.class);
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
            // Setting the enclosing binder as the listener once per created holder means every row
            // routes taps to the same onClick.
            ll_userinfoheader_honor.setOnClickListener(UserinfoHeaderHonorBinder3.this);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
