/*
 * Shows a list of ExpressionImageInfo items as a grid of face images through an inner BaseAdapter.
 * DataBinds stores the list and type on its first call and afterwards only asks the adapter to
 * redraw. The grid's own getCount and getItem read the same list object that the adapter holds.
 * Each cell shows the item's faceResId, through an animated GifView for the two GIF face types on
 * platforms where SystemPlatform reports support, and through a plain ImageView otherwise.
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

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.view.gif.GifView;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.phone.SystemPlatform;

import java.util.List;

public class FaceListView extends GridView{
    private MyViewFlowsType m_FlowsType;
    private imgaeListAdapter m_face_Adapter = null;
    private List<ExpressionImageInfo> m_face_ItemsList = null;
    private Context m_Context = null;
    private int m_Layout_ID = -1;
    private int SelectIndex = -1;

    public FaceListView(Context context) {
        super(context);
        initControl(context);
    }
    public FaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    private void initControl(Context cx){
        this.m_Context = cx;
        // A transparent cache colour hint keeps the grid from painting a solid colour behind its
        // items while it scrolls.
        this.setCacheColorHint(0);
    }

    /**
     * 获取点击位置
     */
    public int getItemClickPosition(){
        return SelectIndex;
    }

    /**
     * 数据绑定
     * @param Items
     */
    public void DataBinds(List<ExpressionImageInfo> Items, MyViewFlowsType t){
        // Only the first call uses Items and t. Later calls ignore both and redraw from the list
        // already held, so new data has to go into that list.
        if(this.m_face_Adapter == null)
        {
            this.m_face_ItemsList = Items;
            this.m_face_Adapter = new imgaeListAdapter(this.m_Context);
            this.m_face_Adapter.SetItems(this.m_face_ItemsList);
            this.m_FlowsType = t;
            this.setAdapter(this.m_face_Adapter);
        }else
        {
            this.m_face_Adapter.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount(){
        // A null or empty list counts as zero items.
        if(this.m_face_ItemsList != null && this.m_face_ItemsList.size() > 0)
            return this.m_face_ItemsList.size();
        return 0;
    }

    public ExpressionImageInfo getItem(int pos){
        if(this.checkPositionIn(pos))
            return this.m_face_ItemsList.get(pos);
        else
            return null;
    }

    /**
     * 判断pos 是否在范围内
     * @return
     */
    public boolean checkPositionIn(int pos){
        // Valid positions run from 0 to size minus 1. A null list makes every position invalid.
        return this.m_face_ItemsList != null && pos >= 0 && pos < this.m_face_ItemsList.size();
    }

    /**
     * 刷新数据
     */
    public void refreshList(){
        if(this.m_face_Adapter != null)
            this.m_face_Adapter.notifyDataSetChanged();
    }

    class imgaeListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<ExpressionImageInfo> Items;

        public imgaeListAdapter(Context c) {
            this.mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        public void SetItems(List<ExpressionImageInfo> item){this.Items = item;}
        /**
         * An adapter with no items set counts as empty.
         */
        public int getCount() {return this.Items != null ? this.Items.size() : 0;}
        public ExpressionImageInfo getItem(int position) {
            if(this.Items == null)
                return null;

            ExpressionImageInfo gv = this.Items.get(position);
            if (gv != null){
                return gv;
            }else{
                return null;
            }
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            final ExpressionImageInfo TempItem = getItem(position);
            // A null entry returns the recycled view unchanged, and that view may itself be null.
            if(TempItem == null)
                return convertView;

            // The cell layout is chosen on first use and kept in the outer field for later cells.
            if(m_Layout_ID <= 0)
                m_Layout_ID = R.layout.control_facelist_gridview_item;

            View v = convertView;
            if(v == null){
                v = mInflater.inflate(m_Layout_ID, parent,false);
            }
            // A recycled cell gets its current position as its tag, replacing the earlier one.
            v.setTag(position);

            //加载表情 GIF类型在支持的平台上使用GifView
            if(SystemPlatform.getSupperPlatformType() > 0 && (m_FlowsType == MyViewFlowsType.DefaultGifFace
                    || m_FlowsType == MyViewFlowsType.DefaultGifFace2)) {
                GifView iv = (GifView) v.findViewById(R.id.control_GridView_ItemImage_gif);
                iv.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);
                iv.setGifImage(TempItem.faceResId);
                iv.setVisibility(View.VISIBLE);
            }
            else {
                ImageView iv = (ImageView) v.findViewById(R.id.control_GridView_ItemImage);
                iv.setImageResource(TempItem.faceResId);
                iv.setVisibility(View.VISIBLE);
            }
            return v;
        }
    }
}
