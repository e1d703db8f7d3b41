package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录：名称、封面（第一张）与其中的图片，checkedNum 为其中已选中的张数
 */
public class LocalMediaFolder {
    public String name;
    public String firstImagePath;
    public List<LocalMedia> images = new ArrayList<>();
    public int checkedNum;
}
