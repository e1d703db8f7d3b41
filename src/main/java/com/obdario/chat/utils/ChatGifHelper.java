/*
 * Shows a horizontal list of GIF suggestions under the chat input and sends the one the user taps.
 * The activity passes typed text to handleInputData, which checks it against the configured
 * keyword list, starts a fetch and reveals the list. handleChatGifData fills the list, and taps
 * reach handleSend through the binder callback. One delayed runnable on mHandler hides the list
 * after ten seconds without scrolling. Every show or hide also toggles the activity's
 * quick-message list and notifies an optional listener.
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.GetGifAsyncTaskNew;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.ChatGifBinder;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.io.File;

public class ChatGifHelper implements ChatGifBinder.OnitemClickListener {

    // 超时后隐藏表情列表
    private class MyRunnable implements Runnable{
        /**
         * Delay in milliseconds before the list hides itself: 10 * 1000 = 10000, that is ten
         * seconds.
         */
        public static final long TIME_OUT = 10 * 1000;

        @Override
        public void run() {
            recyclerViewVisible(View.GONE);
        }
    }

    private NewChatActivity activity;
    private RecyclerView recyclerView_gif;
    private MultiTypeAdapter mAdapter;
    private Items mItems = new Items();
    private Handler mHandler = new Handler();
    /**
     * A single shared instance, so that removeCallbacks can cancel a pending hide whether it was
     * posted from input or from scrolling.
     */
    private MyRunnable mRunnable = new MyRunnable();
    /**
     * Last accepted result set. Its keyword labels the sent GIF in OnItemClick, and it stays null
     * until handleChatGifData receives non-empty data.
     */
    private ChatGifBean mChatGifBean;

    public ChatGifHelper(NewChatActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        recyclerView_gif = activity.findViewById(R.id.recyclerView_gif);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_gif.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter(mItems);
        ChatGifBinder chatGifBinder = new ChatGifBinder();
        chatGifBinder.setOnItemClickListener(this);
        mAdapter.register(ChatGifBean.ChatGifDataBean.class, chatGifBinder);

        recyclerView_gif.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx,
                0, AppTool.dip2px(ApplicationBase.ctx, 4)));
        recyclerView_gif.setAdapter(mAdapter);
        recyclerView_gif.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Going idle restarts the ten-second hide timer, and any drag or fling cancels it,
                // so the list stays open while the user browses.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mHandler.postDelayed(mRunnable, MyRunnable.TIME_OUT);
                } else {
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        });
    }

    public RecyclerView getRecyclerView_gif(){
        return recyclerView_gif;
    }

    public void handleChatGifData(ChatGifBean bean){
        // Missing or empty data leaves the current items and the stored keyword untouched instead
        // of clearing the list.
        if (bean.getData() == null || bean.getData().size() <= 0){
            return;
        }
        mItems.clear();
        mItems.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
        // Jump back to the first item so a new keyword's results start at the beginning.
        recyclerView_gif.scrollToPosition(0);
        mChatGifBean = bean;
    }

    public void handleInputData(String lastEditKey){
        // The feature is gated on the application-wide config flag holding "1". With no config
        // loaded, the list is simply hidden.
        if (ApplicationBase.getAfterBean() == null || !"1".equals(ApplicationBase.getAfterBean().getSm_chat_enable())){
            recyclerViewVisible(View.GONE);
            return;
        }
        boolean isKeyContain = false;
        // A fetch needs both typed text and a current chat partner. The text must equal one
        // configured keyword as a whole element of the collection, so "hi" does not match a
        // keyword "hi there".
        if (!TextUtils.isEmpty(lastEditKey) && !TextUtils.isEmpty(NewChatActivity.friendId)){
            if (ApplicationBase.getAfterBean() != null) {
                if (ApplicationBase.getAfterBean().getGif_keyword() != null && ApplicationBase.getAfterBean().getGif_keyword().size() > 0) {
                    isKeyContain = ApplicationBase.getAfterBean().getGif_keyword().contains(lastEditKey);
                    if (isKeyContain) {
                        new GetGifAsyncTaskNew(activity, lastEditKey, NewChatActivity.friendId, "").execute();
                    }
                }
            }
        }
        // Cancel any pending hide first, so showing the list starts a full ten-second window
        // instead of inheriting an older, shorter one.
        mHandler.removeCallbacks(mRunnable);
        if (isKeyContain){
            recyclerViewVisible(View.VISIBLE);
            mHandler.postDelayed(mRunnable, MyRunnable.TIME_OUT);
        } else {
            recyclerViewVisible(View.GONE);
        }
    }

    /**
     * Every visibility change goes through here. The GIF list and the activity's quick-message
     * list are kept mutually exclusive, then the listener is told the new state.
     */
    private void recyclerViewVisible(int visibility) {
        recyclerView_gif.setVisibility(visibility);
        if (activity != null) {
            if (visibility == View.VISIBLE) {
                activity.hideQuickMsgRv();
            } else {
                activity.showQuickMsgRv();
            }
        }
        if (onVisibilityListener != null){
            onVisibilityListener.onVisibility(visibility);
        }
    }

    @Override
    public void OnItemClick(ChatGifBean.ChatGifDataBean data) {
        // The keyword falls back to an empty string when no result set has been stored yet.
        String keyWord = "";
        if (mChatGifBean != null) {
            keyWord = StringUtil.getNotNullString(mChatGifBean.getKeyword());
        }
        handleSend(keyWord, data);
    }

    public void handleSend(String keyWord, ChatGifBean.ChatGifDataBean data){
        // Nothing is sent without an origin URL, which becomes the message's webp field.
        if (activity == null || data.getOrigin() == null || TextUtils.isEmpty(data.getOrigin().getUrl())){
            return;
        }
        MessageExt messageExt = new MessageExt();
        messageExt.setWebp(data.getOrigin().getUrl());
        messageExt.setImage_type(1);
        messageExt.setWebp_name(StringUtil.getNotNullString(keyWord));

        // When a still frame exists, it is downloaded first. The message is sent only from the
        // completion callback, with the local path and that file's length, so a failed download
        // sends nothing.
        if (data.getStill() != null && !TextUtils.isEmpty(data.getStill().getUrl())) {
            FileDownloader fd = new FileDownloader(data.getStill().getUrl(), new DownloaderCallback() {
                @Override
                public void downloading(int procs) {

                }

                @Override
                public void downloadComplete(String path) {

                    if (!TextUtils.isEmpty(path)) {
                        activity.sendMessage("", 1, path, new File(path).length(), null, messageExt);
                    }
                }

                @Override
                public void downloadFailed(int errorCode) {

                }
            }, true);
            // The millisecond timestamp gives each download its own file name inside the image
            // folder.
            fd.setSavePath(FileManager.IMAGE_PATH + System.currentTimeMillis());
            fd.downFile();
        } else {
            // Without a still frame, the message goes out at once with an empty path and a length
            // of 0.
            activity.sendMessage("", 1, "", 0L, null, messageExt);
        }
        // These steps run right after the download starts, not after it completes. The list hides
        // and the input clears even if the download later fails.
        mHandler.removeCallbacks(mRunnable);
        recyclerViewVisible(View.GONE);
        activity.getmEditText().setText("");
    }

    public void hideGifList() {
        recyclerViewVisible(View.GONE);
    }

    /**
     * Call this when the activity is destroyed, so the pending hide cannot run against its views
     * afterwards.
     */
    public void ondestroy() {
        mHandler.removeCallbacks(mRunnable);
    }

    private OnVisibilityListener onVisibilityListener;

    /**
     * Optional. The listener receives each value passed through recyclerViewVisible, either
     * View.VISIBLE or View.GONE.
     */
    public void setOnVisibilityListener(OnVisibilityListener listener) {
        onVisibilityListener = listener;
    }

    public interface OnVisibilityListener{
        void onVisibility(int visibility);
    }
}
