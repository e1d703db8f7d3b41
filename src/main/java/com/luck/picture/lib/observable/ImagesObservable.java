package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 在选择页与预览页之间传递整页图片列表（列表可能很大，不放进 Intent）
 */
public class ImagesObservable {
    private static ImagesObservable sObserver;
    private List<LocalMedia> medias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        if (sObserver == null) {
            synchronized (ImagesObservable.class) {
                if (sObserver == null) {
                    sObserver = new ImagesObservable();
                }
            }
        }
        return sObserver;
    }

    public void saveLocalMedia(List<LocalMedia> list) {
        medias = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public List<LocalMedia> readLocalMedias() {
        return medias;
    }
}
