/*
 * Binds a chat video message to a row that shows its cover image and a pause icon, and reports row
 * clicks, pause-icon clicks and long presses to the base binder's listeners. The bound message is
 * stored in the row's tag, and onViewAttachedToWindow reads it back to pick a local thumbnail or a
 * server preview URL and to size the cover. The cover is sized from the video's own aspect ratio.
 * onViewDetachedFromWindow makes the cover and pause icon visible again.
 */
package com.obdario.chat.adapter.binder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;

import java.io.File;

public class ChatVideoBinder extends BaseItemViewBinder<ChatMessage, ChatVideoBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chat_video_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatMessage item) {
        // The tag is the only link to onViewAttachedToWindow, which reads the message back from it
        // to load the cover.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Both the row and the pause icon pass a null item, so the listener can only
                    // tell them apart by the view it receives.
                    onItemClickListener.OnItemClick(v, null);
                }
            }
        });
        holder.pause_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, null);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, item);
                }
                // The long press is reported as not consumed even after the listener has been
                // given the message.
                return false;
            }
        });
    }

    @Override
    protected void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Both views are made visible whenever the row leaves the window, so a row that is
        // attached again shows its cover and play icon whatever state it was left in.
        if (holder.transAnimView.getImage_scale() != null) {
            holder.transAnimView.getImage_scale().setVisibility(View.VISIBLE);
        }
        if (holder.pause_iv != null) {
            holder.pause_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.getTag() instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) holder.itemView.getTag();
            String localFileName = null;
            // A local thumbnail is looked for only when the message has a local file name. Its
            // path is built from the message ID under FileManager.AUDIO_PATH. If no file exists
            // there, the path is dropped and the server preview URL for the message body is used
            // instead.
            if (!StringUtil.stringEmpty(chatMessage.getLocalFileName())) {
                Uri uri = Uri.parse(FileManager.AUDIO_PATH + "/" + chatMessage.getMsgID() + "localSmallVideo.bmp");
                localFileName = uri.toString();
                File file = new File(localFileName);
                if (!file.exists()) {
                    localFileName = null;
                }
            }
            String url = StringUtils.isEmpty(localFileName) ? HttpInterfaceUri.requestVideoPreview(chatMessage.getBody()) : localFileName;
            if (CheckUtils.isNotEmpty(url)) {
                holder.transAnimView.getImage_scale().setVisibility(View.VISIBLE);
                // The cover is sized and loaded only when the message carries video info; without
                // it the view is only made visible.
                if (null != chatMessage.getUserExt() && null != chatMessage.getUserExt().getVideo_info()) {
                    // 初始化视频尺寸信息
                    int videoW = StringUtil.cInt(chatMessage.getUserExt().getVideo_info().getVideo_width());
                    int videoH = StringUtil.cInt(chatMessage.getUserExt().getVideo_info().getVideo_height());
                    // An empty or unparsable dimension comes back as 0, and the screen size takes
                    // its place so the ratio below never divides by zero.
                    if (videoW == 0 || videoH == 0) {
                        videoW = ApplicationBase.screen_width;
                        videoH = ApplicationBase.screen_height;
                    }

                    float videoRatio = videoW * 1.00f / videoH;
                    float maxRatio = ApplicationBase.screen_width / ((float) ApplicationBase.screen_height + AppTool.getBottomStatusHeight(holder.transAnimView.getImage_scale().getContext()));

                    // 先根据手机屏幕规格获取视频区域大小
                    ViewGroup.LayoutParams layoutParams = holder.transAnimView.getImage_scale().getLayoutParams();
                    // For example, a 720x1280 video on a 1080x2340 screen with a 120 px bottom bar
                    // gives a ratio of 0.5625 against 1080/2460 ≈ 0.439. The cover therefore takes
                    // a width of 1080 and a height of 1280*1080/720 = 1920. A video with a lower
                    // ratio than the screen fills its parent instead.
                    if (videoRatio > maxRatio) {
                        layoutParams.width = ApplicationBase.screen_width;
                        layoutParams.height = (int) ((float) videoH * ApplicationBase.screen_width / videoW);
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    holder.transAnimView.getImage_scale().setLayoutParams(layoutParams);
                    RensaVioImageLoader.getInstance().displayImage(holder.transAnimView.getImage_scale().getContext(), url, holder.transAnimView.getImage_scale(), 0);
                }
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TransAnimView transAnimView;
        public ImageView pause_iv;

        ViewHolder(View itemView) {
            super(itemView);
            transAnimView = itemView.findViewById(R.id.transAnimView);
            pause_iv = itemView.findViewById(R.id.pause_iv);
        }
    }
}
