package com.zj.zjsdk;

/**
 * H5 内容回调。
 */
public interface ZjH5ContentListener {
}
