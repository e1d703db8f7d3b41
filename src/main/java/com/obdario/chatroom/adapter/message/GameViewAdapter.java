/*
 * Binds chat-room messages that carry an H5 game invitation. It picks the left or right layout by
 * sender, then draws the image, name, button text, countdown and result from the game's status
 * string. onBindView first clears every optional view, then may rewrite the status: a message in
 * state 4, or an invitation whose time has run out, becomes status "4", while a live invitation is
 * handed with its countdown view to the shared GameThread. The status switch then chooses the
 * bubble image and button wording and wires one of the listener fields, which read the ChatMessage
 * back from the view tag and forward it to the ILayoutCallback.
 */
package com.obdario.chatroom.adapter.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.GameThread;
import com.obdario.chatroom.adapter.viewholder.ChatRoomViewAdapter;
import com.obdario.chatroom.adapter.viewholder.GameViewHolder;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.game.activity.GameQuickMatingListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the countdown thread, the signed-in user id and a time offset that onBindView uses to
 * judge whether an invitation has expired.
 */
public class GameViewAdapter extends ChatRoomViewAdapter<GameViewHolder> implements View.OnClickListener {
    /**
     * May be null; then no countdown is registered or shown, and the remaining time is always
     * worked out from timestamps.
     */
    private GameThread  gameThread;
    /**
     * Compared with the game's room_play_uid, so the room player gets the same wording as the
     * sender in statuses 3, 5 and 6.
     */
    private String      loginUserId    = "";
    /**
     * Seconds added to the device clock before measuring how long an invitation has existed.
     */
    private long        timeDValue;

    public GameViewAdapter(ILayoutCallback callback, GameThread gameThread, long timeDValue) {
        super(callback);
        this.gameThread = gameThread;
        this.timeDValue = timeDValue;
        this.loginUserId = MSConfig.getInstance().getObdarioUserId();
    }


    @Override
    public GameViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        int layout;
        if (isRight) {
            layout = R.layout.item_chat_room_game_right;
        } else {
            layout = R.layout.item_chat_room_game_left;
        }
        return new GameViewHolder(convertView, isRight, layout);
    }

    @Override
    public void onBindView(final GameViewHolder viewHolder, final ChatMessage chatMessage, int position) {
        // Messages that are not game messages, and games without a type, leave the holder
        // untouched.
        if (!ChatHelper.isGameMessage(chatMessage)) {
            return;
        }
        GameEntity.Game gameEntity = chatMessage.getUserExt().getH5Game();
        if (StringUtils.isEmpty(gameEntity.getGametype())) {
            return;
        }
        boolean isSendMe = ChatHelper.isSendByMe(chatMessage);

        // Resets every optional view, tag and listener first, so a reused holder keeps no
        // visibility, text, colour or click handling from an earlier message; the switch below
        // turns on only what its status needs.
        viewHolder.game_winner_layout.setVisibility(View.GONE);
        viewHolder.game_fail.setVisibility(View.GONE);
        viewHolder.game_button_center.setVisibility(View.GONE);
        viewHolder.game_time.setVisibility(View.GONE);

        // Both clickable views carry the message as their tag, and the listener fields read it
        // back from there.
        viewHolder.game_button_center.setTag(chatMessage);
        viewHolder.game_button_center.setTextColor(Color.parseColor("#2586ff"));
        viewHolder.game_button_center.setText("");
        viewHolder.game_image.setTag(chatMessage);
        viewHolder.game_button_center.setOnClickListener(null);
        viewHolder.game_image.setOnClickListener(null);
        if (null != viewHolder.right_iv_text_readState_iv) {
            viewHolder.right_iv_text_readState_iv.setVisibility(View.GONE);
        }

        viewHolder.game_name.setText(gameEntity.getGameName());

        String gameStatus = gameEntity.getGamestatus();
        // A message in state 4 overrides whatever status the game reports, and writing it back to
        // the entity keeps later binds consistent.
        if (chatMessage.getState() == 4 && !gameStatus.equals("4")) {
            gameStatus = "4";
            gameEntity.setGamestatus(gameStatus);
        }
        // For an open invitation, a nonzero time from gameThread means a countdown is already
        // running and nothing is recalculated; otherwise the remaining seconds come from
        // timestamps.
        if ("1".equals(gameStatus)) {
            long lTime = 0;
            if (null != gameThread) {
                lTime = gameThread.getTime(chatMessage);
            }
            if (lTime == 0) {
                // Elapsed seconds = now + timeDValue − createtime, clamped at 0. Example: now
                // 1000, timeDValue 5 and createtime 980 give 25; with gametime 60 remainTime is 35
                // and a 35-second countdown is registered. With gametime 20 it is −5, so the
                // invitation is marked "4".
                long ctTime = System.currentTimeMillis() / 1000;
                long existTime = StringUtil.cLong(gameEntity.getCreatetime());
                long exitTime = ctTime + timeDValue - existTime;
                // A creation time ahead of the adjusted clock would give a remaining time longer
                // than gametime; clamping caps it at gametime.
                if (exitTime < 0) {
                    exitTime = 0;
                }

                long remainTime = StringUtil.cLong(gameEntity.getGametime()) - exitTime;
                // The local status changes too, so this same bind already draws the expired look,
                // and action 18 passes the message to the callback.
                if (remainTime <= 0) {
                    gameStatus = "4";
                    gameEntity.setGamestatus(gameStatus);
                    Map<String, Object> refreshMessage = new HashMap<String, Object>();
                    refreshMessage.put("chatMessage", chatMessage);
                    callback.doUIAction(18, refreshMessage);
                } else {
                    if (gameThread != null) {
                        // The countdown view is stored on the message before registering, and the
                        // seconds are narrowed to int.
                        chatMessage.setGameTimeView(viewHolder.game_time);
                        gameThread.register(chatMessage, (int) remainTime);
                    }
                }
            }
        }
        switch (gameStatus) {
            // Open invitation: the sender sees a grey waiting label, while others get a join
            // button wired on both the button and the image.
            case "1": // 邀请中
                if (StringUtils.isNotEmpty(gameEntity.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayImage(viewHolder.game_image.getContext(), gameEntity.getBubble_before(), viewHolder.game_image, 0);
                } else {
                    viewHolder.game_image.setImageResource(gameEntity.getGameImage(true));
                }

                if (isSendMe) {
                    viewHolder.game_button_center.setVisibility(View.VISIBLE);
                    viewHolder.game_button_center.setText("等待接受邀请...");
                    viewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                } else {
                    viewHolder.game_button_center.setVisibility(View.VISIBLE);
                    viewHolder.game_button_center.setText("加入游戏");
                    viewHolder.game_button_center.setOnClickListener(clickGameReceiveListener);
                    viewHolder.game_image.setOnClickListener(clickGameReceiveListener);
                }

                // Shows the running countdown in seconds when gameThread has one for this message.
                if (null != gameThread && gameThread.getTime(chatMessage) > 0) {
                    viewHolder.game_time.setVisibility(View.VISIBLE);
                    viewHolder.game_time.setText(gameThread.getTime(chatMessage) + "s");
                }
                break;
            // The sender or room player sees a grey "accepted" label; anyone else gets a "play
            // too" button that goes to clickGameAgainListener.
            case "3":
                if (StringUtils.isNotEmpty(gameEntity.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayImage(viewHolder.game_image.getContext(), gameEntity.getBubble_before(), viewHolder.game_image, 0);
                } else {
                    viewHolder.game_image.setImageResource(gameEntity.getGameImage(true));
                }

                if (isSendMe || loginUserId.equals(gameEntity.getRoom_play_uid())) { // 房主：已接受
                    viewHolder.game_button_center.setVisibility(View.VISIBLE);
                    viewHolder.game_button_center.setText("已接受");
                    viewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                } else {
                    viewHolder.game_button_center.setVisibility(View.VISIBLE);
                    viewHolder.game_button_center.setText("我也要玩");
                    viewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                    viewHolder.game_image.setOnClickListener(clickGameAgainListener);
                }
                break;
            // Uses the after-bubble, or getGameImage(false) when there is none; only the sender
            // sees the grey expired label.
            case "4": //指令失效
                if (StringUtils.isNotEmpty(gameEntity.getBubble_after())) {
                    RensaVioImageLoader.getInstance().displayImage(viewHolder.game_image.getContext(), gameEntity.getBubble_after(), viewHolder.game_image, 0);
                } else {
                    viewHolder.game_image.setImageResource(gameEntity.getGameImage(false));
                }
                if (isSendMe) {
                    viewHolder.game_button_center.setVisibility(View.VISIBLE);
                    viewHolder.game_button_center.setText("已失效");
                    viewHolder.game_button_center.setTextColor(Color.parseColor("#888888"));
                } else {
                    viewHolder.game_button_center.setVisibility(View.VISIBLE);
                    viewHolder.game_button_center.setText("我也要玩");
                    viewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                    viewHolder.game_image.setOnClickListener(clickGameAgainListener);
                }
                break;
            // The button is shown and wired to clickGameAgainListener for everyone, reading
            // "another round" for the sender or room player; the winner avatar appears only when
            // the result carries one.
            case "5": //胜负已分
                if (StringUtils.isNotEmpty(gameEntity.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayImage(viewHolder.game_image.getContext(), gameEntity.getBubble_before(), viewHolder.game_image, 0);
                } else {
                    viewHolder.game_image.setImageResource(gameEntity.getGameImage(true));
                }

                viewHolder.game_button_center.setVisibility(View.VISIBLE);
                if (isSendMe || loginUserId.equals(gameEntity.getRoom_play_uid())) {
                    viewHolder.game_button_center.setText("再来一局");
                } else {
                    viewHolder.game_button_center.setText("我也要玩");
                }
                viewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                viewHolder.game_image.setOnClickListener(clickGameAgainListener);

                GameEntity.Result result = gameEntity.getResult();
                if (null != result && StringUtils.isNotEmpty(result.getAvatar())) {
                    viewHolder.game_winner_layout.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayImage(viewHolder.game_winner_head.getContext(), result.getAvatar(), viewHolder.game_winner_head, R.drawable.ms_common_def_header_square);
                }
                break;
            // Same as status 5, except that game_fail is shown instead of a winner avatar and the
            // blue colour is set again.
            case "6":
                if (StringUtils.isNotEmpty(gameEntity.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayImage(viewHolder.game_image.getContext(), gameEntity.getBubble_before(), viewHolder.game_image, 0);
                } else {
                    viewHolder.game_image.setImageResource(gameEntity.getGameImage(true));
                }

                viewHolder.game_button_center.setVisibility(View.VISIBLE);
                if (isSendMe || loginUserId.equals(gameEntity.getRoom_play_uid())) {
                    viewHolder.game_button_center.setText("再来一局");
                } else {
                    viewHolder.game_button_center.setText("我也要玩");
                }
                viewHolder.game_button_center.setTextColor(Color.parseColor("#2586ff"));
                viewHolder.game_button_center.setOnClickListener(clickGameAgainListener);
                viewHolder.game_image.setOnClickListener(clickGameAgainListener);

                viewHolder.game_fail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fast repeated taps are dropped; otherwise the tagged message goes to the callback as action
     * 19 under the key chatMessage.
     */
    private View.OnClickListener clickGameReceiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            Object message = v.getTag();
            if (message instanceof ChatMessage) {
                Map<String, Object> game = new HashMap<>();
                game.put("chatMessage", v.getTag());
                callback.doUIAction(19, game);
            }
        }
    };

    /**
     * Same flow as the join listener, but it sends action 20.
     */
    private View.OnClickListener clickGameAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            Object message = v.getTag();
            if (message instanceof ChatMessage) {
                Map<String, Object> game = new HashMap<>();
                game.put("chatMessage", v.getTag());
                callback.doUIAction(20, game);
            }
        }
    };

    /**
     * Opens GameQuickMatingListActivity from the tapped view's context, behind the same fast-click
     * guard.
     */
    private View.OnClickListener clickGameRandomListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(v.getContext(), GameQuickMatingListActivity.class);
            v.getContext().startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {

    }
}
