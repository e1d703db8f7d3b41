/*
 * Binder for a share-channel row. ShareBean carries an icon resource, a title, a count string and
 * the ShareEntity to share. The ViewHolder looks up the container, icon and two text views from
 * item_share once per created view.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Marked deprecated, so the compiler warns wherever this binder is still referenced.
 */
@Deprecated
public class ShareBinder extends ItemViewBinder<ShareBinder.ShareBean, ShareBinder.ViewHolder>
        implements View.OnClickListener{

    public static class ShareBean{
        /**
         * Display names of the share targets, usable as the title argument of the constructor.
         */
        public static final String WECHAT = "微信好友";
        public static final String WECHAT_FRIEND = "微信朋友圈";
        public static final String QQ = "QQ好友";
        public static final String QQ_ZONE = "QQ空间";
        public static final String WEIBO = "新浪微博";

        private int resId;
        /**
         * num is a String, so callers format the count themselves before storing it.
         */
        private String title,num;
        /**
         * The payload for this channel; the bean only stores it and returns it from
         * getShareEntity.
         */
        private ShareEntity shareEntity;

        /**
         * Takes all four fields at once; each field also has its own setter for later changes.
         */
        public ShareBean(int resId,String title,String num,ShareEntity shareEntity){
            this.resId=resId;
            this.title=title;
            this.num=num;
            this.shareEntity=shareEntity;
        }

        public ShareEntity getShareEntity() {
            return shareEntity;
        }

        public void setShareEntity(ShareEntity shareEntity) {
            this.shareEntity = shareEntity;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, leaving the RecyclerView to add the row to the parent.
        View root = inflater.inflate(R.layout.item_share, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShareBean item) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Inner (non-static) class, so each holder keeps a reference to the ShareBinder that created
     * it. It caches the four views found by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_share;
        ImageView iv_share;
        TextView tv_share_name,tv_share_num;
        ViewHolder(View itemView) {
            super(itemView);
            ll_share=itemView.findViewById(R.id.ll_share);
            iv_share=itemView.findViewById(R.id.iv_share);
            tv_share_name=itemView.findViewById(R.id.tv_share_name);
            tv_share_num=itemView.findViewById(R.id.tv_share_num);
        }
    }

}
