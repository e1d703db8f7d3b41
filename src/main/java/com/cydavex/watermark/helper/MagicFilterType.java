package com.cydavex.watermark.helper;

/**
 * 滤镜类型，NONE 为不加滤镜
 */
public enum MagicFilterType {
    NONE
}
