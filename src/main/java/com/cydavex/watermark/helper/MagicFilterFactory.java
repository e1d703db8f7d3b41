/*
 * Keeps one static filter type shared by every instance, starting at NONE and read back through
 * getCurrentFilterType, while initFilters takes a requested type.
 */
package com.cydavex.watermark.helper;

import com.cydavex.watermark.filter.GPUImageFilter;

//todo 滤镜选项
public class MagicFilterFactory {
    private static class MagicWarmFilter extends GPUImageFilter {
    }

    /**
     * Static, so each instance reports the same value.
     */
    private static MagicFilterType filterType = MagicFilterType.NONE;

    public static GPUImageFilter initFilters(MagicFilterType type){
        //todo 滤镜封装
        return null;
    }

    public MagicFilterType getCurrentFilterType(){
        return filterType;
    }
}
