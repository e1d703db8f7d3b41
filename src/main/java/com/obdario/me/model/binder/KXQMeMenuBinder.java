/*
 * Binds the entries of a personal menu: each row shows its text, an icon loaded with ImageLoader,
 * and a red dot while newPoint is above zero. All rows share one click listener that reads the
 * MeMenuBean from the row's tag and dispatches on its type, opening a visitor list, a car store or
 * a noble page directly, handing "beauty" to the inherited onItemClickListener, and otherwise
 * passing a non-empty tag to ParseJsonData.parseWebViewTag. After that dispatch a second switch on
 * the same type records an event and stores red-point counts in AppData. The context used for most
 * launches is taken from the last bound row.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.constants.ADateConstants;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.me.common.SpKeyCfg;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.view.activity.VisitorRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class KXQMeMenuBinder extends BaseItemViewBinder<MeMenuBean, KXQMeMenuBinder.ViewHolder> {

    public static final String TAG = "MeMenuBinder";

    /**
     * Set on each bind from the row being bound; the listener starts activities from it, except
     * the noble page, which uses the tapped view's context.
     */
    private Context mContext;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_adapter_me_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MeMenuBean item) {
        mContext = holder.itemView.getContext();
        // A null or empty text shows as an empty string, which also clears text left behind by a
        // reused holder.
        holder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        setLocalImage(holder, item);
        holder.rel_me_menu.setOnClickListener(mOnClickListener);
        // The tag carries the menu to the shared listener, which has no other way to know which
        // row was tapped.
        holder.rel_me_menu.setTag(item);

        //如果有新消息，则显示新消息红点
        if (item.getNewPoint() > 0) {
            holder.red_new.setVisibility(View.VISIBLE);
        } else {
            holder.red_new.setVisibility(View.GONE);
        }
    }

    private void setLocalImage(ViewHolder holder, MeMenuBean item){
        // With an empty icon no load is made and the image of a reused holder is cleared.
        if (!TextUtils.isEmpty(item.getIcon())) {
            // UserConstant.Options supplies the display options for every icon load.
            ImageLoader.getInstance().displayImage(item.getIcon(),holder.iv_icon, UserConstant.Options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rel_me_menu) {
                MeMenuBean menu = (MeMenuBean)v.getTag();

                if (menu == null) {
                    return;
                }

                if ("visit".equals(menu.getType())) {
                    Intent intent = new Intent(mContext, VisitorRecordActivity.class);
                    intent.putExtra("title", menu.getText());
                    mContext.startActivity(intent);
                } else if ("car".equals(menu.getType())) {
                    mContext.startActivity(new Intent(mContext, CarStoreActivity.class));
                } else if ("nobility".equals(menu.getType()) && (StringUtil.cInt(menu.getNobility_level()) > 0 || ApplicationBase.getUserInfo().getNobility_info() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getNobility_info().getImg_info()))) {
                    // Reached only when the type is "nobility" and, since && binds tighter than
                    // ||, either the level is above 0 or the user has nobility info with a
                    // non-empty img_info. Example: level "0" without img_info fails that test and
                    // falls through to the final else, which opens the menu's tag if it has one.
                    Intent intent = new Intent(v.getContext(), MyNobleActivity.class);
                    v.getContext().startActivity(intent);
                }else if ("beauty".equals(menu.getType())) {
                    // With no listener set, a "beauty" tap does nothing, since the type switch
                    // below has no case for it either.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, menu);
                    }
                } else {
                    // Rows of any other type act only when they carry a non-empty tag; the type
                    // then picks a YouMengTools event before the tag is opened.
                    if (!TextUtils.isEmpty(menu.getTag())) {
                        if ("vip".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_vip");
                        } else if ("accost_list".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_xq");
                        } else if ("fuli".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_fuli");
                        } else if ("feedback".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_fankui");
                        } else if ("kefu".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_kf");
                        } else if ("beauty".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_my");
                        } else if ("settings".equals(menu.getType())) {
                            YouMengTools.onEvent("Me_shezhi");
                        }
                        RensaVioLog.d(TAG, "标题:"+menu.getText());
                        // The menu text is stored under common_key_title_feedback before
                        // parseWebViewTag runs, so it is already in place when the tag is handled.
                        SharePreferenceHelper.getInstance().setValue("common_key_title_feedback", menu.getText());
                        ParseJsonData.parseWebViewTag(menu.getTag(), mContext);
                    }
                }

                // Runs after the dispatch above for every typed row, so a "visit" tap both opens
                // the visitor list and resets its counters here; types not listed fall through
                // without effect.
                if (!TextUtils.isEmpty(menu.getType())) {
                    switch (menu.getType()) {
                        case "feedback": //帮助与反馈
                            YouMengTools.onEvent(YouMengTools.ME_BZYFC);
                            setInteger("red_point_feedback", menu.getNewPoint());
                            break;
                        case "settings": //设置
                            YouMengTools.onEvent(YouMengTools.ME_SZ);
                            setInteger("red_point_settings", menu.getNewPoint());
                            break;
                        case "visit": //我的访客
                            YouMengTools.onEvent(YouMengTools.ME_WDFK);

                            //点击了我的访客按钮，清理新访客数和头像缓存
                            AppData.setIntegerData(ADateConstants.getVisitorNewCount(), 0);
                            AppData.setStringData(SpKeyCfg.getVisitorNewAvatar(), "");

                            break;
                        case "car": //座驾
                            YouMengTools.onEvent(YouMengTools.ME_ZJ);
                            break;
                        case "task": //活动
                            YouMengTools.onEvent(YouMengTools.ME_HBZBT);
                            setInteger("red_point_task", menu.getNewPoint());
                            break;
                        case "share": //邀请好友
                            YouMengTools.onEvent(YouMengTools.ME_YQHY);
                            setInteger("red_point_share", menu.getNewPoint());
                            break;
                        case "verify": //认证中心
                            YouMengTools.onEvent(YouMengTools.ME_RZZX);
                            setInteger("red_point_verify", menu.getNewPoint());
                            break;
                        case "nobility": //贵族
                            YouMengTools.onEvent(YouMengTools.ME_GUIZU);
                            setInteger("red_point_nobility", menu.getNewPoint());
                            break;
                    }
                }
            }
        }

        // Writes newPoint under the given key only when it is positive; a zero count leaves any
        // stored value unchanged, so a stored 3 stays 3 after a tap with newPoint 0.
        private void setInteger(String redPointFeedback, int newPoint) {
            //如果有新消息，则记录在参数中，参数值等于新消息数量
            if (newPoint <= 0) {
                return;
            }
            AppData.setIntegerData(redPointFeedback, newPoint);
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_text;
        ImageView iv_icon;
        ImageView red_new;
        LinearLayout rel_me_menu;//线性布局容器

        ViewHolder(View itemView) {
            super(itemView);
            // Field names differ from the layout ids: tv_text is name_tv and iv_icon is icon_iv.
            tv_text = (TextView) itemView.findViewById(R.id.name_tv);
            iv_icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            rel_me_menu = (LinearLayout) itemView.findViewById(R.id.rel_me_menu);
            red_new = (ImageView) itemView.findViewById(R.id.red_new);
        }
    }


}
