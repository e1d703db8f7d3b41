/*
 * Binds BaseInfoBean rows in a list. Each row shows a name plus one of three things: a rounded
 * avatar, a fixed QR icon for type 32, or a value text with a placeholder when the value is empty.
 * The item's type, isSelf and btnEnable values decide whether the arrow shows, whether the row
 * gets a pressable background, and whether taps reach the registered OnItemClickListener through
 * onClick, which reads the bean from the row's tag. When the avatar fails to load, a message goes
 * to the binder's Handler, which retries the same view with the large-avatar URL. Tips, a one-shot
 * background twinkle and a verification badge are also set on every bind.
 */
package com.obdario.me.model.binder;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 *  Description : 普通item 条目
 */
public class BaseInfoBinder extends ItemViewBinder<BaseInfoBean, BaseInfoBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates this binder. Only failed avatar loads are sent to it.
     */
    private MyHandler mHandler = new MyHandler();

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull BaseInfoBean item) {
        final Context context = holder.itemView.getContext();
        // Reset on every bind because holders are recycled and an earlier bind may have changed
        // this background's alpha.
        holder.view_anim_bg.setAlpha(0);
        holder.tv_name.setText(item.getName());

        if (!TextUtils.isEmpty(item.getAvatar())) {
            /**
             * 展示头像
             */
            setHeight(holder, 59);
            // Bold is switched off in both branches, so a reused holder never keeps bold text from
            // elsewhere.
            holder.tv_name.getPaint().setFakeBoldText(false);
            holder.iv_image.setVisibility(View.VISIBLE);
            // Restores the size captured from the layout in the ViewHolder constructor, because
            // the QR branch below overwrites these same layout params on a recycled view.
            holder.iv_image.getLayoutParams().width = holder.iv_image_width;
            holder.iv_image.getLayoutParams().height = holder.iv_image_height;
            holder.tv_value.setVisibility(View.GONE);
            setAvatar(holder, item, context);
        } else {
            /**
             * 不展示头像
             */
            holder.tv_name.getPaint().setFakeBoldText(false);
            setHeight(holder, 59);

            // Type 32 shows the fixed QR drawable sized to qr_size instead of any value text.
            if (32 == (item.getType())) {
                /**
                 * 展示二维码
                 */
                holder.iv_image.setVisibility(View.VISIBLE);
                holder.iv_image.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.qr_size);
                holder.iv_image.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.qr_size);
                holder.tv_value.setVisibility(View.GONE);
                holder.iv_image.setImageResource(R.drawable.my_data_codes_icon);
            } else {
                /**
                 * 不展示图片、二维码，展示value
                 */
                holder.iv_image.setVisibility(View.GONE);
                holder.tv_value.setVisibility(View.VISIBLE);
                // An empty or null value shows a grey placeholder instead of dark text, so the row
                // never renders blank.
                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.tv_value.setText(item.getValue());
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.common_c_1a1a1a));
                } else {
                    holder.tv_value.setText("未填写");
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.common_c_969ba7));
                }
            }
        }
        // Types 2, 18, 19, 23 and 34, and every row where isSelf is false, start with the arrow
        // hidden on plain white. For example, a self row of type 5 with btnEnable "1" goes to the
        // else branch and shows the arrow.
        if (2 == item.getType() ||
                18 == item.getType() ||
                19 == item.getType() ||
                23 == item.getType() ||
                34 == item.getType() ||
                !item.isSelf()) {
            /**
             * 隐藏next_icon
             */
            holder.iv_next.setVisibility(View.INVISIBLE);
            holder.rel_baseinfo.setBackgroundResource(R.color.white);

            // The only exception is a type 2 row inside UserBaseInfoActivity whose user has gender
            // UserInfo.WOMAN and change_gender_entrance "1". It falls back to the btnEnable rule
            // in ivNextVisible, and this also applies when isSelf is false.
            if (2 == item.getType()
                    && holder.iv_next.getContext() instanceof UserBaseInfoActivity) {
                UserBaseInfoActivity userBaseInfoActivity = (UserBaseInfoActivity) holder.iv_next.getContext();
                if (userBaseInfoActivity.getUserInfo() != null
                        && UserInfo.WOMAN.equals(userBaseInfoActivity.getUserInfo().getGender()) &&
                        "1".equals(userBaseInfoActivity.getUserInfo().getChange_gender_entrance())) {
                    ivNextVisible(holder, item);
                }
            }
        } else {
            /**
             * 判断是否显示next_icon
             */
            if (3 == item.getType() &&
                    !"1".equals(item.getIs_edit_birthday())) {
                // Type 3 rows stay arrowless unless is_edit_birthday is "1". In that case they,
                // like all other types here, follow the btnEnable rule.
                holder.iv_next.setVisibility(View.INVISIBLE);
                holder.rel_baseinfo.setBackgroundResource(R.color.white);
            } else {
                ivNextVisible(holder, item);
            }
        }

        // Only self rows can be tapped, and only when btnEnable is "1". The tag set below is what
        // onClick reads back.
        if (item.isSelf()) {
            if (!"1".equals(item.getBtnEnable())) {
                holder.rel_baseinfo.setOnClickListener(null);
            } else {
                holder.rel_baseinfo.setOnClickListener(this);
            }
            holder.rel_baseinfo.setTag(item);

        } else {
            // Cleared explicitly because a recycled holder may still carry the listener from an
            // earlier self row.
            holder.rel_baseinfo.setOnClickListener(null);
        }

        // Types 19, 0 and 37 hide the divider; every other type shows it again, since holders are
        // reused.
        if (19 == item.getType() ||
                0 == item.getType() ||
                37 == item.getType()) {
            /**
             * 照片墙下载提示view 后的高亮条 隐藏
             */
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }


        /**
         * 个人资料完善度tips   和   修改昵称/生日 等可修改 用户信息 tips
         */
        if (item.getAvatarTips() != null && !TextUtils.isEmpty(item.getAvatarTips().getDesc())) {
            // The tip row appears only when the description is non-empty. Its icon loads only when
            // a URL is present and is hidden otherwise, so a reused holder does not keep an old
            // icon.
            holder.tips_layout.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(item.getAvatarTips().getDesc());
            if (!TextUtils.isEmpty(item.getAvatarTips().getUrl())) {
                holder.tips_Iv.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImage(holder.tips_Iv.getContext()
                        , item.getAvatarTips().getUrl()
                        , holder.tips_Iv);
            } else {
                holder.tips_Iv.setVisibility(View.GONE);
            }
        } else {
            holder.tips_layout.setVisibility(View.GONE);
        }

        /**
         * 背景闪烁动画
         */
        if (item.isBgTwinkle()) {
            CommonUtils.startBgTwinkle(holder.view_anim_bg);
            // The flag is cleared right after starting, so the twinkle plays once and later
            // rebinds of the same bean take the else branch.
            item.setBgTwinkle(false);
        } else {
            // Cancels any AnimatorSet found in the background view's tag and clears the tag, so a
            // reused holder stops an animation started for another item. The cast expects the tag
            // to be null or an AnimatorSet.
            AnimatorSet mAnimatorSet = ((AnimatorSet) holder.view_anim_bg.getTag());
            if (mAnimatorSet != null) {
                mAnimatorSet.cancel();
                holder.view_anim_bg.setTag(null);
            }
        }


        // Both badges are hidden first, then at most one is shown. Avatar_verify "1" wins over
        // real_verify "1", and the audit text appears only when neither is "1" and
        // avatar_verify_status is "1".
        holder.realName_iv.setVisibility(View.GONE);
        holder.audit_tv.setVisibility(View.GONE);
        if (TextUtils.equals("1",item.getAvatar_verify())){
            holder.realName_iv.setVisibility(View.VISIBLE);
            holder.realName_iv.setImageResource(R.drawable.icon_real_name);
        }else if (TextUtils.equals("1",item.getReal_verify())){
            holder.realName_iv.setVisibility(View.VISIBLE);
            holder.realName_iv.setImageResource(R.drawable.icon_real_verify);
        }else if (TextUtils.equals("1",item.getAvatar_verify_status())){
            holder.audit_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the arrow and the pressable selector background only when btnEnable equals "1". Any
     * other value, including null, gives a hidden arrow on plain white.
     */
    private void ivNextVisible(@NonNull ViewHolder holder, @NonNull BaseInfoBean item) {
        if (!"1".equals(item.getBtnEnable())) {
            holder.iv_next.setVisibility(View.INVISIBLE);
            holder.rel_baseinfo.setBackgroundResource(R.color.white);
        } else {
            holder.iv_next.setVisibility(View.VISIBLE);
            holder.rel_baseinfo.setBackgroundResource(R.drawable.more_item_selector);
        }
    }

    /**
     * Loads the avatar into iv_image with a 4dp corner radius. On failure, the listener packs that
     * ImageView and the bean's avatar_large URL into an ObjBean and sends it to mHandler for a
     * retry; the other callbacks only log or do nothing.
     */
    private void setAvatar(@NonNull final ViewHolder holder, @NonNull final BaseInfoBean item, @NonNull Context context) {
        RensaVioImageLoader.getInstance().displayImageRound(context
                , StringUtil.getNotNullString(item.getAvatar())
                , holder.iv_image
                , AppTool.dip2px(ApplicationBase.ctx, 4)
                , false
                , new IRensaVioLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        RensaVioLog.d("TAG", "imageUri_onLoadingFailed==" + imageUri);
                        MyHandler.ObjBean objBean = new MyHandler.ObjBean();
                        objBean.setIv_image(holder.iv_image);
                        objBean.setAvatar_large(item.getAvatar_large());
                        Message msg = new Message();
                        msg.what = MyHandler.SHOW_AVATAR_LARGE;
                        msg.obj = objBean;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        RensaVioLog.d("TAG", "imageUri_onLoadingComplete==" + imageUri);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    /**
     * 设置item最小高度
     *
     * @param holder 容器
     * @param height 高度
     */
    private void setHeight(@NonNull ViewHolder holder, int height) {
        // Converts dp to pixels with the application context and applies the same minimum to the
        // row and its animated background, so both cover the same area. Every call here passes 59.
        holder.rel_baseinfo.setMinimumHeight(AppTool.dip2px(ApplicationBase.ctx, height));
        holder.view_anim_bg.setMinimumHeight(AppTool.dip2px(ApplicationBase.ctx, height));
    }

    /**
     * 设置item点击事件监听
     *
     * @param onItemClickListener 监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 单个item点击事件
     *
     * @param v item
     */
    @Override
    public void onClick(View v) {
        // The tag is the bean stored during bind. Nothing is reported when that tag or the
        // listener is null.
        if (v.getId() == R.id.rel_baseinfo) {
            BaseInfoBean clickedBean = (BaseInfoBean) v.getTag();
            if (clickedBean != null) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(clickedBean);
                }
            }
        }
    }

    /**
     * 事件监听接口
     */
    public interface OnItemClickListener {

        /**
         * 事件监听接口
         *
         * @param baseInfoBean 被点击的条目
         */
        void OnItemClick(BaseInfoBean baseInfoBean);
    }

    /**
     * 事件监听接口
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Being a static nested class, it holds no reference to the binder. It acts only on
     * SHOW_AVATAR_LARGE messages whose obj is an ObjBean and ignores anything else.
     */
    private static class MyHandler extends Handler {
        /**
         * 显示头像大图
         */
        public static final int SHOW_AVATAR_LARGE = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_AVATAR_LARGE) {
                if (msg.obj instanceof ObjBean) {
                    final ObjBean objBean = (ObjBean) msg.obj;
                    // Retries with the large URL at the same 4dp radius but without a listener, so
                    // a second failure triggers no further retry.
                    RensaVioImageLoader.getInstance().displayImageRound(objBean.getIv_image().getContext()
                            , StringUtil.getNotNullString(objBean.getAvatar_large())
                            , objBean.getIv_image()
                            , AppTool.dip2px(ApplicationBase.ctx, 4));
                }
            }
        }

        /**
         * Message payload that pairs the target ImageView with the large-avatar URL for the
         * handler.
         */
        public static class ObjBean {
            private String avatar_large;
            /**
             * 头像显示的容器
             */
            private ImageView iv_image;

            public String getAvatar_large() {
                return avatar_large;
            }

            public void setAvatar_large(String avatar_large) {
                this.avatar_large = avatar_large;
            }

            public ImageView getIv_image() {
                return iv_image;
            }

            public void setIv_image(ImageView iv_image) {
                this.iv_image = iv_image;
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_baseinfo;
        /**
         * Background layer for the twinkle; during bind its tag is read as an AnimatorSet to
         * cancel.
         */
        View view_anim_bg;
        /**
         * 图片
         */
        ImageView iv_image;
        /**
         * 点击按钮 箭头
         */
        ImageView iv_next;
        /**
         * 照片墙下载提示view 后的高亮条  和  原右侧标题分割条
         */
        View view_divider;
        /**
         * 右侧标题
         */
        TextView tv_value;
        /**
         * 左侧标题
         */
        TextView tv_name;
        /**
         * tips 和 完善头像/修改昵称 等 tips
         */
        TextView tv_tips;

        /**
         * 个人资料完善度 tips
         */
        LinearLayout tips_layout;
        ImageView tips_Iv;
        /**
         * Verification badge picked in onBindViewHolder. audit_tv is the alternative text shown
         * for avatar_verify_status "1".
         */
        ImageView realName_iv;
        TextView audit_tv;
        /**
         * Size of iv_image as declared in the layout, captured once at creation so the avatar
         * branch can restore it after the QR branch has resized the same view.
         */
        int iv_image_width;
        int iv_image_height;

        ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo = (RelativeLayout) itemView.findViewById(R.id.rel_baseinfo);
            view_anim_bg = itemView.findViewById(R.id.view_anim_bg);
            view_divider = itemView.findViewById(R.id.view_divider);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_image_width = iv_image.getLayoutParams().width;
            iv_image_height = iv_image.getLayoutParams().height;
            iv_next = (ImageView) itemView.findViewById(R.id.iv_next);
            tips_layout = itemView.findViewById(R.id.tips_layout);
            tips_Iv = itemView.findViewById(R.id.tips_Iv);
            audit_tv = itemView.findViewById(R.id.audit_tv);
            realName_iv = itemView.findViewById(R.id.realName_iv);
        }
    }
}
