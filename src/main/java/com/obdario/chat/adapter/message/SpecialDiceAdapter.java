/*
 * Binds a chat message carrying a special dice result into a two-avatar layout. Each participant's
 * avatar and dice go on the left or right depending on whether the current user is the result's
 * receiver. onBindView reads the result bean and picks user ids, dice numbers, top margins and an
 * anchor avatar in one branch. It then loads avatars through the optional callback, applies the
 * margins through layout params and re-anchors the tips block under one avatar. The two margin
 * fields are computed once per instance and shared by every bind.
 */
package com.obdario.chat.adapter.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.SpecialDiceViewHolder;
import com.obdario.chat.callback.MessageAdapterCallBack;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.control.init.ApplicationBase;

/**
 * 特殊骰子消息
 */
public class SpecialDiceAdapter extends ChatViewAdapter<SpecialDiceViewHolder> {

    public SpecialDiceAdapter() {
        // No layout callback is handed to the base adapter; avatar loading goes through the
        // separately set MessageAdapterCallBack instead.
        super(null);
    }

    /**
     * Both margins are converted from dp with the application context at construction, so they
     * stay fixed for the adapter's lifetime: 6dp for the receiver side, 83dp for the sender side.
     */
    private int topMarginReceiver = DisplayUtils.dpToPx(ApplicationBase.ctx, 6);

    private int topMarginSender = DisplayUtils.dpToPx(ApplicationBase.ctx, 83);

    private MessageAdapterCallBack messageAdapterCallBack;

    /**
     * May stay unset; onBindView then skips avatar loading but still sets the tips text, margins
     * and dice.
     */
    public void setMessageAdapterCallBack(MessageAdapterCallBack messageAdapterCallBack) {
        this.messageAdapterCallBack = messageAdapterCallBack;
    }

    @Override
    public SpecialDiceViewHolder onCreateViewHolder(View itemv, boolean isSelf) {
        // One layout serves both directions; isSelf is only passed through to the holder.
        int layoutId = R.layout.item_chat_special_dice_mid;
        return new SpecialDiceViewHolder(itemv, isSelf, layoutId);
    }

    @Override
    public void onBindView(SpecialDiceViewHolder viewholder, ChatMessage chatMessage, int position) {
        // Non-dice messages return before any view is touched.
        if (!ChatHelper.isSpecialDiceMessage(chatMessage)) return;
        ChatBoxResultBean chatBoxResultBean = chatMessage.getUserExt().getSpecialDice();
        // This first value is only used for the comparison below; both branches overwrite it.
        String leftUserId = chatBoxResultBean.getUserid_to();
        String rightUserId;
        int leftNum;
        int rightNum;
        int leaderMarginLeft;
        int leaderMarginRight;
        int idRes;

        // When the current user equals userid_to, the left side shows the from user with the
        // sender margin and the tips are anchored to the left avatar. Otherwise the roles swap: a
        // result from A to B viewed by A puts B on the left with the receiver margin, and the tips
        // anchor to the right avatar.
        if (MSConfig.getInstance().getObdarioUserId().equals(leftUserId)) {
            leftUserId = chatBoxResultBean.getUserid_from();
            rightUserId = chatBoxResultBean.getUserid_to();
            leftNum = chatBoxResultBean.getNum_from();
            rightNum = chatBoxResultBean.getNum_to();
            leaderMarginLeft = topMarginSender;
            leaderMarginRight = topMarginReceiver;
            idRes = R.id.head_image_left;
        } else {
            leftUserId = chatBoxResultBean.getUserid_to();
            rightUserId = chatBoxResultBean.getUserid_from();
            leftNum = chatBoxResultBean.getNum_to();
            rightNum = chatBoxResultBean.getNum_from();
            leaderMarginLeft = topMarginReceiver;
            leaderMarginRight = topMarginSender;
            idRes = R.id.head_image_right;
        }
        if (messageAdapterCallBack != null) {
            messageAdapterCallBack.showAvatar(viewholder.head_image_left, leftUserId);
            messageAdapterCallBack.showAvatar(viewholder.head_image_right, rightUserId);
        }
        viewholder.tv_dice_tips.setText(chatBoxResultBean.getMessage());
        // Margins are reassigned on every bind because holders are recycled between messages that
        // place the users differently.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewholder.head_image_left.getLayoutParams();
        lp.topMargin = leaderMarginLeft;
        viewholder.head_image_left.setLayoutParams(lp);
        ViewGroup.MarginLayoutParams lpR = (ViewGroup.MarginLayoutParams) viewholder.head_image_right.getLayoutParams();
        lpR.topMargin = leaderMarginRight;
        viewholder.head_image_right.setLayoutParams(lpR);
        // In both branches idRes names the avatar that got the 83dp sender margin, so the tips
        // block always sits below the lower avatar.
        ConstraintLayout.LayoutParams lpDice = (ConstraintLayout.LayoutParams) viewholder.ll_dice_tips.getLayoutParams();
        lpDice.topToBottom = idRes;
        viewholder.ll_dice_tips.setLayoutParams(lpDice);

        handleDiceImage(viewholder.iv_dice_left, leftNum, chatMessage);
        handleDiceImage(viewholder.iv_dice_right, rightNum, chatMessage);
        // Game state 0 hides the tips with INVISIBLE rather than GONE, so the block keeps its
        // space and the layout does not shift when it becomes visible.
        if (chatMessage.getGameState() == 0) {
            viewholder.ll_dice_tips.setVisibility(View.INVISIBLE);
        } else {
            viewholder.ll_dice_tips.setVisibility(View.VISIBLE);
        }
    }

    private void handleDiceImage(ImageView imageView, int chatNum, ChatMessage chatMessage) {
    }

    private void handleStaticDiceImage(ImageView imageView, int chatNum) {
    }

}
