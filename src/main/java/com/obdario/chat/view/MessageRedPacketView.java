/*
 * Renders a red-packet chat message as a bubble on the left or right, styling it by the packet's
 * status. A caller hides both bubbles with reset, then calls showLeft or showRight. That call
 * makes the chosen bubble visible and sets its content text, tip label, background and icon.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;
import com.obdario.chat.entity.RedPacket;
import com.obdario.common.util.StringUtil;

public class MessageRedPacketView extends FrameLayout {
    /**
     * Tip text shown for status 1.
     */
    private static final String RECEIVED = "已领取";
    /**
     * Tip text shown for status 2.
     */
    private static final String EXPIRE = "已过期";
    private ConstraintLayout rel_left_redpacket;
    private TextView tv_left_redpacket_tips;
    private TextView tv_left_redpacket_content;
    private ImageView iv_left_redpacket_icon;
    private ConstraintLayout rel_right_redpacket;
    private ImageView iv_right_redpacket_icon;
    private TextView tv_right_redpacket_tips;
    private TextView tv_right_redpacket_content;

    public MessageRedPacketView(Context context) {
        this(context, null);
    }

    public MessageRedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageRedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_message_redpacket, this);
        initView();
    }

    private void initView(){
        rel_left_redpacket = findViewById(R.id.rel_left_redpacket);
        tv_left_redpacket_tips = findViewById(R.id.tv_left_redpacket_tips);
        iv_left_redpacket_icon = findViewById(R.id.iv_left_redpacket_icon);
        tv_left_redpacket_content = findViewById(R.id.tv_left_redpacket_content);
        rel_right_redpacket = findViewById(R.id.rel_right_redpacket);
        iv_right_redpacket_icon = findViewById(R.id.iv_right_redpacket_icon);
        tv_right_redpacket_tips = findViewById(R.id.tv_right_redpacket_tips);
        tv_right_redpacket_content = findViewById(R.id.tv_right_redpacket_content);
    }

    /**
     * Hides both bubbles; a reused view runs this first so that only the side shown next remains
     * visible.
     */
    public void reset(){
        rel_left_redpacket.setVisibility(View.GONE);
        rel_right_redpacket.setVisibility(View.GONE);
    }

    public void showLeft(RedPacket redPacket){
        // The bubble becomes visible even when the packet is null, in which case its text and
        // styling keep whatever was set before.
        rel_left_redpacket.setVisibility(View.VISIBLE);
        if (redPacket!=null){
            // A null content is shown as a non-null string.
            tv_left_redpacket_content.setText(StringUtil.getNotNullString(redPacket.getContent()));
            int status = redPacket.getStatus();
            // Status 0 hides the tip and uses the normal bubble with the closed icon. Statuses 1
            // and 2 both show a tip, the highlighted bubble and the open icon, and differ only in
            // the tip text. Any other status changes nothing beyond the content text.
            switch (status) {
                case 0://未领取
                    tv_left_redpacket_tips.setVisibility(View.GONE);
                    rel_left_redpacket.setBackgroundResource(R.drawable.hb_chat_bubbles_left_n);
                    iv_left_redpacket_icon.setImageResource(R.drawable.chat_hongbao_icon);
                    break;
                case 1://已领取
                    tv_left_redpacket_tips.setVisibility(View.VISIBLE);
                    tv_left_redpacket_tips.setText(RECEIVED);
                    rel_left_redpacket.setBackgroundResource(R.drawable.hb_chat_bubbles_left_h);
                    iv_left_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
                case 2://已到期
                    tv_left_redpacket_tips.setVisibility(View.VISIBLE);
                    tv_left_redpacket_tips.setText(EXPIRE);
                    rel_left_redpacket.setBackgroundResource(R.drawable.hb_chat_bubbles_left_h);
                    iv_left_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Same as showLeft, using the right-side views and the right-side bubble backgrounds.
     */
    public void showRight(RedPacket redPacket){
        rel_right_redpacket.setVisibility(View.VISIBLE);
        if (redPacket!=null){
            tv_right_redpacket_content.setText(StringUtil.getNotNullString(redPacket.getContent()));
            int status = redPacket.getStatus();
            switch (status) {
                case 0://未领取
                    tv_right_redpacket_tips.setVisibility(View.GONE);
                    rel_right_redpacket.setBackgroundResource(R.drawable.hb_chat_bubbles_right_n);
                    iv_right_redpacket_icon.setImageResource(R.drawable.chat_hongbao_icon);
                    break;
                case 1://已领取
                    tv_right_redpacket_tips.setVisibility(View.VISIBLE);
                    tv_right_redpacket_tips.setText(RECEIVED);
                    rel_right_redpacket.setBackgroundResource(R.drawable.hb_chat_bubbles_right_h);
                    iv_right_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
                case 2://已到期
                    tv_right_redpacket_tips.setVisibility(View.VISIBLE);
                    tv_right_redpacket_tips.setText(EXPIRE);
                    rel_right_redpacket.setBackgroundResource(R.drawable.hb_chat_bubbles_right_h);
                    iv_right_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                    break;
                default:
                    break;
            }
        }
    }
}
