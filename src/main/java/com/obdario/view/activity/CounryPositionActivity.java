/*
 * Shows a pinyin-sorted list of countries with their numbers, read from a string-array resource,
 * and returns the picked name and number to the caller. The user can narrow the list by typing or
 * jump to a letter. loadData parses and sorts the entries into m_array_citys before initView
 * builds SelectCounryAdapter over that list. One adapter instance backs both the ListView and the
 * search field, so its filter swaps what the ListView shows. The search view is the ListView's
 * header, so list rows sit one ahead of adapter indexes.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.Function;
import com.obdario.model.net.entry.FriendHelper;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.ScollLetterNumberView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 国家选择类（用于获取国家名称及区域号）
 *
 */
public class CounryPositionActivity extends BaseActivity {
	/**
	 * Filled and sorted by loadData; it must exist before initView creates the adapter, whose
	 * getCount reads its size.
	 */
	private List<CounryInfo> m_array_citys = null;   //国家信息列表
	private SelectCounryAdapter m_adapter_selectCounry = null;
	/** 选择国家*/
	private ListView m_lv_selectListVew = null;
	/** 按拼音或者数字快选*/
	private ScollLetterNumberView m_slv_scolletter = null;
	
	/**
	 * Lives inside the header view inflated in initView, not in the activity layout.
	 */
	private AutoCompleteTextView m_autoComplete_Fans_chat;	// 粉丝搜索
	private ImageView fans_cancel_text;
	
	private View chatSearchView_Fans;
	
	/**
	 * Result code passed to setResult together with the "name" and "num" extras when a country is
	 * picked.
	 */
	public static final int Result = 10;
	/**
	 * View ids in the order getView reads them: name, number, then the letter heading.
	 */
	private int[] ids = {R.id.counry_name, R.id.counry_name_num, R.id.counry_letter};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.entity_counryposition);
		// Data comes first because the adapter built in initView takes m_array_citys as it stands
		// at that moment.
		loadData();
		initView();
	}

	/**
	 * 初始化名称按钮事件
	 *
	 *
	 */
	public void initView() {
		// Inflated without a parent because it is added later as the ListView header.
		chatSearchView_Fans = LayoutInflater.from(this).inflate(R.layout.view_chat_search_fans_layout, null);

		ImageView callback_button = (ImageView) findViewById(
				R.id.view_pay_liaodou_button_return);
		callback_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		m_autoComplete_Fans_chat = (AutoCompleteTextView)chatSearchView_Fans.findViewById(R.id.autocomplete_chat_fans);
		m_autoComplete_Fans_chat.setThreshold(1);
		m_autoComplete_Fans_chat.setDropDownWidth(0);
		m_autoComplete_Fans_chat.setHint(Function.GetResourcesString(R.string.fast_seach));
		fans_cancel_text = (ImageView)chatSearchView_Fans.findViewById(R.id.fans_cancel_text);
		
		//国家列表
		m_lv_selectListVew = (ListView) findViewById(R.id.selectCounry);
		//快速搜索控件
		m_slv_scolletter = (ScollLetterNumberView) findViewById(R.id.selectLetter);
		//快速定位选项
		
		m_slv_scolletter.SetLetterChange(new FastCallBack() {
			
			@Override
			public void callback(int eventModel, Object ob) {
				// Only event 0 is handled; ob is turned into the letter string compared with each
				// entry's m_letter.
				switch (eventModel) {
				case 0:
					int index = m_adapter_selectCounry.getLetterIndex(ob.toString());
					if (index > -1)
					{
						// Add one because row 0 of the ListView is the search header, e.g. adapter
						// index 4 maps to list row 5.
						m_lv_selectListVew.setSelection(index+1);				
					}
					break;

				default:
					break;
				}	
			}
		});
		m_adapter_selectCounry=new SelectCounryAdapter(
				CounryPositionActivity.this, m_array_citys, R.layout.view_select_counry_css, ids);

		m_lv_selectListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {				
						
						//获得国家号
						CounryInfo info =m_adapter_selectCounry.getItemInfo(position-1);
						// Tapping the header gives position 0 and so getItemInfo(-1), which
						// returns null, so nothing happens.
						if (info!=null)
						{
							Intent intent =new Intent();
							intent.putExtra("name", info.m_name);
							intent.putExtra("num", info.m_number);
							setResult(Result, intent);
							finish();
						}
					}
				});
		
		m_lv_selectListVew.addHeaderView(chatSearchView_Fans);
		m_lv_selectListVew.setAdapter(m_adapter_selectCounry);
		// The same adapter backs both views, so filtering from the search box changes what the
		// ListView shows.
		m_autoComplete_Fans_chat.setAdapter(m_adapter_selectCounry);
		
		m_autoComplete_Fans_chat.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (m_adapter_selectCounry!=null) {
					// Runs the adapter's filter, which swaps the displayed list and refreshes it;
					// empty text restores the full list.
					m_adapter_selectCounry.getFilter().filter(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		} );
		m_autoComplete_Fans_chat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is handled; nothing here hides the icon again.
				if (hasFocus) {
					if (fans_cancel_text != null) {
						fans_cancel_text.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		fans_cancel_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_autoComplete_Fans_chat != null) {
					// Clearing the text fires onTextChanged with an empty sequence, which brings
					// back the full list.
					m_autoComplete_Fans_chat.setText("");
				}
			}
		});
	}


	/**
	 * 设置国家数据
	 *
	 */
	private void loadData() {
		// Each entry holds a number, a space, then the name; entries without a space are skipped.
		String[] countylist = getResources().getStringArray (R.array.counry_list);
		m_array_citys = new ArrayList<CounryInfo>(countylist == null ? 0 : countylist.length);
		if (countylist != null) 
		{
			for (String str : countylist) 
			{
				int iIndex = str.indexOf(" ");
				if (iIndex>-1)
				{
					CounryInfo info =new CounryInfo();
					// The split is at the first space only: "123 Abc Def" gives number "123" and
					// name "Abc Def".
					info.m_number = str.substring(0, iIndex).trim();
					info.m_name = str.substring(iIndex).trim();
					str.indexOf("(");
					if (info.m_name!=null) {
						// FriendHelper.getPY supplies the m_letter used for sorting, letter
						// headings and letter jumps.
						info.m_letter = FriendHelper.getPY(info.m_name);
					}else {
						info.m_letter = "#";
					}

					m_array_citys.add(info);
				}
			}
			// The comparator is a non-static inner class, so it needs an enclosing instance; its
			// compare reads no state from it.
			CounryPositionActivity help = new CounryPositionActivity();
			// Collections.sort is stable, so entries whose first letter matches keep their
			// resource order.
			Collections.sort(m_array_citys,help.new PinyinCutenterComparator());
		}
	}
	/**
	 * 获取值并生成数据类存储
	 *
	 * */
	private class AllCounry 
	{
		/**
		 * View holder kept in each row's tag, so the three TextViews are looked up only when a row
		 * is inflated.
		 */
		private TextView CounryName;
		private TextView CounryNumber;
		private TextView CounryLetter;
	}

	private class SelectCounryAdapter extends BaseAdapter implements Filterable
	{
		private Context context;
		/**
		 * The displayed list: the activity's list at first, then whatever the filter publishes;
		 * getCount, getItem and getLetterIndex all read it.
		 */
		private List<CounryInfo> allArrayList;
		private LayoutInflater inflater;
		private AllCounry allCounry;
		private int resource;
		private int[] ids;
		private MyFilter filter;
		/**
		 * A copy of the full list, taken on the first filtering pass before any result replaces
		 * allArrayList; later filters search this copy.
		 */
		private ArrayList<CounryInfo> mOriginalValues;
		/**
		 * Guards creation and copying of mOriginalValues, because Filter runs performFiltering on
		 * a worker thread.
		 */
		private final Object mLock = new Object();
		public ArrayList<CounryInfo> newValues;
		public SelectCounryAdapter(Context context, List<CounryInfo> liArrayList,
				int rs, int[] ids) 
		{
			this.context = context;
			allArrayList = liArrayList;
			resource = rs;
			this.ids =ids;
		}

		/**
		 * 获取指定字母的第一个索引
		 *
		 * */
		public int getLetterIndex(String strletter )
		{
			// Linear scan of the current list that returns the first match; any exception ends the
			// scan with -1.
			try {
				int length = allArrayList.size();
				for (int i = 0; i < length; i++) 
				{
					CounryInfo info = getItemInfo(i);
					if (info!=null&&info.m_letter.equals(strletter)) 
					{
						return i;
					}
				}
			} catch (Exception e) {
			}
			return -1;
		}
		public int getCount() 
		{
			// This is the size of the filtered list, not of the full data.
			return allArrayList.size();
		}

		public void SetItems(List<CounryInfo> array)
		{
			allArrayList =array;
		}

		public CounryInfo getItem(int position)
		{
			AppLogs.PrintLog("Mira", "getItem--size--"+allArrayList.size());
			// Out-of-range positions return null instead of throwing, including the -1 used for
			// the header and for the row before the first.
			if (position>-1 && position < allArrayList.size()) 
			{
				return allArrayList.get(position);
			}
			else
			{
				return null;
			}
		}

		public CounryInfo getItemInfo(int postion)
		{
			Object obj  =getItem(postion);
			if (obj!=null) {
				return (CounryInfo)obj;
			}
			return null;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) 
			{
				inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
				convertView = inflater.inflate(this.resource, null);

				allCounry = new AllCounry();
				allCounry .CounryName = (TextView) convertView.findViewById(this.ids[0]);
				allCounry .CounryNumber = (TextView) convertView.findViewById(this.ids[1]);
				allCounry .CounryLetter = (TextView) convertView.findViewById(this.ids[2]);
				convertView.setTag(allCounry);
			} else 
			{
				allCounry = (AllCounry) convertView.getTag();
			}

			CounryInfo info = getItemInfo(position);
			if (info!=null) {
				allCounry .CounryName.setText(info.m_name);
				allCounry .CounryNumber.setText(info.m_number);
				// A letter heading shows only when this entry's m_letter differs from the previous
				// one; position 0 looks up -1, gets null and shows it.
				CounryInfo infoTemp = getItemInfo(position-1);
				if (infoTemp!=null&&info.m_letter.equals(infoTemp.m_letter)) 
				{
					allCounry.CounryLetter.setVisibility(View.GONE);		
				}
				else 
				{
					allCounry.CounryLetter.setText(info.m_letter);
					allCounry.CounryLetter.setVisibility(View.VISIBLE);
				}

			}

			return convertView;
		}

		public Filter getFilter() 
		{
			// Created on the first request and reused afterwards.
			if (filter == null) 
			{
				filter = new MyFilter();
			}
			return filter;
		}

		class MyFilter extends Filter 
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint) 
			{
				FilterResults filterres =new FilterResults();
				if (mOriginalValues == null) 
				{
					synchronized (mLock) 
					{
						mOriginalValues = new ArrayList<CounryInfo>(allArrayList);
					}
				}

				ArrayList<CounryInfo> values;
				// Empty input returns a fresh copy of the full list, so changes to the displayed
				// list cannot touch mOriginalValues.
				if (constraint == null || constraint.length() == 0)
				{
					synchronized (mLock)
					{
						ArrayList<CounryInfo> list = 
								new ArrayList<CounryInfo>(mOriginalValues);
						values=list;
						filterres.values = values;
						filterres.count =values.size();
						newValues = values;
					}
				} else 
				{
					ArrayList<CounryInfo> list =
							mOriginalValues;
					values= list;
					newValues = new ArrayList<CounryInfo>();
					for (int i = 0; i < values.size(); i++)
					{
						CounryInfo m_follow = values.get(i);

						// An entry matches when the typed text occurs anywhere in its name or
						// number; String.contains is case-sensitive, so "an" keeps "Japan" but not
						// "Angola".
						if (m_follow !=null && m_follow.m_name != null
								&& m_follow.m_name.contains(constraint)
								|| m_follow.m_number.contains(constraint)) 
						{
							newValues.add(m_follow);
						}
					}
					filterres.values = newValues;
					filterres.count =newValues.size();
				}

				return filterres;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results)
			{
				// Runs on the UI thread; it replaces the list, redraws the ListView and changes
				// what getLetterIndex searches.
				allArrayList = (ArrayList<CounryInfo>) results.values;
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * 按国家号和国家名字快速定位类
	 * 
	 *
	 * */
	public class CounryInfo
	{
		/**
		 * Filled by loadData; m_letter is the key for ordering, headings and letter jumps.
		 */
		public String m_name = null;
		public String m_number = null;
		public String m_letter = null;
		public void SetName(String CounryName) 
		{
		}
	}
	 //快速定位比较器
	public class PinyinCutenterComparator implements Comparator<CounryInfo>
	{
		/**
		 * 返回两个字段的之大小关系
		 * */
		public int compare(CounryInfo o1, CounryInfo o2)
		{
			 // Empty or "#" letters go after the rest; the others compare by their first character
			 // in upper case, so "b..." sorts before "C..." because "B" < "C".
			 String py1 = o1.m_letter;
			 String py2 = o2.m_letter;

			 if (isEmpty(py1) && isEmpty(py2))
			 {
				 return 0;
			 }
			 else if (isEmpty(py1)||"#".equals(py1)) 
			 {
				return 1;
			 }
			 if (isEmpty(py2)||"#".equals(py2))
			 {
				return -1;
			 }
			
			 String letter1 = "";
			 String letter2 = "";
	        
			 // If an exception occurs, any letter not yet set stays empty and is compared as it
			 // is.
			 try {
				 letter1 = o1.m_letter.toUpperCase().substring(0, 1);
				 letter2 = o2.m_letter.toUpperCase().substring(0, 1);
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
			return letter1.compareTo(letter2);
		}
		private boolean isEmpty(String str)
		{
			// Whitespace-only strings count as empty.
			return "".equals(str.trim());
		}
	}
}
