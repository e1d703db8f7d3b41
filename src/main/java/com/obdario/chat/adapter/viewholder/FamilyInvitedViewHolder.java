/*
 * Fetches the icon, title, notice and join text views and the outer layout of a family-invite chat
 * row. The lookups run after the base constructor has inflated the child layout, and any absent id
 * leaves its field null.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;

public class FamilyInvitedViewHolder extends ChatViewHolder {

    public ImageView    familyIv;
    public TextView     titleTv;
    public TextView     noticeTv;
    public TextView     joinTv;
    public LinearLayout allLayout;

    public FamilyInvitedViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);
        // 邀请入列
        titleTv   = (TextView)       itemView.findViewById(R.id.family_title_tv);
        familyIv  = (ImageView)      itemView.findViewById(R.id.family_icon_iv);
        noticeTv  = (TextView)       itemView.findViewById(R.id.family_notice_tv);
        allLayout = itemView.findViewById(R.id.all_layout);
        joinTv    = itemView.findViewById(R.id.join_tv);
    }
}
