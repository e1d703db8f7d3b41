package com.obdario.control.util.multiphotopicker;

/**
 * 多图选择里的一个相册文件夹，由 MultiListDirPopup 选中后交给 OnImageDirSelected。
 */
public class MultiImageFloder {
}
