package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.UserExt;
import com.obdario.model.net.HttpInterfaceUri;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the chat message list.
 */
public class NewChatListAdapter extends BaseAdapter {

    private Context mContext;
    private MemoryCache mMemoryCache;
    private FaceGifHelper mFaceGifHelper;

    private int gifSize = 180;// 表情默认大小
    private int gifRounder = 10;
    private DisplayImageOptions userRoundOptions  = null;
    private Bitmap fialBmp = null;
    private List<String> imagesList = new ArrayList<>();
    private View.OnTouchListener replyTouchListener;
    private View.OnLongClickListener replyLongClickListener;
    private View.OnClickListener replyClickListener;

    // ============================================== 视图处理 ============================================== //

    /**
     * 处理显示右边礼物消息
     *
     * @param viewHolder 视图
     * @param item 消息
     */
    private void handlerRightGiftMessage(ViewHolder viewHolder, ChatMessage item) {
        // Each state branch clears the left-side views and the right-side text, so a row reused
        // for this message shows nothing from the message it held before. State 0 shows progress,
        // state 2 shows the sent gift, and any other state hides everything.
        if (item.getState() == 0) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");

            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("\u00d7" + item.getBody());
            this.handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
            viewHolder.left_blind_box_tip.setVisibility(View.GONE);
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setBackgroundResource(R.drawable.ms_ltq_sd);
            viewHolder.left_readState_iv.setText("\u9001\u8fbe");

            viewHolder.left_tv.setText("");
            Gift gift = GiftPaser.paserToGift(item.getBody());
            // 搭讪礼物
            if (isSendAccostGiftMessage(item)) {
                // getFileLength carries the gift count here, and 0 is shown as 1. For example, 0
                // gives "x1" and 3 gives "x3".
                viewHolder.right_tv.setText(Html.fromHtml("\u5fc3\u52a8\u793c\u7269<br><small>" + gift.getName() + "x" + (item.getFileLength() != 0 ? item.getFileLength() : 1L) + "</small>"));
            } else {
                String giftContent = "\u53d1\u51fa\u793c\u7269<br><small>" + gift.getName() + "x" + (item.getFileLength() != 0 ? item.getFileLength() : 1L) + "</small>";
                // The diamond price line is added only when the gift comes from a blind box, the
                // price setting is on, and the price is non-empty. All three must hold.
                if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showUserBlindBoxGoldCoin() && StringUtils.isNotEmpty(gift.getPrice())) {
                    giftContent += "<br><small><small>" + (StringUtils.getNotNullString(gift.getPrice())) + "\u94bb\u77f3</small></small>";
                }
                viewHolder.right_tv.setText(Html.fromHtml(giftContent));
            }
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            // The blind box tip can appear only in the delivered state (2). Every other branch
            // hides it.
            if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showBlindBoxTip()) {
                viewHolder.left_blind_box_tip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.left_blind_box_tip.setVisibility(View.GONE);
            }
        } else {//隐藏所有
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            viewHolder.left_blind_box_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 处理显示右边图片消息
     *
     * @param position 位置
     * @param viewHolder 视图
     * @param item 消息
     */
    private void handlerRightImageMessage(int position, final ViewHolder viewHolder, final ChatMessage item) {
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        viewHolder.left_playtime_tv.setText("");
        viewHolder.left_readState_iv.setVisibility(View.GONE);
        viewHolder.left_tv.setText("");

        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
        //设置图片消息为可见，其它制空
        viewHolder.right_message_pic.setVisibility(View.VISIBLE);
        // Reset to WRAP_CONTENT on every bind. Otherwise a reused view would keep the fixed
        // gifSize square from an emoji message when it shows a photo.
        viewHolder.right_message_pic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.right_message_pic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //表情和图片处理
        if (item.getUserExt() != null && 1 == item.getUserExt().getImage_type()) {
            if (showFixXYEmoji()) {
                // loadDrawable runs only through the Runnable handed to preloadDrawable, never
                // directly here.
                preloadDrawable(viewHolder.right_message_pic, item.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadDrawable(viewHolder.right_message_pic, item.getBody());
                    }
                });
            } else {
                // Without the fixed-size emoji option, emojis are forced to a gifSize square (180
                // by default) with gifRounder corners.
                viewHolder.right_message_pic.getLayoutParams().width = gifSize;
                viewHolder.right_message_pic.getLayoutParams().height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.right_message_pic, gifRounder);
            }
        } else if (item.getUserExt() != null && 2 == item.getUserExt().getImage_type()) {

            if (showFixXYEmoji()) {
                preloadDrawable(viewHolder.right_message_pic, item.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadDrawable(viewHolder.right_message_pic, item.getBody());
                    }
                });
            } else {
                viewHolder.right_message_pic.getLayoutParams().width = gifSize;
                viewHolder.right_message_pic.getLayoutParams().height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.right_message_pic, gifRounder);
            }
        } else {
            if (showFixXYEmoji()) {
                viewHolder.right_message_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Changing fields on getLayoutParams() does not request a new layout. Setting the
                // same params object back makes the width and height reset above take effect.
                viewHolder.right_message_pic.setLayoutParams(viewHolder.right_message_pic.getLayoutParams());
            }
            // A body that is already an http or https address is loaded directly. Otherwise the
            // local file is tried first, and the body is used only when there is no local file
            // name.
            if (!TextUtils.isEmpty(item.getBody()) && (item.getBody().startsWith("http://") || item.getBody().startsWith("https://"))) {
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.right_message_pic, gifRounder);
            } else {
                //先加载本地缓存
                if (!StringUtil.stringEmpty(item.getLocalFileName())) {
                    // 本地文件名本身是网络地址时直接加载
                    if (item.getLocalFileName().startsWith("http://") || item.getLocalFileName().startsWith("https://")) {
                        RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getLocalFileName(), viewHolder.right_message_pic, gifRounder);
                    } else {
                        String filePath = "file:/" + Uri.parse(item.getLocalFileName()).toString();
                        filePath = CommonUtils.getRealFilePath(filePath, item.getBody(), "1");
                        // The cache holds the bitmap already passed through combineImages. A hit
                        // is shown as is, with no second combine.
                        if (mMemoryCache.get(filePath) != null) {
                            Bitmap bmp_pre = mMemoryCache.get(filePath);
                            viewHolder.right_message_pic.setImageBitmap(bmp_pre);

                        } else {
                            final String finalFilePath = filePath;
                            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(filePath, new IRensaVioImageDownloadListener<Bitmap>() {
                                @Override
                                public void onResourceReady(String imageUri, final Bitmap resource, final View view) {
                                    final Bitmap bitmap = combineImages(resource,2,false,false);
                                    viewHolder.right_message_pic.setImageBitmap(bitmap);
                                    // Every key put into mMemoryCache here is also recorded in
                                    // imagesList. Keep the two in step.
                                    mMemoryCache.put(finalFilePath, bitmap);
                                    imagesList.add(finalFilePath);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    // The fallback bitmap is shaped the same way but never cached,
                                    // so the next bind tries the file again.
                                    viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp,2, false, false));
                                }
                            });
                        }
                    }

                } else if (StringUtils.isNotEmpty(item.getBody())) {
                    final String path = HttpInterfaceUri.getUrl(item.getBody(), "1");
                    // Keys in this branch are "right:" plus the URL. The same prefix must be used
                    // for the lookup, the put and imagesList, or cached bitmaps are never found.
                    if(mMemoryCache.get("right:" + path) != null) {
                        Bitmap bmp_pre = mMemoryCache.get("right:" + path);
                        viewHolder.right_message_pic.setImageBitmap(bmp_pre);
                    } else {
                        ImageLoader.getInstance().loadImage(path, userRoundOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // position is fixed at bind time, but getCount() is read when
                                // loading starts. While loading, the last row shows no image and
                                // every other row shows the fallback bitmap.
                                if(position == getCount() - 1){
                                    viewHolder.right_message_pic.setImageResource(0);
                                }else{
                                    viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp, 2 , false , false));
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp, 2 , false , false));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // A null bitmap is treated as a failure and is not cached.
                                if(loadedImage != null) {
                                    Bitmap bitmap = combineImages(loadedImage, 2 , false , false);
                                    viewHolder.right_message_pic.setImageBitmap(bitmap);
                                    mMemoryCache.put("right:" + path, bitmap);
                                    imagesList.add("right:" + path);
                                }else{
                                    viewHolder.right_message_pic.setImageBitmap(combineImages(fialBmp, 2 , false , false));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                }
            }
        }
        //图片消息进度状态
        if (item.getState() == 0 || item.getState() == 1) {
            handleProgressDelayShow(viewHolder.right_message_pic_progress_icon, item);
        } else if (item.getState() == 2) {
            viewHolder.right_message_pic_progress_icon.setVisibility(View.GONE);
            viewHolder.right_message_pic_progress_icon.clearAnimation();
            viewHolder.right_message_pic_readState_iv.setText("\u9001\u8fbe");
            viewHolder.right_message_pic_readState_iv.setCompoundDrawables(null, null, null, null);
        } else if (item.getState() == 4) {
            viewHolder.right_message_pic_progress_icon.setVisibility(View.GONE);
            viewHolder.right_message_pic_progress_icon.clearAnimation();
            viewHolder.right_message_pic_readState_iv.setVisibility(View.VISIBLE);

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_icon_message_fail_state);
            // setCompoundDrawables draws nothing unless the drawable has bounds. The bounds here
            // use its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.right_message_pic_readState_iv.setCompoundDrawables(drawable, null, null, null);

            viewHolder.right_message_pic_readState_iv.setText("");
            // This cast requires the read state view to sit in a RelativeLayout. The rules place
            // it left of the picture, vertically centred, with a 4dp right margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.right_message_pic_readState_iv.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.right_message_pic);
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0, 0, AppTool.dip2px(mContext, 4.0F), 0 );
            viewHolder.right_message_pic_readState_iv.setLayoutParams(params);
        } else {
            viewHolder.right_message_pic_progress_icon.setVisibility(View.GONE);
            viewHolder.right_message_pic_progress_icon.clearAnimation();
        }
    }

    /**
     * 处理显示右边引用消息
     *
     * @param viewHolder 视图
     * @param item 消息
     * @param position 位置
     */
    private void handlerRightReplyTextMessage(ViewHolder viewHolder, ChatMessage item, int position) {

        // With no UserExt or no reply, the method returns before touching any view.
        if (item.getUserExt() == null) {
            return;
        }
        if (item.getUserExt().getReply() == null) {
            return;
        }

        UserExt.Reply reply = item.getUserExt().getReply();

        // 设置背景样式
        viewHolder.right_iv_reply_text_box.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
        // The shared reply listeners read the row position from the R.id.item_position tag. The
        // two content views also carry the message as their plain tag, and the two tags do not
        // overwrite each other.
        viewHolder.right_iv_reply_text_box.setTag(R.id.item_position, position);
        viewHolder.right_iv_reply_text_box.setOnTouchListener(replyTouchListener);
        viewHolder.right_iv_reply_text_box.setOnLongClickListener(replyLongClickListener);
        // 引用内容昵称
        viewHolder.right_reply_name.setTag(R.id.item_position, position);
        viewHolder.right_reply_name.setOnTouchListener(replyTouchListener);
        viewHolder.right_reply_name.setOnLongClickListener(replyLongClickListener);
        // 引用内容
        viewHolder.right_reply_content.setTag(item);
        viewHolder.right_reply_content.setTag(R.id.item_position, position);
        viewHolder.right_reply_content.setOnTouchListener(replyTouchListener);
        viewHolder.right_reply_content.setOnClickListener(replyClickListener);
        viewHolder.right_reply_content.setOnLongClickListener(replyLongClickListener);
        viewHolder.right_reply_content_text.setTag(item);
        viewHolder.right_reply_content_text.setTag(R.id.item_position, position);
        viewHolder.right_reply_content_text.setOnTouchListener(replyTouchListener);
        viewHolder.right_reply_content_text.setOnClickListener(replyClickListener);
        viewHolder.right_reply_content_text.setOnLongClickListener(replyLongClickListener);
        // 聊天文本信息与进度状态
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        viewHolder.left_playtime_tv.setText("");
        viewHolder.left_readState_iv.setVisibility(View.GONE);
        viewHolder.left_tv.setText("");
        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
        viewHolder.right_layout_reply_text_box.setVisibility(View.VISIBLE);

        viewHolder.right_reply_name.setText(StringUtils.getNotNullString(reply.getBeReplyName()));
        viewHolder.right_reply_content.setRensaVioText(StringUtils.getNotNullString(reply.getBeReplyContent()));
        // The body text and link handling are set only when the body is non-empty.
        if (StringUtils.isNotEmpty(item.getBody())) {
            mFaceGifHelper.setText(item.getMsgID(), viewHolder.right_reply_content_text, item.getBody(),
                    getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace),
                    true);
            viewHolder.right_reply_content_text.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        // 消息进度状态
        if (item.getAck() == 1) {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            this.handleReadState(viewHolder.right_iv_reply_text_readState_iv);
        } else if (item.getState() == 0 || item.getState() == 1) {
            this.handleProgressDelayShow(viewHolder.right_iv_reply_text_progress_icon, item);
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.GONE);
        } else if (item.getState() == 2) {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_readState_iv.setText("\u9001\u8fbe");
        } else if (item.getState() == 4) {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.right_iv_reply_text_readState_iv.setText("\u91cd\u65b0\u53d1\u9001");
        } else {
            viewHolder.right_iv_reply_text_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_reply_text_progress_icon.clearAnimation();
            viewHolder.right_iv_reply_text_readState_iv.setVisibility(View.GONE);
        }
    }

}
