package com.zj.zjsdk.api.i;

/**
 * H5 内容。
 */
public interface IH5 {
}
