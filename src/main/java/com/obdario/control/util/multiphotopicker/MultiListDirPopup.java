package com.obdario.control.util.multiphotopicker;

/**
 * 多图选择的相册文件夹列表弹窗：选中一个文件夹时通知页面。
 */
public class MultiListDirPopup {

    /**
     * 选中文件夹的回调
     */
    public interface OnImageDirSelected {
        void selected(MultiImageFloder floder);
    }
}
