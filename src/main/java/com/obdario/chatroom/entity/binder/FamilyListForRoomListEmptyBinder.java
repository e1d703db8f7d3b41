/*
 * Binds the placeholder row for an empty family list. The FamilyEmptyBean item carries no data.
 * Binding only makes the hint text post an event carrying FamilyListFrameLayout.SUM through
 * EventMsgManager, and the ViewHolder stretches the empty layout after layout so it reaches the
 * bottom of the display.
 */
package com.obdario.chatroom.entity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;

public class FamilyListForRoomListEmptyBinder extends BaseItemViewBinder<FamilyListForRoomListEmptyBinder.FamilyEmptyBean, FamilyListForRoomListEmptyBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_family_list_empty, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, FamilyEmptyBean familyEmptyBean) {
        // A new listener is attached on each bind and replaces the one from any earlier bind of
        // this reused holder.
        viewHolder.empty_text_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00117", FamilyListFrameLayout.SUM));
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView empty_text_tag;
        public LinearLayout empty_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            empty_text_tag = itemView.findViewById(R.id.empty_text_tag);
            empty_layout = itemView.findViewById(R.id.empty_layout);

            // Posting defers the measurement until the view has been laid out, so the window
            // position and height are real values rather than zeros.
            empty_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (empty_layout.getContext() == null) {
                        return;
                    }
                    int[] location = new int[2];
                    empty_layout.getLocationInWindow(location);
                    ViewGroup.LayoutParams params = empty_layout.getLayoutParams();
                    // Example: a display 1920 px tall with the layout's top at y=600 gives 1320. A
                    // layout 400 px tall is then stretched to 1320, while a layout already 1500 px
                    // tall keeps its height.
                    int emptyViewHeight = DisplayUtils.getDisplayPixelHeight(empty_layout.getContext()) - location[1];
                    params.height = empty_layout.getHeight() > emptyViewHeight ? empty_layout.getHeight() : emptyViewHeight;
                    empty_layout.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Has no fields; adding an instance to the adapter's items makes the list show the placeholder
     * row.
     */
    public static class FamilyEmptyBean {
    }
}
