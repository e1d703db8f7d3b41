/*
 * Records the on-screen position and size of image views as ImageViewInfo objects and attaches
 * them to the matching photo models. The views can come from a RecyclerView list, a MultiImageView
 * grid or a single view. Every path ends in the five-argument getImageViewInfo; the shorter
 * overloads pass an empty thumb and zero column count and widths. The values are screen
 * coordinates at call time, so the views must already be laid out.
 */
package com.obdario.dynamic.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.model.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片坐标信息处理工具类
 */
public class ImageViewInfoHelper {
    public static int HORIZONTAL = 10000;

    /**
     * 设置多图封装ImageViewInfo
     *
     * @param multiImageView
     * @param photos
     */
    public static void setImageViewInfos(RecyclerView multiImageView, ArrayList<DragUserAlbumInfo> photos) {
        if (multiImageView == null || CheckNullUtils.isEmpty(photos)) {
            return;
        }
        for (int n = 0; n < photos.size(); n++) {
            DragUserAlbumInfo userAlbumInfo = photos.get(n);
            // The adapter must be set; photos past the adapter's item count are skipped.
            if (multiImageView.getAdapter().getItemCount() > n) {
                RecyclerView.ViewHolder viewHolder = multiImageView.findViewHolderForAdapterPosition(n);
                // A position that is not currently laid out has no view holder, so that photo
                // keeps whatever ImageViewInfo it already had.
                if (viewHolder != null) {
                    View child = viewHolder.itemView.findViewById(R.id.iv);
                    if (child instanceof ImageView) {
                        ImageView iv = (ImageView) child;
                        ImageViewInfo imageViewInfo = getImageViewInfo(iv);
                        userAlbumInfo.setImageViewInfo(imageViewInfo);
                    }
                }
            }
        }
    }

    /**
     * 设置九宫格封装ImageViewInfo
     *
     * @param multiImageView
     * @param photos
     */
    public static void setMultiImageViewInfos(MultiImageView multiImageView, List<BlogImageEntity> photos) {
        if (multiImageView == null || CheckNullUtils.isEmpty(photos)) {
            return;
        }
        int count = 0;
        // Direct ImageView children are matched to photos by their own child index i, while
        // children inside LinearLayout rows take photos from a running count across all rows. With
        // three rows of three cells, count walks photos 0 to 8.
        if (multiImageView.getChildCount() > 0) {
            for (int i = 0; i < multiImageView.getChildCount(); i++) {
                View child = multiImageView.getChildAt(i);
                if (child instanceof ImageView) {
                    if (photos.size() > i) {
                        BlogImageEntity blogImageEntity = photos.get(i);
                        ImageViewInfo imageViewInfo = getImageViewInfo(child);
                        blogImageEntity.setImageViewInfo(imageViewInfo);
                    }
                } else if (child instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) child;
                    for (int n = 0; n < ll.getChildCount(); n++) {
                        View childChild = ll.getChildAt(n);
                        // Row cells are not type-checked, and once photos run out the remaining
                        // cells are left alone.
                        if (photos.size() > count) {
                            BlogImageEntity blogImageEntity = photos.get(count);
                            ImageViewInfo imageViewInfo = getImageViewInfo(childChild);
                            blogImageEntity.setImageViewInfo(imageViewInfo);
                            count = count + 1;
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置封装ImageViewInfo
     *
     * @param blogEntity
     * @param v
     */
    public static void setImageViewInfo(BlogEntity blogEntity, View v) {
        if (blogEntity == null || CheckNullUtils.isEmpty(blogEntity.getPictures())) {
            return;
        }
        // Every non-null picture gets the same bounds, those of the single view v.
        for (int i = 0; i < blogEntity.getPictures().size(); i++) {
            BlogImageEntity cImage = blogEntity.getPictures().get(i);
            if (cImage != null) {
                ImageViewInfo imageViewInfo = getImageViewInfo(v);
                cImage.setImageViewInfo(imageViewInfo);
            }
        }
    }


    public static ImageViewInfo getImageViewInfo(View v) {
        return getImageViewInfo(v, "", 0, 0, 0);
    }

    public static ImageViewInfo getImageViewInfo(View v, String thumb) {
        return getImageViewInfo(v, thumb, 0, 0, 0);
    }

    /**
     * pos receives the x and y screen coordinates of the view's top-left corner; width and height
     * are 0 if the view has not been laid out. thumb, colNum and both widths are stored unchanged.
     */
    public static ImageViewInfo getImageViewInfo(View v, String thumb, int colNum, int verticalWidth, int horizontalWidth) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        ImageViewInfo imageViewInfo = new ImageViewInfo();
        imageViewInfo.setPos(pos);
        imageViewInfo.setWidth(v.getWidth());
        imageViewInfo.setHeight(v.getHeight());
        imageViewInfo.setThumb(thumb);
        imageViewInfo.setColNum(colNum);
        imageViewInfo.setVerticalWidth(verticalWidth);
        imageViewInfo.setHorizontalWidth(horizontalWidth);
        return imageViewInfo;
    }
}
