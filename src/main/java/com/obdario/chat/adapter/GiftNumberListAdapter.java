/*
 * Lists gift-quantity choices, each a map with "number" and "word" keys. A row shows "X " followed
 * by the number, the word, and a level icon chosen from the numeric value. The mode passed to the
 * constructor sets the text color, and the level icon is hidden while
 * NewChatActivity.newChatActivity is set. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.StringUtil;

import java.util.List;
import java.util.Map;

public class GiftNumberListAdapter extends BaseAdapter {
    private List<Map<String, String>> mData;
    private Context mContext;
    /**
     * Display mode given by the caller. Only -1 is told apart, and it selects the gray text color.
     */
    private int mFrom;

    public GiftNumberListAdapter(Context context, List<Map<String, String>> data, int from) {
        this.mData = data;
        this.mContext = context;
        this.mFrom = from;
    }

    public int getCount() {
        // A null list shows no rows; getItem and getView index the list without a check.
        return null == this.mData ? 0 : this.mData.size();
    }

    public Map<String, String> getItem(int position) {
        return this.mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.default_gift_number_list_item, null);
            vh = new ViewHolder();
            vh.numberTextView = (TextView) convertView.findViewById(R.id.numberTextView);
            vh.wordTextView = (TextView) convertView.findViewById(R.id.wordTextView);
            vh.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = this.mData.get(position);
        // cInt gives the numeric value used for the level thresholds, while the raw string is
        // shown as it is, so "520" displays "X 520".
        int num = StringUtil.cInt(map.get("number"));
        vh.numberTextView.setText("X " + map.get("number"));
        vh.wordTextView.setText(map.get("word"));
        // Both text colors are set on every bind because rows are recycled across calls.
        if (this.mFrom == -1) {
            vh.numberTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_c_969ba7));
            vh.wordTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_c_969ba7));
        } else {
            vh.numberTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
            vh.wordTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
        }
        // Effect level by count: 10–187 is level 1, 188–1313 level 2, 1314–3343 level 3, and 3344
        // and above level 4. For example, 520 gets level 2. Counts below 10 clear the image.
        if (num >= 10 && num <= 187) {
            vh.ivLevel.setImageResource(R.drawable.live_special_effects_1);
        } else if (num >= 188 && num <= 1313) {
            vh.ivLevel.setImageResource(R.drawable.live_special_effects_2);
        } else if (num >= 1314 && num <= 3343) {
            vh.ivLevel.setImageResource(R.drawable.live_special_effects_3);
        } else if (num >= 3344) {
            vh.ivLevel.setImageResource(R.drawable.live_special_effects_4);
        } else {
            // Clearing the drawable removes any level icon left by a recycled row.
            vh.ivLevel.setImageDrawable(null);
        }
        // The level icon is hidden whenever the static NewChatActivity field is non-null.
        if (NewChatActivity.newChatActivity != null) {
            vh.ivLevel.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivLevel;
        TextView numberTextView;
        TextView wordTextView;

        ViewHolder() {
        }
    }
}
