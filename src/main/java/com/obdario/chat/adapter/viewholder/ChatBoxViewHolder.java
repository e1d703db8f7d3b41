/*
 * Caches the content layout, title, list and two more text views of one chat row. The tv_tips and
 * tv_ok ids come from the R classes of other packages. The inflated layout must carry views under
 * exactly those ids, or their fields are null.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

public class ChatBoxViewHolder extends ChatViewHolder {
    public RelativeLayout rl_content;

    public TextView       tv_title;
    public TextView       tv_tips;
    public TextView       tv_ok;
    public RecyclerView   rv;

    public ChatBoxViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_tips = itemView.findViewById(com.rensavio.im.R.id.tv_tips);
        tv_ok = itemView.findViewById(com.talraro.jy.R.id.tv_ok);
        rv = itemView.findViewById(R.id.rv);

    }
}
