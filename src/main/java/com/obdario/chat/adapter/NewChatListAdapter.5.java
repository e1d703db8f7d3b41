package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.TextTipsViewHolder;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import java.util.LinkedList;
import java.util.List;

public class NewChatListAdapter extends BaseAdapter {

    private Context                mContext;                     //当前上下文
    private List<ChatMessage>      data              = new LinkedList<ChatMessage>();  //消息数据源
    /**
     * Added to local epoch seconds in getGameView, so this difference is in seconds, not
     * milliseconds.
     */
    private long                timeDValue;                   //系统时间差，服务器时间-本地时间
    private FaceGifHelper      mFaceGifHelper;               //转换表情
    private ChatMessageDao     chatMessageDao;
    private GameThread gameThread;
    private UserInfo friendInfo = null;

    /**
     * Builds the game-invite bubble. A type of 1 is the other party's bubble on the left; any
     * other value is your own bubble on the right. Both sides share one holder class.
     */
    private View getGameView(int position, View convertView, int type) {
        ChatMessage item = data.get(position);
        GameViewHolder gameViewHolder;
        if(null ==  convertView){
            //把小游戏的左右气泡也用一个viewholder
            if (type == 1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_game_left, null); // 对方气泡
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_game_right, null); // 自己气泡
            }
            gameViewHolder = new GameViewHolder(convertView,type);
            // Both left and right holders are stored under the left layout's id, so lookup works
            // the same way for either side.
            convertView.setTag(R.layout.item_chat_game_left, gameViewHolder);
        } else {
            gameViewHolder = (GameViewHolder) convertView.getTag(R.layout.item_chat_game_left);
        }

        handlerText(gameViewHolder.text, item, position); // 文本消息处理
        handlerHead(gameViewHolder.head_image, item); // 设置头像

        GameEntity.Game game = parseGame(item);
        if (null == game) {
            // If the game cannot be parsed, only the text and head are bound.
            return  convertView;
        }

        // Recycled views keep the previous item's visibility, tags and listeners. Everything is
        // reset before the status below turns on only what it needs.
        gameViewHolder.game_winner_layout.setVisibility(View.GONE);
        gameViewHolder.game_fail.setVisibility(View.GONE);
        gameViewHolder.game_button_left.setVisibility(View.GONE);
        gameViewHolder.game_button_right.setVisibility(View.GONE);
        gameViewHolder.game_button_center.setVisibility(View.GONE);
        gameViewHolder.game_time.setVisibility(View.GONE);
        gameViewHolder.game_button_left.setTag(item);
        gameViewHolder.game_button_right.setTag(item);
        gameViewHolder.game_button_center.setTag(item);
        gameViewHolder.game_image.setTag(item);
        gameViewHolder.game_button_left.setOnClickListener(null);
        gameViewHolder.game_button_right.setOnClickListener(null);
        gameViewHolder.game_button_center.setOnClickListener(null);
        gameViewHolder.game_image.setOnClickListener(null);
        gameViewHolder.game_name.setText(game.getGameName());
        // With no game type, only the name is shown. Buttons stay hidden and no status handling or
        // timers run.
        if (StringUtils.isEmpty(game.getGametype())) {
            return convertView;
        }

        String status = game.getGamestatus();

        // A message state of 4 forces the game to expired, and that change is saved before
        // anything else reads the status.
        if (item.getState() == 4) {//消息状态为4时，游戏状态置为4
            status = "4";
            game.setGamestatus(status);
            chatMessageDao.addOrUpdate(item);
        }

        // Your own bubbles show send progress and read state. The other party's bubbles show
        // message tips instead.
        if (type == 1) {
            gameViewHolder.message_tips.setVisibility(View.GONE);
            gameViewHolder.message_tips.setOnClickListener(null);
            handlerMessageTip(gameViewHolder.message_tips, gameViewHolder.message_tips_icon, gameViewHolder.message_tips_text, item);// 消息提示处理
        } else {
            gameViewHolder.progress_icon.setVisibility(View.GONE);
            gameViewHolder.progress_icon.clearAnimation();
            gameViewHolder.read_state.setVisibility(View.GONE);
            handlerProgress(gameViewHolder.progress_icon, item); // 消息发送进度状态
            handlerGameState(gameViewHolder.read_state, item); // 设置读取状态
        }

        if ("1".equals(status)) {
            long time = 0;
            if (null != gameThread) {
                time = gameThread.getTime(item);
            }
            // A result of 0 means the timer thread has no countdown for this item, or there is no
            // thread. Only then is the remaining time worked out from the timestamps.
            if (time == 0) {
                long now = System.currentTimeMillis() / 1000;
                // Elapsed seconds since the invite, on the server clock. For example, now=1000,
                // timeDValue=5 and createtime=900 give g=105. With gametime=120, 15 seconds
                // remain.
                long g = now + timeDValue - StringUtil.cLong(game.getCreatetime());
                // If the local clock runs behind, g would be negative. Clamping it keeps the
                // remaining time from exceeding gametime.
                if (g < 0) g = 0;
                time = StringUtil.cLong(game.getGametime()) - g;
                // If the invite has run out, it is marked expired and saved, and UI action 20 is
                // raised. The switch below then shows it as status "4" in the same pass.
                if (time <= 0) {
                    status = "4";
                    game.setGamestatus(status);
                    chatMessageDao.addOrUpdate(item);
                    callUIAction(20, item);
                } else {
                    // The countdown is only registered when a timer thread exists. Without one,
                    // the bubble stays "1" and is checked again on the next bind.
                    if (null != gameThread){
                        item.setGameTimeView(gameViewHolder.game_time);
                        gameThread.register(item, (int) time);
                    }
                }
            }
        }

            // A Java switch on a null String throws NullPointerException, so status must be
            // non-null here. Any status other than "1" to "6" leaves every button hidden.
            switch (status) {
                case "1"://未处理
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    if (type == 1) {//对方游戏邀请
                        gameViewHolder.game_button_left.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_right.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_left.setText("拒绝");
                        gameViewHolder.game_button_left.setOnClickListener(clickGameRefuseListener);
                        gameViewHolder.game_button_right.setText("接受");
                        gameViewHolder.game_button_right.setOnClickListener(clickGameReceiveListener);
                        gameViewHolder.game_image.setOnClickListener(clickGameReceiveListener);
                    } else {//自己游戏邀请
                        gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_center.setText("等待对方接受邀请...");
                        gameViewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                    }
                    // The seconds label appears only while the timer thread reports a positive
                    // remaining time for this item.
                    if (null != gameThread && gameThread.getTime(item) > 0) {//邀请倒计时
                        gameViewHolder.game_time.setVisibility(View.VISIBLE);
                        gameViewHolder.game_time.setText(gameThread.getTime(item) + "s");
                    }
                    break;
                case "2"://已拒绝
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_after(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(false));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        gameViewHolder.game_button_center.setText("已拒绝");
                    } else {
                        gameViewHolder.game_button_center.setText("对方已拒绝");
                    }
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                    break;
                case "3"://已接受
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    gameViewHolder.game_button_center.setText("已接受");
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                    break;
                case "4"://已过期
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_after(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(false));
                    }
                    // Expired invites offer "invite again" on both sides. The left button and the
                    // image are wired to the same listener.
                    if (type == 1) {
                        gameViewHolder.game_button_left.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_right.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_left.setText("已失效");
                        gameViewHolder.game_button_right.setText("再次邀请");
                        gameViewHolder.game_button_right.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_button_left.setOnClickListener(clickGameAgainListener);
                    } else {
                        gameViewHolder.game_button_left.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_right.setVisibility(View.VISIBLE);
                        gameViewHolder.game_button_left.setText("对方未接受");
                        gameViewHolder.game_button_right.setText("再次邀请");
                        gameViewHolder.game_button_right.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);
                        gameViewHolder.game_button_left.setOnClickListener(clickGameAgainListener);
                    }
                    break;
                case "5"://游戏结束，显示胜者
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    gameViewHolder.game_button_center.setText("再来一局");
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#2586ff"));
                    gameViewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                    gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);

                    GameEntity.Result result = game.getResult();
                    // The winner row appears only when a result with a non-empty winner id exists.
                    if (result != null && StringUtils.isNotEmpty(result.getWinId())) {
                        String avatar = "";
                        gameViewHolder.game_winner_layout.setVisibility(View.VISIBLE);
                        // If the winner id matches the friend, the friend's avatar is used; any
                        // other id uses your own. If either user info is missing, the avatar stays
                        // empty and the default header is shown.
                        if (null != friendInfo && null != ApplicationBase.userInfo) {
                            if (StringUtils.getNotNullString(friendInfo.getUserid()).equals(result.getWinId())) {
                                avatar = friendInfo.getAvatar();
                            } else {
                                avatar = ApplicationBase.userInfo.getAvatar();
                            }
                        }
                        gameViewHolder.game_winner_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (StringUtils.isNotEmpty(avatar)) {
                            RensaVioImageLoader.getInstance().displayImage(gameViewHolder.game_winner_head.getContext(), avatar, gameViewHolder.game_winner_head, R.drawable.ms_common_def_header_square);
                        } else {
                            gameViewHolder.game_winner_head.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    }
                    break;
                case "6"://游戏失败
                    if (StringUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayImage(mContext, game.getBubble_before(), gameViewHolder.game_image, 0);
                    } else {
                        gameViewHolder.game_image.setImageResource(game.getGameImage(true));
                    }
                    gameViewHolder.game_button_center.setVisibility(View.VISIBLE);
                    gameViewHolder.game_button_center.setText("再来一局");
                    gameViewHolder.game_button_center.setTextColor(Color.parseColor("#2586ff"));
                    gameViewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                    gameViewHolder.game_image.setOnClickListener(clickGameAgainListener);
                    gameViewHolder.game_fail.setVisibility(View.VISIBLE);
                    break;
            }
        return convertView;
    }

    /**
     * Binds a system tip row. Its holder is stored under the tips layout id, so it is looked up
     * separately from game bubbles.
     */
    private View getTextTipsView(final int position, View convertView) {
        ChatMessage item = data.get(position);
        TextTipsViewHolder textTipsViewHolder;
        if(null ==  convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_text_tips,null);
            textTipsViewHolder = new TextTipsViewHolder(convertView);
            convertView.setTag(R.layout.item_chat_text_tips, textTipsViewHolder);
        } else {
            textTipsViewHolder = (TextTipsViewHolder) convertView.getTag(R.layout.item_chat_text_tips);
        }

        handlerText(textTipsViewHolder.text, item, position);
        setSystemInfo(textTipsViewHolder.system_info);
        handleTipsImg(item, null);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(), textTipsViewHolder.system_info, item.getBody(), null, null, true);
        return convertView;
    }

}
