/*
 * Shows a list row of hot-word tags in a TagsLayout limited to two lines and reports a tapped
 * tag's text to the binder's item click listener. Each ViewHolder owns one Adapter backed by its
 * own mutable list. Binding replaces that list's contents with the bean's tags and asks the layout
 * to redraw. The Adapter builds or reuses a styled TextView for each tag, and on a click passes
 * its non-null text to the listener installed during binding, which forwards it to the base
 * binder's onItemClickListener.
 */
package com.obdario.common.view.binder;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.TagsLayout;
import com.obdario.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShanmengHotWordBinder extends BaseItemViewBinder<ShanmengHotWordBinder.ShanmengHotWordBean, ShanmengHotWordBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_shanmeng_hot_word_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ShanmengHotWordBean item) {
        // When the bean has no tags, or a null list, nothing is replaced, and a reused holder
        // keeps showing the tags it last held.
        if (CheckNullUtils.isNotEmpty(item.getHot_tags())) {
            // Clearing first keeps tags from a previously bound item from adding up in a reused
            // holder.
            holder.adapter.dataList.clear();
            holder.adapter.dataList.addAll(item.getHot_tags());
            holder.tagsLayout.notifyDataChange();
        }
        // Set again on every bind. It holds nothing item-specific; the tapped string comes from
        // the Adapter.
        holder.adapter.setOnItemClickListener(new Adapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, item);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TagsLayout tagsLayout;
        Adapter adapter;

        ViewHolder(View itemView) {
            super(itemView);
            tagsLayout = itemView.findViewById(R.id.tagsLayout);
            View expandView = new View(itemView.getContext());
            ViewGroup.LayoutParams expandparams = new ViewGroup.LayoutParams(1, 1);
            expandView.setLayoutParams(expandparams);
            tagsLayout.setExpandView(expandView);
            // The TagsLayout shows at most two lines of tags, and the bare 1x1 pixel View is set
            // as its expand view.
            tagsLayout.setShowLine(2);
            // The adapter starts with an empty list that onBindViewHolder fills later through
            // dataList, so this same list instance must stay in place.
            adapter = new Adapter(itemView.getContext(), new ArrayList<String>());
            tagsLayout.setAdapter(adapter);
        }
    }

    public static class Adapter implements TagsLayout.Adapter<String> {

        /**
         * The outer binder reads and edits this list directly, which Java allows because Adapter
         * is nested in it.
         */
        private List<String> dataList;
        private Context context;
        private OnItemClickListener onItemClickListener;

        public Adapter(Context context, List<String> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        /**
         * A passed-in view is reused only if it is a TextView. Size, padding, gravity, text size,
         * color, listeners and background are applied on every call, so a reused view is fully
         * restyled: 25dp high, width wrapping the text, 12dp padding on each side.
         */
        @Override
        public View getView(int position, String data, View coverView) {
            TextView view = null;
            if (coverView instanceof TextView) {
                view = (TextView) coverView;
            } else {
                view = new TextView(context);
            }
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 25));
            view.setLayoutParams(p);
            int padding = DisplayUtils.dpToPx(context, 12);
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER);
            view.setIncludeFontPadding(false);
            view.setTextSize(14);
            // If the color selector resource cannot be found, the exception is swallowed and the
            // text keeps its default color.
            try {
                view.setTextColor(context.getResources().getColorStateList(R.drawable.common_selector_hot_word_text_color));
            } catch (Resources.NotFoundException e) {
            }
            view.setText(StringUtils.getNotNullString(data));
            // Long presses on a tag are consumed and do nothing.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // The tapped view and the tag text are captured for the click handler, and null text
            // is passed on as a non-null string.
            final View finalView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(finalView, StringUtils.getNotNullString(data));
                    }
                }
            });
            view.setBackgroundResource(R.drawable.common_shape_alpha_40_white_radius_90_bg);
            return view;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * The binder uses this interface as a raw type, so the item reaches its listener as an
         * Object holding the tag string.
         */
        public interface OnItemClickListener<T> {
            void OnItemClick(View view, T item);
        }
    }

    /**
     * Holds the tag strings for one row. hot_tags may be null, which the binder checks before use.
     */
    public static class ShanmengHotWordBean implements Serializable {
        private List<String> hot_tags;

        public List<String> getHot_tags() {
            return hot_tags;
        }

        public void setHot_tags(List<String> hot_tags) {
            this.hot_tags = hot_tags;
        }
    }
}
