package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.ChatViewHolder;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewChatListAdapter extends BaseAdapter {
    private int gifSize = 180;
    private int gifRounder = 10;
    private List<ChatMessage> data = new LinkedList<>();
    private DisplayImageOptions userRoundOptions = null;// 用户icon配置
    private DisplayImageOptions roundCornerOptions = null;
    private DisplayImageOptions messageTipRoundOptions = null;
    private Bitmap fialBmp = null;
    private Bitmap fialBmp2 = null;
    private boolean showIcom = true;
    private FaceGifHelper mFaceGifHelper;
    private View.OnLongClickListener mOnLongClickListener;
    private View.OnClickListener mOnClickListener;
    private View.OnTouchListener mOnTouchListener;
    private View.OnLongClickListener onSoundLongCLickListener;
    private View.OnClickListener clickHeadListener;
    private View.OnClickListener clickMessageTipsListener;
    private View.OnTouchListener replyTouchListener;
    private View.OnLongClickListener replyLongClickListener;
    private View.OnClickListener replyClickListener;
    private Context mContext;
    private ILayoutCallback iLayoutCallback;
    private long timeDValue;
    /**
     * Field initializers run before the constructor body, so this fallback adapter is built while
     * iLayoutCallback is still null. Any message type with no registered adapter is bound here and
     * its row is hidden instead of showing an empty bubble.
     */
    private ChatViewAdapter emptyViewAdapter = new ChatViewAdapter<ChatViewHolder>(this.iLayoutCallback) {
        @Override
        public ChatViewHolder onCreateViewHolder(View convertView, boolean right) {
            return new ChatViewHolder(convertView, right, 0);
        }

        @Override
        public void onBindView(ChatViewHolder viewHolder, ChatMessage chatMessage, int position) {
            viewHolder.convertView.setVisibility(View.GONE);    // 如果找不到适配器类型，则将Item隐藏
        }
    };
    private ChatMessageDao chatMessageDao;                                      // 聊天消息Dao方法类
    private MemoryCache mMemoryCache;                                           // 内存缓存
    private ListView mList;
    private View.OnClickListener clickStateViewListener;

    public NewChatListAdapter(Context context, ILayoutCallback iLayoutCallback, ListView mList) {

        // 初始化数据
        this.mContext = context;
        this.iLayoutCallback = iLayoutCallback;
        //聊天消息图标设置
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Same as the avatar options plus corners rounded by 4 dp, converted to pixels for this
        // screen.
        roundCornerOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 4.0f)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Unlike the two options above, this one sets no loading or failure image.
        messageTipRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        this.mList = mList;
        mFaceGifHelper = new FaceGifHelper(mContext);
        mFaceGifHelper.setColorRes(R.color.common_c_FF8B20);
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.setShowHtml(ChatModuleManager.getInstance().showMessageByHtml());
        // Started only after color, underline and HTML mode are set.
        mFaceGifHelper.start();

        this.mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_private_image:        // 左边图片
                    case R.id.right_iv_private_image:       // 右边图片
                    case R.id.right_video_pic:
                    case R.id.left_video_pic:               // 左边视频缩略图
                    case R.id.left_video_fired_text:
                    case R.id.sound_layout_left:            // 左边语音
                    case R.id.sound_layout_right:
                        // The tag is unboxed to int, so these views must carry an Integer position
                        // tag. A null tag throws here.
                        int position = (int) v.getTag();
                        Map<String, Object> params = new HashMap<>();

                        params.put("position", position);

                        NewChatListAdapter.this.iLayoutCallback.doUIAction(8, params);

                        break;
                }
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // its click when the finger lifts.
                return false;
            }
        };

        this.mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_text:
                    case R.id.right_iv_text:
                        // The text views carry the message as the plain tag. Most other views
                        // store it under their own id as the key.
                        ChatMessage chatMessage = (ChatMessage) v.getTag();
                        // Only messages with commType 7 and a non-empty body react to the double
                        // tap. Other text taps are ignored.
                        if (chatMessage != null && !StringUtils.stringEmpty(chatMessage.getBody()) && chatMessage.getCommType() == 7) {
                            long currentClickTime = System.currentTimeMillis();
                            // The last tap time is kept on the message itself, so the double tap
                            // is counted per message. Taps at 1000 ms and 1400 ms differ by 400
                            // and open the enlarged text. Taps at 1000 ms and 1600 ms differ by
                            // 600 and do not.
                            if (currentClickTime - chatMessage.getLastClickTime() < 500) { // 双击跳转查看大标
                                v.getContext().startActivity(
                                        new Intent(v.getContext(), TextEnlargeActivity.class)
                                                .putExtra("KEY_CHAT_FROM_REPLY", false)
                                                .putExtra("KEY_CHAT_TEXT", StringUtil.getNotNullString(chatMessage.getBody()))
                                );
                            }
                            // Updated on every tap, including one that opened the screen, so a
                            // third tap within 500 ms opens it again.
                            chatMessage.setLastClickTime(currentClickTime);
                        }
                        break;
                    case R.id.messageRedPacketView_left:
                    case R.id.messageRedPacketView_right:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        Map<String, Object> params = new HashMap<>();
                        params.put("chatMessage", chatMessage);
                        // The left packet sends action 14 and the right packet sends action 15,
                        // both with the same params.
                        if (v.getId() == R.id.messageRedPacketView_left) {
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(14, params);
                        } else {
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(15, params);
                        }
                        break;
                    case R.id.left_fl_text_headpic:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "message");
                        // The left head opens the sender's profile. The right head at the next
                        // case always opens the logged-in user's own id from preferences.
                        intent.putExtra("userid", chatMessage.getFromUserid());
                        mContext.startActivity(intent);
                        break;
                    case R.id.right_fl_text_headpic:
                        intent = new Intent(mContext, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "message");
                        intent.putExtra("userid", SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                        mContext.startActivity(intent);
                        break;
                    case R.id.left_message_pic:// 点击左方图片查看原图
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // 消息ID不为空时交给回调处理
                        if (!StringUtil.stringEmpty(chatMessage.getMsgID())) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            // Walks four levels up and casts each one, so the picture must sit
                            // inside RelativeLayout, then FoldingView, then RelativeLayout, then
                            // LinearLayout. Any other nesting throws ClassCastException.
                            params.put("linearlayout", ((LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent()));
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1, params);
                        }
                        break;
                    case R.id.right_message_pic:// 点击右方图片查看原图
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // 消息ID不为空时交给回调处理
                        if (!StringUtil.stringEmpty(chatMessage.getMsgID())) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            // Same fixed parent chain as the left picture. The right-side layout
                            // must keep that nesting too.
                            params.put("linearlayout", ((LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent()));
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1, params);
                        }
                        break;
                    case R.id.left_video_pic:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // Videos in state 6 are not opened.
                        if (chatMessage.getState() != 6) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1, params);
                        }
                        break;
                    case R.id.right_video_pic:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() != 6) {
                            params = new HashMap<>();
                            params.put("item", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(1,params);
                        }
                        break;
                    case R.id.left_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        // Action 6 is sent only for messages in state 4. The same check guards
                        // every read-state icon and clickStateViewListener.
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_iv_text_readState_iv:
                    case R.id.right_iv_reply_text_readState_iv:
                        // Both read-state ids read the message under the key
                        // R.id.right_iv_text_readState_iv, so the reply read-state view must store
                        // its tag under that key and not under its own id.
                        chatMessage = (ChatMessage) v.getTag(R.id.right_iv_text_readState_iv);
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_message_pic_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_message_video_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.right_iv_private_image_readState_iv:
                        chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (chatMessage.getState() == 4) {
                            params = new HashMap<>();
                            params.put("chatMessage", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                        }
                        break;
                    case R.id.left_blind_box_tip:
                    case R.id.right_blind_box_tip:
                        // Action 16 carries null params, so the callback must accept a null map
                        // for this code.
                        NewChatListAdapter.this.iLayoutCallback.doUIAction(16, null);
                        break;
                }
            }
        };

        this.mOnTouchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (v.getId()) {
                    case R.id.foldView:
                        // Both press and drag close the photo and face panels, so scrolling the
                        // list also dismisses them. The event is not consumed, so the list still
                        // scrolls.
                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                || event.getAction() == MotionEvent.ACTION_MOVE) {
                            // The activity is reached through a static field that may be null once
                            // that screen is gone, hence the check.
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.hiddenPhotoAndQface();
                            }
                        }
                        break;

                    case R.id.image:
                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                || event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.hiddenPhotoAndQface();
                            }
                        }
                        break;
                    case R.id.image_gif:
                        if (event.getAction() == MotionEvent.ACTION_DOWN
                                || event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (NewChatActivity.newChatActivity != null) {
                                NewChatActivity.newChatActivity.hiddenPhotoAndQface();
                            }
                        }
                        break;
                    case R.id.left_iv_private_image:
                        final ChatMessage chatMessage = (ChatMessage) v.getTag(v.getId());
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("item", chatMessage);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(9, params);
                        }
                        // Returning true consumes every event for this view, so its own click and
                        // long-click listeners are not triggered through normal touch handling.
                        // Action 9 is sent only once per gesture, on ACTION_DOWN.
                        return true;
                }
                // Views not matched above leave the touch to normal handling.
                return false;
            }
        };

        // 点击头像跳转查看用户详情
        this.clickHeadListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a String tag is taken as a user id. Any other tag makes the tap do nothing.
                if (view.getTag() instanceof String) {
                    String userId = (String) view.getTag();
                    Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "message");
                    intent.putExtra("userid", userId);
                    mContext.startActivity(intent);
                }
            }
        };

        /**
         * 跳转点击事件
         */
        this.clickMessageTipsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped before the tag is parsed.
                if (ActivityUtils.isFastClick()) {
                    return;
                }

                if (v.getTag() instanceof String) {
                    ParseJsonData.parseWebViewTag((String) v.getTag(), mContext);
                }
            }
        };
        this.clickStateViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                if (v.getTag() instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    if (chatMessage.getState() == 4) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("chatMessage", chatMessage);
                        NewChatListAdapter.this.iLayoutCallback.doUIAction(6, params);
                    }
                }
            }
        };
        /**
         * 引用消息
         */
        this.replyTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The reply box changes its own background. Its name and content children change
                // their parent's background instead, so these children must stay direct children
                // of the box.
                View layout = v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.right_iv_reply_text_box ? v : (View) v.getParent();
                switch (event.getAction()) {
                    // 当被按下的时候
                    case MotionEvent.ACTION_DOWN:
                        if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.left_reply_name
                                || v.getId() == R.id.left_reply_content || v.getId() == R.id.left_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                        } else if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name
                                || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                        }
                        break;
                    // 当被放开的时候
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.left_reply_name
                                || v.getId() == R.id.left_reply_content || v.getId() == R.id.left_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
                        } else if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name
                                || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                            layout.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
                        }
                        break;
                    default:
                        break;
                }
                // The touch is never consumed here, so the click and long-click listeners on the
                // same views still run.
                return false;
            }
        };
        this.replyLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_reply_text_box:
                    case R.id.left_reply_name:
                    case R.id.left_reply_content:
                    case R.id.left_reply_content_text:
                    case R.id.right_iv_reply_text_box:
                    case R.id.right_reply_name:
                    case R.id.right_reply_content:
                    case R.id.right_reply_content_text:
                        // The position is checked for null before unboxing, and it is read under
                        // the R.id.item_position key rather than the plain tag.
                        if (v.getTag(R.id.item_position) != null) {
                            int position = (int) v.getTag(R.id.item_position);
                            Map<String, Object> params = new HashMap<>();
                            params.put("position", position);
                            NewChatListAdapter.this.iLayoutCallback.doUIAction(8, params);
                        }
                        break;
                }
                return false;
            }
        };

        /**
         * 查看引用消息
         */
        this.replyClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    switch (v.getId()) {
                        case R.id.left_reply_content:
                        case R.id.right_reply_content:
                            // A message without UserExt or without quoted content opens nothing.
                            if (null == chatMessage.getUserExt()) {
                                return;
                            }

                            UserExt.Reply replyObj = chatMessage.getUserExt().getReply();
                            if (null != replyObj && StringUtils.isNotEmpty(replyObj.getBeReplyContent())) {
                                Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                                intent.putExtra("KEY_CHAT_TEXT", replyObj.getBeReplyContent());
                                intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                v.getContext().startActivity(intent);
                            }
                            break;
                        case R.id.left_reply_content_text:
                        case R.id.right_reply_content_text:
                            // Same per-message 500 ms double tap as plain text, but this one marks
                            // the enlarged text as coming from a reply.
                            if (StringUtils.isNotEmpty(chatMessage.getBody())) {
                                long currentClickTime = System.currentTimeMillis();
                                if (currentClickTime - chatMessage.getLastClickTime() < 500) { // 双击跳转查看大标
                                    Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                                    intent.putExtra("KEY_CHAT_TEXT", chatMessage.getBody());
                                    intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                    v.getContext().startActivity(intent);
                                }
                                chatMessage.setLastClickTime(currentClickTime);
                            }
                            break;
                    }
                }
            }
        };
        this.onSoundLongCLickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows on release. Action
                // 33 is sent only when a callback exists and the tag is a ChatMessage.
                if (null != NewChatListAdapter.this.iLayoutCallback && v.getTag() instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) v.getTag();
                    Map<String, Object> params = new HashMap<>();
                    params.put("item", chatMessage);
                    NewChatListAdapter.this.iLayoutCallback.doUIAction(33, params);
                }
                return true;
            }
        };

        // Decoded once here so each row can reuse the same bitmaps instead of decoding per bind.
        fialBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ms_common_def_header_square);
        fialBmp2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_fail);

        mMemoryCache = ImageLoader.getInstance().getMemoryCache();

        // These replace the field defaults of 180 and 10, which hold only until this point of
        // construction.
        gifRounder = DisplayUtils.dpToPx(mContext, 5);
        gifSize = (int) mContext.getResources().getDimension(R.dimen.express_image_size_chat_thumb);


        // Falls back to 0 when no time_d_value has been stored.
        timeDValue = AppData.getLongData("time_d_value", 0L);
        // The DAO is bound to the user logged in at construction, so getUserInfo must already be
        // non-null here.
        chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        // Runs after every listener, option and helper above has been assigned.
        registerViewAdapter();

        // Read once, so a later change to show_income is not seen by this adapter instance.
        showIcom = CommonUtils.isEqualOne(ApplicationBase.getUserInfo(), "show_income");
    }

}
