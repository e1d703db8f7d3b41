package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.gif.GifOpenHelper2;
import com.obdario.chat.view.gif.GifTextDrawable;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewChatListAdapter extends BaseAdapter {
    private MemoryCache mMemoryCache;
    /**
     * Scales the bitmap by separate horizontal and vertical factors and returns a new bitmap. The
     * source is not recycled.
     */
    private Bitmap zoom(Bitmap bitmap, float widthFactor, float heightFactor) {
        AppLogs.PrintLog("adapterlog", "bitmap.getWidth() " + bitmap.getWidth());
        AppLogs.PrintLog("adapterlog", "bitmap.getHeight() " + bitmap.getHeight());
        AppLogs.PrintLog("adapterlog", "bitmap.widthFactor " + widthFactor);
        AppLogs.PrintLog("adapterlog", "bitmap.widthFactor " + heightFactor);
        Matrix matrix = new Matrix();
        matrix.postScale(widthFactor, heightFactor);
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Bitmap.createBitmap rejects a zero width or height, so an empty bitmap is returned
            // as the same instance, unscaled. For example, 200x100 with factors 0.5 and 2.0 gives
            // 100x200, with filtering on.
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return resizeBmp;
        } else {
            return bitmap;
        }
    }
    private List<ChatMessage> data = new LinkedList<>();
    private Context mContext;
    /**
     * Public so callers can register drawables. destroyBitmap stops only the ones whose first
     * frame bitmap is still live.
     */
    public List<GifTextDrawable> gifTextDrawables = new ArrayList<>();
    private ILayoutCallback iLayoutCallback;
    private Bitmap fialBmp = null;
    private Bitmap fialBmp2 = null;
    private FaceGifHelper mFaceGifHelper;
    private Map<String, Bitmap> map1 = new HashMap<>();
    /**
     * Memory-cache keys whose bitmaps destroyBitmap removes and recycles.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * Makes a tapped clickable span leave no tinted background. Views that are not TextViews are
     * left unchanged.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }
    /**
     * Does nothing when no helper exists. Data is reset before the helper is stopped.
     */
    public void releaseGifHelper() {
        if (mFaceGifHelper != null) {
            mFaceGifHelper.resetData();
            mFaceGifHelper.stop();
        }
    }
    /**
     * Releases the bitmaps this adapter holds: the helper, both fallback bitmaps, the GIF
     * drawables, map1 and the cached images listed in imagesList.
     */
    public void destroyBitmap() {
        // The face GIF helper is stopped before any bitmaps are recycled, so it cannot draw a
        // recycled bitmap afterwards.
        mFaceGifHelper.stop();
        fialBmp.recycle();
        fialBmp = null;
        if (fialBmp2 != null) {
            fialBmp2.recycle();
            fialBmp2 = null;
        }
        // only stop GIFs whose first frame still holds a live bitmap
        for (GifTextDrawable gtd : gifTextDrawables) {
            Drawable frame = gtd.getFrame(0);
            if (frame instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) frame).getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    gtd.stop();
                }
            }
        }
        for (Map.Entry<String, Bitmap> en : map1.entrySet()) {
            Bitmap bit = en.getValue();
            if (bit != null) {
                bit.recycle();
            }
        }
        // Each key is removed from the memory cache before its bitmap is recycled, so the cache
        // never hands out a recycled bitmap. Keys with no cached bitmap are skipped.
        for (int i = 0; i < imagesList.size(); i++) {
            Bitmap bitmap = mMemoryCache.get(imagesList.get(i));
            if (bitmap != null) {
                mMemoryCache.remove(imagesList.get(i));
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        // Clearing the keys means a second call does not look them up again. The map1 entries are
        // recycled but kept in the map.
        imagesList.clear();
    }
    private class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Only the retract views react. Their tag must hold the ChatMessage being retracted.
            switch (widget.getId()) {
                case R.id.retract:
                case R.id.tv_retract:
                    ChatMessage message = (ChatMessage) widget.getTag();
                    Map<String, Object> data = new HashMap<>();
                    data.put("chatMessage", message);
                    // Action 13 hands the message to the layout callback under the key
                    // "chatMessage".
                    iLayoutCallback.doUIAction(13, data);
                    avoidHintColor(widget);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }

    }
    /**
     * Holds the views of one chat row, so they are looked up once per inflated row rather than on
     * every bind. Most views come in left and right pairs.
     */
    public class ViewHolder {
        public ImageView voice_iv_left;
        public ImageView voice_iv_right;
        private TextView text;
        private TextView voice_time_left;
        private TextView voice_time_right;
        private LinearLayout sound_layout_left;
        private LinearLayout sound_layout_right;
        private RensaVioEmojiTextView system_info;
        private RensaVioEmojiTextView left_iv_text;
        private ImageView left_iv_text_headpic;
        private FrameLayout left_fl_text_headpic;
        private TextView left_video_fired_text;
        private RensaVioEmojiTextView right_iv_text;
        private TextView right_video_fired_text;
        private ImageView right_iv_text_headpic;
        private FrameLayout right_fl_text_headpic;
        private RoundProgressBar roundProgressBar;
        private RoundProgressBar right_video_upload_progress;
        private RoundImageView image;
        private ImageView left_message_pic;
        private ImageView left_video_pic;
        private ImageView left_video_play;
        private LinearLayout left_private_image_message_tips;
        private ImageView left_private_image_message_tips_ico;
        private TextView left_private_image_message_tips_text;
        private FoldingView foldView2;
        private RelativeLayout foldView2_innner;
        private LinearLayout foldView;
        private TextView image_gif;
        private GifOpenHelper2 gifOpenHelper;
        private GifTextDrawable gifTextDrawable;
        private TextView leftCallIco;
        private TextView rightCallIco;
        private ImageView right_iv_text_progress_icon;
        private ImageView right_iv_progress_icon;
        private ImageView right_video_pic;
        private ImageView right_video_play;
        private ImageView right_video_pic_progress_icon;
        private ImageView right_message_pic;
        private ImageView right_message_pic_progress_icon;
        private ImageView left_iv_progress_icon;
        private ImageView left_video_progress_icon;
        private LinearLayout left_circle_message_tips;
        private ImageView left_circle_message_tips_ico;
        private TextView left_circle_message_tips_text;
        private LinearLayout left_sound_message_tips;
        private ImageView left_sound_message_tips_ico;
        private TextView left_sound_message_tips_text;
        private LinearLayout left_video_message_tips;
        private ImageView left_video_message_tips_ico;
        private TextView left_video_message_tips_text;
        private LinearLayout left_pic_message_tips;
        private ImageView left_pic_message_tips_ico;
        private TextView left_pic_message_tips_text;
        private ImageView left_iv_message_tips_ico;
        private TextView left_iv_message_tips_text;
        public RensaVioSVGAImageView voice_svga_view_left;
        private RensaVioSVGAImageView voice_svga_view_right;
        private ImageView iv_game_left;
        private ImageView iv_game_right;
        private LinearLayout blog_notice_box;
        private DrawWaverView drawWaverView;
        private RelativeLayout left_sendflower_box;
        private TextView left_sendflower_button_top_number;
        private Button left_sendflower_button;
        private RelativeLayout right_sendflower_box;
        private TextView right_sendflower_button_top_number;
        private Button right_sendflower_button;
        private LinearLayout left_layout_reply_text_box;
        private TextView left_reply_name;
        private RensaVioEmojiTextView left_reply_content;
        private RensaVioEmojiTextView left_reply_content_text;
        private ConstraintLayout left_iv_reply_text_box;
        private ConstraintLayout right_iv_reply_text_box;
        private TextView right_iv_private_image;
        private TextView right_iv_reply_text_readState_iv;
        private ImageView right_iv_reply_text_progress_icon;
        private LinearLayout left_iv_message_tips;
        private ConstraintLayout right_layout_reply_text_box;
        private TextView right_reply_name;
        private RensaVioEmojiTextView right_reply_content;
        private RensaVioEmojiTextView right_reply_content_text;
        private TextView left_iv_private_image;
        private TextView left_ask_for_gift_iv_text;
        private TextView left_ask_for_gift_iv_btn;
        private ImageView img_accost_gift_ico;
        private ImageView left_iv_private_image_unread;
        private TextView left_blind_box_tip;
        private TextView right_blind_box_tip;
        private TextView left_blind_box_readState_iv;
        private ImageView left_iv_sound_unread;
        private TextView left_readState_iv;
        private RelativeLayout left_ask_for_gift_iv_text_box;
        private TextView right_tv;
        private TextView right_message_video_readState_iv;
        private TextView right_message_pic_readState_iv;
        private TextView right_iv_private_image_readState_iv;
        private ImageView right_iv_private_image_progress_icon;
        private TextView right_iv_text_readState_iv;
        private View sound_un_red_point;
        private TextView left_tv;
        private TextView right_playtime_tv;
        private TextView left_playtime_tv;
        private ImageView img_private_question_left;
        private ImageView img_private_question_right;
        private LinearLayout layout_answer_view;
        private FrameLayout fl_trans_tips;
        public ImageView left_img_red_packet_ico;
        private MessageRedPacketView messageRedPacketView_left;
        public ImageView right_img_red_packet_ico;
        private MessageRedPacketView messageRedPacketView_right;
        private MessageBlogView messageBlogView_left;
        private MessageBlogView messageBlogView_right;
        private MessageCardView messageCardView_left;
        private MessageCardView messageCardView_right;
        private Button btn_answer_1;
        private Button btn_answer_2;
        private Button btn_answer_3;
        private Button btn_answer_4;
        private TextView tv_retract;
        private RelativeLayout rl_sound_translate_left;
        private RelativeLayout rl_sound_translate_right;
        private ImageView clickBottomBack;
        public ImageView share_btn;
        private RelativeLayout rel_chat_content;
    }
    /**
     * Downloads a message's media file on a background thread, then records the outcome in the
     * DAO.
     */
    private class DownLoadAsyncTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {
        @Override
        protected ChatMessage doInBackground(ChatMessage... params) {
            // A null message skips the download and is returned as null, which onPostExecute
            // ignores. An empty params array throws here.
            final ChatMessage cm = params[0];
            // With an empty body nothing is downloaded, and the message keeps its previous state.
            if (cm != null && !StringUtil.stringEmpty(cm.getBody())) {
                String downlaodUrl = HttpInterfaceUri.getUrl(cm.getBody(), "1");
                FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {
                    @Override
                    public void downloading(int progress) {
                        publishProgress(progress);
                    }
                    @Override
                    public void downloadFailed(int errorCode) {
                        if (cm != null) {
                            // State 4 marks a failed download. onPostExecute stores it and
                            // refreshes the list.
                            cm.setState(4);
                        }
                    }
                    @Override
                    public void downloadComplete(String filePath) {
                        if (cm != null) {
                            // State 5 marks a finished download. The local path is stored with it.
                            cm.setState(5);
                            cm.setLocalFileName(filePath);
                        }
                    }
                }, false);
                // Voice messages (type 2) are saved as .amr and type 10 as .mp4, under AUDIO_PATH
                // and named by message ID. Other types keep the downloader's default path.
                if (cm.getCommType() == 2) {
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".amr");
                }
                if (cm.getCommType() == 10) {
                    fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".mp4");
                }
                // onPostExecute reads the state set by these callbacks, so they have to run before
                // this call returns.
                fd.downFile_NoThread();
            }
            return cm;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress goes only to standard output. Nothing in the list reflects it.
            System.out.println(values[0]);
        }
        @Override
        protected void onPostExecute(ChatMessage result) {
            if (result != null) {
                if (result.getState() == 4) {
                    getChatMessageDao().updataMessageState(result.getMsgID(), 4);
                    notifyDataSetChanged();
                } else if (result.getState() == 5) {
                    getChatMessageDao().updataMessageState(result.getMsgID(), 5, result.getLocalFileName());
                    notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Receives the adapter along with the item and its position, so the listener can refresh the
     * list after playback.
     */
    public interface PlayListener {
        void play(ChatMessage item, int position, NewChatListAdapter adapter);
    }

    public class GameViewHolder{
        private TextView text;
        private ImageView head_image;
        private ImageView game_image;
        private ConstraintLayout game_winner_layout;
        private ImageView game_winner_head;
        private TextView game_name;
        private TextView game_fail;
        private TextView game_time;
        private TextView game_button_left;
        private TextView game_button_right;
        private TextView game_button_center;
        private LinearLayout message_tips;
        private ImageView message_tips_icon;
        private TextView message_tips_text;

        private TextView read_state;
        private ImageView progress_icon;

        /**
         * message_type 1 binds the tip views, and any other value binds the read state and
         * progress icon. The fields of the branch not taken stay null, so callers must check the
         * same type before using them.
         */
        public GameViewHolder(View inflate,int message_type) {
            text = (TextView) inflate.findViewById(R.id.text);
            head_image = (ImageView) inflate.findViewById(R.id.head_image);
            game_image = (ImageView) inflate.findViewById(R.id.game_image);
            game_winner_layout = (ConstraintLayout) inflate.findViewById(R.id.game_winner_layout);
            game_winner_head = (ImageView) inflate.findViewById(R.id.game_winner_head);
            game_name = (TextView) inflate.findViewById(R.id.game_name);
            game_fail = (TextView) inflate.findViewById(R.id.game_fail);
            game_time = (TextView) inflate.findViewById(R.id.game_time);
            game_button_left = (TextView) inflate.findViewById(R.id.game_button_left);
            game_button_right = (TextView) inflate.findViewById(R.id.game_button_right);
            game_button_center = (TextView) inflate.findViewById(R.id.game_button_center);

            if(message_type == 1){
                message_tips = (LinearLayout) inflate.findViewById(R.id.message_tips);
                message_tips_icon = (ImageView) inflate.findViewById(R.id.message_tips_icon);
                message_tips_text = (TextView) inflate.findViewById(R.id.message_tips_text);
            }else{
                read_state = (TextView) inflate.findViewById(R.id.read_state);
                progress_icon = (ImageView) inflate.findViewById(R.id.progress_icon);
            }

        }
    }
}
