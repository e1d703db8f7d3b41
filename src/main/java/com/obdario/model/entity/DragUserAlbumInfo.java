package com.obdario.model.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;

/**
 * 可拖动排序的相册条目：相册信息之外加上所属动态、是否为“添加”格等
 */
public class DragUserAlbumInfo extends UserAlbumInfo {
    public boolean m_IsAdd;
    public int flag;
    public String blog_id;
    private ImageViewInfo imageViewInfo;

    public ImageViewInfo getImageViewInfo() {
        return imageViewInfo;
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        this.imageViewInfo = imageViewInfo;
    }
}
