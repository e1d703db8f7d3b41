/*
 * Grid of face images. The first call to DataBinds installs an adapter over the given list; later
 * calls only refresh it, keeping the first list and flow type. getCount, getItem and
 * checkPositionIn read that same list. The inner adapter inflates one image cell per entry and
 * shows either a GifView or an ImageView, depending on the platform and the flow type.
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

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.control.gif.GifView;
import com.obdario.control.phone.SystemPlatform;
import com.obdario.control.viewflow.MyViewFlowsType;

import java.util.List;

public class FaceListView extends GridView {
  public FaceListView(Context context) {
    super(context);
    initControl(context);
  }

  public FaceListView(Context con, AttributeSet attrs) {
    super(con, attrs);
    initControl(con);
  }

  private void initControl(Context con) {
    m_Context = con;
    // A cache color hint of 0 makes the grid's scrolling background transparent.
    this.setCacheColorHint(0);
  }
 
  /***************************************** item 点击事件  ********************************************************/
  private int SelectIndex = -1;
  public int getItemClickPosition(){
  	return SelectIndex;
  }
 
  /***************************************** 图片List 适配器 ********************************************************/ 
  private imgaeListAdapter m_face_Adapter = null; 
  private List<ExpressionImageInfo> m_face_ItemsList = null;
  private Context m_Context = null; 
  private int m_Layout_ID = -1;
  private MyViewFlowsType m_FlowsType;
  
  public void DataBinds(List<ExpressionImageInfo> item,MyViewFlowsType FlowsType){
  	// The list and type come from the first call only; later calls ignore item and FlowsType and
  	// just make the adapter re-read the list it holds.
  	if(m_face_Adapter == null){
  		m_face_ItemsList = item;
  		m_face_Adapter = new imgaeListAdapter(m_Context);
  		m_face_Adapter.SetItems(this.m_face_ItemsList);
  		m_FlowsType = FlowsType;
  		this.setAdapter(m_face_Adapter);
  	} else{
  		m_face_Adapter.notifyDataSetChanged();
  	}
  } 

  /** 获取item 数量 */
  public int getCount(){
	// Returns 0 for a null or empty list and the list size otherwise.
	if(m_face_ItemsList == null || m_face_ItemsList.size() <=0 ) return 0;
  	return m_face_ItemsList.size();
  }
  
  /** 获取 表情静图 对象 */
  public ExpressionImageInfo getItem(int position) {
      if(checkPositionIn(position)){
      	return m_face_ItemsList.get(position);
      }
	  return null;
  }
  
  /** 检查 位置 是否正确 */
  public boolean checkPositionIn(int position){
  	// The valid range is 0 to size-1; a null list rejects every position.
  	if( m_face_ItemsList != null && position >= 0 && position < m_face_ItemsList.size()){
  		return true;
  	} return false;
  }
  
  /** 刷新列表 */
  public void refreshList(){
  	if(m_face_Adapter != null){
  		m_face_Adapter.notifyDataSetChanged(); 
  	} 
  }
  
  /**
   * Reads the list reference that DataBinds handed over through SetItems.
   */
  class imgaeListAdapter extends BaseAdapter{

      private LayoutInflater mInflater; 
      private List<ExpressionImageInfo> Items;
      public imgaeListAdapter(Context con){
      	mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);; 
      }
      
      public void SetItems(List<ExpressionImageInfo> item){
      	Items = item;
      }
      
		@Override
		public int getCount() { 
			if(Items != null){
				return Items.size();
			} return 0;
		}

		@Override
		public ExpressionImageInfo getItem(int position) {
			if(Items == null ) return null;
			// There is no bounds check here; the grid only asks for positions below getCount.
			ExpressionImageInfo gv = Items.get(position);
			if(gv != null){
				return gv;
			} return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExpressionImageInfo TempItem = getItem(position);  
			// A null entry returns the recycled view as it is, which may itself be null.
			if(TempItem == null ) return convertView;
			View v = null; 
			// The layout id is resolved on first use and kept.
			if(m_Layout_ID <= 0){
				m_Layout_ID=  R.layout.control_facelist_gridview_item;
			}
			if (convertView == null) {
				v =  mInflater.inflate(m_Layout_ID, parent,false); 
			}else{//复用已有视图
				v = convertView;
			} 
			// The tag records the position this cell last showed and is updated on each reuse.
			v.setTag(position); 
			// m_FlowsType is the outer view's field, fixed by the first DataBinds call.
			if(SystemPlatform.getSupperPlatformType() > 0 && m_FlowsType == MyViewFlowsType.DefaultGifFace) {// 平台类型大于0且为GIF表情时用GifView显示
				GifView iv = (GifView) v.findViewById(R.id.control_GridView_ItemImage_gif);
				iv.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);
				iv.setGifImage(TempItem.faceResId);
				iv.setVisibility(View.VISIBLE);
			}else{
				ImageView iv = (ImageView) v.findViewById(R.id.control_GridView_ItemImage);
				iv.setImageResource(TempItem.faceResId);
				iv.setVisibility(View.VISIBLE);
			}
			return v;
		}
  }
}
