/*
 * Shows one navigation entry on the "me" page, with an icon, a label, an optional count badge and
 * an optional red dot. Icons come from a remote URL when present, and otherwise from a local
 * drawable picked by the entry type. For the "blog" type the badge state is read from the shared
 * ApplicationBase.concernedDPInfoBean. A single click listener opens a screen or a web tag,
 * records analytics events, and stores the entry's newPoint value per type through AppData.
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

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.PayStatisticsUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.view.WatchNewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的页面相关
 */
public class MeNavBinder extends ItemViewBinder<MeNavBean, MeNavBinder.ViewHolder> {

    /**
     * Overwritten on every bind with the latest bound holder's context; the shared click listener
     * uses it to start activities.
     */
    private Context mContext;

    @Override
    protected MeNavBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_nav, parent, false);
        MeNavBinder.ViewHolder vh = new MeNavBinder.ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(MeNavBinder.ViewHolder viewHolder, MeNavBean item) {
        mContext = viewHolder.itemView.getContext();
        // Both badges are hidden first because holders are recycled and the branches below only
        // ever turn them on.
        viewHolder.iv_red_point.setVisibility(View.GONE);
        viewHolder.tv_new_count.setVisibility(View.GONE);
        viewHolder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());

        // A non-empty icon URL is loaded remotely with the shared display options.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), viewHolder.iv_icon, UserConstant.Options);
        } else {
            // The pending remote load is cancelled before the local drawable is set, so a late
            // download for the holder's previous entry cannot overwrite it.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_icon);
            viewHolder.iv_icon.setImageDrawable(null);
            setLocalImage(viewHolder, item);
        }
        // The bean goes into the tag so the shared listener can recover which entry was tapped.
        viewHolder.ll_me_nav.setOnClickListener(mOnClickListener);
        viewHolder.ll_me_nav.setTag(item);
        // For "blog" the priority is: the new count as a number, then a red dot for new dynamics,
        // then the entry's own newPoint. For example, newCount 3 shows "3" with no dot. newCount 0
        // with dynamicCount 2 shows only the dot. Both 0 falls back to handleRedPoint.
        if ("blog".equals(item.getType())) {
            int newCount = ApplicationBase.concernedDPInfoBean.getNewCount();
            if (newCount > 0) {
                viewHolder.tv_new_count.setVisibility(View.VISIBLE);
                viewHolder.tv_new_count.setText(String.valueOf(newCount));
            } else {
                int dynamicCount = ApplicationBase.concernedDPInfoBean.getNewDynamicCount();
                if (dynamicCount > 0) {
                    viewHolder.iv_red_point.setVisibility(View.VISIBLE);
                } else {
                    handleRedPoint(viewHolder, item);
                }
            }
        } else {
            handleRedPoint(viewHolder, item);
        }
    }

    /**
     * Only ever shows the dot when newPoint is positive; hiding relies on the reset at the top of
     * onBindViewHolder.
     */
    private void handleRedPoint(ViewHolder viewHolder, MeNavBean item) {
        if (item.getNewPoint() > 0) {
            viewHolder.iv_red_point.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types without a case here, such as "family", keep the null drawable set just before the
     * call, so the icon stays empty.
     */
    private void setLocalImage(ViewHolder viewHolder, MeNavBean item) {
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "share":
                    viewHolder.iv_icon.setImageResource(R.drawable.my_invitation_icon);
                    break;
                case "watchman":
                    viewHolder.iv_icon.setImageResource(R.drawable.my_guard_icon);
                    break;
                case "income":
                    viewHolder.iv_icon.setImageResource(R.drawable.my_profit_icon);
                    break;
                case "payment":
                    viewHolder.iv_icon.setImageResource(R.drawable.my_paycheck_icon);
                    break;
                case "blog":
                    viewHolder.iv_icon.setImageResource(R.drawable.my_dynamic_icon);
                    break;
                default:
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon, iv_red_point;
        private TextView tv_text, tv_new_count;
        private LinearLayout ll_me_nav;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_red_point = (ImageView) itemView.findViewById(R.id.iv_red_point);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_new_count = (TextView) itemView.findViewById(R.id.tv_new_count);
            ll_me_nav = (LinearLayout) itemView.findViewById(R.id.ll_me_nav);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check keeps the handler to the nav row layout.
            if (v.getId() == R.id.ll_me_nav) {
                MeNavBean menu = (MeNavBean) v.getTag();

                if (menu == null) {
                    return;
                }

                // "watchman" always opens WatchNewActivity. Every other type is routed through its
                // tag string, and only when that tag is non-empty.
                if ("watchman".equals(menu.getType())) {
                    mContext.startActivity(new Intent(mContext, WatchNewActivity.class));
                } else {
                    if (!TextUtils.isEmpty(menu.getTag())) {
                        // A tag starting with the payment scheme records an analytics event and
                        // sets the shared PayStatisticsUtils.payFlag before the tag is parsed.
                        if (menu.getTag().startsWith("obdario://payment")) {
                            YouMengTools.onEvent(YouMengTools.PAY_SCCZ);
                            PayStatisticsUtils.payFlag = 8453;
                        }
                        ParseJsonData.parseWebViewTag(menu.getTag(), mContext);
                    }
                }

                // This second switch runs after navigation has started, recording analytics per
                // type. For three types it persists the entry's newPoint under its own key.
                if (!TextUtils.isEmpty(menu.getType())) {
                    switch (menu.getType()) {
                        case "share":
                            break;
                        case "watchman":
                            YouMengTools.onEvent(YouMengTools.ME_SH);
                            setInteger("visitor_new_watchman", menu.getNewPoint());
                            break;
                        case "income":
                            YouMengTools.onEvent(YouMengTools.ME_SY);
                            setInteger("visitor_new_income", menu.getNewPoint());
                            break;
                        case "payment":
                            YouMengTools.onEvent(YouMengTools.ME_CZ);
                            YouMengTools.onEvent("Me_hongdou");
                            setInteger("visitor_new_payment", menu.getNewPoint());
                            break;
                        case "blog":
                            // Tapping "blog" clears the red-dot flag and avatar on the shared bean
                            // that other screens read.
                            ApplicationBase.concernedDPInfoBean.setShowRedDot(false);
                            ApplicationBase.concernedDPInfoBean.setAvatar("");
                            break;
                        case "family":
                            YouMengTools.onEvent(YouMengTools.ME_JZ);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Only a positive count is written, so a newPoint of 0 or less leaves any stored value
        // unchanged.
        private void setInteger(String redPointFeedback, int newPoint) {
            if (newPoint <= 0) {
                return;
            }
            AppData.setIntegerData(redPointFeedback, newPoint);
        }
    };
}
