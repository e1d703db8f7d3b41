package com.zalnedex.component.imageview.kwai;

/**
 * What the host is told about the TK image views (kept by ImageViewRegistry).
 */
public interface ImageViewListener {
}
