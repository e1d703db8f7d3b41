package com.luck.picture.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片/视频网格：右上角选择框显示选中的序号，点击图片回调预览
 */
public class PictureImageGridAdapter extends RecyclerView.Adapter<PictureImageGridAdapter.ViewHolder> {

    public interface OnPhotoSelectChangedListener {
        /**
         * 选中的图片变化
         */
        void onChange(List<LocalMedia> selectImages);

        /**
         * 点击了第 position 张
         */
        void onPictureClick(LocalMedia media, int position);
    }

    private final Context context;
    private final PictureSelectionConfig config;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;

    public PictureImageGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    public void bindImagesData(List<LocalMedia> images) {
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        notifyDataSetChanged();
    }

    /**
     * 用预览页带回的选择替换当前的选择
     */
    public void bindSelectImages(List<LocalMedia> images) {
        List<LocalMedia> selection = new ArrayList<>();
        if (images != null) {
            selection.addAll(images);
        }
        this.selectImages = selection;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.picture_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LocalMedia media = images.get(position);
        Glide.with(context).load(new File(media.getPath())).into(holder.iv_picture);
        if (media.getMimeType() == 2) {
            holder.tv_duration.setVisibility(View.VISIBLE);
            long seconds = media.getDuration() / 1000;
            holder.tv_duration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        } else {
            holder.tv_duration.setVisibility(View.GONE);
        }
        int index = indexOfSelected(media);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        if (index >= 0) {
            bg.setColor(Color.parseColor("#FF1556"));
            holder.tv_check.setText(String.valueOf(index + 1));
        } else {
            bg.setColor(Color.parseColor("#66000000"));
            bg.setStroke(2, Color.WHITE);
            holder.tv_check.setText("");
        }
        holder.tv_check.setBackground(bg);
        // 单选时没有选择框，点图片直接选中
        holder.tv_check.setVisibility(config.selectionMode == PictureConfig.SINGLE ? View.GONE : View.VISIBLE);
        holder.tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(media);
            }
        });
        holder.iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onPictureClick(media, pos);
                }
            }
        });
    }

    private int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (selectImages.get(i).getPath() != null && selectImages.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia media) {
        int index = indexOfSelected(media);
        if (index >= 0) {
            selectImages.remove(index);
        } else {
            if (selectImages.size() >= config.maxSelectNum) {
                Toast.makeText(context, "最多选择" + config.maxSelectNum + (media.getMimeType() == 2 ? "个视频" : "张图片"), Toast.LENGTH_SHORT).show();
                return;
            }
            selectImages.add(media);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_picture;
        final TextView tv_check;
        final TextView tv_duration;

        ViewHolder(View itemView) {
            super(itemView);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture_grid);
            tv_check = (TextView) itemView.findViewById(R.id.tv_picture_check);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_picture_duration);
        }
    }
}
