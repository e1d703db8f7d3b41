package com.obdario.common.display;

/**
 * 圆形图片显示（头像等），用于 DisplayImageOptions.Builder.displayer
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

    public CircleBitmapDisplayer() {
        super();
    }

    /**
     * @param strokeColor 描边颜色
     */
    public CircleBitmapDisplayer(Integer strokeColor) {
        super(strokeColor);
    }

    /**
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度(px)
     */
    public CircleBitmapDisplayer(Integer strokeColor, float strokeWidth) {
        super(strokeColor, strokeWidth);
    }
}
