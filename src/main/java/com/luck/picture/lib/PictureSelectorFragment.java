package com.luck.picture.lib;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.widget.FolderPopWindow;
import com.yalantis.ucrop.tablayout.MyTabItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选页中的一页：按参数 "mimetype"（照片或视频）读取本机相册，网格显示，可按目录筛选。
 * 选择变化与点击图片通过 OnPictureSelectorChangeListener 交给页面。
 */
public class PictureSelectorFragment extends Fragment implements PictureImageGridAdapter.OnPhotoSelectChangedListener {

    public interface OnPictureSelectorChangeListener {
        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);
    }

    private static final String ALL_FOLDER_IMAGE = "相机胶卷";
    private static final String ALL_FOLDER_VIDEO = "所有视频";

    private int mimeType = PictureMimeType.ofImage();
    private PictureImageGridAdapter adapter;
    private FolderPopWindow folderWindow;
    private final List<LocalMedia> images = new ArrayList<>();
    private OnPictureSelectorChangeListener onPictureSelectorChangeListener;
    private MyTabItem myTabItem;
    private TextView tv_empty;

    public void setOnPictureSelectorChangeListener(OnPictureSelectorChangeListener listener) {
        this.onPictureSelectorChangeListener = listener;
    }

    /**
     * 本页对应的页签，选择目录后标题改为目录名
     */
    public void setMyTabItem(MyTabItem myTabItem) {
        this.myTabItem = myTabItem;
    }

    public PictureImageGridAdapter getAdapter() {
        return adapter;
    }

    public FolderPopWindow getFolderWindow() {
        return folderWindow;
    }

    /**
     * 本页读到的全部图片
     */
    public List<LocalMedia> getImages() {
        return images;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mimeType = getArguments().getInt("mimetype", PictureMimeType.ofImage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_fragment_selector, container, false);
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.picture_recycler);
        tv_empty = (TextView) view.findViewById(R.id.tv_picture_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), config.imageSpanCount > 0 ? config.imageSpanCount : 4));
        adapter = new PictureImageGridAdapter(getContext(), config);
        adapter.setOnPhotoSelectChangedListener(this);
        recyclerView.setAdapter(adapter);
        folderWindow = new FolderPopWindow(getContext());
        folderWindow.setOnFolderSelectListener(new FolderPopWindow.OnFolderSelectListener() {
            @Override
            public void onFolderSelect(LocalMediaFolder folder) {
                if (myTabItem != null) {
                    myTabItem.getTv_picture_title().setText(folder.name);
                }
                adapter.bindImagesData(folder.images);
            }
        });
        loadMedia();
        return view;
    }

    /**
     * 在后台读取相册，读完后按目录分组
     */
    private void loadMedia() {
        final boolean video = mimeType == PictureMimeType.ofVideo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> list = queryMedia(video);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        images.clear();
                        images.addAll(list);
                        adapter.bindImagesData(new ArrayList<>(images));
                        folderWindow.bindFolder(groupFolders(list, video));
                        tv_empty.setText(video ? "没有视频" : "没有图片");
                        tv_empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<LocalMedia> queryMedia(boolean video) {
        List<LocalMedia> list = new ArrayList<>();
        if (getContext() == null) {
            return list;
        }
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT};
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setPictureType(cursor.getString(1) == null ? (video ? "video/mp4" : "image/jpeg") : cursor.getString(1));
                media.setWidth(cursor.getInt(2));
                media.setHeight(cursor.getInt(3));
                media.setMimeType(video ? 2 : 1);
                if (video) {
                    media.setDuration(cursor.getLong(4));
                }
                list.add(media);
            }
        } catch (RuntimeException e) {
            // 没有读取相册的权限时列表为空
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 第一个目录为全部图片，其余按所在文件夹分组
     */
    private List<LocalMediaFolder> groupFolders(List<LocalMedia> list, boolean video) {
        List<LocalMediaFolder> folders = new ArrayList<>();
        LocalMediaFolder all = new LocalMediaFolder();
        all.name = video ? ALL_FOLDER_VIDEO : ALL_FOLDER_IMAGE;
        all.images.addAll(list);
        all.firstImagePath = list.isEmpty() ? null : list.get(0).getPath();
        folders.add(all);
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        for (LocalMedia media : list) {
            File parent = new File(media.getPath()).getParentFile();
            String dir = parent == null ? "" : parent.getAbsolutePath();
            LocalMediaFolder folder = byDir.get(dir);
            if (folder == null) {
                folder = new LocalMediaFolder();
                folder.name = parent == null ? "" : parent.getName();
                folder.firstImagePath = media.getPath();
                byDir.put(dir, folder);
            }
            folder.images.add(media);
        }
        folders.addAll(byDir.values());
        return folders;
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        if (onPictureSelectorChangeListener != null) {
            onPictureSelectorChangeListener.onChange(selectImages);
        }
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        if (onPictureSelectorChangeListener != null) {
            onPictureSelectorChangeListener.onPictureClick(media, position);
        }
    }
}
