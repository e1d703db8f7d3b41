/*
 * Shows a blog entry as a video row whose cover is the first picture's thumbnail. Binding stores
 * the entry in the row's tag and installs a long-press handler plus a DynamicClickListener built
 * from myClickListener. Attaching to the window reads the tag back and loads the cover into both
 * the photo view and the scale image. Detaching, like the public ondestry, makes the scale image
 * and the pause icon visible again.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.TransAnimView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.utils.DynamicClickListener;

public class VideoBinder extends BaseItemViewBinder<BlogEntity, VideoBinder.ViewHolder> {

    private final static String TAG = "VideoBinder";
    /**
     * This callback is wrapped into a new DynamicClickListener at each bind, so it must be set
     * before rows are bound; setting it later does not reach rows that are already bound.
     */
    private DynamicClickListener.MyClickCallBack myClickListener;
    private Context mContext;
    public VideoBinder(Context context) {

        mContext = context;
    }

    public DynamicClickListener.MyClickCallBack getMyClickListener() {
        return myClickListener;
    }

    public void setMyClickListener(DynamicClickListener.MyClickCallBack myClickListener) {
        this.myClickListener = myClickListener;
    }


    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.item_video_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final BlogEntity item) {
        // During an audio or video chat nothing is bound: any tag, touch listener or long-click
        // listener from a previous item is cleared. onViewAttachedToWindow then loads no cover
        // for a holder whose tag is null.
        if (CommonUtils.isAudioChatOrVideoChat()) {
            holder.itemView.setTag(null);
            holder.itemView.setOnTouchListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // The tag set here is what onViewAttachedToWindow and initViewAdapter read back.
        holder.itemView.setTag(item);
        holder.itemView.setOnTouchListener(new DynamicClickListener(myClickListener));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, item);
                }
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * 初始化View
     *
     * @param holder
     */
    private void initView(ViewHolder holder, BlogEntity item) {
    }

    @Override
    protected void onViewDetachedFromWindow(VideoBinder.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //代码方法调用，使得image View状态与开始播放的初始状态一致
        if (holder.transAnimView.getImage_scale() != null) {
            holder.transAnimView.getImage_scale().setVisibility(View.VISIBLE);
        }
        if (holder.puase_iv != null) {
            holder.puase_iv.setVisibility(View.VISIBLE);
        }
    }

    //初始化视频布局
    public void initViewAdapter(ViewHolder holder) {
        // The tag is null for rows bound during an audio or video chat.
        BlogEntity item = (BlogEntity) holder.itemView.getTag();
        initView(holder, item);
    }

    //代码方法调用，使得image View状态与开始播放的初始状态一致
    public void ondestry(ViewHolder holder) {
        // This repeats the reset done in onViewDetachedFromWindow, for callers that need it
        // without a detach.
        if (holder.transAnimView.getImage_scale() != null) {
            holder.transAnimView.getImage_scale().setVisibility(View.VISIBLE);
        }
        if (holder.puase_iv != null) {
            holder.puase_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewAttachedToWindow(final VideoBinder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rows bound during a chat, or never bound, have no tag and get no cover.
        if (holder.itemView.getTag() == null) {
            return;
        }
        BlogEntity item = (BlogEntity) holder.itemView.getTag();
        // Only the first picture is used: its thumbnail is preferred, and its large URL is used
        // when the thumbnail is empty. For example, an empty thumb with a large URL set loads the
        // large URL.
        if (CheckUtils.isNotEmpty(item.getPictures())) {
            String thumbUrl = item.getPictures().get(0).getThumb();//封面地址
            if (StringUtils.isEmpty(thumbUrl)) {
                thumbUrl = item.getPictures().get(0).getLarge();
            }
            holder.transAnimView.getPhotoView().setVisibility(View.VISIBLE);
            // A null or empty URL is passed on as an empty string.
            RensaVioImageLoader.getInstance().displayImage(holder.transAnimView.getPhotoView().getContext(), StringUtil.stringEmpty(thumbUrl) ? "" : thumbUrl, (holder.transAnimView.getPhotoView()), 0, new IRensaVioLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded cover is copied into the scale image as well.
                    holder.transAnimView.getImage_scale().setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * The fields are public so that outside callers of ondestry and initViewAdapter can reach the
     * views; puase_iv is the icon that both reset paths make visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TransAnimView transAnimView;
        public ImageView puase_iv;

        ViewHolder(View itemView) {
            super(itemView);
            transAnimView = (TransAnimView) itemView.findViewById(R.id.transAnimView);
            puase_iv = (ImageView) itemView.findViewById(R.id.puase_iv);

        }
    }
}
