/*
 * Binds one emoji cell of a multitype RecyclerView list. The item's comma-separated hex code
 * points become the cell's text, and the cell's click, long-click and touch events come back to
 * this binder. A click reports the item to the host context, updates the recent lists in
 * RensaVioEmojiManager and rebinds the adapter. A long press shows a preview popup, and the touch
 * listener hides it again. The item rides on the text view's tag so each handler can read it back.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class EmojiBinder extends ItemViewBinder<RensaVioEmojiData, EmojiBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    public static final String TAG = "EmojiBinder";
    /**
     * One popup is shared by every cell this binder handles. It is created on the first long press
     * from that view's context, and after that it is only refilled and moved.
     */
    private EmojiPopView emojiPopView = null;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_emoji, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Each non-empty piece is read as a base-16 code point and appended as its UTF-16 chars, so
     * content "41,,42" gives "AB". A piece that is not hex throws NumberFormatException, and a
     * value above 0x10FFFF makes Character.toChars throw. Types other than 0 and 1 append nothing.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RensaVioEmojiData item) {
        String unicodeStr = StringUtil.getNotNullString(item.getContent());
        String[] texts = unicodeStr.split(",");
        if (CheckNullUtils.isNotEmpty(texts)) {
            StringBuffer contentEmoji = new StringBuffer();
            for (int i = 0; i < texts.length; i++) {
                if (!TextUtils.isEmpty(texts[i])) {
                    if (item.getType() == 0) {//Apple Emoji
                        String emojiContent = String.valueOf(Character.toChars(Integer.parseInt(StringUtil.getNotNullString(texts[i]), 16)));
                        contentEmoji.append(emojiContent);
                    } else if (item.getType() == 1) {//RensaVio Emoji
                        String emojiContent = String.valueOf(Character.toChars(Integer.parseInt(StringUtil.getNotNullString(texts[i]), 16)));
                        contentEmoji.append(emojiContent);
                    }
                }
            }
            // The decoded text is also kept on the item. The item is set as the tag because the
            // click, long-click and popup code only receive the view.
            item.setFormatContent(contentEmoji.toString());
            holder.tv_emoji.setText(contentEmoji.toString());
            holder.tv_emoji.setTag(item);
            holder.tv_emoji.setOnClickListener(this);
            holder.tv_emoji.setOnLongClickListener(this);
            holder.tv_emoji.setOnTouchListener(this);
        } else {
            // Listeners are cleared so that a recycled cell left without content does not report
            // the item it showed before.
            holder.tv_emoji.setText("");
            holder.tv_emoji.setOnClickListener(null);
            holder.tv_emoji.setOnLongClickListener(null);
            holder.tv_emoji.setOnTouchListener(null);
        }
    }

    /**
     * The recent count is read before the host callback runs. An item already in the recent list
     * is removed from it. Otherwise, if the list held 7 entries, the one at index 6 is dropped
     * through the int overload of remove. The item is then inserted at index 0 of the list from
     * getRealRecentRensaVioEmoji, and the whole adapter is rebound.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_emoji) {
            if (v.getContext() instanceof EmojiFragment.OnEmojiItemClickedListener) {
                int size = RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji().size();
                RensaVioEmojiData rensaVioEmojiData = (RensaVioEmojiData) v.getTag();
                ((EmojiFragment.OnEmojiItemClickedListener) v.getContext()).onEmojiItemClicked(false, rensaVioEmojiData);

                if (RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji().contains(rensaVioEmojiData)) {
                    RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji().remove(rensaVioEmojiData);
                } else {
                    if (size == 7) {
                        RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji().remove(size - 1);
                    }
                }
                RensaVioEmojiManager.getInstance().getRealRecentRensaVioEmoji().add(0, rensaVioEmojiData);

                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Returning false leaves the event to the view, so click and long-click detection still run.
     * Up, cancel and outside end any preview popup.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_emoji) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    dissmissPop();
                    break;
            }
        }
        return false;
    }

    private void showPop(View view) {
        if (emojiPopView == null) {
            emojiPopView = new EmojiPopView(view.getContext());
        }
        RensaVioEmojiData rensaVioEmojiData = (RensaVioEmojiData) view.getTag();
        emojiPopView.setRensaVioEmoji(rensaVioEmojiData);

        // The x offset shifts the popup left by half the difference of the two widths, so 100 and
        // 40 px give -30. The y offset of minus the popup height lifts it by its own height.
        int popViewHeight = view.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_height);
        int popVewWidth = view.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width);
        int popVewWidthBottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.comon_emoji_pop_width_bottom);
        emojiPopView.showAsDropDown(view, -(popVewWidth - popVewWidthBottom) / 2, -popViewHeight, Gravity.TOP);
    }

    private void dissmissPop() {
        if (emojiPopView != null) {
            emojiPopView.dismiss();
        }
    }

    /**
     * Returning true consumes the long press, so the view does not also fire a click when the
     * finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {
        showPop(v);
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RensaVioEmojiTextView tv_emoji;
        LinearLayout rootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_emoji = itemView.findViewById(R.id.tv_emoji);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }
}
