/*
 * Binds one row of the discover list: title and icon, a spinning in-progress state with animated
 * dots while the item is matching, and a per-type extra area in DiscoverSubView (follow-feed
 * avatar and new-post count, chat-room description, family info). Row taps go through one shared
 * listener that reads the item from the row's tag, marks that type's red point as seen in AppData
 * and opens the item's tag through ParseJsonData. One ValueAnimator drives the dots of every
 * matching row; loadingAnimation and stopLoadingAnimation count attached rows and cancel it once
 * none remain.
 */
package com.obdario.discover.model.binder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.view.view.DiscoverSubView;
import com.obdario.model.constant.UserConstant;
import com.obdario.view.activity.MainTabActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverDataBeanBinder extends ItemViewBinder<DiscoverBean.DiscoverDataBean, DiscoverDataBeanBinder.ViewHolder> {

    private Context context;
    /**
     * Holds no state of its own; each query reads the persisted follow-feed values for the current
     * user.
     */
    private ConcernedDPInfoBean infoBean = new ConcernedDPInfoBean();
    /**
     * Filled by outside callers through getChatRoomItemBean and read on every bind of a chat_room
     * row.
     */
    private ChatRoomItemBean chatRoomItemBean = new ChatRoomItemBean();

    private ValueAnimator valueAnimator;
    /**
     * Number of TextViews with a listener on valueAnimator; when it drops to zero the animator is
     * cancelled.
     */
    private int loadingViewCount;
    /**
     * Dot strings picked by the animator value modulo 3.
     */
    private String[] scoreText = new String[]{". ", ".. ", "..."};

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DiscoverBean.DiscoverDataBean item) {
        context = holder.itemView.getContext();
        holder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        // A remote icon wins; without one, setLocalImage picks a bundled drawable by type.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.getInstance().displayImage(item.getIcon(), holder.iv_icon, UserConstant.Options);
        } else {
            setLocalImage(holder, item);
        }

        // Matching rows hide the normal icon and title and show a view spinning about its centre
        // once per 1500 ms, repeating indefinitely, plus the title with a suffix and the dot
        // animation.
        if (item.isMatching()) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setFillAfter(true);
            holder.iv_icon_animation.startAnimation(rotateAnimation);
            holder.layoutAnimation.setVisibility(View.VISIBLE);
            holder.tv_text_second.setText(item.getText() + "中");
            loadingAnimation(holder.tv_text_animation);
            holder.iv_icon.setVisibility(View.GONE);
            holder.tv_text.setVisibility(View.GONE);
        } else {
            holder.layoutAnimation.setVisibility(View.GONE);
            holder.iv_icon_animation.clearAnimation();
            holder.tv_text_animation.clearAnimation();
            stopLoadingAnimation(holder.tv_text_animation);
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.tv_text.setVisibility(View.VISIBLE);
        }

        // Badge, margin and sub-view are reset before the switch so a recycled holder keeps
        // nothing of another type; only friend_blog sets them again.
        holder.tv_new_count.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.discoverSubView.getLayoutParams();
        layoutParams.rightMargin = 0;
        holder.discoverSubView.reset();
        switch (item.getType()) {
            case "friend_blog":
                // A negative right margin of 3 dp, converted to pixels, pulls the sub-view outward
                // for this type only.
                layoutParams.rightMargin = -AppTool.dip2px(ApplicationBase.ctx, 3);
                holder.discoverSubView.setFl_avatarData(infoBean);
                int newCount = infoBean.getNewCount();
                if (newCount > 0) {
                    holder.tv_new_count.setVisibility(View.VISIBLE);
                    holder.tv_new_count.setText(String.valueOf(newCount));
                } else {
                    holder.tv_new_count.setVisibility(View.GONE);
                }

                // Background is chosen by digit count: 1 to 9 uses the small dot, 10 to 99 the
                // middle one, 100 and up the widest; a count of 0 also takes the small dot but the
                // badge is hidden.
                if (newCount > 99) {
                    holder.tv_new_count.setBackgroundResource(R.drawable.ms_red_point_3);
                } else if (newCount < 10) {
                    holder.tv_new_count.setBackgroundResource(R.drawable.ms_red_point);
                } else {
                    holder.tv_new_count.setBackgroundResource(R.drawable.ms_red_point_2);
                }
                break;
            case "chat_room":
                // A non-empty mention text replaces the talk-count line; otherwise the count, e.g.
                // 12, is wrapped in a font tag inside the fixed sentence.
                if (!TextUtils.isEmpty(chatRoomItemBean.getAtMe())) {
                    holder.discoverSubView.setTv_desc(chatRoomItemBean.getAtMe());
                } else {
                    holder.discoverSubView.setTv_desc("已有<font color='#fa614a'>" + chatRoomItemBean.getTalkCount() + "</font>人在这里嗨~");
                }
                break;
            case "family":
                holder.discoverSubView.showFamily(item);
                break;
            case "ranks":
                break;
            default:
                break;
        }

        holder.discoverSubView.setLayoutParams(layoutParams);

        // The red point shows only for items flagged new whose type has not been tapped; a tap
        // stores 1 under red_point_ plus the type, hiding it on every later bind of that type.
        if ("new".equals(item.getFlag()) && AppData.getIntegerData("red_point_" + item.getType(), 0) <= 0) {
            holder.iv_red_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_red_point.setVisibility(View.GONE);
        }
        holder.view_divider.setVisibility(item.isLastItem() ? View.GONE : View.VISIBLE);
        // The item goes into the row's tag so the single shared listener knows which item was
        // tapped.
        holder.ll_discover.setOnClickListener(mOnClickListener);
        holder.ll_discover.setTag(item);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_discover:
                    DiscoverBean.DiscoverDataBean item = (DiscoverBean.DiscoverDataBean) v.getTag();
                    if(item==null) {
                        return;
                    }
                    // Any non-empty type marks its red point as seen; an empty type skips both
                    // that and navigation.
                    if (!TextUtils.isEmpty(item.getType())) {
                        AppData.setIntegerData("red_point_" + item.getType(), 1);
                        switch (item.getType()) {
                            case "friend_blog":
                                // Clearing the stored avatar and red dot changes what rows show,
                                // so the whole adapter is redrawn; an event with code 1007 is then
                                // posted to the channel keyed by MainTabActivity's class name
                                // before navigating.
                                infoBean.setAvatar("");
                                infoBean.setShowRedDot(false);
                                getAdapter().notifyDataSetChanged();
                                RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<String>(1007, null));
                                ParseJsonData.parseWebViewTag(item.getTag(), context);
                                break;
                            case "chat_room":
                                ParseJsonData.parseWebViewTag(item.getTag(), context);
                                break;
                            case "family":
                                ParseJsonData.parseWebViewTag(item.getTag(), context);
                                break;
                            // Every type ends in the same parseWebViewTag call; friend_blog
                            // differs only by the extra steps above.
                            default:
                                ParseJsonData.parseWebViewTag(item.getTag(), context);
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void loadingAnimation(final TextView textView) {
        // The shared animator is created once, counting 0 to 3 over 1500 ms and repeating forever;
        // value 3 wraps to index 0, so the dots cycle ". ", ".. ", "..." and back.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Each TextView keeps at most one listener on the animator; a rebind replaces the old one.
        stopLoadingAnimation(textView);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                textView.setText(scoreText[i % scoreText.length]);
            }
        };
        // The listener is stored in the view's tag under the tv_text_animation id so
        // stopLoadingAnimation can find and detach exactly this one.
        textView.setTag(R.id.tv_text_animation, listener);
        valueAnimator.addUpdateListener(listener);
        loadingViewCount++;
        valueAnimator.start();
    }

    private void stopLoadingAnimation(TextView textView) {
        // A view with no stored listener is skipped, so stopping an already-stopped view never
        // lowers the count.
        Object listener = textView.getTag(R.id.tv_text_animation);
        if (valueAnimator != null && listener instanceof ValueAnimator.AnimatorUpdateListener) {
            valueAnimator.removeUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
            textView.setTag(R.id.tv_text_animation, null);
            // The count is clamped at zero, and the animator is cancelled once the last listening
            // view stops.
            if (--loadingViewCount <= 0) {
                loadingViewCount = 0;
                valueAnimator.cancel();
            }
        }
    }

    /**
     * Only these fixed types get a drawable; any other type leaves whatever image the ImageView
     * already showed, which on a recycled holder may be the previous row's.
     */
    private void setLocalImage(ViewHolder holder, DiscoverBean.DiscoverDataBean item) {
        if (!TextUtils.isEmpty(item.getType())) {
            switch (item.getType()) {
                case "nobility":
                    holder.iv_icon.setImageResource(R.drawable.my_list_vip_icon);
                    break;
                case "feedback":
                    holder.iv_icon.setImageResource(R.drawable.my_list_feedback_icon);
                    break;
                case "car":
                    holder.iv_icon.setImageResource(R.drawable.my_list_car_icon);
                    break;
                case "task":
                    holder.iv_icon.setImageResource(R.drawable.my_list_task_icon);
                    break;
                case "share":
                    holder.iv_icon.setImageResource(R.drawable.my_list_invitation_icon);
                    break;
                case "visit":
                    holder.iv_icon.setImageResource(R.drawable.my_list_records_icon);
                    break;
                case "settings":
                    holder.iv_icon.setImageResource(R.drawable.my_list_set_icon);
                    break;
                default:
                    break;
            }
        }
    }

    public ChatRoomItemBean getChatRoomItemBean() {
        return chatRoomItemBean;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        DiscoverSubView discoverSubView;
        ImageView iv_icon;
        ImageView iv_icon_animation;
        TextView tv_text_second, tv_text_animation;
        View view_divider;
        LinearLayout ll_discover, layoutAnimation;
        TextView tv_new_count;
        ImageView iv_red_point;

        ViewHolder(View view) {
            super(view);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            discoverSubView = (DiscoverSubView) view.findViewById(R.id.discoverSubView);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_icon_animation = (ImageView) view.findViewById(R.id.iv_icon_animation);
            tv_text_second = (TextView) view.findViewById(R.id.tv_text_second);
            tv_text_animation = (TextView) view.findViewById(R.id.tv_text_animation);
            view_divider = view.findViewById(R.id.view_divider);
            ll_discover = (LinearLayout) view.findViewById(R.id.ll_discover);
            tv_new_count = (TextView) view.findViewById(R.id.tv_new_count);
            iv_red_point = (ImageView) view.findViewById(R.id.iv_red_point);
            layoutAnimation = (LinearLayout) view.findViewById(R.id.layoutAnimation);
        }
    }

    /**
     * Chat-room figures for the chat_room row; a non-empty atMe takes precedence over talkCount.
     */
    public static class ChatRoomItemBean {
        private int talkCount;
        private String atMe;

        public int getTalkCount() {
            return talkCount;
        }

        public void setTalkCount(int talkCount) {
            this.talkCount = talkCount;
        }

        public String getAtMe() {
            return atMe;
        }

        public void setAtMe(String atMe) {
            this.atMe = atMe;
        }
    }
}
