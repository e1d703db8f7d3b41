/*
 * Binds one comment reply (CommentsInfo) into a list row, filling the avatar, a name line, the
 * emoji-capable content, the time and a like view. Row clicks, row long clicks and like taps all
 * end at the binder's inherited item listeners, each carrying the bound item. A like tap reaches
 * onLike through the like view's callback, and onLike reads the item back from the tag set during
 * binding. Row clicks and like taps both go to onItemClickListener, so a receiver tells them apart
 * by the view id.
 */
package com.obdario.dynamic.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.view.KXQDynamicLikeView;

/**
 * 评论回复
 */
public class DynamicReplyBinder extends BaseItemViewBinder<CommentsInfo, DynamicReplyBinder.ViewHolder> implements KXQDynamicLikeView.OnLikeClickCall{

    /**
     * Corner radius for the avatar image, computed once per binder instance as 4 dp converted to
     * pixels through the application context. It is shared by every row this binder binds.
     */
    private int round = AppTool.dip2px(ApplicationBase.ctx,4);

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_dynamic_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final CommentsInfo item) {
        RensaVioImageLoader.getInstance().displayImageRound(holder.itemView.getContext(),
                StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar,round);
        // A non-empty replyto_nickname selects the "A 回复 B" form, built from the two
        // remark-and-nickname getters. Otherwise the row shows only nickname_desc. The condition
        // tests replyto_nickname, but the text uses getReplyToRemarkAndNickName.
        if (StringUtils.isNotEmpty(item.getReplyto_nickname())){
            holder.tv_nickanme.setText(StringUtils.getNotNullString(item.getRemarkAndNickName()) + " 回复 " + StringUtils.getNotNullString(item.getReplyToRemarkAndNickName()));
        }else {
            holder.tv_nickanme.setText(StringUtils.getNotNullString(item.getNickname_desc()));
        }
        holder.tv_reply_content.setRensaVioText(StringUtils.getNotNullString(item.getContent()));
        holder.tv_reply_time.setText(StringUtils.getNotNullString(item.dateline));
        // Listeners are attached again on every bind, so the captured item always matches what a
        // recycled holder currently shows.
        holder.cl_comment_child_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
        holder.cl_comment_child_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v,item);
                }
                // Returning true consumes the long press even when no listener is set, so
                // releasing the finger does not also fire the click listener.
                return true;
            }
        });


            // The tag carries the item because one binder instance is the like callback for every
            // row, and onLike has only the view to identify the row.
            holder.likeViewReply.setTag(item);
            holder.likeViewReply.setOnLikeClickCall(DynamicReplyBinder.this);
            holder.likeViewReply.setLikeStatus(item.getIs_praises());
            holder.likeViewReply.setLikeCount(item.praises);



    }

    @Override
    public void onLike(View v) {
        // Both checks must pass, the view id and a CommentsInfo tag, before anything happens. The
        // item then goes to the same listener used for row clicks, with the like view as v.
        if (v.getId() == R.id.likeViewReply && v.getTag() instanceof CommentsInfo){
            CommentsInfo bean = (CommentsInfo)v.getTag();
            if (onItemClickListener != null){
                onItemClickListener.OnItemClick(v,bean);
            }
        }
    }


    /**
     * Holds the child views looked up once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout cl_comment_child_root;
        ImageView iv_avatar;
        TextView tv_nickanme;
        RensaVioEmojiTextView tv_reply_content;
        TextView tv_reply_time;
        KXQDynamicLikeView likeViewReply;
        TextView tv_praise_count;


        /**
         * iv_avatar and tv_nickanme are looked up with ids from com.talraro.jy.R, the rest with
         * com.obdario.R. Each id must exist in binder_dynamic_reply, or its field is null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            cl_comment_child_root = itemView.findViewById(R.id.cl_comment_child_root);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            likeViewReply = itemView.findViewById(R.id.likeViewReply);
            tv_praise_count = itemView.findViewById(R.id.tv_praise_count);
            tv_nickanme = itemView.findViewById(com.talraro.jy.R.id.tv_nickname);
            tv_reply_content = itemView.findViewById(R.id.tv_reply_content);
            tv_reply_time = itemView.findViewById(R.id.tv_reply_time);
        }
    }

}
