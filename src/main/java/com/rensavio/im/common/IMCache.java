package com.rensavio.im.common;

/**
 *
 * 描述 缓存工具类
 */
public class IMCache {
}
