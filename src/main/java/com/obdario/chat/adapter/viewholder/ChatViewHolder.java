/*
 * Base holder for one chat row. It caches the views every row shares, inflates the message-type
 * layout into child_layout, and then fetches the views that belong to only one side of the chat.
 * Subclasses call this constructor first, so their own lookups already see the inflated child
 * views.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;

public class ChatViewHolder {

    public View           convertView;
    public ImageView      head_image;
    public TextView       text;
    public TextView       retract;
    public LinearLayout   content_layout;
    public FrameLayout    child_layout;
    public boolean        right;

    // 左侧view
    public LinearLayout message_tips;
    public ImageView    message_tips_icon;
    public TextView     message_tips_text;

    // 右侧view
    public ImageView send_fail_iv;
    public TextView  read_state;
    public ImageView progress_icon;



    public ChatViewHolder(View view, boolean right, int child_layout_id) {
        this.right = right;
        convertView = view;
        text = (TextView) view.findViewById(R.id.text);
        retract = (TextView) view.findViewById(R.id.retract);
        content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
        head_image = (ImageView) view.findViewById(R.id.head_image);
        child_layout = (FrameLayout) view.findViewById(R.id.child_layout);
        
        // A value of 0 means no child layout. Otherwise the layout is inflated with attachToRoot
        // true, which places it inside child_layout, where subclass findViewById calls can find
        // it.
        if (child_layout_id != 0) {
            LayoutInflater.from(view.getContext()).inflate(child_layout_id, child_layout, true);
        }

        // right picks which side's status views are fetched. The other side's fields stay null, so
        // code that uses them must check right first.
        if (right) {
            read_state = (TextView) view.findViewById(R.id.read_state);
            progress_icon = (ImageView) view.findViewById(R.id.progress_icon);
            send_fail_iv = (ImageView) view.findViewById(R.id.send_fail_iv);
        } else {
            message_tips = (LinearLayout) view.findViewById(R.id.message_tips);
            message_tips_icon = (ImageView) view.findViewById(R.id.message_tips_icon);
            message_tips_text = (TextView) view.findViewById(R.id.message_tips_text);
        }

    }

    

}
