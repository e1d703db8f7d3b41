/*
 * Shows FamilyInfo entries as rows with a logo, name, introduction, prestige value with its
 * description text, and a level icon. Images load through the shared ImageLoader with two option
 * sets. The logo uses rounded 10dp corners and the default header as a placeholder. The level icon
 * is drawn plain with no placeholder. The list is held by reference and replaced only through
 * setmInfos, which does not redraw.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.family.entity.FamilyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class FamilyListAdapter extends BaseAdapter {
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions userRoundOptions_pic = null;
    
    private Context mContext;
    private List<FamilyInfo> mInfos;
    private String type;

    public FamilyListAdapter(Context context, List<FamilyInfo> infos) {
        mContext = context;
        mInfos = infos;
        // The logo gets a larger corner radius than the member avatars elsewhere.
        userRoundOptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 10)))
        .showImageOnLoading(R.drawable.ms_common_def_header_square)
        .showImageOnFail(R.drawable.ms_common_def_header_square)
        .cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
        
        // No placeholder is set, so the level icon stays blank while loading or after a failure.
        userRoundOptions_pic= new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
        
    }
    
    

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public FamilyInfo getItem(int position) {
        // No bounds or null check, unlike getCount.
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View con, ViewGroup parent) {
        ViewHolder vh = null;
        if(con==null){
            vh = new ViewHolder();
            con = LayoutInflater.from(mContext).inflate(R.layout.item_family_list, null);
            vh.iv_family_avatar = (ImageView) con.findViewById(R.id.iv_family_avatar);
            vh.tv_prestige_value = (TextView) con.findViewById(R.id.tv_prestige_value);
            vh.tv_prestige_value_tag = (TextView) con.findViewById(R.id.tv_prestige_value_tag);
            vh.tv_family_introduce = (TextView) con.findViewById(R.id.tv_family_introduce);
            vh.tv_family_name = (TextView) con.findViewById(R.id.tv_family_name);
            vh.tv_patriarch = (TextView) con.findViewById(R.id.tv_patriarch);
            vh.iv_level_icon = (ImageView) con.findViewById(R.id.iv_level_icon);
            vh.view_divider = (View) con.findViewById(R.id.view_divider);
            con.setTag(vh);
        }else{
            vh = (ViewHolder) con.getTag();
        }
        FamilyInfo info = mInfos.get(position);
        // Concatenation forces the String overload of setText, whatever type getPrestige returns.
        vh.tv_prestige_value.setText(""+info.getPrestige());
        // Newlines are stripped so the name stays on one line. An empty or missing name clears the
        // text, so a recycled row never keeps an older name.
        if (StringUtil.stringNotEmpty(info.getName())) {
            try {
                vh.tv_family_name.setText(""+info.getName().replace("\n", ""));
            } catch (Exception e) {
                vh.tv_family_name.setText(""+info.getName());
            }
        } else {
            vh.tv_family_name.setText("");
        }
        vh.tv_family_introduce.setText(""+info.getIntroduce());
        if (!StringUtil.stringEmpty(info.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(info.getLevel_icon(), vh.iv_level_icon, userRoundOptions_pic);
        } else {
            // The pending load is cancelled before clearing, so a recycled view's earlier request
            // for another row's icon cannot land after the image was emptied.
            ImageLoader.getInstance().cancelDisplayTask(vh.iv_level_icon);
            vh.iv_level_icon.setImageDrawable(null);
        }
        if (!StringUtil.stringEmpty(info.getLogo())) {
            ImageLoader.getInstance().displayImage(info.getLogo(), vh.iv_family_avatar, userRoundOptions);
        } else {
            // Same cancel-then-clear as the level icon, so a recycled row never ends up showing
            // another family's logo.
            ImageLoader.getInstance().cancelDisplayTask(vh.iv_family_avatar);
            vh.iv_family_avatar.setImageDrawable(null);
        }
        // The description is set as returned, with no empty-string or null handling unlike the
        // other fields.
        vh.tv_prestige_value_tag.setText(info.getPrestige_desc());

        return con;
    
    }
    
    
    class ViewHolder{
        ImageView iv_family_avatar;
        TextView tv_prestige_value;
        TextView tv_prestige_value_tag;
        TextView tv_family_introduce;
        TextView tv_family_name;
        TextView tv_patriarch;
        ImageView iv_level_icon;
        View view_divider;
    }



    public List<FamilyInfo> getmInfos() {
        return mInfos;
    }



    public void setmInfos(List<FamilyInfo> mInfos) {
        // Swaps the reference only; call notifyDataSetChanged afterwards to redraw the rows.
        this.mInfos = mInfos;

    }



    public void setType(String type) {
        this.type = type;
    }
    
}
