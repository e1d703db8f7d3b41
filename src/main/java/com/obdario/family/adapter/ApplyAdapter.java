/*
 * Binds a list of FamilyMember entries to rows showing avatar, nickname and reason, plus an action
 * button or a status label chosen by the member's status and by the mIndex mode fixed at
 * construction. One listener instance serves every row. Each row's toggle and button carry their
 * FamilyMember as the view tag, so the listener knows which member was tapped. A toggle tap flips
 * that member's selected flag, redraws the list and tells a hosting ApplyListActivity whether all
 * status-0 members are now selected. A button tap hands the member to the FastCallBack.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ApplyAdapter extends BaseAdapter {
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions userRoundOptions_pic = null;
    
    private Context mContext;
    private List<FamilyMember> mApplyers;
    private FastCallBack mCallBack;
    /**
     * Chooses between two label sets and two toggle layouts: 1 removes the toggle from the row,
     * any other value keeps its space.
     */
    private int mIndex;
    private String mApplyTypeName;
    
    public ApplyAdapter(Context context, List<FamilyMember> applyers, FastCallBack callBack, int index) {
        mContext = context;
        mApplyers = applyers;
        // Avatar options give 6dp rounded corners, show the square default header while loading or
        // after a failure, and cache in memory and on disk.
        userRoundOptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 6)))
        .showImageOnLoading(R.drawable.ms_common_def_header_square)
        .showImageOnFail(R.drawable.ms_common_def_header_square)
        .cacheInMemory(true).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
        
        userRoundOptions_pic= new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(true).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
        
        mCallBack = callBack;
        mIndex = index;
        
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return mApplyers == null ? 0 : mApplyers.size();
    }

    @Override
    public FamilyMember getItem(int position) {
        // Returns null instead of throwing for an empty list or a position at or past the end.
        if (mApplyers != null && mApplyers.size()>0 && position<mApplyers.size()) {
            return mApplyers.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed above
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View con, ViewGroup parent) {
        ViewHolder vh = null;
        if(con==null){
            vh = new ViewHolder();
            con = LayoutInflater.from(mContext).inflate(R.layout.item_apply, null);
            vh.layout_apply = (LinearLayout) con.findViewById(R.id.layout_apply);
            vh.iv_apply_avatar = (ImageView) con.findViewById(R.id.iv_apply_avatar);
            vh.tv_apply_desc = (TextView) con.findViewById(R.id.tv_apply_desc);
            vh.tv_apply_name = (TextView) con.findViewById(R.id.tv_apply_name);
            vh.tv_status = (TextView) con.findViewById(R.id.tv_status);
            // tv_ensure is found by com.talraro.jy.R.id.tv_ensure, and onClick tests that same id.
            // Both must change together or taps on the button do nothing.
            vh.tv_ensure = (TextView) con.findViewById(com.talraro.jy.R.id.tv_ensure);
            vh.iv_select = (ImageView) con.findViewById(R.id.iv_select);
            // The listener is attached once per inflated row because the same instance serves
            // every row; the tag set at bind time tells it which member to act on.
            vh.iv_select.setOnClickListener(mOnClickListener);
            con.setTag(vh);
        }else{
            vh = (ViewHolder) con.getTag();
        }
        
        // Visibility is reset on every bind because a recycled view may still hold another row's
        // state. GONE in mode 1 collapses the toggle. INVISIBLE in other modes keeps its space so
        // rows line up, and the status-0 branch below shows it.
        if (mIndex == 1) {
            vh.iv_select.setVisibility(View.GONE);
        } else {
            vh.iv_select.setVisibility(View.INVISIBLE);
        }
        
        // Button and status label both start hidden; only the status branches below show one of
        // them.
        vh.tv_ensure.setVisibility(View.GONE);
        vh.tv_ensure.setOnClickListener(mOnClickListener);
        vh.tv_status.setVisibility(View.GONE);
        
        // Indexes the list directly, unlike getItem, so the list must still hold this position
        // when the row is drawn.
        FamilyMember item = mApplyers.get(position);
        if (item != null) {
            // Rebinding replaces both tags, so a recycled row never acts on the member it showed
            // before.
            vh.iv_select.setTag(item);
            vh.tv_ensure.setTag(item);
            
            ImageLoader.getInstance().displayImage(item.getAvatar()+"", vh.iv_apply_avatar, userRoundOptions);
            vh.tv_apply_desc.setText(StringUtil.getNotNullString(item.getReason()));
            vh.tv_apply_name.setText(StringUtil.getNotNullString(item.getNickname()));
            // Status 0 shows the button, with its text chosen by mIndex; statuses 1 and 2 show a
            // label from the matching pair instead. Any other status leaves both hidden. Example:
            // status 2 with mIndex 3 shows the label with the second text of the last pair.
            if (item.getStatus() == 0) {
                vh.tv_ensure.setVisibility(View.VISIBLE);
                if (mIndex == 1) {
                    vh.tv_ensure.setText("同意");
                } else {
                    vh.iv_select.setVisibility(View.VISIBLE);
                    vh.tv_ensure.setText("接受");
                }
            } else if (1 == item.getStatus()) {
                vh.tv_status.setVisibility(View.VISIBLE);
                if (mIndex == 1) {
                    vh.tv_status.setText("已同意");
                } else {
                    vh.tv_status.setText("已接受");
                }
            } else if (2 == item.getStatus()) {
                vh.tv_status.setVisibility(View.VISIBLE);
                if (mIndex == 1) {
                    vh.tv_status.setText("已拒绝");
                } else {
                    vh.tv_status.setText("已忽略");
                }
            }
            // The selection drawable tracks isSelected for every member, even when the toggle is
            // hidden.
            vh.iv_select.setBackgroundResource(item.isSelected() ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_1);
        }
        
        return con;
    
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            int id = v.getId();
            if (id == R.id.iv_select) {
                FamilyMember bean1 = (FamilyMember) v.getTag();
                bean1.setSelected(!bean1.isSelected());
                // Redraws all rows so the toggle drawable matches the new flag before the
                // select-all state is reported.
                notifyDataSetChanged();
                if (CheckNullUtils.isNotEmpty(mApplyers)) {
                    // Stays true unless some status-0 member is unselected; other statuses are
                    // ignored. Example: statuses 0, 0, 1 with both status-0 members selected gives
                    // true.
                    boolean ifSelectAll = true;
                    for (FamilyMember item : mApplyers) {
                        if (item.getStatus() == 0 && !item.isSelected()) {
                            ifSelectAll = false;
                            break;
                        }
                    }
                    // Only reported when the row's context is an ApplyListActivity; any other host
                    // gets no notice.
                    if(v.getContext() instanceof ApplyListActivity){
                    	 ((ApplyListActivity)v.getContext()).setSelect(ifSelectAll);
                    }
                   
                }
            } else if (id == com.talraro.jy.R.id.tv_ensure) {
                FamilyMember bean = (FamilyMember) v.getTag();
                if (bean != null && mCallBack != null) {
                    // Passes the fixed code 101 along with the tapped member; nothing happens when
                    // either the member or the callback is null.
                    mCallBack.callback(101, bean);
                }
            }
            
        }
    };
    
    class ViewHolder {
        LinearLayout layout_apply;
        TextView tv_apply_desc;
        TextView tv_apply_name;
        TextView tv_status;
        TextView tv_ensure;
        ImageView iv_apply_avatar;
        ImageView iv_select;
    }

    public List<FamilyMember> getmApplyers() {
        return mApplyers;
    }

    /**
     * Only swaps the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setmApplyers(List<FamilyMember> mApplyers) {
        this.mApplyers = mApplyers;
    }

    public String getmApplyTypeName() {
        return mApplyTypeName;
    }

    public void setmApplyTypeName(String mApplyTypeName) {
        this.mApplyTypeName = mApplyTypeName;
    }
    
}
