package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.List;

public class NewChatListAdapter extends BaseAdapter {

    private Context mContext;

    public PlayListener playListener;

    /**
     * These fields point at the views of the row that was last sent to the player, and each play
     * request reassigns them.
     */
    public ImageView soundIv;
    public RensaVioSVGAImageView soundSvgaImageView;
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * Holds message IDs of locked messages. Lookups are linear in the list size.
     */
    public List<String> needLockMessage = new ArrayList<>();

    private void handlerLeftPrivateImageMessage(ViewHolder viewHolder, final ChatMessage item, int position) {
        // The holder is shared across message types, so fields used by other layouts are blanked
        // first.
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        viewHolder.left_playtime_tv.setText("");
        viewHolder.left_readState_iv.setVisibility(View.GONE);
        viewHolder.left_tv.setText("");
        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
        viewHolder.left_iv_private_image.setVisibility(View.VISIBLE);
        // States 5 and 6 each pick an icon. State 6 also replaces the text and enables long-press
        // with the row position as the tag.
        if (item.getState() == 5) {
            Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_delete_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.left_iv_private_image.setCompoundDrawables(drawable, null, null, null);
        }
        if (item.getState() == 6) {
            Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_img_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.left_iv_private_image.setCompoundDrawables(drawable, null, null, null);
            viewHolder.left_iv_private_image.setText("\u5df2\u9500\u6bc1");
            viewHolder.left_iv_private_image.setTag(position);
            viewHolder.left_iv_private_image.setOnLongClickListener(mOnLongClickListener);
        }
        // The unread marker shows until the message is acknowledged (ack == 1).
        if (item.getAck() == 1) {
            viewHolder.left_iv_private_image_unread.setVisibility(View.GONE);
        } else {
            viewHolder.left_iv_private_image_unread.setVisibility(View.VISIBLE);
        }
        // Only commType 9 shows the tip row for this layout.
        if (item.getCommType() == 9) {

            handlerMessageTip(viewHolder.left_private_image_message_tips,
                    viewHolder.left_private_image_message_tips_ico,
                    viewHolder.left_private_image_message_tips_text, item);
        }
    }

    private void handlerLeftSoundMessage(ViewHolder viewHolder, final ChatMessage item, final int position) {
        // Locked voice messages get a lock badge on rightCallIco. The same set is checked again on
        // tap, so both places must agree on the message ID.
        if (needLockMessage.contains(item.getMsgID())) {
            viewHolder.rightCallIco.setVisibility(View.VISIBLE);
            viewHolder.rightCallIco.setBackgroundResource(com.obdario.R.drawable.ms_lt_lock_small_in);
        } else {
            viewHolder.rightCallIco.setVisibility(View.GONE);
        }
        viewHolder.sound_layout_left.setVisibility(View.VISIBLE);
        // Bubble width grows with the voice length (full width at 60 seconds), clamped to [min, max]
        int maxWidth = AppTool.dip2px(mContext, 253f);
        int minWidth = AppTool.dip2px(mContext, 81f);
        // getFileLength() is in milliseconds and is cut to whole seconds before scaling. With 253
        // dp max and 81 dp min, 30000 ms gives 81 + 172 × 30/60 = 167 dp. 1999 ms counts as 1 s,
        // and 90 s is clamped to 253 dp. A length of 0 gives exactly the minimum width.
        long itemWidth = (long) ((maxWidth - minWidth) * (item.getFileLength() / 1000L * 1f / 60f) + minWidth);
        if (itemWidth > maxWidth) {
            itemWidth = maxWidth;
        } else if (itemWidth < minWidth) {
            itemWidth = minWidth;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.sound_layout_left.getLayoutParams();
        params.width = (int) itemWidth;
        viewHolder.sound_layout_left.setLayoutParams(params);

        // The position tag lets the shared long-click listener find which row was pressed.
        viewHolder.sound_layout_left.setTag(position);
        viewHolder.sound_layout_left.setOnLongClickListener(mOnLongClickListener);
        viewHolder.sound_layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a locked message only opens the unlock dialog and never plays or
                // downloads. This relies on the static NewChatActivity.newChatActivity being set
                // while the list is shown.
                if (needLockMessage.contains(item.getMsgID())) {
                    NewChatActivity.newChatActivity.showMsgUnlockDialog(NewChatActivity.friendId);
                    return;
                }
                // State 11 is set just before a download starts, here and on first bind. Ignoring
                // taps in that state keeps a second download from starting for the same message.
                if (item.getMsgSendType().equals("receiver") && item.getState() == 11) {
                    return;
                }
                // State 4 is what a failed download leaves behind, so a tap here retries the
                // fetch. The state goes to 11 in memory and in the database before the download
                // begins, so further taps return early.
                if (item.getMsgSendType().equals("receiver") && item.getState() == 4) {

                    String url = item.getBody();
                    String downlaodUrl = HttpInterfaceUri.getUrl(url, "1");
                    item.setState(11);
                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                            .updataMessageState(item.getMsgID(), 11);
                    // Retry the failed download, then play once the file is saved
                    FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                        @Override
                        public void downloading(int length) {
                        }

                        @Override
                        public void downloadFailed(int msg) {
                            // Reverting to 4 makes the bubble tappable again for another retry.
                            item.setState(4);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                    .updataMessageState(item.getMsgID(), 4);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void downloadComplete(String path) {
                            // State 5 and the local path are stored before play is called, because
                            // the player reads the file from item.getLocalFileName().
                            item.setState(5);
                            item.setLocalFileName(path);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(item.getMsgID(), 5, path);
                            notifyDataSetChanged();
                            if (playListener != null) {
                                // Stopping the previous animation before these fields are
                                // reassigned keeps the old row from staying animated. After this,
                                // soundIv and soundSvgaImageView refer to this row's views.
                                stopSoundAnimation();
                                soundSvgaImageView = viewHolder.voice_svga_view_left;
                                soundSvgaImageView.setTag(false);
                                soundIv = viewHolder.voice_iv_left;
                                AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                                playListener.play(item, position, NewChatListAdapter.this);
                            }
                        }
                    }, true);
                    // The file name is the message ID, so each voice message has its own file
                    // under AUDIO_PATH.
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + item.getMsgID() + ".amr");
                    fd.downFile();
                    // Refreshes the list so the row redraws in state 11 while the download runs.
                    notifyDataSetChanged();
                } else {
                    if (playListener != null) {
                        stopSoundAnimation();
                        soundSvgaImageView = viewHolder.voice_svga_view_left;
                        soundSvgaImageView.setTag(false);
                        soundIv = viewHolder.voice_iv_left;
                        AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                        playListener.play(item, position, NewChatListAdapter.this);
                    }
                }
            }
        });

        // State 0 starts the download automatically when the row is bound. Setting 11 in memory
        // and in the database first means the next getView for this row does not start a second
        // task.
        if (item.getState() == 0) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.GONE);

            // Shown in whole seconds with a floor of 1, so 400 ms shows 1'' and 2500 ms shows 2''.
            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            // Not downloaded yet: mark as downloading and fetch the voice file
            item.setState(11);
            getChatMessageDao().updataMessageState(item.getMsgID(), 11);
            new DownLoadAsyncTask().execute(item);
            notifyDataSetChanged();
        } else if (item.getState() == 4) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.GONE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 5) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            // The red dot shows only in states 5 and 11. States 0, 4 and 6 hide it.
            viewHolder.sound_un_red_point.setVisibility(View.VISIBLE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 11) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.VISIBLE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 6) {
            viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.left_iv_progress_icon.clearAnimation();
            viewHolder.sound_un_red_point.setVisibility(View.GONE);

            int fileLength = (int) (item.getFileLength() / 1000);
            if (fileLength == 0) {
                fileLength = 1;
            }
            viewHolder.voice_time_left.setText(fileLength + "''");

            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else {
            // Any state other than 0, 4, 5, 11 or 6 is drawn by the big-emotion handler.
            handlerLeftBigEmotionMessage(viewHolder, item);
        }
        // Only commType 2 shows the tip row for voice bubbles.
        if (item.getCommType() == 2) {

            handlerMessageTip(viewHolder.left_sound_message_tips,
                    viewHolder.left_sound_message_tips_ico,
                    viewHolder.left_sound_message_tips_text, item);
        }
        updateSoundTranslateView(item, viewHolder, false);
    }

    private void handlerRightMessageReadState(ViewHolder viewHolder, ChatMessage item) {
        if (item.getAck() == 1) {
            // commTypes 11, 7, 17, 18, 1, 9 and 10 are skipped here and handled below. Gifts (type
            // 6) put the label on the blind-box view when the gift comes from a blind box, and on
            // the normal view otherwise.
            if (item.getCommType() != 11 && item.getCommType() != 7 && item.getCommType() != 17 && item.getCommType() != 18 && item.getCommType() != 1 && item.getCommType() != 9 && item.getCommType() != 10) {
                if (item.getCommType() == 6) {
                    // If the gift body fails to parse, no read label is changed for this row.
                    try {
                        Gift gift = GiftPaser.paserToGift(item.getBody());
                        if (ChatHelper.giftFromBlindBox(gift)) {
                            handleReadState(viewHolder.left_blind_box_readState_iv);
                        } else {
                            handleReadState(viewHolder.left_readState_iv);
                            setReadState(viewHolder.left_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.rl_sound_translate_right);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    handleReadState(viewHolder.left_readState_iv);
                    setReadState(viewHolder.left_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.rl_sound_translate_right);
                }
            } else if (item.getCommType() != 7 && item.getCommType() != 11 && item.getCommType() != 17 && item.getCommType() != 18) {
                if (item.getCommType() == 1) {
                    handleReadState(viewHolder.right_message_pic_readState_iv);
                    setReadState(viewHolder.right_message_pic_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.right_message_pic);
                } else if (item.getCommType() == 9) {
                    handleReadState(viewHolder.right_iv_private_image_readState_iv);
                    Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_img_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.right_iv_private_image.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.right_iv_private_image.setText("\u5bf9\u65b9\u5df2\u9500\u6bc1");
                } else if (item.getCommType() == 10) {
                    handleReadState(viewHolder.right_message_video_readState_iv);
                    setReadState(viewHolder.right_message_video_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.right_video_pic_box_layout);
                }
            } else if (!ChatHelper.isReplyTextMessage(item)) {
                handleReadState(viewHolder.right_iv_text_readState_iv);
                setReadState(viewHolder.right_iv_text_readState_iv, com.obdario.R.id.right_fl_text_headpic, com.obdario.R.id.right_iv_text_box);
            }
        } else {
            // For an unread private image, the text and icon are set again because the view may
            // still hold the read-state values from a reused row.
            if (item.getCommType() == 9) {
                viewHolder.right_iv_private_image.setText("\u4f60\u53d1\u7684\u79c1\u7167\u5728\u5bf9\u65b9\u67e5\u770b\u540e\u81ea\u52a8\u9500\u6bc1");
                Drawable drawable = mContext.getResources().getDrawable(com.obdario.R.drawable.ms_private_delete_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.right_iv_private_image.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Places the read-state label left of one view and below another.
     */
    private void setReadState(TextView targetView, int leftOfViewId, int belowViewId) {
        // The cast assumes the label's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, leftOfViewId);
        // CENTER_VERTICAL is removed so it does not fight the BELOW rule added next. Margins are 4
        // dp on top and 8 dp on the right.
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, AppTool.dip2px(mContext, 4f), AppTool.dip2px(mContext, 8f), 0);
        layoutParams.addRule(RelativeLayout.BELOW, belowViewId);
        targetView.setLayoutParams(layoutParams);
    }

    private void handleReadState(TextView targetView) {
        if (targetView == null) {
            return;
        }
        // When the read-label switch is off, the view keeps whatever visibility it already had.
        if (!CommUtils.openMsgReadShow()) {
            return;
        }
        targetView.setVisibility(View.VISIBLE);
        targetView.setText("\u5df2\u8bfb");
        targetView.setTextColor(Color.parseColor("#FFCDDB"));
        // Clears any icon left on the reused label from another state.
        targetView.setCompoundDrawables(null, null, null, null);
    }

    private void handlerRightBigEmotionMessage(ViewHolder viewHolder, ChatMessage item) {
        AppLogs.PrintLog("zhaopei", "表情消息状态:" + item.getState());
        // States 0 and 1 both show the sending progress through the delayed-show helper.
        if (item.getState() == 0 || item.getState() == 1) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
        } else if (item.getState() == 4) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.left_readState_iv.setText("\u91cd\u65b0\u53d1\u9001");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_cf);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_sd);
            viewHolder.left_readState_iv.setText("\u9001\u8fbe");
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        }
    }

    private void handlerRightFlowerMessage(ViewHolder viewHolder, ChatMessage item) {
        if (item.getState() == 0) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            // The body is read as a count through StringUtil.cInt.
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_sd);
            viewHolder.left_readState_iv.setText("\u9001\u8fbe");
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 4) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.left_readState_iv.setText("\u91cd\u65b0\u53d1\u9001");
            viewHolder.left_readState_iv.setBackgroundResource(com.obdario.R.drawable.ms_ltq_cf);
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_playtime_tv.setText("");
            int num = StringUtil.cInt(item.getBody());
            if (num < 3) {
                viewHolder.right_tv.setText("");
            } else if (num == 3 || num == 4) {
                viewHolder.right_tv.setText("");
            } else {
                viewHolder.right_tv.setText("");
            }
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        }
    }
}
