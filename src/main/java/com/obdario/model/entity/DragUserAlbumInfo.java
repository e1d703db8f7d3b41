package com.obdario.model.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;

import java.io.Serializable;

/**
 * 相册里的一张（可拖动排序的相册/上传列表用）：相册图片信息，加上上传状态、是否为"添加"项、
 * 所属动态和打开大图时的位置信息
 */
public class DragUserAlbumInfo extends UserAlbumInfo implements Serializable {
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
