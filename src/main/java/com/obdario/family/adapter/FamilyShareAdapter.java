/*
 * Shows the available share channels, each as an icon plus a label. getView reads each
 * ShareEntity's type string and picks the drawable and label for that channel.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.R;

import java.util.List;

/**
 * 文件描述：家族分享渠道
 */

public class FamilyShareAdapter extends BaseAdapter{
    private Context mContext;
    private List<ShareEntity> mShareEntities;

    public FamilyShareAdapter(Context mContext,List<ShareEntity> mShareEntities){
        this.mContext = mContext;
        this.mShareEntities = mShareEntities;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty, so the list asks for no views.
        return mShareEntities == null ? 0 : mShareEntities.size();
    }

    @Override
    public ShareEntity getItem(int position) {
        // Returns null when there is no list. Otherwise an out-of-range position throws from the
        // list.
        return mShareEntities == null ? null : mShareEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row once and keeps its views in a holder under the view's tag for reuse.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_share,null);
            holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
            holder.tv_share_name = (TextView) convertView.findViewById(R.id.tv_share_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list is read directly here; this is reached only when getCount is above zero, and
        // that means the list is non-null.
        ShareEntity shareEntity = mShareEntities.get(position);
        if (shareEntity != null){
            // The type must not be null, because a switch on a null string throws. A type that
            // matches no case changes nothing, so a recycled row keeps the icon and label it last
            // showed.
            switch (shareEntity.getType()){
                case "weixin_moments":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_dynamic_share_pyq);
                    holder.tv_share_name.setText("朋友圈");
                    break;
                case "weixin":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_dynamic_share_wechat);
                    holder.tv_share_name.setText("微信");
                    break;
                case "qzone":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_dynamic_share_qqzone);
                    holder.tv_share_name.setText("QQ空间");
                    break;
                case "qq":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_dynamic_share_qq);
                    holder.tv_share_name.setText("QQ群");
                    break;
                case "sina_weibo":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_dynamic_share_weibo);
                    holder.tv_share_name.setText("微博");
                    break;
                case "obdario_friend":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_family_friend_icon);
                    holder.tv_share_name.setText("果果好友");
                    break;
                case "obdario_square":
                    holder.iv_share.setBackgroundResource(R.drawable.ms_family_square_icon);
                    holder.tv_share_name.setText("聊天广场");
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the channel icon and label of one row.
     */
    class ViewHolder{
        private ImageView iv_share;
        private TextView tv_share_name;

    }
}
