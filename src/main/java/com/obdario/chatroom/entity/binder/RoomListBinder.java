/*
 * Binds chat room entries into list rows for a multitype RecyclerView. Each row shows two images,
 * the room name, a head count or a 爆满 label, an optional notice in a TextSwitcher, a divider and
 * an airdrop icon. Binding stores the entity as the row's tag, and the shared click listener reads
 * it back to either show a popup dialog or open ChatRoomChatActivity. setRoomId and setDataFrom
 * set state that binding reads: when dataFrom is 1, the row whose id matches room_id takes its
 * notice from JSON cached in AppData, and it animates only when that notice's id differs from the
 * one already on the entity.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class RoomListBinder extends ItemViewBinder<ChatRoomEntity, RoomListBinder.ViewHolder> {
    /**
     * Assigned by every ViewHolder constructor, so it holds the context of the most recently
     * created row; binding, the text factory and navigation all use it.
     */
    private Context context;
    private Gson gson = new Gson();
    /**
     * Starts as "" rather than null because binding calls equals on it; setRoomId must not pass
     * null.
     */
    private String room_id = "";
    /**
     * Any value other than 1 skips the cached-notice lookup in binding, so the default of -1 keeps
     * it off until setDataFrom(1).
     */
    private int dataFrom = -1;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_chatroom_list_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ChatRoomEntity bean) {

        // Holders are recycled, so rebinding replaces the tag and the click listener always sees
        // the entity currently shown.
        holder.rel_roomlist.setTag(bean);

        //显示房间展示图
        ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.iv_room_img, UserConstant.userRoundOptions);
        //显示房间图标
        ImageLoader.getInstance().displayImage(bean.getAppend_ico(), holder.iv_room_type, UserConstant.userRoundOptions);
        //显示房间名称
        holder.tv_room_name.setText(bean.getName());

        if (bean.getUsers() != null) {
            // Both counts are strings parsed here, and a non-numeric value throws
            // NumberFormatException. For example, count "50" with max "50" shows 爆满 in the
            // entity's own color, while count "12" shows "12人" in the default color.
            if (Integer.parseInt(bean.getUsers().getCount()) >= Integer.parseInt(bean.getUsers().getMax())) {//爆满
                holder.tv_room_num.setText("爆满");
                holder.tv_room_num.setTextColor(Color.parseColor(bean.getUsers().getColor()));
            } else {//未满
                holder.tv_room_num.setText(bean.getUsers().getCount() + "人");
                holder.tv_room_num.setTextColor(context.getResources().getColor(R.color.defaultcolor));
            }
        } else {
            // Cleared so a recycled row does not keep the previous room's count.
            holder.tv_room_num.setText("");
        }

        if (dataFrom == 1) {
            //房间礼物信息
            String roomNoticesStr = "";
            // Only the row for the configured room reads the cache, under the key
            // "roomlist_notice_roomid_" plus its id; every other row keeps an empty string and
            // falls through to its own notice.
            if (room_id.equals(bean.getRoom_id())) {
                roomNoticesStr = AppData.getStringData("roomlist_notice_roomid_" + bean.getRoom_id(), "");
            }

            if (!"".equals(roomNoticesStr)) {
                ChatRoomEntity.RoomNotices roomNotices = gson.fromJson(roomNoticesStr, new TypeToken<ChatRoomEntity.RoomNotices>() {
                }.getType());
                // The old notice id is read before setNotice replaces it, so the cached notice is
                // compared with the previous one. With no previous notice the id is null.
                setTextSwitcher(holder, roomNotices, bean.getRoom_id(), bean.getNotice() != null ? bean.getNotice().getId() : null);
                // Storing the cached notice on the entity means a later rebind with the same cache
                // passes an equal id, so the text is rewritten without animating again.
                bean.setNotice(roomNotices);
            } else if (bean.getNotice() != null && !StringUtil.stringEmpty(bean.getNotice().getText())) {
                // Passing the notice's own id guarantees the ids match, so the current room takes
                // the no-animation path.
                setTextSwitcher(holder, bean.getNotice(), bean.getRoom_id(), bean.getNotice().getId());
            } else {
                // Hidden explicitly because a recycled holder may still show an earlier notice.
                holder.ts_room_gift.setVisibility(View.GONE);
            }
        } else {
            if (bean.getNotice() != null && !StringUtil.stringEmpty(bean.getNotice().getText())) {
                setTextSwitcher(holder, bean.getNotice(), bean.getRoom_id(), bean.getNotice().getId());
            } else {
                holder.ts_room_gift.setVisibility(View.GONE);
            }
        }

        // Both branches set visibility because the holder may be reused from a row with the other
        // setting.
        if (bean.isShowBottomLine()) {
            holder.bottom_line.setVisibility(View.VISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the icon; null or any other value hides it.
        if ("1".equals(bean.getShow_airdrop_icon())){
            holder.iv_room_new_msg_airdrop.setVisibility(View.VISIBLE);
        }else {
            holder.iv_room_new_msg_airdrop.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views once per holder and attaches the one shared click listener to the row
     * container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View bottom_line;
        private RelativeLayout rel_roomlist;
        private ImageView iv_room_img;//房间展示图
        private ImageView iv_room_type;//房间标签
        private TextView tv_room_name;//房间名称
        private TextView tv_room_num;//房间人数（或显示爆满）
        private TextSwitcher ts_room_gift;//房间礼物信息
        private ImageView iv_room_new_msg_airdrop;

        ViewHolder(View itemView) {
            super(itemView);
            // Assigned before setFactory below, because TextFactory needs context when the
            // switcher asks it for its children.
            context = itemView.getContext();
            bottom_line = (View) itemView.findViewById(R.id.bottom_line);
            rel_roomlist = (RelativeLayout) itemView.findViewById(R.id.rel_roomlist);
            rel_roomlist.setOnClickListener(mOnClickListener);
            iv_room_img = (ImageView) itemView.findViewById(R.id.iv_room_img);//房间展示图
            iv_room_type = (ImageView) itemView.findViewById(R.id.iv_room_type);//房间标签
            tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);//房间名称
            tv_room_num = (TextView) itemView.findViewById(R.id.tv_room_num);//房间人数
            ts_room_gift = (TextSwitcher) itemView.findViewById(R.id.ts_room_gift);

            iv_room_new_msg_airdrop = (ImageView) itemView.findViewById(R.id.iv_room_new_msg_airdrop);
            // The factory must be set before any setText call, since the switcher builds its two
            // TextView children from it.
            ts_room_gift.setFactory(new TextFactory());

            // These are the animations setText plays when a new notice id arrives for the current
            // room.
            Animation in = AnimationUtils.loadAnimation(context, R.anim.up_in);
            Animation out = AnimationUtils.loadAnimation(context, R.anim.up_out);
            ts_room_gift.setInAnimation(in);
            ts_room_gift.setOutAnimation(out);
        }
    }

    /**
     * Puts the notice in the switcher. For the current room, a notice with a new id goes through
     * setText and runs the up_in/up_out animation. The same id, or any other room, writes straight
     * into the shown child at 12sp with no animation. roomNotices.getId() must be non-null.
     */
    private void setTextSwitcher(ViewHolder holder, ChatRoomEntity.RoomNotices roomNotices, String room_id, String giftId) {

        // Made visible because an earlier bind of this holder may have hidden it.
        holder.ts_room_gift.setVisibility(View.VISIBLE);
        if (this.room_id.equals(room_id)) {
            if (roomNotices.getId().equals(giftId)) {
                // Writing to the visible child bypasses the switch and its animation. The setText
                // path below instead leaves the incoming child at whatever size it already had:
                // 14sp from the factory unless an earlier direct write set 12sp.
                TextView textView = (TextView) holder.ts_room_gift.getCurrentView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // HTML text takes priority, and the plain text is used only when the HTML text is
                // empty.
                if (!StringUtil.stringEmpty(roomNotices.getHtmltext())) {
                    textView.setText(Html.fromHtml(roomNotices.getHtmltext()));
                } else {
                    textView.setText(roomNotices.getText());
                }
            } else {
                if (!StringUtil.stringEmpty(roomNotices.getHtmltext())) {
                    holder.ts_room_gift.setText(Html.fromHtml(roomNotices.getHtmltext()));
                } else {
                    holder.ts_room_gift.setText(roomNotices.getText());
                }
            }
        } else {
            TextView textView = (TextView) holder.ts_room_gift.getCurrentView();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (!StringUtil.stringEmpty(roomNotices.getHtmltext())) {
                textView.setText(Html.fromHtml(roomNotices.getHtmltext()));
            } else {
                textView.setText(roomNotices.getText());
            }
        }

        // Every child is colored, not only the visible one, so whichever child shows next already
        // has the color. Plain text uses the notice's color string, which Color.parseColor rejects
        // with an exception if it is malformed; HTML text is always grey.
        for (int i = 0; i < holder.ts_room_gift.getChildCount(); i++) {
            TextView textView = (TextView) holder.ts_room_gift.getChildAt(i);
            if (StringUtil.stringEmpty(roomNotices.getHtmltext())) {
                textView.setTextColor(Color.parseColor(roomNotices.getColor()));
            } else {
                textView.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    /**
     * Builds each switcher child at 14sp in the default color; setTextSwitcher overrides both
     * later.
     */
    class TextFactory implements ViewSwitcher.ViewFactory {

        @Override
        public View makeView() {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(context.getResources().getColor(R.color.defaultcolor));
            return tv;
        }

    }

    /**
     * 房间点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to rel_roomlist, and the id check keeps other views
            // from being treated as rows.
            if (v.getId() == R.id.rel_roomlist) {
                ChatRoomEntity tag = (ChatRoomEntity) v.getTag();

                // A popup with a non-empty status takes priority: the dialog is shown and the room
                // is not opened.
                if (tag.getPopup() != null && !TextUtils.isEmpty(tag.getPopup().getStatus())) {
                    TagDialogButton tagDialogButton = new TagDialogButton();
                    tagDialogButton.operateDialogButton(context, 1, "", tag.getPopup());
                    if (tagDialogButton.customizeDialogs != null) {
                        // Made non-cancelable so back or an outside tap cannot dismiss it; the
                        // null check covers the case where operateDialogButton created no dialog.
                        tagDialogButton.customizeDialogs.setCancelable(false);
                    }
                    return;
                }

                // Rows without user data never navigate, and intentToRoom also reads the count
                // from the same object.
                if (tag.getUsers() != null) {
                    intentToRoom(tag);
                }
            }
        }
    };

    /**
     * Takes effect on the next bind only, and the value must be non-null.
     */
    public void setRoomId(String room_id) {
        this.room_id = room_id;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    /**
     * Starts the chat screen only when the row's context is a ChatRoomListActivity; in any other
     * host the click does nothing.
     */
    private void intentToRoom(ChatRoomEntity tag) {
        if (context instanceof ChatRoomListActivity) {
            ChatRoomListActivity activity = (ChatRoomListActivity) context;
            Intent intent = new Intent(context, ChatRoomChatActivity.class);
            intent.putExtra("pic_background", tag.getBackgroud());
            intent.putExtra("chatroom_name", tag.getName());

            // The entity's tips must be non-null here, or these reads throw.
            intent.putExtra("tips_time", tag.getTips().getTime());
            intent.putExtra("tips_title", tag.getTips().getTitle());
            intent.putExtra("tips_description", tag.getTips().getDescription());

            // The type extra is added only for "hall" rooms; for other types the receiver sees no
            // value.
            if ("hall".equals(tag.getType())) {
                intent.putExtra("type", 1);
            }
            // Forwarded only when the list activity holds a share body.
            if (activity.getFamilyShareBody() != null) {
                intent.putExtra("body", activity.getFamilyShareBody());
            }
            intent.putExtra("room_id", tag.getRoom_id());
            intent.putExtra("key", tag.getGroup_key());
            intent.putExtra("role", tag.getRole());
            intent.putExtra("count", tag.getUsers().getCount());
            intent.putExtra("inputmode", tag.getInputmode());
            intent.putExtra("male_min_honor", tag.getMale_min_honor());
            intent.putExtra("female_min_honor", tag.getFemale_min_honor());
            context.startActivity(intent);
        }

    }
}
