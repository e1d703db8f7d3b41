package com.rensavio.media.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rensavio.media.R;
import com.rensavio.media.data.VideoData;

import java.util.List;

/**
 * 视频列表：每一项显示封面与播放图标，播放器由页面加到当前项的容器（player_view）里
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.BaseHolder> {
    private final List<VideoData> list;
    private final Context context;
    private final String cacheDir;

    public VideoListAdapter(List<VideoData> list, Context context, String cacheDir) {
        this.list = list;
        this.context = context;
        this.cacheDir = cacheDir;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_item_video_list, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        VideoData videoData = list.get(position);
        holder.coverView.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.textView.setText(String.valueOf(position));
        ImageLoader.getInstance().displayImage(videoData.videoCover, holder.coverView);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        private final FrameLayout containerView;
        private final ImageView coverView;
        private final ImageView playIcon;
        private final TextView textView;

        public BaseHolder(View itemView) {
            super(itemView);
            containerView = (FrameLayout) itemView.findViewById(R.id.player_view);
            coverView = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_video_play);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        /**
         * 放播放器的容器
         */
        public FrameLayout getContainerView() {
            return containerView;
        }

        public ImageView getCoverView() {
            return coverView;
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }
    }
}
