package com.rensavio.android.sdk.image;

/**
 * 描述 加载图片前修改图片地址（例如替换域名、添加参数）
 */
public interface SourceModify {

    /**
     * @param source 原图片地址（String、File、资源id等）
     * @return 修改后的地址
     */
    Object modify(Object source);
}
