/*
 * A GridView that shows media menu entries through its inner imgaeListAdapter. DataBinds creates
 * the adapter and binds the list on the first call; later calls only refresh. The static
 * m_instance points to the view most recently created in code, so other code can reach it. getItem
 * and checkPositionIn give range-checked access to the bound list.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.entity.MediaMenuInfo;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MediaMenuListView extends GridView{

    public imgaeListAdapter m_media_Adapter = null;

    private List<MediaMenuInfo> m_media_ItemsList = null;

    private Context m_Context = null;
    private int m_Layout_ID = -1;
    private int SelectIndex = -1;

    /**
     * Only views made with the single-argument constructor assign this, again on each attach, and
     * it is cleared when that view detaches. Views inflated from XML never set it.
     */
    public static MediaMenuListView m_instance;

    /**
     * Set only by the one-argument constructor, so views inflated from XML never take over
     * m_instance.
     */
    private boolean m_assignsInstance = false;

    public int getItemClickPosition(){
        return SelectIndex;
    }


    public MediaMenuListView(Context context) {
        super(context);
        initControl(context);
        m_instance = this;
        m_assignsInstance = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again restores m_instance after an earlier detach cleared it.
        if (m_assignsInstance) m_instance = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared only if it still points here, so detaching an older view does
        // not clear the reference to a newer one.
        if (m_instance == this) m_instance = null;
    }

    public MediaMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    private void initControl(Context context) {
        m_Context = context;
        // A zero cache colour hint makes the scrolling cache transparent.
        setCacheColorHint(0);
    }


    public void DataBinds(List<MediaMenuInfo> media_ItemsList) {
        // Only the first call keeps its list. After that the argument is ignored: DataBinds(a)
        // followed by DataBinds(b) still shows a, so new items must be added to the first list in
        // place.
        if (m_media_Adapter == null) {
            m_media_ItemsList = media_ItemsList;
            m_media_Adapter = new imgaeListAdapter(m_Context);
            m_media_Adapter.SetItems(m_media_ItemsList);
            setAdapter(m_media_Adapter);
        } else {
            m_media_Adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        if (m_media_ItemsList != null && m_media_ItemsList.size() > 0) {
            return m_media_ItemsList.size();
        }
        return 0;
    }


    public MediaMenuInfo getItem(int position) {
        // Out-of-range positions and an unbound list give null here, unlike the adapter's getItem.
        if (checkPositionIn(position)) {
            return m_media_ItemsList.get(position);
        }
        return null;
    }

    public boolean checkPositionIn(int position) {
        return (m_media_ItemsList != null) && (position >= 0) && (position < m_media_ItemsList.size());
    }

    public class imgaeListAdapter extends BaseAdapter {
        private List<MediaMenuInfo> Items;
        private LayoutInflater mInflater;
        /**
         * These hold the views of whichever row getView bound last, and each call overwrites them.
         */
        private ImageView itemImage;
        private ImageView item_new_ico;
        private TextView itemText;

        public imgaeListAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void SetItems(List<MediaMenuInfo> item) {
            Items = item;
        }

        public int getCount() {
            if (Items != null) {
                return Items.size();
            }
            return 0;
        }

        public MediaMenuInfo getItem(int position) {
            // The position is not range-checked, so an out-of-range index throws
            // IndexOutOfBoundsException from List.get; a null entry gives null.
            if (Items == null) return null;

            MediaMenuInfo gv = Items.get(position);

            if (gv != null) {
                return gv;
            }
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * When the item is null, the recycled or a newly inflated view is returned without binding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            MediaMenuInfo TempItem = getItem(position);

            // m_Layout_ID starts at -1, so the first getView sets the default row layout and later
            // calls reuse it.
            if (m_Layout_ID <= 0) m_Layout_ID = R.layout.control_mediafunctionlist_gridview_item;

            if (convertView == null) {
                view = mInflater.inflate(m_Layout_ID, parent, false);
            } else {
                view = convertView;
            }
            // A null item returns the view unbound, so a recycled view still shows the entry it
            // showed before.
            if (TempItem == null) {
                return view;
            }
            itemImage = (ImageView) view.findViewById(R.id.control_GridView_mediaItemImage);
            itemImage.setImageResource(TempItem.m_resourceID);
            itemText = (TextView) view.findViewById(R.id.control_GridView_mediaItemText);
            itemText.setText(TempItem.m_MediaName);
            item_new_ico = (ImageView) view.findViewById(R.id.control_GridView_newImageico);
            // m_IsShow decides whether the row's "new" badge is shown.
            item_new_ico.setVisibility((TempItem.m_IsShow) ? View.VISIBLE : View.GONE);
            // The row's position is stored as its tag, for code that reads it back from the view.
            view.setTag(position);
            return view;
        }
    }

    public void refreshList() {
        if (m_media_Adapter != null) {
            m_media_Adapter.notifyDataSetChanged();
        }
    }

}
