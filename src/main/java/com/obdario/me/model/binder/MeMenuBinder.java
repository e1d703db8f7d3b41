/*
 * Binds MeMenuBean entries into menu rows of a RecyclerView list and routes taps on them.
 * onBindViewHolder fills the title, the icon, either a subtitle or a scrolling task list,
 * counters, an avatar, a red point and an optional first sub-item. For most parts it sets both the
 * shown and the hidden state, so a recycled holder does not keep the previous row's content. Every
 * row and sub-item shares one click listener, which reads the bean back from the view tag, opens a
 * screen or parses the bean's tag, and then logs an event and stores the red-point value.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.common.constants.ADateConstants;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.me.common.SpKeyCfg;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.TaskBean;
import com.obdario.me.view.activity.kt.KXQVisiteMeActivity;
import com.obdario.me.view.view.SignItemView;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.view.MyNobleActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class MeMenuBinder extends ItemViewBinder<MeMenuBean, MeMenuBinder.ViewHolder> {

    public static final String TAG = "MeMenuBinder";
    /**
     * Taken from the most recently bound row's view. handleTaskScroll inflates with it and the
     * click listener starts activities with it, so it must be set before either of them runs.
     */
    private Context mContext;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // Assigned first because handleTaskScroll, called below, inflates its rows from this
        // context.
        mContext = holder.itemView.getContext();
        //标题文字
        holder.tv_text.setText(TextUtils.isEmpty(item.getText())?"":item.getText());
        //图标
        setLocalImage(holder,item);

        // Rows of type task or fuli replace the single subtitle line with a ViewFlipper that holds
        // one child per task; every other type uses the subtitle text and the optional sub-icon.
        if ("task".equals(item.getType())||"fuli".equals(item.getType())) {
            // 任务类型卡片 副标题文字展示
            holder.viewFlipper.setVisibility(View.VISIBLE);
            holder.ll_sub.setVisibility(View.GONE);
            handleTaskScroll(holder, item);
        } else {
            // 非任务类型 副标题文字
            holder.iv_new_avatar.setVisibility(View.GONE);
            holder.viewFlipper.setVisibility(View.GONE);
            holder.ll_sub.setVisibility(View.VISIBLE);

            holder.tv_subtext.setText(TextUtils.isEmpty(item.getSubtext())?"": item.getSubtext());

            // 图标
            if (!TextUtils.isEmpty(item.getSubicon())) {
                holder.iv_subicon.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_subicon.getLayoutParams();
                // The share type gets a 12 by 14 dp sub-icon and every other type gets 20 by 20
                // dp. The size is written on every bind, so a recycled holder does not keep the
                // previous row's size.
                if ("share".equals(item.getType())){
                    layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 12);
                    layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 14);
                }else {
                    layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 20);
                    layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 20);
                }

                holder.iv_subicon.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(item.getSubicon(), holder.iv_subicon, UserConstant.Options);
            } else {
                holder.iv_subicon.setVisibility(View.GONE);
            }
        }

        // The last item has no divider below it.
        holder.view_divider.setVisibility(item.isLastItem() ? View.GONE : View.VISIBLE);

        // All rows share one listener; the bean stored as the tag is how the listener knows which
        // item was tapped.
        holder.rel_me_menu.setOnClickListener(mOnClickListener);
        holder.rel_me_menu.setTag(item);
        // A positive count is shown as a plus sign and the number, so 5 gives +5; zero or less
        // hides the badge.
        if (item.getNewCount() > 0) {
            holder.tv_new_count.setVisibility(View.VISIBLE);
            holder.tv_new_count.setText("+"+item.getNewCount());
        } else {
            holder.tv_new_count.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(item.getNewAvatar())) {
            holder.iv_new_avatar.setVisibility(View.VISIBLE);

            // Users whose getVip value is the string 1 see the avatar as a plain circle; all other
            // users get the blurred circle loader.
            if ("1".equals(ApplicationBase.getUserInfo().getVip())) {
                RensaVioImageLoader.getInstance().displayImageCircle(holder.iv_new_avatar.getContext(),item.getNewAvatar(),holder.iv_new_avatar);
            } else {
                RensaVioImageLoader.getInstance().displayImageCircleFastBlur(holder.iv_new_avatar.getContext(),item.getNewAvatar(),holder.iv_new_avatar, 24);
            }
        } else {
            holder.iv_new_avatar.setVisibility(View.GONE);
        }
        if(item.getNewPoint()>0){
            holder.iv_red_point.setVisibility(View.VISIBLE);
        }else{
            holder.iv_red_point.setVisibility(View.GONE);
        }
        // 有子项时展示第一个子项
        if (CheckNullUtils.isNotEmpty(item.getSubset())) {
            holder.signItemView.setVisibility(View.VISIBLE);
            MeMenuBean.SubsetBean subsetBean = item.getSubset().get(0);
            holder.signItemView.setData(subsetBean);
            holder.rel_me_menu.setPadding(0,DisplayUtils.dpToPx(mContext,20),0,0);
            holder.signItemView.setTag(subsetBean);
            holder.signItemView.setOnClickListener(mOnClickListener);
        } else {
            holder.rel_me_menu.setPadding(0,0,0,0);
            holder.signItemView.setVisibility(View.GONE);
        }
        AppLogs.PrintLog(TAG,"getType=="+item.getType()+"getNewCount=="+item.getNewCount());
    }

    /*
     * 处理任务滚动文字
     */
    private void handleTaskScroll(@NonNull ViewHolder holder, MeMenuBean item) {
        // Clears children left from an earlier bind of this holder, so the flipper holds exactly
        // one view per task in the current bean; a null or empty task list leaves it empty.
        holder.viewFlipper.removeAllViews();
        if (item.getTasklist() != null && item.getTasklist().size() > 0) {
            for (int i = 0; i < item.getTasklist().size(); i++) {
                TaskBean taskBean = item.getTasklist().get(i);
                // Each task gets its own inflated row showing its name and, when an icon URL is
                // present, a 20 by 20 dp icon loaded by ImageLoader.
                View view = LayoutInflater.from(mContext).inflate(R.layout.me_menu_scroll,null);
                TextView tv_subtext = view.findViewById(R.id.tv_subtext);
                ImageView iv_subicon = view.findViewById(R.id.iv_subicon);
                tv_subtext.setText(TextUtils.isEmpty(taskBean.getName())?"": taskBean.getName());
                if (!TextUtils.isEmpty(taskBean.getIcon())) {
                    iv_subicon.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_subicon.getLayoutParams();
                    layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 20);
                    layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 20);
                    iv_subicon.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(taskBean.getIcon(), iv_subicon, UserConstant.Options);
                } else {
                    iv_subicon.setVisibility(View.GONE);
                }
                holder.viewFlipper.addView(view);
            }
        }
    }

    /*
     * 获取UI自定义的图标
     */
    private void setLocalImage(@NonNull ViewHolder holder, MeMenuBean item) {
        // When there is no icon URL, any pending load for this image view is cancelled before the
        // image is cleared, so an image requested for an earlier row cannot appear in a reused
        // holder.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iv_icon, UserConstant.Options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }
    }

    /**
     * Handles both row taps and taps on the first sub-item, told apart by view id; each reads its
     * bean from the view tag set during bind.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rel_me_menu) {
                MeMenuBean meMenuBean = (MeMenuBean) v.getTag();

                if (meMenuBean == null) return;
                // Navigation is tried in order: visit, then car, then nobility, but nobility only
                // when the bean's level is above 0 or the user has nobility image info. Anything
                // else, including a nobility row that fails that test, falls through to the tag
                // branch when a tag is present.
                if ("visit".equals(meMenuBean.getType())) {
                    Intent intent = new Intent(mContext, KXQVisiteMeActivity.class);
                    intent.putExtra("title", meMenuBean.getText());
                    mContext.startActivity(intent);
                } else if("car".equals(meMenuBean.getType())){
                    Intent intent = new Intent(mContext, CarStoreActivity.class);
                    mContext.startActivity(intent);
                } else if("nobility".equals(meMenuBean.getType()) && (StringUtil.cInt(meMenuBean.getNobility_level())> 0 || (ApplicationBase.getUserInfo().getNobility_info() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getNobility_info().getImg_info())))) {
                    Intent intent = new Intent(v.getContext(), MyNobleActivity.class);
                    v.getContext().startActivity(intent);
                } else if (!TextUtils.isEmpty(meMenuBean.getTag())) {
                    RensaVioLog.d(TAG,"标题:"+meMenuBean.getText());
                    // Stores the row text under common_key_title_feedback before the tag is
                    // parsed.
                    SharePreferenceHelper.getInstance().setValue("common_key_title_feedback",meMenuBean.getText());
                    ParseJsonData.parseWebViewTag(meMenuBean.getTag(), mContext);
                }

                // Runs after navigation for every non-empty type, whichever branch above was
                // taken, recording an event and the row's red-point value.
                if (!TextUtils.isEmpty(meMenuBean.getType())) {
                    switch (meMenuBean.getType()) {
                        case "share":
                            YouMengTools.onEvent(YouMengTools.ME_YQHY);
                            setInteger("red_point_share", meMenuBean.getNewPoint());
                            break;
                        case "verify":
                            YouMengTools.onEvent(YouMengTools.ME_RZZX);
                            setInteger("red_point_verify", meMenuBean.getNewPoint());
                            break;
                        case "task":
                        case "fuli":
                            YouMengTools.onEvent(YouMengTools.ME_HBZBT);
                            setInteger("red_point_task", meMenuBean.getNewPoint());
                            break;
                        // Unlike most other types, visit stores no red-point value; it clears the
                        // stored visitor count as well as the avatar.
                        case "visit":
                            YouMengTools.onEvent(YouMengTools.ME_WDFK);
                            // 清零最新访客头像本地缓存
                            AppData.setIntegerData(ADateConstants.getVisitorNewCount(), 0);
                            AppData.setStringData(SpKeyCfg.getVisitorNewAvatar(), "");
                            break;
                        case "feedback":
                            YouMengTools.onEvent(YouMengTools.ME_BZYFC);
                            setInteger("red_point_feedback", meMenuBean.getNewPoint());
                            break;
                        case "settings":
                            YouMengTools.onEvent(YouMengTools.ME_SZ);
                            setInteger("red_point_settings", meMenuBean.getNewPoint());
                            break;
                        case "car":
                            YouMengTools.onEvent(YouMengTools.ME_ZJ);
                            break;
                        case "nobility":
                            YouMengTools.onEvent(YouMengTools.ME_GUIZU);
                            setInteger("red_point_nobility", meMenuBean.getNewPoint());
                            break;
                    }
                }
            } else if (id == R.id.signItemView) {
                // A sub-item tap only parses the subset's tag, using the tapped view's context; an
                // empty tag does nothing.
                MeMenuBean.SubsetBean subsetBean = (MeMenuBean.SubsetBean) v.getTag();
                if(subsetBean != null){
                    if(StringUtils.isNotEmpty(subsetBean.getTag())){
                        ParseJsonData.parseWebViewTag(subsetBean.getTag(),v.getContext());
                    }
                }
            }
        }

        // Writes the value only when it is positive, so a 0 leaves any earlier stored value in
        // place; for example, newPoint 3 stores 3 under the given key.
        private void setInteger(String redPointFeedback, int newPoint) {
            if (newPoint <= 0) {
                return;
            }
            AppData.setIntegerData(redPointFeedback, newPoint);
        }
    };

    /**
     * Looks up every view once when the row is created; binding then only changes their content
     * and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_text,tv_subtext;
        ImageView iv_icon, iv_subicon;
        View view_divider;
        RelativeLayout rel_me_menu;
        TextView tv_new_count;
        ImageView iv_new_avatar,iv_red_point;
        ViewFlipper viewFlipper;
        LinearLayout ll_sub;
        SignItemView signItemView;

        ViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_subtext = itemView.findViewById(R.id.tv_subtext);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_subicon = itemView.findViewById(R.id.iv_subicon);
            view_divider =  itemView.findViewById(R.id.view_divider);
            rel_me_menu = itemView.findViewById(R.id.rel_me_menu);
            tv_new_count = itemView.findViewById(R.id.tv_new_count);
            iv_new_avatar = itemView.findViewById(R.id.iv_new_avatar);
            iv_red_point = itemView.findViewById(R.id.iv_red_point);
            viewFlipper = itemView.findViewById(R.id.viewFlipper);
            ll_sub = itemView.findViewById(R.id.ll_sub);
            signItemView = itemView.findViewById(R.id.signItemView);
        }
    }
}
