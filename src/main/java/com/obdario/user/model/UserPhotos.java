package com.obdario.user.model;

import com.obdario.model.entity.DragUserAlbumInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户相册（图片浏览传参）
 */
public class UserPhotos implements Serializable {

    private ArrayList<DragUserAlbumInfo> albumInfos; // 相册列表

    public ArrayList<DragUserAlbumInfo> getAlbumInfos() {
        return albumInfos;
    }

    public void setAlbumInfos(ArrayList<DragUserAlbumInfo> albumInfos) {
        this.albumInfos = albumInfos;
    }
}
