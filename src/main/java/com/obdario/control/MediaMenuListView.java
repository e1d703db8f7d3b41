/*
 * Grid of media menu entries; each row shows an icon, a name and a "new" badge from a
 * MediaMenuInfo. DataBinds wraps the list in the inner adapter on its first call and afterwards
 * only tells the adapter to redraw. The first list therefore stays bound, and callers change that
 * list in place before calling DataBinds or refreshList. A static field tracks the attached view
 * that was created from code, so other code can reach it.
 */
package com.obdario.control;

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
import com.obdario.control.gif.MediaMenuInfo;

import java.util.List;

/*
 * 公用扩展类 
 * 媒体界面 item按钮
 */
public class MediaMenuListView extends GridView {
	/**
	 * Set only by views made with the single-argument constructor, again on each attach, and
	 * cleared when that view detaches, so it holds the attached view created from code, not from a
	 * layout.
	 */
	public static MediaMenuListView m_instance;
	/**
	 * Lets onAttachedToWindow restore m_instance after this view is detached and attached again.
	 */
	private boolean m_assignsInstance = false;
	/**图片显示Adapter*/
	public imgaeListAdapter m_media_Adapter = null;

	private Context m_Context = null;

	/**绑定栏目数据*/
	private List<MediaMenuInfo> m_media_ItemsList = null;
	/**Adapter绑定Xml布局ID*/
	private int m_Layout_ID = -1;
	private int SelectIndex = -1;

	public MediaMenuListView(Context context) {
		super(context);
		initControl(context);
		m_instance = MediaMenuListView.this;
		m_assignsInstance = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (m_assignsInstance) m_instance = this;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (m_instance == this) m_instance = null;
	}

	public MediaMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	private void initControl(Context context) {
		m_Context = context;
		// A cache color hint of 0 is transparent, so the grid's background shows through while
		// scrolling.
		this.setCacheColorHint(0);
	}

	/**
	 * 返回选中的位置
	 */
	public int getItemClickPosition() {
		return SelectIndex;
	}

	/**
	 * Adapter绑定 List<MediaMenuInfo>数据
	 */
	public void DataBinds(List<MediaMenuInfo> myItemsList) {
		// The adapter is created once; the argument is used only on this first call.
		if (m_media_Adapter == null ) {
			m_media_ItemsList = myItemsList;
			m_media_Adapter = new imgaeListAdapter(m_Context);
			m_media_Adapter.SetItems(m_media_ItemsList);
			this.setAdapter(m_media_Adapter);
		} else {
			m_media_Adapter.notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		if (m_media_ItemsList != null && m_media_ItemsList.size() > 0)
			return m_media_ItemsList.size();
		return 0;
	}

	public MediaMenuInfo getItem(int position) {
		// Unlike the adapter's getItem, an out-of-range position gives null instead of an
		// exception.
		if (checkPositionIn(position))
			return m_media_ItemsList.get(position);
		return null;
	}

	public boolean checkPositionIn(int position) {
		return (m_media_ItemsList != null && (position >= 0 && position < m_media_ItemsList
				.size())) ? true : false;
	}

	public class imgaeListAdapter extends BaseAdapter {

		private List<MediaMenuInfo> Items;

		private LayoutInflater mInflater;
		private ImageView itemImage;
		private TextView itemText;
		/**
		 * 新图片显示,有新消息
		 */
		private ImageView item_new_ico;
		public imgaeListAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Adapter绑定 List<MediaMenuInfo>数据
		 */
		public void SetItems(List<MediaMenuInfo> item) {
			Items = item;
		}

		/**
		 * Position must lie within the list because List.get throws otherwise; an unbound list or
		 * a null entry gives null.
		 */
		public MediaMenuInfo getItem(int position) {
			if (Items == null)
				return null;
			MediaMenuInfo gv = Items.get(position);
			if (gv != null)
				return gv;
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}




		// item条复用
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A null entry returns the recycled view, or a newly inflated one, without binding anything.
			MediaMenuInfo TempItem = getItem(position);
			if (TempItem == null && convertView != null)
				return convertView;
			View view = null;
			// The layout id lives on the outer view, so it is set to the default item layout once
			// and then used for every row.
			if (m_Layout_ID <= 0) {
				m_Layout_ID = R.layout.control_mediafunctionlist_gridview_item;
			}
			if (convertView == null) {
				// Inflating with the parent but without attaching gives the row the grid's layout
				// params.
				view = mInflater.inflate(m_Layout_ID, parent, false);
			} else {
				view = convertView;
			}
			if (TempItem == null)
				return view;
			// These adapter fields hold only the views of the most recently bound row.
			itemImage = (ImageView) view
					.findViewById(R.id.control_GridView_mediaItemImage);
			itemImage.setImageResource(TempItem.m_resourceID);

			itemText = (TextView) view.findViewById(R.id.control_GridView_mediaItemText);
			itemText.setText(TempItem.m_MediaName);

			item_new_ico = (ImageView) view.findViewById(R.id.control_GridView_newImageico);
			item_new_ico.setVisibility(TempItem.m_IsShow ?View.VISIBLE : View.GONE);
			
			// The tag stores the row position for code that handles clicks on the row.
			view.setTag(position);
			
			return view;
		}

		@Override
		public int getCount() {
			if (Items != null) {
				return Items.size();
			} else {
				return 0;
			}
		}
	}

	/**
	 * Redraws rows from the list already bound; does nothing before the first DataBinds.
	 */
	public void refreshList() {
		if (m_media_Adapter != null) {
			m_media_Adapter.notifyDataSetChanged();
		}
	}

}
