/*
 * Drives a horizontal strip of GIF suggestions on the chat room screen. When the typed text
 * exactly matches a configured keyword, it starts a background fetch and shows the strip. Results
 * arrive through handleChatGifData, and tapping an item sends it as an express message and clears
 * the input. One shared runnable hides the strip after ten seconds: scrolling cancels that timer
 * and coming to rest restarts it. Call ondestroy when the screen goes away so a pending hide
 * cannot run afterwards.
 */
package com.obdario.chatroom.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.chat.asynctask.GetGifAsyncTaskNew;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.ChatGifBinder;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChatRoomGifHelper implements ChatGifBinder.OnitemClickListener {


    private ChatRoomChatActivity activity;
    private RecyclerView recyclerView_gif;
    private Items mItems = new Items();
    private MultiTypeAdapter mAdapter;
    private Handler mHandler = new Handler();
    /**
     * A single runnable instance is kept so that removeCallbacks can cancel exactly the pending
     * hide before a new one is posted.
     */
    private MyRunnable mRunnable = new MyRunnable();
    /**
     * This is the last result that had items. Its keyword becomes the bracketed tag of a sent GIF.
     */
    private ChatGifBean mChatGifBean;
    public ChatRoomGifHelper(ChatRoomChatActivity activity) {
        this.activity = activity;
        initView();
    }
    private void initView(){
        recyclerView_gif = activity.findViewById(R.id.recyclerView_gif);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_gif.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter(mItems);

        ChatGifBinder chatGifBinder=new ChatGifBinder();
        chatGifBinder.setOnItemClickListener(this);
        mAdapter.register(ChatGifBean.ChatGifDataBean.class, chatGifBinder);
        recyclerView_gif.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx,0, AppTool.dip2px(ApplicationBase.ctx,4)));
        recyclerView_gif.setAdapter(mAdapter);
        recyclerView_gif.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list comes to rest, the full ten-second countdown starts again.
                // Dragging or settling cancels it, so the strip stays up while the user browses.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mHandler.postDelayed(mRunnable,MyRunnable.TIME_OUT);
                }else{
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        });
    }
    public void handleChatGifData(ChatGifBean data){
        // A null or empty list is ignored: the strip keeps its previous items and mChatGifBean is
        // not replaced.
        if(data.getData()!=null&&data.getData().size()>0){
            mItems.clear();
            mItems.addAll(data.getData());
            mAdapter.notifyDataSetChanged();
            // Jumps back to the first item so that a new result set is not shown at the old scroll
            // offset.
            recyclerView_gif.scrollToPosition(0);
            mChatGifBean=data;
        }
    }
    /**
     * 输入内容处理，命中关键词时请求并显示表情列表
     */
    public void handleInputData(String text) {

        // The whole feature needs the room switch to be exactly "1". Otherwise the strip is hidden
        // and nothing is fetched.
        if(ApplicationBase.getAfterBean()==null||!"1".equals(ApplicationBase.getAfterBean().getSm_room_enable())){
            recyclerView_gif.setVisibility(View.GONE);
            return;
        }

        boolean canSend = false;
        if(!TextUtils.isEmpty(text)&&!TextUtils.isEmpty(activity.roomid)&&ApplicationBase.getAfterBean()!=null&&ApplicationBase.getAfterBean().getGif_keyword()!=null&&ApplicationBase.getAfterBean().getGif_keyword().size()>0){
            // This is an exact whole-text match against the keyword list. For example, "hi"
            // matches if "hi" is in the list, but "hi there" does not.
            canSend=ApplicationBase.getAfterBean().getGif_keyword().contains(text);
            if(canSend){
                new GetGifAsyncTaskNew(activity,text,"",activity.roomid).execute();
            }
        }
        // The pending hide is removed first, so each keyword hit opens a fresh ten-second window
        // and each miss hides the strip at once.
        mHandler.removeCallbacks(mRunnable);
        if(canSend){
            recyclerView_gif.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mRunnable,MyRunnable.TIME_OUT);
        } else {
            recyclerView_gif.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnItemClick(ChatGifBean.ChatGifDataBean dataBean) {
        // The key stays empty until some non-empty result has been handled.
        String key="";
        if(mChatGifBean!=null)
            key= StringUtil.getNotNullString(mChatGifBean.getKeyword());
        handleSend(key,dataBean);

    }

    /**
     * 处理发送
     */
    public void handleSend(String key,ChatGifBean.ChatGifDataBean dataBean){
        if(activity==null||dataBean.getOrigin()==null|| TextUtils.isEmpty(dataBean.getOrigin().getUrl()))
            return;
        // The keyword is wrapped in brackets, so "hello" is sent as "[hello]" and a null keyword
        // as "[]".
        activity.sendExpressMessage("["+StringUtil.getNotNullString(key)+"]",dataBean.getOrigin().getUrl());
        mHandler.removeCallbacks(mRunnable);
        recyclerView_gif.setVisibility(View.GONE);
        activity.mEditText.setText("");
    }
    public void hideGifList(){
        recyclerView_gif.setVisibility(View.GONE);
    }
    public void ondestroy(){
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 超时隐藏表情列表
     */
    private class MyRunnable implements Runnable{
        /**
         * 10 * 1000 milliseconds, which is ten seconds.
         */
        public final static long TIME_OUT=10*1000;
        @Override
        public void run() {
            recyclerView_gif.setVisibility(View.GONE);
        }
    }
}
