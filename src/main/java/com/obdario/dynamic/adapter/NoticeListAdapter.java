/*
 * Binds each BlogNoticeEntity into a notification row: avatar, blog picture or description, a like
 * or comment icon, name, time, video and owner badges, and the message text. The message may carry
 * a reply-to user link and face codes; it goes through one FaceGifHelper, which is set up and
 * started in the constructor and shared by all rows. The two face getters are created lazily,
 * reused across rows and resized on each call, so per-row setup stays cheap.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogNoticeEntity;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<BlogNoticeEntity, BaseViewHolder> {
    /**
     * The 10 is replaced in the constructor by 8dp converted to pixels, and that radius is used
     * for the picture corners.
     */
    private int rounder = 10;
    private FastCallBack fastCallBack;
    private FaceGifHelper mFaceGifHelper;
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;

    public NoticeListAdapter(Context context,int layoutResId, List<BlogNoticeEntity> data, FastCallBack fastCallBack) {
        super(layoutResId, data);
        this.rounder = DensityUtil.dip2px(ApplicationBase.ctx, 8);
        this.fastCallBack = fastCallBack;
        mFaceGifHelper = new FaceGifHelper(context);
        // HTML display follows the chat module setting, which lets the reply link markup built in
        // convert be rendered; links get no underline and use the at-text color.
        mFaceGifHelper.setShowHtml(ChatModuleManager.getInstance().showMessageByHtml());
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.setColorRes(R.color.text_at_color);
        mFaceGifHelper.start();
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogNoticeEntity item) {

        TextView tv_no_more = helper.getView(R.id.tv_no_more);
        ImageView fromUserImage = helper.getView(R.id.image_left);
        ImageView image = helper.getView(R.id.image_right);
        ImageView iv_icon = helper.getView(com.rensavio.im.R.id.iv_icon);
        ImageView iv_video = helper.getView(R.id.iv_video);
        TextView tv_owner = helper.getView(R.id.tv_owner);
        TextView text_context = helper.getView(R.id.text_context);
        // Clicks on the avatar go to the adapter's child click listener instead of the whole row.
        helper.addOnClickListener(R.id.image_left);
        TextView tv_describe =  helper.getView(R.id.tv_describe);

        RensaVioImageLoader.getInstance().displayImageCircle(RensaVioConfig.mContext,item.getAvatar(), fromUserImage,
                R.drawable.common_def_image_header_circle);

        int flag = 0;// type 为 1 时显示点赞图标，否则显示评论图标
        // A row with a picture, or a video post, shows the rounded thumbnail; otherwise the image
        // stays INVISIBLE so the layout keeps its space, and the blog description shows when
        // present.
        if (StringUtils.isNotEmpty(item.getPicture()) || "1".equals(item.getIs_video())) {
            flag = 1;
            image.setVisibility(android.view.View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImageRound(RensaVioConfig.mContext,item.getPicture(), image,
                    rounder, R.drawable.common_def_image_default);
            tv_describe.setVisibility(View.GONE);
        } else {
            image.setVisibility(android.view.View.INVISIBLE);
            if(StringUtils.isNotEmpty(item.getBlog_desc())){
                flag = 1;
                tv_describe.setVisibility(View.VISIBLE);
                tv_describe.setText(item.getBlog_desc());
            }else {
                flag = 1;
                tv_describe.setVisibility(View.GONE);
            }
        }

        // Each branch above sets flag to 1, so the like icon appears when item.type is 1 and the
        // comment icon for any other type.
        if(flag == item.type) {
            iv_icon.setImageResource(R.drawable.kxq_dongtai_tongzhi_dianzan);
        } else {
            iv_icon.setImageResource(R.drawable.kxq_dongtai_tongzhi_pinglun);
        }

        helper.setText(R.id.text_name, item.getRemarkAndNickName());
        helper.setText(R.id.text_time, item.dateline);

        if("1".equals(item.getIs_video())) {
            iv_video.setVisibility(android.view.View.VISIBLE);
        } else {
            iv_video.setVisibility(android.view.View.GONE);
        }

        if ("1".equals(item.getLandlord())) {// 楼主标签
            tv_owner.setVisibility(android.view.View.VISIBLE);
        } else {
            tv_owner.setVisibility(android.view.View.GONE);
        }
        String content;
        if(StringUtil.stringNotEmpty(item.replyto_userid) && StringUtil.stringNotEmpty(item.replyto_nickname) ) {
            String linkContent = "<tag url=\"obdario://userinfo?userid="+item.replyto_userid+"\">@"+item.getReplyToRemarkAndNickName()+"</tag>";
            content = "回复"+linkContent+":"+StringUtil.getNotNullString(item.content);
            text_context.setVisibility(android.view.View.VISIBLE);
        } else {
            content = StringUtil.getNotNullString(item.content);
            if (StringUtils.isNotEmpty(item.content)) {
                text_context.setText(item.content);
            }
        }

        // The final text is always passed here, keyed by the notice id, so faces and link tags are
        // rendered; a null content becomes a non-null string first.
        mFaceGifHelper.setText(item.getId(), text_context, StringUtil.getNotNullString(content),getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);

        if (item.isShowNoMore()) {
            tv_no_more.setVisibility(android.view.View.VISIBLE);
        } else {
            tv_no_more.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Static face images are sized 10sp by 10sp for the default type.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType type) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(AppTool.sp2px(RensaVioConfig.mContext, 10), AppTool.sp2px(RensaVioConfig.mContext, 10));
        }
        return myFaceGetter;
    }

    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType type) {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            // Animated faces use a fixed 27 by 27 size, not scaled by density.
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

}
