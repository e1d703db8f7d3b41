package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录下拉框：列出各目录的封面、名称与张数，已选中的显示选中数；点目录回调 OnFolderSelectListener
 */
public class FolderPopWindow extends PopupWindow {

    public interface OnFolderSelectListener {
        void onFolderSelect(LocalMediaFolder folder);
    }

    private final Context context;
    private final FolderAdapter adapter = new FolderAdapter();
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnFolderSelectListener onFolderSelectListener;

    public FolderPopWindow(Context context) {
        super(context);
        this.context = context;
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.onFolderSelectListener = listener;
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        this.folders = folders == null ? new ArrayList<LocalMediaFolder>() : folders;
        adapter.notifyDataSetChanged();
    }

    /**
     * 按当前选中的图片刷新各目录的选中数
     */
    public void notifyDataCheckedStatus(List<LocalMedia> selectedImages) {
        for (LocalMediaFolder folder : folders) {
            int num = 0;
            if (selectedImages != null) {
                for (LocalMedia selected : selectedImages) {
                    for (LocalMedia media : folder.images) {
                        if (media.getPath() != null && media.getPath().equals(selected.getPath())) {
                            num++;
                            break;
                        }
                    }
                }
            }
            folder.checkedNum = num;
        }
        adapter.notifyDataSetChanged();
    }

    private class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.picture_item_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final LocalMediaFolder folder = folders.get(position);
            holder.name.setText(folder.name + "(" + folder.images.size() + ")");
            holder.checked.setText(folder.checkedNum > 0 ? "已选" + folder.checkedNum : "");
            if (folder.firstImagePath != null) {
                Glide.with(context).load(new File(folder.firstImagePath)).into(holder.first);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFolderSelectListener != null) {
                        onFolderSelectListener.onFolderSelect(folder);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView first;
            final TextView name;
            final TextView checked;

            Holder(View itemView) {
                super(itemView);
                first = (ImageView) itemView.findViewById(R.id.iv_picture_folder_first);
                name = (TextView) itemView.findViewById(R.id.tv_picture_folder_name);
                checked = (TextView) itemView.findViewById(R.id.tv_picture_folder_checked);
            }
        }
    }
}
