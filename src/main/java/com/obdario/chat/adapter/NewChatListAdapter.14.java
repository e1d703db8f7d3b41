package com.obdario.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifOpenHelper2;
import com.obdario.chat.view.gif.GifTextDrawable;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NewChatListAdapter extends BaseAdapter {

    /**
     * Avatar corner radius: 8 dp converted to pixels once, from the application context, when the
     * class loads.
     */
    private static int HEADER_ROUND = AppTool.dip2px(ApplicationBase.ctx, 8f);

    public RensaVioSVGAImageView soundSvgaImageView;
    public ImageView soundIv;

    private View.OnLongClickListener mOnLongClickListener;

    private Context mContext;

    public PlayListener playListener;//播放语音接口
    private UserInfo friendInfo = null;
    private String loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
    public List<String> needLockMessage = new ArrayList<>();
    private List<String> imagesList = new ArrayList<>();

    /**
     * 语音消息
     */
    private void handlerRightSoundMessage(final ViewHolder viewHolder, final ChatMessage item, final int position) {
        viewHolder.sound_layout_right.setVisibility(View.VISIBLE);
        int maxWidth = AppTool.dip2px(mContext, 253);
        int minWidth = AppTool.dip2px(mContext, 81);
        // Bubble width grows linearly with the voice length in seconds over a 60 s span. For
        // example, a length of 30000 gives 30 s, so 0.5 of the range: 81 + 172 × 0.5 = 167 dp.
        long itemWidth = (long) (minWidth + (maxWidth - minWidth) * (item.getFileLength() / 1000 * 1.0f / 60f));
        // Clamp so clips over 60 s stay at the maximum width and zero or negative lengths stay at
        // the minimum.
        if (itemWidth > maxWidth) {
            itemWidth = maxWidth;
        } else if (itemWidth < minWidth) {
            itemWidth = minWidth;
        }
        // The position tag lets the shared long-click listener find which row was pressed.
        viewHolder.sound_layout_right.setTag(position);
        viewHolder.sound_layout_right.setOnLongClickListener(mOnLongClickListener);
        RelativeLayout.LayoutParams soundLayout = (RelativeLayout.LayoutParams) viewHolder.sound_layout_right.getLayoutParams();
        soundLayout.width = (int) itemWidth;
        viewHolder.sound_layout_right.setLayoutParams(soundLayout);
        viewHolder.sound_layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locked messages open the unlock dialog and stop here, before any state check, so
                // they are never played or downloaded.
                if (needLockMessage.contains(item.getMsgID())) {
                    NewChatActivity.newChatActivity.showMsgUnlockDialog(NewChatActivity.friendId);
                    return;
                }

                // A sent voice message still downloading (state 11) ignores taps until the
                // download finishes or fails.
                if (item.getMsgSendType().equals("send") && item.getState() == 11) {
                    return;
                }

                if (item.getMsgSendType().equals("send") && item.getState() == 4) {
                    // 重新下载语音文件，完成后播放
                    String downlaodUrl = HttpInterfaceUri.getUrl(item.getBody(), "1");
                    // Mark the message as downloading (11) in memory and in the database before
                    // starting, so further taps hit the state-11 early return instead of starting
                    // a second download.
                    item.setState(11);
                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                            .getStringValue("userid")).updataMessageState(item.getMsgID(), 11);
                    FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                        @Override
                        public void downloading(int progress) {

                        }

                        @Override
                        public void downloadFailed(int reason) {
                            // A failed download returns the message to state 4, so the next tap
                            // retries it.
                            item.setState(4);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                                    .getStringValue("userid")).updataMessageState(item.getMsgID(), 4);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void downloadComplete(String downladfilename) {
                            // State 5 plus the local file name must be set before play is called,
                            // because the play listener receives this item.
                            item.setState(5);
                            item.setLocalFileName(downladfilename);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                                    .getStringValue("userid")).updataMessageState(item.getMsgID(), 5, downladfilename);
                            notifyDataSetChanged();
                            if (playListener != null) {
                                // Stop the previous row's animation before reassigning the shared
                                // sound view fields. Otherwise the old view would keep animating
                                // with no reference left to stop it.
                                stopSoundAnimation();
                                soundSvgaImageView = viewHolder.voice_svga_view_right;
                                soundIv = viewHolder.voice_iv_right;
                                soundSvgaImageView.setTag(true);
                                AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                                playListener.play(item, position, NewChatListAdapter.this);
                            }
                        }
                    }, true);
                    // The file is named by message id, so a retry writes to the same path.
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + item.getMsgID() + ".amr");
                    fd.downFile();
                    // Redraw right away so the row shows its new state 11.
                    notifyDataSetChanged();
                } else {
                    if (playListener != null) {
                        stopSoundAnimation();
                        soundSvgaImageView = viewHolder.voice_svga_view_right;
                        soundIv = viewHolder.voice_iv_right;
                        soundSvgaImageView.setTag(true);
                        AppLogs.PrintLog("zhaopei", "路径:" + item.getLocalFileName());
                        playListener.play(item, position, NewChatListAdapter.this);
                    }
                }
            }
        });

        // 根据消息状态决定是否显示进度
        if (item.getState() == 0) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            int s = (int) (item.getFileLength() / 1000);
            // The shown duration is in whole seconds with a floor of 1, so a length of 400 shows
            // 1'' and 2500 shows 2''.
            viewHolder.voice_time_right.setText((s == 0 ? 1 : s) + "''");
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
            if (StringUtils.isNotEmpty(item.getServerId())) {
                // Switching to state 11 before the redraw means the next bind of this row falls
                // into the final branch, so only one DownLoadAsyncTask starts per message. Without
                // a server id the message stays in state 0 and nothing is fetched.
                item.setState(11);
                getChatMessageDao().updataMessageState(item.getMsgID(), 11);
                DownLoadAsyncTask mDownLoadAsyncTask = new DownLoadAsyncTask();
                mDownLoadAsyncTask.execute(item);
                notifyDataSetChanged();
            }
        } else if (item.getState() == 1) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.GONE);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            int s = (int) (item.getFileLength() / 1000);
            viewHolder.voice_time_right.setText((s == 0 ? 1 : s) + "''");
            handleProgressDelayShow(viewHolder.right_iv_progress_icon, item);
        } else if (item.getState() == 2) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            // Clear any failure icon a recycled row may still carry from state 4.
            viewHolder.left_readState_iv.setText("送达");
            viewHolder.left_readState_iv.setCompoundDrawables(null, null, null, null);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            AppLogs.PrintLog("zhaopei", "发出语音消息大小:" + item.getFileLength());
            int s = (int) (item.getFileLength() / 1000);
            viewHolder.voice_time_right.setText((s == 0 ? 1 : s) + "''");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
        } else if (item.getState() == 4) {
            viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
            viewHolder.left_playtime_tv.setText("");
            viewHolder.left_readState_iv.setVisibility(View.VISIBLE);
            viewHolder.left_readState_iv.setText("");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_icon_message_fail_state);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.left_readState_iv.setCompoundDrawables(drawable, null, null, null);
            viewHolder.left_tv.setText("");
            viewHolder.right_tv.setText("");
            int s = (int) (item.getFileLength() / 1000);
            viewHolder.voice_time_right.setText((s == 0 ? 1 : s) + "''");
            viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
            viewHolder.right_iv_progress_icon.clearAnimation();
            // In the failure state the status view is moved beside the bubble, left of it and
            // vertically centred. BELOW is removed so it does not also sit under the bubble.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.left_readState_iv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.sound_layout_right);
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, AppTool.dip2px(mContext, 4), 0);
            viewHolder.left_readState_iv.setLayoutParams(layoutParams);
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
        // The translation view is refreshed for every state, including the fallback branch.
        updateSoundTranslateView(item, viewHolder, true);
    }

    /**
     * 处理头像
     */
    private void handlerHeadpic(ViewHolder viewHolder, ChatMessage item) {
        // A message with an empty id shows none of the image, GIF or progress views.
        if (!StringUtil.stringEmpty(item.getMsgID())) {
            viewHolder.roundProgressBar.setVisibility(View.VISIBLE);
            viewHolder.clickBottomBack.setVisibility(View.VISIBLE);
            // A message addressed to the logged-in user gets the left bubble background, and any
            // other message gets the right one.
            if (StringUtil.getNotNullString(item.getToUserid()).equals(loginUserId)) {
                viewHolder.clickBottomBack.setBackgroundResource(R.drawable.ms_ltq_left);
            } else {
                viewHolder.clickBottomBack.setBackgroundResource(R.drawable.ms_ltq_right);
            }
            // 判断消息类型，做不同的item
            if (item.getCommType() == 0) {
                AppLogs.PrintLog("Ryan", "item.getBody==" + item.getBody());
                if (!TextUtils.isEmpty(item.getBody())) {
                    // A body like "[/name]" is reduced to "name", which is the key used in the
                    // face map.
                    String content = item.getBody().replace("[/", "").replace("]", "");

                    SpannableString spannable = new SpannableString(content);
                    // The face map is filled lazily the first time it is found null or empty.
                    if (FaceUtil.default_FaceMap_1 == null || FaceUtil.default_FaceMap_1.size() == 0) {
                        FaceUtil.initBigFaceMap();
                    }
                    Resources res = mContext.getResources();
                    // A face name missing from the map falls back to the default header raw
                    // resource, so the stream is never opened for a null id.
                    InputStream is = res.openRawResource(FaceUtil.default_FaceMap_1.get(content) == null ? R.raw.ms_common_def_header2 : FaceUtil.default_FaceMap_1.get(content));
                    // The holder is reused across rows. The previous GIF is stopped, recycled and
                    // freed before a new one is decoded, so an old animation does not keep running
                    // or holding its frames.
                    if (viewHolder.gifTextDrawable != null) {
                        viewHolder.gifTextDrawable.stop();
                    }
                    tryRecycleAnimationDrawable(viewHolder.gifTextDrawable);
                    if (viewHolder.gifOpenHelper != null) {
                        viewHolder.gifOpenHelper.free();
                    }
                    viewHolder.gifOpenHelper = new GifOpenHelper2();
                    viewHolder.gifOpenHelper.read(is);
                    AppLogs.PrintLog("NewChatListAdapter","read(is) 已经执行：");
                    viewHolder.gifTextDrawable = new GifTextDrawable(viewHolder.image_gif);
                    BitmapDrawable bd = new BitmapDrawable(viewHolder.gifOpenHelper.getImage());
                    // Frame 0 comes from getImage and the loop starts at 1 with nextBitmap, so
                    // each frame is added exactly once.
                    viewHolder.gifTextDrawable.addFrame(bd, viewHolder.gifOpenHelper.getDelay(0));
                    for (int i = 1; i < viewHolder.gifOpenHelper.getFrameCount(); i++) {
                        viewHolder.gifTextDrawable.addFrame(new BitmapDrawable(viewHolder.gifOpenHelper.nextBitmap()),
                                viewHolder.gifOpenHelper.getDelay(i));
                    }

                    float bitmapHeight = bd.getIntrinsicHeight();
                    float bitmapWidth = bd.getIntrinsicWidth();
                    float faceH = AppTool.dip2px(mContext, 60);
                    float faceW = AppTool.dip2px(mContext, 60);
                    // Every big face is drawn at a fixed 60 dp square, whatever the source size.
                    viewHolder.gifTextDrawable.setBounds(0, 0, (int) faceW, (int) faceH);
                    viewHolder.gifTextDrawable.setOneShot(false);
                    ImageSpan imgspan = new ImageSpan(viewHolder.gifTextDrawable, ImageSpan.ALIGN_BOTTOM);

                    // After stripping, the text can be empty (e.g. a body of "[/]"), and a span
                    // over zero characters is skipped. When the text is not empty, the span covers
                    // all of it, so only the image shows.
                    if (content.length() != 0)
                        spannable.setSpan(imgspan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.image_gif.setVisibility(View.VISIBLE);
                    viewHolder.image_gif.setText(spannable);
                    viewHolder.gifTextDrawable.start();
                }

            } else if (item.getCommType() == 11 || isReceiverAccostGiftMessage(item) || item.getCommType() == 7 || item.getCommType() == 17
                    || item.getCommType() == 18 || item.getCommType() == 1 || item.getCommType() == 10 || item.getCommType() == 9
                    || item.getCommType() == 8 || item.getCommType() == 19 || item.getCommType() == 2) {
                if (viewHolder.gifTextDrawable != null) {
                    viewHolder.gifTextDrawable.stop();
                }
                tryRecycleAnimationDrawable(viewHolder.gifTextDrawable);
                if (viewHolder.gifOpenHelper != null) {
                    viewHolder.gifOpenHelper.free();
                }
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.image_gif.setVisibility(View.GONE);

                viewHolder.roundProgressBar.setVisibility(View.GONE);
                viewHolder.clickBottomBack.setVisibility(View.GONE);
                // This repeats the outer list without types 8 and 19. Those two types hide the
                // image, GIF and progress views but show no avatar on either side.
                if (item.getCommType() == 11 || isReceiverAccostGiftMessage(item) || item.getCommType() == 7 || item.getCommType() == 17
                        || item.getCommType() == 18 || item.getCommType() == 1 || item.getCommType() == 10 || item.getCommType() == 9
                        || item.getCommType() == 2) {
                    if ("send".equals(item.getMsgSendType())) {
                        viewHolder.left_fl_text_headpic.setVisibility(View.GONE);
                        viewHolder.right_fl_text_headpic.setVisibility(View.VISIBLE);
                        viewHolder.right_iv_text_headpic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Own avatar needs both the user info and a non-empty avatar URL.
                        // Otherwise the default square header is shown.
                        if (ApplicationBase.userInfo != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                            RensaVioImageLoader.getInstance().displayImageRound(viewHolder.right_iv_text_headpic.getContext(), ApplicationBase.getUserInfo().getAvatar(), viewHolder.right_iv_text_headpic, HEADER_ROUND);

                            String memCacheKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(viewHolder.right_iv_text_headpic), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                            // Each memory-cache key is recorded once, so repeated binds of the
                            // same avatar add no duplicates.
                            if (!imagesList.contains(memCacheKey)) {
                                imagesList.add(memCacheKey);
                            }
                        } else {
                            viewHolder.right_iv_text_headpic.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    } else {
                        viewHolder.left_fl_text_headpic.setVisibility(View.VISIBLE);
                        viewHolder.right_fl_text_headpic.setVisibility(View.GONE);
                        viewHolder.left_iv_text_headpic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (friendInfo != null && !StringUtil.stringEmpty(friendInfo.getAvatar())) {
                            RensaVioImageLoader.getInstance().displayImageRound(viewHolder.left_iv_text_headpic.getContext(), friendInfo.getAvatar(), viewHolder.left_iv_text_headpic, HEADER_ROUND);
                            String memCacheKey = MemoryCacheUtils.generateKey(friendInfo.getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(viewHolder.left_iv_text_headpic), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                            if (!imagesList.contains(memCacheKey)) {
                                imagesList.add(memCacheKey);
                            }
                        } else {
                            viewHolder.left_iv_text_headpic.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    }
                }
            } else {
                if (viewHolder.gifTextDrawable != null) {
                    viewHolder.gifTextDrawable.stop();
                }
                tryRecycleAnimationDrawable(viewHolder.gifTextDrawable);
                if (viewHolder.gifOpenHelper != null) {
                    viewHolder.gifOpenHelper.free();
                }
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image_gif.setVisibility(View.GONE);
                setUserHeader(item, viewHolder.image);
            }

        } else {
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.image_gif.setVisibility(View.GONE);
            viewHolder.roundProgressBar.setVisibility(View.GONE);
            viewHolder.clickBottomBack.setVisibility(View.GONE);
        }
    }
}
