/*
 * Shows charge options as rows with a title, an optional description, extra text and a state icon,
 * read from a list of CallChargeSet held by reference. getView inflates
 * adapter_call_charge_set_item only when no recycled view is given, keeps its views in a
 * ViewHolder tag and then restyles the row from its entity. The entity's selected string, parsed
 * as an integer, picks one of three looks: 0 disables the row, 1 shows an enabled unpressed icon
 * and 2 shows an enabled pressed icon. Because views are recycled, each branch sets the enabled
 * state, background and text colours together.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.util.StringUtil;
import com.obdario.more.entity.CallChargeSet;

import java.util.ArrayList;
import java.util.List;

public class CallChargeSetAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Holds the caller's list by reference; getData returns that same object.
     */
    private List<CallChargeSet> data = new ArrayList<>();

    public CallChargeSetAdapter(Context context, List<CallChargeSet> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public List<CallChargeSet> getData() {
        return data;
    }

    public void resetData(List<CallChargeSet> data) {
        // Only swaps the reference; the caller must notify the adapter before the list redraws.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CallChargeSet getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_call_charge_set_item, null);

            viewHolder.callchargelist_img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.callchargelist_txt1 = (TextView) convertView.findViewById(R.id.txt1);
            viewHolder.callchargelist_txt2 = (TextView) convertView.findViewById(R.id.txt2);
            viewHolder.callchargelist_txt3 = (TextView) convertView.findViewById(R.id.txt3);
            viewHolder.callchargelist_rl = (RelativeLayout) convertView.findViewById(R.id.rl);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entity skips all binding, so a recycled view keeps the previous row's content.
        CallChargeSet entity = getItem(position);
        if (entity != null) {
            if (!StringUtil.stringEmpty(entity.getName())) {
                viewHolder.callchargelist_txt1.setText(entity.getName());
            } else {
                viewHolder.callchargelist_txt1.setText("");
            }

            if (!StringUtil.stringEmpty(entity.getDesc())) {
                viewHolder.callchargelist_txt2.setText(entity.getDesc());
                // a recycled row may have hidden the description before
                viewHolder.callchargelist_txt2.setVisibility(View.VISIBLE);
            } else {
                // An empty description hides the line instead of leaving a blank gap.
                viewHolder.callchargelist_txt2.setVisibility(View.GONE);
            }

            if (!StringUtil.stringEmpty(entity.getExtdesc())) {
                viewHolder.callchargelist_txt3.setText(entity.getExtdesc());
            } else {
                viewHolder.callchargelist_txt3.setText("");
            }

            // An empty selected value skips the styling block, so the row keeps whatever state its
            // recycled view last had.
            if (!StringUtil.stringEmpty(entity.getSelected())) {
                // A non-numeric selected string makes parseInt throw NumberFormatException out of
                // getView; values other than 0, 1 and 2 match no branch and also keep the recycled
                // styling.
                int m = Integer.parseInt(entity.getSelected());

                if (m == 0) {
                    // State 0 disables and unpresses the row and icon, replaces the selector
                    // background with a plain colour, turns off clicks and greys the title.
                    viewHolder.callchargelist_rl.setEnabled(false);
                    viewHolder.callchargelist_img.setEnabled(false);
                    viewHolder.callchargelist_img.setPressed(false);

                    viewHolder.callchargelist_rl.setBackgroundColor(Color.parseColor("#ffffff"));
                    viewHolder.callchargelist_rl.setClickable(false);

                    viewHolder.callchargelist_img.setBackgroundResource(R.drawable.ms_round_bkx);
                    viewHolder.callchargelist_txt1.setTextColor(Color.parseColor("#888888"));
                    viewHolder.callchargelist_txt3.setTextColor(Color.parseColor("#b2b2b2"));
                } else if (m == 2) {
                    // State 2 forces the icon into the pressed state with the ms_round_xz
                    // drawable, and the row gets the pressable selector background back.
                    viewHolder.callchargelist_img.setPressed(true);

                    viewHolder.callchargelist_rl.setBackgroundResource(R.drawable.more_item_selector);
                    viewHolder.callchargelist_img.setBackgroundResource(R.drawable.ms_round_xz);

                    // The enabled flags are restored here because the recycled view may come from
                    // a state 0 row that turned them off.
                    viewHolder.callchargelist_rl.setEnabled(true);
                    viewHolder.callchargelist_img.setEnabled(true);

                    viewHolder.callchargelist_txt1.setTextColor(Color.parseColor("#000000"));
                    viewHolder.callchargelist_txt3.setTextColor(Color.parseColor("#b2b2b2"));
                } else if (m == 1) {
                    // State 1 matches state 2 except for the chekc_on_off1 icon and an explicitly
                    // unpressed icon, so a view recycled from a state 2 row loses its pressed
                    // look.
                    viewHolder.callchargelist_rl.setEnabled(true);
                    viewHolder.callchargelist_rl.setBackgroundResource(R.drawable.more_item_selector);
                    viewHolder.callchargelist_img.setBackgroundResource(R.drawable.chekc_on_off1);

                    viewHolder.callchargelist_img.setEnabled(true);
                    viewHolder.callchargelist_img.setPressed(false);

                    viewHolder.callchargelist_txt1.setTextColor(Color.parseColor("#000000"));
                    viewHolder.callchargelist_txt3.setTextColor(Color.parseColor("#b2b2b2"));
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {

        public TextView callchargelist_txt1;
        public TextView callchargelist_txt2;
        public TextView callchargelist_txt3;
        public ImageView callchargelist_img;
        public RelativeLayout callchargelist_rl;
    }

}
