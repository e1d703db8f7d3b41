package com.obdario.model.entity;

import com.obdario.nearby.model.bean.ImageViewInfo;
import java.io.Serializable;

public class DragUserAlbumInfo implements Serializable {
    public String m_rensavioName;
    public String m_desc;
    public long m_id;
    public String m_icoNetWorkUrl;
    public String m_imageNetWorkUrl;
    public String status;
    public int m_ord;
    public long m_treadCount;
    public long m_praiseCount;
    public String share;
    public String price;
    public String is_praise;
    public String unlock_times;
    public int width;
    public int height;
    public String m_saveName;
    public boolean m_IsAdd;
    public int flag;
    public String userid;
    public long m_myPraiseCount;
    public long m_myTreadCount;
    public int m_type;
    public String blog_id;
    private ImageViewInfo imageViewInfo;

    public ImageViewInfo getImageViewInfo() {
        return imageViewInfo;
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        this.imageViewInfo = imageViewInfo;
    }
}
