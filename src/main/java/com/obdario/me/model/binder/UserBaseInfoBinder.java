/*
 * Binds one row of a profile info list. A row shows an avatar, a value text or gray placeholder
 * text, and then badges for verification or pending review. Each bind first resets every view to a
 * default state, because holders are recycled, and then applies the branches the bean selects. Row
 * clicks carry the bean as a tag to the registered OnItemClickListener unless the row is
 * read-only. When the avatar image fails to load, the failure callback posts a message to
 * MyHandler, which loads avatar_large into the same ImageView instead.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserBaseInfoBean;
import com.obdario.me.view.view.kt.UserbaseInfoRewardsView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 个人资料信息绑定
 *
 */
public class UserBaseInfoBinder extends ItemViewBinder<UserBaseInfoBean, UserBaseInfoBinder.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this binder, and fallback loads run on that thread.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Static, so it holds no reference to the binder. Each message carries its target view and URL
     * in an ObjBean.
     */
    private static class MyHandler extends Handler {
        public static final int SHOW_AVATAR_LARGE = 1;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_AVATAR_LARGE:
                    // Messages whose obj is not an ObjBean are ignored, so nothing is loaded for
                    // them.
                    if (msg.obj instanceof ObjBean) {
                        ObjBean bean = (ObjBean) msg.obj;
                        RensaVioImageLoader.getInstance().displayImageRound(bean.getIv_image().getContext(), StringUtil.getNotNullString(bean.getAvatar_large()), bean.getIv_image(), AppTool.dip2px(ApplicationBase.ctx, 4));
                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * Pairs the fallback image URL with the ImageView that should show it.
         */
        public static class ObjBean {
            private String    avatar_large;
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

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View         view   = inflater.inflate(R.layout.item_userbaseinfo, parent, false);
        ViewHolder   holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserBaseInfoBean item) {
        Context context = holder.itemView.getContext();
        // Defaults for a plain text row: arrow and divider shown, row clickable, badges hidden, 14
        // sp regular title, 60 dp minimum height. The branches below then override these.
        holder.iv_next.setVisibility(View.VISIBLE);
        holder.view_divider.setVisibility(View.VISIBLE);
        holder.rel_baseinfo.setTag(item);
        holder.rel_baseinfo.setOnClickListener(this);
        holder.rel_baseinfo.setEnabled(true);
        holder.realName_iv.setVisibility(View.GONE);
        holder.audit_tv.setVisibility(View.GONE);
        holder.tv_name.setText(item.getTitle());
        holder.tv_name.setTextSize(14);
        holder.tv_name.getPaint().setFakeBoldText(false);
        setHeight(holder,60);

        holder.iv_image.setVisibility(View.GONE);
        holder.tv_value.setVisibility(View.VISIBLE);

        // A non-empty avatar takes priority over value and input. The row is then 70 dp with a 16
        // sp bold title, and the image replaces the value text.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            holder.tv_name.setTextSize(16);
            setHeight(holder,70);
            holder.tv_name.getPaint().setFakeBoldText(true);
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.tv_value.setVisibility(View.GONE);
            setAvatar(holder, item, context);
        } else if (!TextUtils.isEmpty(item.getValue())) {
            // For the birthday key, the value is shown as age + "岁 · " + constellation, both
            // computed from the same value string.
            if ("birthday".equals(item.getKey())) {
                String age = "";
                // This check is always true here, because the enclosing branch already requires a
                // non-empty value.
                if(!TextUtils.isEmpty(item.getValue())) {
                    age = DateUtil.getAge(item.getValue()) + "岁 · " + DateUtil.getConstellation(item.getValue());
                }
                holder.tv_value.setText(age);
            } else {
                holder.tv_value.setText(item.getValue());
            }
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.common_c_1a1a1a));
        } else {
            // With neither avatar nor value, the input text is shown in the lighter gray color; a
            // null input shows as an empty string.
            holder.tv_value.setText(StringUtils.getNotNullString(item.getInput()));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.common_c_969ba7));
        }
        // 只读状态下不可点击与不显示向右箭头
        if ("1".equals(item.getOnly_read())) {
            holder.iv_next.setVisibility(View.INVISIBLE);
            holder.rel_baseinfo.setEnabled(false);
        }

        // The divider is hidden for the my_avatar_ row and for the last row of the whole adapter.
        if ("my_avatar_".equals(item.getKey()) || getPosition(holder) == getAdapter().getItemCount() - 1) {
            holder.view_divider.setVisibility(View.GONE);
        }
        holder.userbaseInfoRewardsView.setData(item.getAvatarTips());

        // Only one badge shows: avatar_verify wins over real_verify, and the audit text appears
        // only when neither is "1".
        if (TextUtils.equals("1",item.getAvatar_verify())){
            holder.realName_iv.setVisibility(View.VISIBLE);
            holder.realName_iv.setImageResource(R.drawable.icon_real_name);
        } else if (TextUtils.equals("1",item.getReal_verify())) {
            holder.realName_iv.setVisibility(View.VISIBLE);
            holder.realName_iv.setImageResource(R.drawable.icon_real_verify);
        }else if (TextUtils.equals("1",item.getAvatar_verify_status())) {
            holder.audit_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the avatar with 4 dp rounded corners. On failure, the load is retried once through the
     * handler with avatar_large; that second load has no listener.
     */
    private void setAvatar(ViewHolder holder, UserBaseInfoBean item, Context context) {
        RensaVioImageLoader.getInstance().displayImageRound(context, StringUtil.getNotNullString(item.getAvatar()), holder.iv_image, AppTool.dip2px(ApplicationBase.ctx, 4), false, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                RensaVioLog.d("TAG", "imageUri_onLoadingFailed==" + imageUri);
                // 加载失败时改用大图
                MyHandler.ObjBean objBean = new MyHandler.ObjBean();
                objBean.setIv_image(holder.iv_image);
                objBean.setAvatar_large(item.getAvatar_large());
                Message msg = new Message();
                msg.what = MyHandler.SHOW_AVATAR_LARGE;
                msg.obj = objBean;
                // The request goes through mHandler rather than loading directly, so the retry
                // runs on the handler's thread whatever thread reports the failure.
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
     * 设置高度
     *
     * @param holder
     * @param height 最小高度（dp）
     */
    private void setHeight(ViewHolder holder,int height) {
        // This sets a minimum, so content taller than the given dp can still grow the row.
        holder.rel_baseinfo.setMinimumHeight(AppTool.dip2px(ApplicationBase.ctx, height));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_baseinfo;
        View view_divider;
        UserbaseInfoRewardsView userbaseInfoRewardsView;
        TextView      tv_name;
        TextView      tv_value;
        ImageView     iv_image;
        ImageView     iv_next;
        ImageView     realName_iv;
        TextView audit_tv;

        ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo = itemView.findViewById(R.id.rel_baseinfo);
            view_divider = itemView.findViewById(R.id.view_divider);
            userbaseInfoRewardsView = itemView.findViewById(R.id.userbaseInfoRewardsView);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);
            tv_value = itemView.findViewById(com.talraro.jy.R.id.tv_value);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_next = itemView.findViewById(R.id.iv_next);
            audit_tv = itemView.findViewById(R.id.audit_tv);
            realName_iv = itemView.findViewById(R.id.realName_iv);
        }
    }

    @Override
    public void onClick(View v) {
        // A tag of null makes the click return early. Read-only rows are disabled in
        // onBindViewHolder, so they are not expected to reach this method.
        switch (v.getId()) {
            case R.id.rel_baseinfo:
                UserBaseInfoBean baseInfoBean = (UserBaseInfoBean) v.getTag();
                if (baseInfoBean == null) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(baseInfoBean);
                }
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(UserBaseInfoBean baseInfoBean);
    }

    /**
     * Replaces any earlier listener; with null, clicks are consumed without being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
