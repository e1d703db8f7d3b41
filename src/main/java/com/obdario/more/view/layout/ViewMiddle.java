/*
 * A two-column category picker: the left list holds ten top-level groups with icons, and the right
 * list shows the sub-items of the chosen group. init builds the parallel group, icon and child
 * data by index and wires two TextAdapters. A group click copies that group's children into the
 * shared childrenItem list behind the right adapter. A child click builds the display text and
 * passes it to OnSelectListener. updateShowText restores an earlier choice by matching text, and
 * setDefaultSelect then scrolls both lists to the stored positions.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdario.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewMiddle extends LinearLayout {

	//外层ListView
	private ListView regionListView;
	//加载内层列表
	private ListView plateListView;

	//存储一级分类
	private ArrayList<String> groups = new ArrayList<String>();
	//存储一级分类图标Id
	private  ArrayList<Integer> groupsDrawbleId = new ArrayList<Integer>();
	//存储当前显示的二级分类
	private  LinkedList<String> childrenItem = new LinkedList<String>();
	//存储各一级分类下的二级分类
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

	private TextAdapter earaListViewAdapter;// 第一级区域选择
	private TextAdapter plateListViewAdapter; // 第二级列表

	// 默认选中位置
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;

	/**
	 * Text reported to the listener and returned by getShowText.
	 */
	private String showString = "不限";
	private String showStringParent = ""; 

	public ViewMiddle(Context context) {
		super(context);
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * Null arguments return at once, with no scrolling. "0" resets both positions and the parent
	 * text to the first group, but leaves the adapters' selections and childrenItem as they are.
	 * Otherwise parent and child are matched by exact text, and only showItem is trimmed; e.g.
	 * ("金融保险", " 银行") selects group 1, loads its five children, and finds "银行" at index 3. If the
	 * parent is not found, the child search runs over whatever childrenItem already holds.
	 */
	public void updateShowText(String showParent, String showItem) {
		if (showParent == null || showItem == null) {
			return;
		} else if ("0".equals(showParent)){ //显示“不限”的情况
			tEaraPosition = 0;
			showStringParent = groups.get(0);
			tBlockPosition = 0;
		}else{
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).equals(showParent)) {
					earaListViewAdapter.setSelectedPosition(i);
					childrenItem.clear();
					if(i < children.size()){
						childrenItem.addAll(children.get(i));
					}
					plateListViewAdapter.notifyDataSetChanged();
					tEaraPosition = i;
					showStringParent = groups.get(i);
					break;
				}
			}
			for (int i = 0; i < childrenItem.size(); i++) {
				if (childrenItem.get(i).equals(showItem.trim())) {
					plateListViewAdapter.setSelectedPosition(i);
					tBlockPosition = i;
					break;
				}
			}
		}
		
		setDefaultSelect();
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached directly to this layout, so the two ListViews can be found on this view.
		inflater.inflate(R.layout.view_region, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

		// 拦截两个listView的滑动事件
		regionListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming ACTION_MOVE stops the list from scrolling under a drag, while DOWN and
				// UP still pass through, so item clicks keep working.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
		plateListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});

		// Each group's children come from a comma-separated string; "学生" and "无" split into a
		// single item equal to the group name.
		for (int i = 0; i < 10; i++) {
			LinkedList<String> tItem = new LinkedList<String>();
			if(i == 0){
				groups.add("信息技术");
				groupsDrawbleId.add(R.drawable.ms_zhiye_it);
				String str2 = "互联网,IT,通讯,电信运营,网络游戏";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 1){
				groups.add("金融保险");
				groupsDrawbleId.add(R.drawable.ms_zhiye_jin);
				String str2 = "投资,股票/基金,保险,银行,信托/担保";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 2){
				groups.add("商业服务");
				groupsDrawbleId.add(R.drawable.ms_zhiye_shang);
				String str2 = "咨询,个体经营,美容美发,旅游,酒店餐饮,休闲娱乐,贸易,汽车,房地产,物业管理,装修/装潢";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 3){
				groups.add("工程制造");
				groupsDrawbleId.add(R.drawable.ms_zhiye_gong);
				String str2 = "建筑,土木工程,机械制造,电子,生物医药,食品,服装,能源";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 4){
				groups.add("交通运输");
				groupsDrawbleId.add(R.drawable.ms_zhiye_jiao);
				String str2 = "航空,铁路,航运/船舶,公共交通,物流运输";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 5){
				groups.add("文化传媒");
				groupsDrawbleId.add(R.drawable.ms_zhiye_wen);
				String str2 = "媒体出版,设计,文化传播,广告创意,动漫,公关/会展,摄影";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 6){
				groups.add("娱乐体育");
				groupsDrawbleId.add(R.drawable.ms_zhiye_yi);
				String str2 = "影视,运动体育,音乐,模特";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 7){
				groups.add("公共事业");
				groupsDrawbleId.add(R.drawable.ms_zhiye_zheng);
				String str2 = "医疗,法律,教育,政府机关,科研,公益";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 8){
				groups.add("学生");
				groupsDrawbleId.add(R.drawable.ms_zhiye_xue);
				String str2 = "学生";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}else if(i == 9){
				groups.add("无");
				groupsDrawbleId.add(R.drawable.ms_zhiye_wu);
				String str2 = "无";
				String[] temp = str2.split(",");
				for(String tt : temp){
					tItem.add(tt);
				}
			}
			children.put(i, tItem);
		}

		//第一级区域选择
		earaListViewAdapter = new TextAdapter(context, groups,R.drawable.choose_item_bg,R.drawable.choose_eara_item_selector,groupsDrawbleId,"#000000",24);
		earaListViewAdapter.setTextSize(15);
		earaListViewAdapter.setTextColor("#888888");
		// The position is set before setAdapter, so no change notification is needed yet.
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter
		.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Only the child list and parent text change here; tEaraPosition keeps its earlier
				// value.
				if (position < children.size()) {
					childrenItem.clear();
					childrenItem.addAll(children.get(position));
					plateListViewAdapter.notifyDataSetChanged();
					showStringParent = groups.get(position);
				}
			}
		});

		// Fills the right list with group 0's children before its adapter is created.
		if(tEaraPosition < children.size()){
			childrenItem.addAll(children.get(tEaraPosition));
		}
		plateListViewAdapter = new TextAdapter(context, childrenItem, R.drawable.choose_plate_item_selector, R.drawable.choose_plate_item_selector,null,"#000000",32);
		plateListViewAdapter.setTextSize(15);
		plateListViewAdapter.setTextColor("#000000");
		//传递过当前选中条目的值，让下拉列表显示的时候选中条目
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);

		//二级列表点击，回调选中的值
		plateListViewAdapter
		.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// For "学生" and "无" only the group name is reported; other groups give
				// "group-child", e.g. "金融保险-银行". Until a group click or updateShowText sets
				// showStringParent, it is empty, so the text starts with "-".
				if("学生".equals(showStringParent) || "无".equals(showStringParent) ){
					showString = showStringParent;
				}else{
					showString = showStringParent + "-" +childrenItem.get(position);
				}
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue( showString );
				}
			}
		});

		// With the default positions this sets the text to "互联网", the first child of the first
		// group, with no parent prefix.
		if(tBlockPosition < childrenItem.size()){
			showString = childrenItem.get(tBlockPosition);
		}

		if(showString.contains("不限")){
			showString =showString.replace("不限", "");
		}

		setDefaultSelect();

	}

	/**
	 * Scrolls only; highlight state stays with the adapters.
	 */
	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	public String getShowText() {
		return showString;
	}

	/**
	 * Receives the text composed in the child-click handler.
	 */
	public interface OnSelectListener {
		public void getValue(String showString);
	}

}
