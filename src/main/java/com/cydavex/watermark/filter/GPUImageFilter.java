package com.cydavex.watermark.filter;

/**
 * 水印相机滤镜的基类，MagicFilterFactory 里的各个滤镜继承它。
 */
public class GPUImageFilter {
}
