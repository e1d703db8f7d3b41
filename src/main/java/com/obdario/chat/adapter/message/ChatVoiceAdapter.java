/*
 * Binds voice chat messages to a row: it shows the duration, loads an SVGA animation from assets
 * and handles taps. A tap either plays the audio through the PlayListener or, for a received
 * message in state 4, downloads the file first. The download moves the state to 11 while running,
 * then to 5 on success or back to 4 on failure. Each state change is written both to the
 * ChatMessage and to ChatMessageDao under the stored user id. The owning NewChatListAdapter is
 * then refreshed so the rows redraw.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.obdario.R;
import com.obdario.chat.adapter.NewChatListAdapter;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.ChatVoiceViewHolder;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.tools.SharePreferenceHelp;

public class ChatVoiceAdapter extends ChatViewAdapter<ChatVoiceViewHolder> {

    /**
     * Receives play requests with the message, its position and the list adapter; when null, taps
     * never start playback.
     */
    private NewChatListAdapter.PlayListener playListener;

    /**
     * Shared parser obtained once in the constructor and reused on every bind.
     */
    private SVGAParser  parser;

    private NewChatListAdapter mAdapter;

    /**
     * Holds the side passed to the most recent onCreateViewHolder call, so it reflects the last
     * created holder rather than any particular row.
     */
    private boolean isRight;

    public ChatVoiceAdapter(ILayoutCallback callback, NewChatListAdapter.PlayListener playListener, NewChatListAdapter adapter) {
        super(callback);
        this.playListener = playListener;
        this.mAdapter = adapter;
        parser = SVGAParser.Companion.shareParser();
    }

    @Override
    public ChatVoiceViewHolder onCreateViewHolder(View layout, boolean isRight) {
        this.isRight = isRight;
        return new ChatVoiceViewHolder(layout, isRight, isRight ? R.layout.item_chat_voice_right : R.layout.item_chat_voice_left);
    }

    @Override
    public void onBindView(final ChatVoiceViewHolder viewHolder, final ChatMessage message, final int position) {

        if (!ChatHelper.isChatVoiceMessage(message)) return;
        // The length is divided by 1000 and truncated, so 2500 gives 2; anything under 1000 gives
        // 0, which the next line shows as 1''.
        int second = (int) (message.getFileLength() / 1000);
        viewHolder.time_tv.setText((second == 0 ? 1 : second) + "''");

        String  svgaName;
        // The side follows the message itself: received messages are shown on the left.
        if (!"receiver".equals(message.getMsgSendType())){
            // A send type of "receiver" selects the right-hand animation file; every other value,
            // including null, selects the left one.
            svgaName = "kxq_chat_voice_left.svga";
        } else {
            svgaName = "kxq_chat_voice_right.svga";
        }

        // Decoding finishes asynchronously and runs again on every bind; on error the image view
        // keeps whatever drawable it already had.
        parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                viewHolder.svgaImageView.setImageDrawable(drawable);

            }

            @Override
            public void onError() {

            }
        });

        //设置点击事件（语音点击）
        viewHolder.itemClickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State 11 is set when a download starts, so taps made while it runs are ignored.
                if (message.getMsgSendType().equals("receiver") && message.getState() == 11) {//正在下载 则不允许点击
                    return;
                }
                // State 4 is the value written by downloadFailed below, so tapping a failed
                // message retries the download.
                if (message.getMsgSendType().equals("receiver") && message.getState() == 4) { // 重新下载
                    String downlaodUrl = HttpInterfaceUri.getUrl(message.getBody(), "1");
                    // The state is set in memory and persisted before the download starts, so the
                    // check above blocks a second tap at once.
                    message.setState(11);
                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(message.getMsgID(), 11);
                    FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {
                        @Override
                        public void downloading(int process) {

                        }

                        @Override
                        public void downloadFailed(int errcode) {
                            // Returning to 4 lets the next tap retry.
                            message.setState(4);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(message.getMsgID(), 4);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void downloadComplete(String localpath) {
                            // State 5 is persisted together with the local path, so later taps
                            // take the play branch.
                            message.setState(5);
                            message.setLocalFileName(localpath);
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updataMessageState(message.getMsgID(), 5, localpath);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();

                            }
                            // Playback starts on its own once the retried download finishes.
                            if (playListener != null){
                                playListener.play(message, position, mAdapter);
                                viewHolder.svgaImageView.startAnimation();
                            }
                        }
                    },true);
                    // The save path has to be set before downFile; the file is named after the
                    // message id.
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + message.getMsgID() + ".amr");
                    fd.downFile();
                    // Redraws the rows right away so the downloading state 11 is shown.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {//下载成功，则播放音频
                    if (playListener != null){
                        playListener.play(message, position, mAdapter);
                        viewHolder.svgaImageView.startAnimation();

                    }
                }
            }
        });
    }
}
