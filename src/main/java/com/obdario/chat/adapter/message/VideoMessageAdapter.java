/*
 * Binds a video chat message into a preview with a duration label, play button, progress
 * indicators and a destroyed-placeholder state, and routes taps to the layout callback. onBindView
 * first fills in missing extension data, then scales the preview to a maximum side and picks a
 * local or server thumbnail. It then branches on direction and message state to show progress or
 * the placeholder. The NewChatMessageHelper singleton decides whether compression or upload
 * indication applies, and it reports compression progress back. onClick reads the message stored
 * on the bubble's tag.
 */
package com.obdario.chat.adapter.message;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.luck.picture.lib.tools.DateUtils;
import com.obdario.R;
import com.obdario.chat.activity.NewChatMessageHelper;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.VideoMessageViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.VideoInfoBean;
import com.obdario.model.net.HttpInterfaceUri;

import java.io.File;
import java.util.HashMap;

/**
 * 视频消息
 */
public class VideoMessageAdapter extends ChatViewAdapter<VideoMessageViewHolder> implements View.OnClickListener {

    private int padding;

    public VideoMessageAdapter(ILayoutCallback callback) {
        super(callback);
        // Computed once from the application context as 6dp in pixels.
        padding = DisplayUtils.dpToPx(ApplicationBase.ctx, 6);
    }

    @Override
    public VideoMessageViewHolder onCreateViewHolder(View itemv, boolean isSelf) {
        return new VideoMessageViewHolder(itemv, isSelf, R.layout.item_chat_video_message);
    }

    @Override
    public void onBindView(VideoMessageViewHolder viewholder, ChatMessage chatMessage, int position) {
        if (!ChatHelper.isVideoMessage(chatMessage)) {
            return;
        }
        // Missing extension data is created on the message itself, so later getVideo_info() reads
        // in this method and in onClick find an object. A freshly created VideoInfoBean is marked
        // is_burn "1".
        if (chatMessage.getUserExt() == null) {
            UserExt userExt = new UserExt();
            chatMessage.setUserExt(userExt);
        }
        if (chatMessage.getUserExt().getVideo_info() == null) {
            VideoInfoBean videoInfo = new VideoInfoBean();
            videoInfo.setIs_burn("1");
            chatMessage.getUserExt().setVideo_info(videoInfo);
        }

        String videoTime = null;
        VideoInfoBean videoInfo = chatMessage.getUserExt().getVideo_info();
        int videoWidth = 0;
        int videoHeight = 0;
        if (videoInfo != null) {
            videoWidth = StringUtil.cInt(videoInfo.getVideo_width());
            videoHeight = StringUtil.cInt(videoInfo.getVideo_height());
            // The duration label shows only for a non-empty, non-zero video_time, formatted
            // through DateUtils.timeParse; otherwise it is removed with GONE.
            if (!StringUtils.isEmpty(videoInfo.getVideo_time()) && StringUtil.cLong(videoInfo.getVideo_time()) != 0) {
                viewholder.timeTv.setVisibility(View.VISIBLE);
                long longTime = StringUtil.cLong(videoInfo.getVideo_time());
                videoTime = DateUtils.timeParse(longTime);
                viewholder.timeTv.setText(videoTime);
            } else {
                viewholder.timeTv.setVisibility(View.GONE);
            }
        } else {
            viewholder.timeTv.setVisibility(View.GONE);
        }
        float maxLenght;
        // The longer side is scaled down to DP_140 with the aspect ratio kept, and smaller videos
        // keep their size. For example, if DP_140 were 420, a 1920×1080 video gives a factor of
        // 0.21875 and a 420×236 preview. Dimensions of 0 give a 0×0 preview, since the factor
        // stays 1.
        int maxMBG = videoWidth >= videoHeight ? videoWidth : videoHeight;
        if (maxMBG > DPConstants.DP_140) {
            maxLenght = DPConstants.DP_140 / (1.0f * maxMBG);
        } else {
            maxLenght = 1.0f;
        }
        videoWidth = (int) (videoWidth * maxLenght);
        videoHeight = (int) (videoHeight * maxLenght);
        ViewGroup.LayoutParams layoutParams = viewholder.previewIv.getLayoutParams();
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;

        viewholder.previewIv.setLayoutParams(layoutParams);

        String smallImg = null;
        // Only self-sent messages with a local file name look for a saved thumbnail named after
        // the message id under FileManager.AUDIO_PATH. If that file is absent, the server preview
        // URL built from the message body is used.
        if (!StringUtil.stringEmpty(chatMessage.getLocalFileName()) && viewholder.right) {
            smallImg = Uri.parse(FileManager.AUDIO_PATH + "/" + chatMessage.getMsgID() + "localSmallVideo.bmp").toString();
            File file = new File(smallImg);
            if (!file.exists()) {
                smallImg = null;
            }
        }
        if (StringUtils.isEmpty(smallImg)) {
            smallImg = HttpInterfaceUri.requestVideoPreview(chatMessage.getBody());
        }
        RensaVioImageLoader.getInstance().displayImage(viewholder.previewIv.getContext(), smallImg, viewholder.previewIv);
        // These four visibilities are reset on every bind before the branches below, so a recycled
        // holder does not keep a placeholder or progress bar from another message.
        viewholder.videoLayout.setVisibility(View.VISIBLE);
        viewholder.firedTv.setVisibility(View.GONE);
        viewholder.playIv.setVisibility(View.VISIBLE);
        viewholder.rbProgress.setVisibility(View.GONE);

        if (viewholder.right) {
            // Outgoing previews round the top-left corner by 16 and the top-right by 4; incoming
            // ones mirror this.
            viewholder.previewIv.setCornerTopLeftRadius(16);
            viewholder.previewIv.setCornerTopRightRadius(4);
            // In states 0 and 1 the play button is hidden. A compressing video shows the ring
            // progress only in state 0; otherwise progressIv spins if the helper has video info
            // for the message.
            if (chatMessage.getState() == 0
                    || chatMessage.getState() == 1) {
                viewholder.playIv.setVisibility(View.GONE);
                // 压缩中
                if (NewChatMessageHelper.getInstance().hasVideoCompress(chatMessage) && videoInfo != null) {
                    if (chatMessage.getState() == 1) {
                        viewholder.rbProgress.setVisibility(View.GONE);
                    } else {
                        viewholder.rbProgress.setVisibility(View.VISIBLE);
                    }
                    NewChatMessageHelper.getInstance().setCallback((request, data, currentSize, totalSize) -> {
                        // Progress becomes a 0–100 integer: 50 of 200 gives 0.25 and sets 25.
                        float progress = currentSize * 1.0f / totalSize;
                        viewholder.rbProgress.setProgress((int) (progress * 100));
                    });
                    viewholder.progressIv.clearAnimation();
                    viewholder.progressIv.setVisibility(View.GONE);
                } else {
                    if (NewChatMessageHelper.getInstance().hasVideoInfo(chatMessage)) {
                        viewholder.progressIv.setVisibility(View.VISIBLE);
                        // Any running animation is cleared before a new one starts, so repeated
                        // binds do not stack animations on the same view.
                        viewholder.progressIv.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(viewholder.progressIv.getContext(), R.anim.anim_chat_video_upload);
                        LinearInterpolator lin = new LinearInterpolator();
                        animation.setInterpolator(lin);
                        viewholder.progressIv.startAnimation(animation);
                    } else {
                        viewholder.progressIv.clearAnimation();
                        viewholder.progressIv.setVisibility(View.GONE);
                    }
                }
            } else if (chatMessage.getState() == 2) {
                // States 2 and 4 stop and hide the upload spinner.
                viewholder.progressIv.setVisibility(View.GONE);
                viewholder.progressIv.clearAnimation();
            } else if (chatMessage.getState() == 4) {
                viewholder.progressIv.setVisibility(View.GONE);
                viewholder.progressIv.clearAnimation();
            } else if (chatMessage.getState() == 6) {
                // State 6 on a burn-marked outgoing video replaces the bubble with the right-side
                // placeholder text, an icon sized DP_16 and fixed padding; other states keep the
                // video visible.
                if ("1".equals(chatMessage.getUserExt().getVideo_info().getIs_burn())) {
                    viewholder.videoLayout.setVisibility(View.GONE);
                    viewholder.firedTv.setVisibility(View.VISIBLE);
                    viewholder.firedTv.setText("对方已销毁");
                    viewholder.firedTv.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                    Drawable drawable = viewholder.firedTv.getResources().getDrawable(R.drawable.ms_private_img_icon);
                    drawable.setBounds(0, 0, DPConstants.DP_16, DPConstants.DP_16);
                    viewholder.firedTv.setCompoundDrawables(drawable, null, null, null);
                    viewholder.firedTv.setPadding(DPConstants.DP_10, DPConstants.DP_9, DPConstants.DP_12, DPConstants.DP_9);
                }
            }
        } else {
            viewholder.previewIv.setCornerTopLeftRadius(4);
            viewholder.previewIv.setCornerTopRightRadius(16);
            // An incoming video is replaced by the left-side placeholder only when it is both
            // burn-marked and in state 6.
            if ("1".equals(chatMessage.getUserExt().getVideo_info().getIs_burn())) {
                if (chatMessage.getState() == 6) {
                    viewholder.videoLayout.setVisibility(View.GONE);
                    viewholder.firedTv.setVisibility(View.VISIBLE);
                    viewholder.firedTv.setText("已销毁");
                    viewholder.firedTv.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                    Drawable drawable = viewholder.firedTv.getResources().getDrawable(R.drawable.ms_private_img_icon);
                    drawable.setBounds(0, 0, DPConstants.DP_16, DPConstants.DP_16);
                    viewholder.firedTv.setCompoundDrawables(drawable, null, null, null);
                    viewholder.firedTv.setPadding(DPConstants.DP_10, DPConstants.DP_9, DPConstants.DP_12, DPConstants.DP_9);
                }
            }
        }

        // The plain tag holds the position and the adapter_message_tag slot holds the message;
        // onClick reads only the latter. Both listeners are this adapter.
        viewholder.child_layout.setTag(position);
        viewholder.child_layout.setTag(R.id.adapter_message_tag, chatMessage);
        viewholder.child_layout.setOnLongClickListener(this);
        viewholder.child_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps.
        if (ActivityUtils.isFastClick()) {
            return;
        }
        // Taps on burn-marked messages in state 6 are ignored; every other tap sends the message
        // under "item" with action code 1.
        if (callback != null && v.getTag(R.id.adapter_message_tag) instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.adapter_message_tag);
            if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getVideo_info() != null) {
                if ("1".equals(chatMessage.getUserExt().getVideo_info().getIs_burn())) {
                    if (chatMessage.getState() == 6) {
                        return;
                    }
                }
            }
            HashMap<String, ChatMessage> itemData = new HashMap<String, ChatMessage>();
            itemData.put("item", chatMessage);
            callback.doUIAction(1, itemData);
        }
    }

}
