/*
 * Shows ChatGifDataBean items as square thumbnails and reports taps to the listener held by the
 * base binder. Binding loads the thumbnail URL when a thumb object exists, stores the item as the
 * tag of the clickable container and registers this binder as both its click and long-click
 * listener. A tap reads the item back from the tag and forwards it. Long presses are consumed
 * without action.
 */
package com.obdario.common.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.media.utils.ScreenUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.model.bean.ChatGifBean;

public class ShanmengBinder extends BaseItemViewBinder<ChatGifBean.ChatGifDataBean, ShanmengBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_shanmeng_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ChatGifBean.ChatGifDataBean item) {
        // With no thumb, no load is started, so a reused holder keeps the image it showed before.
        if (item.getThumb() != null) {
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getThumb().getUrl()), holder.iv_shanmeng);
        }
        // One binder instance listens for every row, so the item travels on the view's tag rather
        // than in a field.
        holder.rel_shanmeng.setTag(item);
        holder.rel_shanmeng.setOnClickListener(this);
        holder.rel_shanmeng.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_shanmeng:
                ChatGifBean.ChatGifDataBean item = (ChatGifBean.ChatGifDataBean) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so a click is not also delivered when the finger
        // lifts.
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_shanmeng;
        ImageView iv_shanmeng;

        ViewHolder(View itemView) {
            super(itemView);
            rel_shanmeng = itemView.findViewById(R.id.rel_shanmeng);
            iv_shanmeng = itemView.findViewById(R.id.iv_shanmeng);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_shanmeng.getLayoutParams();
            // Side length is a quarter of the screen width minus 9dp, using integer division; for
            // example, a 1080 px screen at density 3 gives (1080 - 27) / 4 = 263 px. It is
            // computed once, when the holder is created.
            int size = (ScreenUtils.getWidth(itemView.getContext()) - DisplayUtils.dpToPx(itemView.getContext(), 9)) / 4;
            params.width = size;
            params.height = size;
            iv_shanmeng.setLayoutParams(params);
        }
    }
}
